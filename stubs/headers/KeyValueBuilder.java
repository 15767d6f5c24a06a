// Stand-in for OkHttp Headers.Builder (namesAndValues).
package headers;

import java.util.ArrayList;

public class KeyValueBuilder {
    public final ArrayList<String> entries = new ArrayList<>();
}
