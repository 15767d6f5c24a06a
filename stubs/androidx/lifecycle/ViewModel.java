// Stand-in for AndroidX Lifecycle ViewModel.
package androidx.lifecycle;

/**
 * Empty, unlike AndroidX's, which has onCleared and closes its viewModelScope when cleared.
 */
public abstract class ViewModel {
}
