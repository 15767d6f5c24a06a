/*
 * Maps each listed MessageState, by ordinal, to a case number from 1 to 8. For example
 * MSG_STATE_STARTING gives 1 and MSG_STATE_START_FAILED gives 8. States not listed stay 0, and the
 * array is sized so that every ordinal is a valid index.
 */
package presence;

import app.logging.MessageState;

public abstract class AppEventMap {
    public static final int[] $SwitchMap$message$MessageState = new int[MessageState.values().length];

    static {
        MessageState[] order = {MessageState.MSG_STATE_STARTING, MessageState.MSG_STATE_AUTH, MessageState.MSG_STATE_RECONNECTING, MessageState.MSG_STATE_NO_NETWORK,
                MessageState.MSG_STATE_START_SUCCESS, MessageState.MSG_STATE_RUNNING, MessageState.MSG_STATE_STOP_SUCCESS, MessageState.MSG_STATE_START_FAILED};
        for (int i = 0; i < order.length; i++) $SwitchMap$message$MessageState[order[i].ordinal()] = i + 1;
    }
}
