// Stand-in for WorkManager's CancelWorkRunnable cancel-by-id (obfuscated name).
package y2;

import android.content.ContentValues;

public final class f_2 {
    public static void a(q2.u_2 workManager, String workSpecId) {
        ContentValues values = new ContentValues();
        values.put("state", "CANCELLED");
        workManager.f.k.update("WorkSpec", values, "id=? AND state NOT IN ('SUCCEEDED','FAILED','CANCELLED')", new String[]{workSpecId});
        for (q2.u_2.Scheduler scheduler : workManager.h) {
            scheduler.cancel(workSpecId);
        }
    }
}
