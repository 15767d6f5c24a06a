/*
 * Runnable that, each time it runs, calls watchAd on the RewardScreen given to its constructor.
 */
package actions;

import screens.RewardScreen;

// Kind 1: the reward dialog's confirm button starts the rewarded-ad flow.
public final class ScreenAction implements Runnable {
    private final RewardScreen screen;

    public ScreenAction(RewardScreen screen, int kind) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.watchAd();
    }
}
