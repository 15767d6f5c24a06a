/*
 * Starts the real application under Robolectric and follows MainActivity through broadcast state
 * changes. It first checks that DtApplication is the application and that Koin and the config
 * registry were filled at start. It then sends starting and notice messages and idles the main
 * looper, expecting the FeatureController status, the status text and an alert dialog to follow.
 * After the activity is destroyed, a further auth message must leave the status unchanged.
 */
package com.quatanix.presentation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import app.feature.AppConfigViewModel;
import app.logging.MessageState;
import app.model.AppConfig;
import app.session.ChannelBridge;
import app.tunnelconfig.ConfigRegistry;
import com.newplay.pro.R;
import com.quatanix.DtApplication;
import feature.FeatureController;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndMainActivityFollowsStateBroadcastsUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DtApplication);
        assertNotNull(KoinJavaComponent.get(ChannelBridge.class));
        assertTrue(ConfigRegistry.entries.keySet().containsAll(List.of("SSH_DIRECT", "SSH_PROXY", "SSL_DIRECT", "SSL_PROXY")));
        FeatureController controller = KoinJavaComponent.get(FeatureController.class);
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();

        // Broadcasts are delivered on the main looper, so nothing changes until it is idled.
        MessageState.MSG_STATE_STARTING.send(app, "");
        MessageState.MSG_NOTICE.send(app, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CONNECTING", controller.status.getValue());
        assertEquals("Conectando...", ((TextView) activity.get().findViewById(R.id.status)).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A new AppConfig set on the view model reaches the controller's settings, which are read
        // here with false as the default.
        KoinJavaComponent.<AppConfigViewModel>get(AppConfigViewModel.class).appConfig.setValue(new AppConfig(List.of(Map.entry("APP_ADS_ENABLED", true))));
        assertEquals(true, controller.settings().get("APP_ADS_ENABLED", false).value);

        // Once the activity is destroyed, the auth message no longer changes the status, which
        // stays CONNECTING.
        activity.pause().stop().destroy();
        MessageState.MSG_STATE_AUTH.send(app, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CONNECTING", controller.status.getValue());
    }
}
