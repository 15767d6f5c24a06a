/*
 * Chooses the WebView support-library provider once, when the class loads. A missing
 * support-library class selects IncompatibleProvider. Otherwise the glue handler is cast to the
 * factory boundary interface and wrapped in a ContentHolder.
 */
package app.webviewcompat;

import common.ContentHolder;

import core.AppState;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
   public static final SupportLibProvider provider;

   static {
      SupportLibProvider created;
      load: {
         InvocationHandler handler;
         try {
            handler = WebViewGlueCommunicator.fetchGlueProviderFactoryImpl();
         } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Throwing here makes class initialisation fail, so later uses of this class fail with
            // NoClassDefFoundError.
            throw new RuntimeException(e);
         } catch (ClassNotFoundException e) {
            // No support library in the installed WebView: fall back to a provider without it.
            created = new IncompatibleProvider();
            break load;
         }

         created = new ContentHolder(
            6, (WebViewProviderFactoryBoundaryInterface)AppState.castToInterface(WebViewProviderFactoryBoundaryInterface.class, handler)
         );
      }

      provider = created;
   }
}
