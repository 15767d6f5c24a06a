// Stand-in for a gRPC metric label-value list.
package labels;

import java.util.List;

public class LabelValues {
    public final List<String> values;

    public LabelValues(List<String> values) {
        this.values = values;
    }

    public int getCount() {
        return values.size();
    }
}
