package app.feature;

import app.logging.MessageState;

import i7.b0_2;

/**
 * Maps menu event ordinals to switch case indexes.
 */
public abstract class EventSwitchMap {
    public static final int[] SWITCH_MAP;

    static {
        // The array is indexed by MenuEvent ordinal and holds case numbers 1 to 22. Unlisted slots
        // such as 0, 1, 6, 8, 10 and 13 stay 0 and go to the default case.
        int[] map = new int[MessageState.values().length];
        // Each write has its own try. If MenuEvent.ENTRY is missing, that slot stays 0 and the
        // rest of the map is still built.
        try {
            b0_2 entry = MessageState.MSG_STATE_STARTING;
            map[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_START_SUCCESS;
            map[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_RUNNING;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_STOPPING;
            map[11] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_STOP_SUCCESS;
            map[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_START_FAILED;
            map[12] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_AUTH_FAILED;
            map[9] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_AUTH;
            map[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_STATE_NO_NETWORK;
            map[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_MESSAGE;
            map[15] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_AIRPLANE_MODE;
            map[16] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_VOICE_INTERACTION;
            map[17] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_NOTICE;
            map[18] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_OPEN;
            map[19] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_CLOSE;
            map[20] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_PROMPT;
            map[21] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_REFRESH;
            map[22] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_RELOAD;
            map[23] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_SYNC;
            map[24] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_ACCOUNT_INFO;
            map[25] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            b0_2 entry = MessageState.MSG_SERVER_MESSAGE;
            map[26] = 21;
        } catch (NoSuchFieldError e) {}
        // MenuEvent needs at least 28 constants. With fewer, this write throws
        // ArrayIndexOutOfBoundsException, which is not caught and aborts class initialisation.
        try {
            b0_2 entry = MessageState.MSG_LOG_UPDATE;
            map[27] = 22;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
