// Stand-in for WorkManager's WorkManagerImpl: work specs in a SQLite table (obfuscated members the app calls).
package q2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class u_2 {
    static u_2 instance;
    public final int e;
    public final v1.q_2 f;
    public final List<Scheduler> h = new CopyOnWriteArrayList<>();

    public u_2(int maxSchedulerLimit, v1.q_2 db) {
        e = maxSchedulerLimit;
        f = db;
        db.k.execSQL("CREATE TABLE IF NOT EXISTS WorkSpec(id TEXT PRIMARY KEY, name TEXT, state TEXT, scheduled INTEGER NOT NULL DEFAULT 0)");
    }

    public static synchronized u_2 r(Context context) {
        if (instance == null) {
            instance = new u_2(20, new v1.q_2(SQLiteDatabase.create(null)));
        }
        return instance;
    }

    public void c(String uniqueName, p2.m_2 policy, p2.x_2 request) {
        f.b();
        try {
            try (Cursor cursor = f.k.rawQuery("SELECT id FROM WorkSpec WHERE name=? AND state='ENQUEUED'", new String[]{uniqueName})) {
                while (cursor.moveToNext()) {
                    if (policy != p2.m_2.REPLACE) {
                        return;
                    }
                    y2.f_2.a(this, cursor.getString(0));
                }
            }
            ContentValues values = new ContentValues();
            values.put("id", request.id.toString());
            values.put("name", uniqueName);
            values.put("state", "ENQUEUED");
            f.k.insertOrThrow("WorkSpec", null, values);
            f.o();
        } finally {
            f.f();
        }
        i.b(e, f, h);
    }

    public interface Scheduler {
        void schedule(String workSpecId);

        void cancel(String workSpecId);
    }
}
