// Stand-in for Play services BaseGmsClient.
package service;

public class ServiceClient {
    private final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    /**
     * Skips BaseGmsClient's connection checks and returns the service as is.
     */
    public Object getService() {
        return service;
    }
}
