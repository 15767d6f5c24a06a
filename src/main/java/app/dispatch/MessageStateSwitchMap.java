/*
 * Switch table for MessageState: QUERY maps to 1, STOP to 2, every other state to 0.
 */
package app.dispatch;

import app.logging.MessageState;

abstract class MessageStateSwitchMap {
    static final int[] $SwitchMap$message$MessageState = new int[MessageState.values().length];

    static {
        $SwitchMap$message$MessageState[MessageState.MSG_STATE_QUERY.ordinal()] = 1;
        $SwitchMap$message$MessageState[MessageState.MSG_STATE_STOP.ordinal()] = 2;
    }
}
