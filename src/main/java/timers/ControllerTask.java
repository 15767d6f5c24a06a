/*
 * Timer callback that casts its target to FeatureController and finishes the airplane toggle when
 * the scheduled time comes. Any other target type throws ClassCastException on the timer thread.
 */
package timers;

import java.util.TimerTask;

import feature.FeatureController;

public final class ControllerTask extends TimerTask {
    private final Object target;

    public ControllerTask(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((FeatureController) target).finishAirplaneToggle();
    }
}
