package app.events;

import app.logging.MessageState;

import i7.b0_2;

/**
 * Maps menu event ordinals to switch case indexes.
 */
public abstract class MenuEventMap {
    public static final int[] SWITCH_MAP;

    static {
        // Sized by the MenuEvent count. Only index 17 gets case 1. If ENTRY is missing the slot
        // stays 0.
        int[] map = new int[MessageState.values().length];
        try {
            b0_2 entry = MessageState.MSG_VOICE_INTERACTION;
            map[17] = 1;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
