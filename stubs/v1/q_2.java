// Stand-in for Room's RoomDatabase over an Android SQLiteDatabase (obfuscated members the app calls).
package v1;

import android.database.sqlite.SQLiteDatabase;

public class q_2 {
    public final SQLiteDatabase k;

    public q_2(SQLiteDatabase db) {
        k = db;
    }

    public void b() {
        k.beginTransaction();
    }

    public void o() {
        k.setTransactionSuccessful();
    }

    public void f() {
        k.endTransaction();
    }
}
