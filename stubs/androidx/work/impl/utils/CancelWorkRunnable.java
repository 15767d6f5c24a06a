// Stand-in for WorkManager's CancelWorkRunnable cancel-by-id.
package androidx.work.impl.utils;

import android.content.ContentValues;

import androidx.work.impl.WorkManagerImpl;

public final class CancelWorkRunnable {
    /**
     * Dependent work is not cancelled here; WorkManager cancels it along with this spec.
     */
    public static void cancel(WorkManagerImpl workManager, String workSpecId) {
        ContentValues values = new ContentValues();
        values.put("state", "CANCELLED");
        workManager.workDatabase.database.update("WorkSpec", values, "id=? AND state NOT IN ('SUCCEEDED','FAILED','CANCELLED')", new String[]{workSpecId});
        for (WorkManagerImpl.Scheduler scheduler : workManager.schedulers) {
            scheduler.cancel(workSpecId);
        }
    }
}
