/*
 * Manages the binding to the in-process PlayerService. bind asks the system to create and bind the
 * service, onServiceConnected unwraps the LocalBinder and tells the listener, and unbind releases
 * the binding only if bind succeeded. getService returns null before connection, after a
 * disconnect and after unbind.
 */
package playerservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;

/**
 * Binds to the PlayerService and tells its listener once the service is there.
 */
public class PlayerServiceConnection implements ServiceConnection {
    private final Context context;
    private final PlayerServiceListener listener;
    private PlayerService service;
    /**
     * Records whether bindService succeeded, so that unbind calls unbindService only for a live
     * binding; unbinding a connection that was never registered throws.
     */
    private boolean bound;

    public PlayerServiceConnection(Context context, PlayerServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void bind() {
        // A false result means no binding was made and no connect callback will follow.
        bound = context.bindService(new Intent(context, PlayerService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        // Cleared even when nothing was bound, so getService returns null from here on.
        service = null;
    }

    /** The connected service, or null. */
    public PlayerService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast works only because the service returns its LocalBinder in the same process.
        service = ((PlayerService.LocalBinder) binder).getService();
        listener.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The listener is not told about a disconnect, so callers see the loss only when
        // getService returns null.
        service = null;
    }
}
