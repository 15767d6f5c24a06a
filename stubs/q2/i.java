// Stand-in for WorkManager's Schedulers.schedule (obfuscated name).
package q2;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;

public final class i {
    public static void b(int maxSchedulerLimit, v1.q_2 db, List<u_2.Scheduler> schedulers) {
        if (schedulers.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        db.b();
        try {
            try (Cursor cursor = db.k.rawQuery("SELECT id FROM WorkSpec WHERE state='ENQUEUED' AND scheduled=0 LIMIT ?", new String[]{String.valueOf(maxSchedulerLimit)})) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            }
            for (String id : ids) {
                db.k.execSQL("UPDATE WorkSpec SET scheduled=1 WHERE id=?", new Object[]{id});
            }
            db.o();
        } finally {
            db.f();
        }
        for (u_2.Scheduler scheduler : schedulers) {
            for (String id : ids) {
                scheduler.schedule(id);
            }
        }
    }
}
