// Stand-in for WorkManager's WorkManagerImpl: work specs in a SQLite table, run in-process (obfuscated members the app calls).
package q2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class u_2 {
    static u_2 instance;
    static Context app;
    public final int e;
    public final v1.q_2 f;
    public final List<Scheduler> h = new CopyOnWriteArrayList<>();
    public final Map<String, p2.x_2> requests = new ConcurrentHashMap<>();

    public u_2(int maxSchedulerLimit, v1.q_2 db) {
        e = maxSchedulerLimit;
        f = db;
        db.k.execSQL("CREATE TABLE IF NOT EXISTS WorkSpec(id TEXT PRIMARY KEY, name TEXT, state TEXT, scheduled INTEGER NOT NULL DEFAULT 0)");
    }

    public static synchronized u_2 r(Context context) {
        if (instance == null || app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            instance = new u_2(20, new v1.q_2(SQLiteDatabase.create(null)));
            instance.h.add(new Greedy(instance, app));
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
            requests.put(request.id.toString(), request);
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

    static final class Greedy implements Scheduler {
        final u_2 wm;
        final Context context;
        final Handler handler = new Handler(Looper.getMainLooper());

        Greedy(u_2 wm, Context context) {
            this.wm = wm;
            this.context = context;
        }

        public void schedule(String workSpecId) {
            handler.post(() -> run(workSpecId, 0));
        }

        public void cancel(String workSpecId) {
        }

        void run(String id, int attempt) {
            p2.x_2 request = pending(id);
            if (request == null) {
                return;
            }
            Object result;
            try {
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

        void finish(String id, int attempt, p2.x_2 request, Object result) {
            if (result == Result.RETRY) {
                handler.postDelayed(() -> run(id, attempt + 1), request.backoffDelayMillis << attempt);
                return;
            }
            if (request.periodMillis > 0) {
                handler.postDelayed(() -> run(id, 0), request.periodMillis);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("state", result == Result.SUCCESS ? "SUCCEEDED" : "FAILED");
            wm.f.k.update("WorkSpec", values, "id=?", new String[]{id});
        }

        p2.x_2 pending(String id) {
            try (Cursor cursor = wm.f.k.rawQuery("SELECT id FROM WorkSpec WHERE id=? AND state='ENQUEUED'", new String[]{id})) {
                return cursor.moveToNext() ? wm.requests.get(id) : null;
            }
        }
    }
}
