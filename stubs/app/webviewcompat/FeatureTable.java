// Stand-in for androidx.webkit internal WebViewFeatureInternal.
package app.webviewcompat;

public final class FeatureTable {
    public static final BaseFeatureCheck multiProcess = new BaseFeatureCheck("MULTI_PROCESS", "MULTI_PROCESS_QUERY", 2);
}
