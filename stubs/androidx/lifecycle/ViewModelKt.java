// Stand-in for AndroidX ViewModelKt.viewModelScope: one scope a ViewModel, made on first use.
package androidx.lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

import scopes.ClosableScope;

public final class ViewModelKt {
    private static final Map<ViewModel, ClosableScope> scopes = new WeakHashMap<>();

    public static synchronized ClosableScope getViewModelScope(ViewModel viewModel) {
        return scopes.computeIfAbsent(viewModel, v -> new ClosableScope());
    }
}
