// Stand-in for WorkManager's WorkManagerImpl: work specs in a SQLite table, run in-process.
package androidx.work.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.work.CoroutineWorker;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.CancelWorkRunnable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class WorkManagerImpl {
    static WorkManagerImpl instance;
    static Context app;
    public final int maxSchedulerLimit;
    public final RoomDatabase workDatabase;
    public final List<Scheduler> schedulers = new CopyOnWriteArrayList<>();
    public final Map<String, WorkRequest> requests = new ConcurrentHashMap<>();

    public WorkManagerImpl(int maxSchedulerLimit, RoomDatabase db) {
        this.maxSchedulerLimit = maxSchedulerLimit;
        workDatabase = db;
        db.database.execSQL("CREATE TABLE IF NOT EXISTS WorkSpec(id TEXT PRIMARY KEY, name TEXT, state TEXT, scheduled INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * Makes a new in-memory instance on the first call or when the application context changes, so
     * queued work dies with the process; WorkManager keeps one instance backed by an on-disk
     * database.
     */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        if (instance == null || app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            instance = new WorkManagerImpl(20, new RoomDatabase(SQLiteDatabase.create(null)));
            instance.schedulers.add(new Greedy(instance, app));
        }
        return instance;
    }

    /**
     * Runs synchronously on the caller's thread, unlike WorkManager, which enqueues on its
     * background executor and returns an Operation.
     */
    public void enqueueUniqueWork(String uniqueName, ExistingWorkPolicy policy, WorkRequest request) {
        workDatabase.beginTransaction();
        try {
            try (Cursor cursor = workDatabase.database.rawQuery("SELECT id FROM WorkSpec WHERE name=? AND state='ENQUEUED'", new String[]{uniqueName})) {
                while (cursor.moveToNext()) {
                    if (policy != ExistingWorkPolicy.REPLACE) {
                        return;
                    }
                    CancelWorkRunnable.cancel(this, cursor.getString(0));
                }
            }
            ContentValues values = new ContentValues();
            values.put("id", request.id.toString());
            values.put("name", uniqueName);
            values.put("state", "ENQUEUED");
            workDatabase.database.insertOrThrow("WorkSpec", null, values);
            requests.put(request.id.toString(), request);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        Schedulers.schedule(maxSchedulerLimit, workDatabase, schedulers);
    }

    public interface Scheduler {
        void schedule(String workSpecId);

        void cancel(String workSpecId);
    }

    static final class Greedy implements Scheduler {
        final WorkManagerImpl wm;
        final Context context;
        final Handler handler = new Handler(Looper.getMainLooper());

        Greedy(WorkManagerImpl wm, Context context) {
            this.wm = wm;
            this.context = context;
        }

        public void schedule(String workSpecId) {
            handler.post(() -> run(workSpecId, 0));
        }

        /**
         * Does nothing in this stub; WorkManager's greedy scheduler stops the work if it is
         * running.
         */
        public void cancel(String workSpecId) {
        }

        void run(String id, int attempt) {
            WorkRequest request = pending(id);
            if (request == null) {
                return;
            }
            Object result;
            try {
                // doWork starts on the main thread here, while WorkManager runs
                // CoroutineWorker.doWork on Dispatchers.Default by default.
                CoroutineWorker worker = (CoroutineWorker) request.workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, new WorkerParameters());
                // A worker that waits suspends without holding the main thread; it finishes when it resumes.
                result = worker.doWork(new Continuation<Object>() {
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    public void resumeWith(Object outcome) {
                        handler.post(() -> finish(id, attempt, request, outcome));
                    }
                });
            } catch (ReflectiveOperationException e) {
                result = Result.FAILURE;
            }
            if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                finish(id, attempt, request, result);
            }
        }

        void finish(String id, int attempt, WorkRequest request, Object result) {
            if (result == Result.RETRY) {
                // No upper limit here, unlike WorkManager, which caps the backoff delay at five
                // hours.
                handler.postDelayed(() -> run(id, attempt + 1), request.backoffDelayMillis << attempt);
                return;
            }
            if (request.periodMillis > 0) {
                handler.postDelayed(() -> run(id, 0), request.periodMillis);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("state", result == Result.SUCCESS ? "SUCCEEDED" : "FAILED");
            wm.workDatabase.database.update("WorkSpec", values, "id=?", new String[]{id});
        }

        WorkRequest pending(String id) {
            try (Cursor cursor = wm.workDatabase.database.rawQuery("SELECT id FROM WorkSpec WHERE id=? AND state='ENQUEUED'", new String[]{id})) {
                return cursor.moveToNext() ? wm.requests.get(id) : null;
            }
        }
    }
}
