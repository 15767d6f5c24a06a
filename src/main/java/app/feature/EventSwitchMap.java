/*
 * Builds a lookup table from MessageState ordinals to the case numbers 1 to 22 used by switch
 * statements over message states. A switch reads SWITCH_MAP[state.ordinal()] and branches on that
 * number, so its case numbers stay fixed even if the enum's constants change order. The table is
 * built once, when the class is initialised.
 */
package app.feature;

import app.logging.MessageState;

/**
 * Maps MessageState ordinals to switch case indexes.
 */
public abstract class EventSwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        // The array is indexed by MessageState ordinal and holds case numbers 1 to 22. Unlisted
        // states stay 0 and go to the default case.
        int[] map = new int[MessageState.values().length];
        // Each write has its own try. If a constant is missing, that slot stays 0 and the
        // rest of the map is still built.
        try {
            // Example: if MSG_STATE_STARTING had ordinal 3, map[3] would become 1, and a switch
            // given that state would take case 1.
            map[MessageState.MSG_STATE_STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_START_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_RUNNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_STOPPING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_STOP_SUCCESS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_START_FAILED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_AUTH_FAILED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_AUTH.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_STATE_NO_NETWORK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_AIRPLANE_MODE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // MenuEventMap gives MSG_VOICE_INTERACTION case 1, while this table gives it 12. Each
            // table serves its own switch, so the two sets of numbers are independent.
            map[MessageState.MSG_VOICE_INTERACTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_NOTICE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_OPEN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_CLOSE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_PROMPT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_REFRESH.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_RELOAD.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_SYNC.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_ACCOUNT_INFO.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_SERVER_MESSAGE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            map[MessageState.MSG_LOG_UPDATE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every write, so no reader sees a partly filled table
        // from this initialiser.
        SWITCH_MAP = map;
    }
}
