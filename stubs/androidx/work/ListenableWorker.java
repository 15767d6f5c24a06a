// Stand-in for WorkManager ListenableWorker and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * Both arguments are ignored; WorkManager keeps them, serving getApplicationContext and
     * getInputData.
     */
    public ListenableWorker(Context context, WorkerParameters params) {
    }

    public enum Result {
        SUCCESS, FAILURE, RETRY;

        public static Result success() {
            return SUCCESS;
        }

        public static Result failure() {
            return FAILURE;
        }

        public static Result retry() {
            return RETRY;
        }
    }
}
