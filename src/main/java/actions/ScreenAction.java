package actions;

import screens.RewardScreen;

/**
 * Confirm action of a screen dialog; kind 1 starts a RewardScreen's rewarded-ad flow.
 */
public final class ScreenAction implements Runnable {
    public final Object screen;
    public final int kind;

    public ScreenAction(Object screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RewardScreen) screen).watchAd();
        }
    }
}
