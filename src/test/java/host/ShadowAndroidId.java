/*
 * Replaces Settings.Secure.getString so the Android ID always has a value, while every other
 * lookup goes to Robolectric's own shadow.
 */
package host;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/** The device's Android ID, which Robolectric leaves unset. */
@Implements(Settings.Secure.class)
public class ShadowAndroidId extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // The fixed id is used only when nothing is stored for ANDROID_ID, so a test that sets its
        // own id still sees it.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }
}
