// Stand-in for gRPC MetricInstrument.
package metrics;

import java.util.List;

public class MetricDescriptor {
    public final List<String> requiredLabels;
    public final List<String> optionalLabels;

    public MetricDescriptor(List<String> requiredLabels, List<String> optionalLabels) {
        this.requiredLabels = requiredLabels;
        this.optionalLabels = optionalLabels;
    }
}
