// Stand-in for Play services Tasks OnFailureListener.
package app.settings;

public interface FailureListener {
    void onFailure(Exception e);
}
