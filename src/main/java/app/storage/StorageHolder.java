package app.storage;

import a1.q_2;

import android.content.Context;

/**
 * Holds one q_2 built from the given Context. The field is fixed after construction.
 */
public final class StorageHolder {

    public final q_2 storage;

    public StorageHolder(Context context) {
        this.storage = new q_2(context, 1);
    }

}
