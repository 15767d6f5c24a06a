// Stand-in for Play services Tasks TaskCompletionSource.
package app.settings;

public class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(null, false, result);
    }
}
