/*
 * Connection callbacks for a service bound by MainPlus. On connect, the binder goes through a
 * static helper into billingService and InventoryThread is started; on disconnect, the field is
 * set back to null.
 */
package studio.elmelin.moneydropplus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MainServiceConnection implements ServiceConnection {
    final MainPlus owner;
    
    MainServiceConnection(MainPlus mainplus) {
        owner = mainplus;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        owner.billingService = com.a.a.a.b.a(ibinder);
        (new InventoryThread(owner)).start();
    }

    public void onServiceDisconnected(ComponentName componentname)
    {
        owner.billingService = null;
    }
}
