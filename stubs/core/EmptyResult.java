// Stand-in for kotlin.Unit.
package core;

/**
 * With no toString override, this prints as a plain Object, unlike kotlin.Unit, whose toString
 * gives "kotlin.Unit".
 */
public final class EmptyResult {
    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }
}
