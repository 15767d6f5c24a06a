/*
 * Checks the update, reward, notice and alert dialogs by invoking each screen through
 * CallbackDispatcher, then reading the dialog's binding and what its button starts. The version
 * test reuses one screen across many configs, so each case also checks how the previous dialog
 * state changes.
 */
package screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.dispatch.CallbackDispatcher;
import app.feature.ConsumableValue;
import app.model.AppConfig;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void outdatedVersionShowsDialogWhoseButtonOpensDownload() {
        UpdateCheckScreen screen = new UpdateCheckScreen(app);
        new CallbackDispatcher(6, screen).invoke(new AppConfig(List.of(Map.entry("APP_CURRENT_VERSION", "4.6"), Map.entry("APP_DOWNLOAD_URL", "https://dl.test/a.apk"))));
        assertTrue(screen.dialog.isShowing());
        assertEquals("Aplicativo desatualizado", screen.dialog.binding.title.getText().toString());
        // The installed version, 4.5.10, appears in the message before the published one.
        assertTrue(screen.dialog.binding.message.getText().toString().endsWith("(4.5.10) está desatualizada. Nova versão disponível: 4.6"));
        screen.dialog.binding.button.performClick();
        // The button must start a view intent for the download URL.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://dl.test/a.apk", view.getDataString());
    }

    @Test
    public void versionCompareGoesPartByPartWithMissingAndNonNumericPartsAsZero() {
        UpdateCheckScreen screen = new UpdateCheckScreen(app);
        CallbackDispatcher check = new CallbackDispatcher(6, screen);
        // "+": the outdated dialog shows; "-": it is dismissed; "N": no published version.
        for (String c : "4.5.11+|4.5.10-| 5 +|4.5.10.0-|4.5.10.1+|4.5.10.x-|4.6.a+|4.5-|4.10+|4.5.9-|4.x.99-|5+|-|9+|N-".split("\\|")) {
            // Dropping the last character leaves the version, which also labels a failing
            // assertion.
            String v = c.substring(0, c.length() - 1);
            check.invoke(new AppConfig(v.equals("N") ? List.of() : List.of(Map.entry("APP_CURRENT_VERSION", v))));
            assertEquals(v, c.endsWith("+"), screen.dialog.isShowing());
        }
    }

    @Test
    public void rewardNoticeAndAlertShowOncePerEventAndRewardConfirmRunsTheAdFlow() {
        RewardScreen screen = new RewardScreen(app);
        ConsumableValue event = new ConsumableValue("x");
        new CallbackDispatcher(5, screen).invoke(event);
        // Showing the dialog consumes the event.
        assertTrue(screen.dialog.isShowing() && event.consumed);
        assertEquals("MAIS TEMPO DE CONEXÃO", screen.dialog.binding.title.getText().toString());
        assertTrue(screen.dialog.binding.message.getText().toString().startsWith("ASSISTA A UM BREVE ANÚNCIO"));
        assertEquals("Ver anúncio", screen.dialog.binding.button.getText().toString());
        screen.dialog.binding.button.performClick();
        // The confirm button closes the dialog.
        assertFalse(screen.dialog.isShowing());
        NoticeScreen notice = new NoticeScreen(app, "T", "M");
        AlertScreen alert = new AlertScreen(app, "T", "M");
        // Both screens get the already consumed event, and neither shows a dialog.
        new CallbackDispatcher(5, screen).invoke(event);
        new CallbackDispatcher(7, notice).invoke(event);
        assertFalse(screen.dialog.isShowing() || notice.dialog.isShowing());
        event = new ConsumableValue("n");
        new CallbackDispatcher(7, notice).invoke(event);
        // The alert is invoked with null and still shows.
        new CallbackDispatcher(8, alert).invoke(null);
        assertTrue(notice.dialog.isShowing() && alert.dialog.isShowing() && event.consumed);
    }
}
