// Stand-in for WorkManager's Schedulers.schedule.
package androidx.work.impl;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Schedulers {
    public static void schedule(int maxSchedulerLimit, RoomDatabase db, List<WorkManagerImpl.Scheduler> schedulers) {
        if (schedulers.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        db.beginTransaction();
        try {
            // Takes up to maxSchedulerLimit rows outright, while WorkManager's own query first
            // lowers that limit by the work already scheduled and not finished.
            try (Cursor cursor = db.database.rawQuery("SELECT id FROM WorkSpec WHERE state='ENQUEUED' AND scheduled=0 LIMIT ?", new String[]{String.valueOf(maxSchedulerLimit)})) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            }
            for (String id : ids) {
                db.database.execSQL("UPDATE WorkSpec SET scheduled=1 WHERE id=?", new Object[]{id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (WorkManagerImpl.Scheduler scheduler : schedulers) {
            for (String id : ids) {
                scheduler.schedule(id);
            }
        }
    }
}
