/*
 * Pairs a success flag with config text. The no-argument form means failure with empty content.
 */
package v2ray;

public final class V2rayConfigResult {
    public final boolean status;
    public final String content;

    public V2rayConfigResult() {
        this(false, "");
    }

    public V2rayConfigResult(boolean status, String content) {
        this.status = status;
        this.content = content;
    }
}
