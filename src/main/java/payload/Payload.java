/*
 * Only value is kept; the kind argument has no effect on the object.
 */
package payload;

// Kind 2 is a payload template, kind 6 a host or SNI name.
public final class Payload {
    public final String value;

    public Payload(int kind, String value) {
        this.value = value;
    }
}
