// Stand-in for Play services Tasks OnCanceledListener.
package app.settings;

public interface CanceledListener {
    void onCanceled();
}
