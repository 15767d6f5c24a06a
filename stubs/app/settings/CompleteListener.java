// Stand-in for Play services Tasks OnCompleteListener.
package app.settings;

public interface CompleteListener {
    void onComplete(Task task);
}
