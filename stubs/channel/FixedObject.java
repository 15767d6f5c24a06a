// Stand-in for the object a gRPC FixedObjectPool holds.
package channel;

public class FixedObject {
}
