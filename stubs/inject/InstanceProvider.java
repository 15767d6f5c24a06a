// Stand-in for javax.inject Provider.
package inject;

public interface InstanceProvider {
    Object get();
}
