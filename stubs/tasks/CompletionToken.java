// Stand-in for kotlinx.coroutines MutexImpl.CancellableContinuationWithOwner.
package tasks;

public interface CompletionToken {
}
