// Stand-in for kotlinx.serialization.descriptors.SerialDescriptor.
package serial;

public interface ElementDescriptor {
    String serialName();
}
