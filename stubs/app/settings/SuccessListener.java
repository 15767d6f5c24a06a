// Stand-in for Play services Tasks OnSuccessListener.
package app.settings;

public interface SuccessListener {
    void onSuccess(Object result);
}
