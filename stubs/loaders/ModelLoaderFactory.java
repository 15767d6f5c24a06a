// Stand-in for Glide ModelLoaderFactory.
package loaders;

public interface ModelLoaderFactory {
    ModelLoader build(MultiLoaderFactory factory);
}
