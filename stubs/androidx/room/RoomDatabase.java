// Stand-in for Room's RoomDatabase over an Android SQLiteDatabase.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;

public class RoomDatabase {
    public final SQLiteDatabase database;

    public RoomDatabase(SQLiteDatabase db) {
        database = db;
    }

    /**
     * No main-thread check here; Room throws unless main-thread queries are allowed.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
