package app.events;

import app.logging.MessageState;

/**
 * Maps MessageState ordinals to switch case indexes.
 */
public abstract class MenuEventMap {
    public static final int[] SWITCH_MAP;

    static {
        // Sized by the MessageState count. Only MSG_VOICE_INTERACTION gets case 1. If it is missing
        // the slot stays 0.
        int[] map = new int[MessageState.values().length];
        try {
            map[MessageState.MSG_VOICE_INTERACTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
