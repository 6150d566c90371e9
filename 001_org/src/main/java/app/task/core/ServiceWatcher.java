/*
 * Connection callback for the task service binding; it updates the shared TaskManager fields
 * directly. On connect it stores the remote interface, marks the state connected, registers the
 * manager's callback stub, sends queued tasks and then notifies the ready listener. On disconnect
 * it unregisters the stub, clears the remote and marks the state disconnected.
 */
package app.task.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.melsabex.assistant.mvcs.aidl.RemoteCallFromClient;

import app.util.log.ErrorLogger;

class ServiceWatcher implements ServiceConnection {

    final TaskManager manager;

    ServiceWatcher(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ErrorLogger.info("TViewWatcher ->onServiceConnected()");
        manager.remote = RemoteCallFromClient.RemoteCallFromClientStub.asInterface(service);
        ErrorLogger.info("TViewWatcher ->serviceCalls=" + manager.remote);

        try {
            // If the binder cannot be converted, the state stays connecting, so connectService
            // will not try to bind again.
            if (manager.remote != null) {
                manager.state = TaskManager.CONNECT_CONNECTED;
                manager.remote.registerCallback(manager.stub);
                // Flushing comes after remote and state are set, because sendRemote pushes only
                // when both are in place; before that it would queue every task again.
                manager.flushPending();
                if(manager.listener != null){
                    manager.listener.onReady();
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ErrorLogger.info("TViewWatcher ->onServiceDisconnected()");
        if (manager.remote != null) {
            try {
                manager.remote.unregisterCallback(manager.stub);
            } catch (RemoteException e) {
                ErrorLogger.error(e);
            }
            manager.remote = null;
        }
        // Resetting to disconnected lets the next connectService call bind again.
        manager.state = TaskManager.CONNECT_DISCONNECTED;
    }
}
