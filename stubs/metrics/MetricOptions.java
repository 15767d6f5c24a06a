// Stand-in for gRPC MetricInstrumentRegistry.
package metrics;

public class MetricOptions {
}
