/*
 * Keeps a quick-settings tile in step with the connection state while the tile is visible.
 * Listening registers the receiver and then asks for the current state, and stopping unregisters
 * it, so the two calls must stay paired. A tap does something only when state reads CONNECTED, and
 * then it only requests a stop.
 */
package com.quatanix.framework.service;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import app.dispatch.DispatchReceiver;
import app.logging.MessageState;

public class QSTileService extends TileService {
    public String state = "DISCONNECTED";
    private final DispatchReceiver receiver = new DispatchReceiver(2, this);

    @Override
    public void onStartListening() {
        super.onStartListening();
        MessageState.observe(this, receiver);
        MessageState.MSG_STATE_QUERY.request(this, "");
    }

    @Override
    public void onStopListening() {
        MessageState.unregisterReceiver(this, receiver);
        super.onStopListening();
    }

    @Override
    public void onClick() {
        if ("CONNECTED".equals(state)) MessageState.MSG_STATE_STOP.request(this, "");
    }

    public void updateTile(int tileState) {
        Tile tile = getQsTile();
        // getQsTile can return null when no tile is bound; in that case nothing is changed.
        if (tile == null) return;
        tile.setState(tileState);
        tile.setLabel(state);
        tile.updateTile();
    }
}
