// Stand-in for androidx.webkit WebViewGlueCommunicator.fetchGlueProviderFactoryImpl.
package app.webviewcompat;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

public final class WebViewGlueCommunicator {
    public static InvocationHandler fetchGlueProviderFactoryImpl() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
        ClassLoader loader;
        try {
            // Below API 28 this fails into ClassNotFoundException; androidx.webkit still finds the
            // loader there.
            loader = WebView.getWebViewClassLoader();
        } catch (RuntimeException | LinkageError e) {
            throw new ClassNotFoundException("No WebView provider", e);
        }
        Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader);
        return (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
