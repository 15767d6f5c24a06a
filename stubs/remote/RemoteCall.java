// Stand-in for Play services RemoteCall.
package remote;

import android.os.RemoteException;

public interface RemoteCall {
    void accept(Object client, Object source) throws RemoteException;
}
