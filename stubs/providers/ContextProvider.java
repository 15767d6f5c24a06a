// Stand-in for koin-android's androidContext() definition lambda.
package providers;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class ContextProvider implements Function2 {
    private final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return context;
    }
}
