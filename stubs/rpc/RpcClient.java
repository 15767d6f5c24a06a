// Stand-in for an R8-merged base class of the app's RPC clients.
package rpc;

public abstract class RpcClient {
}
