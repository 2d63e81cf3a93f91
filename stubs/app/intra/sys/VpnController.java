// Stand-in for the secure-DNS VPN's controller: keeps the on/off state and starts or stops
// IntraVpnService, which holds no tunnel.
package app.intra.sys;

import android.content.Context;
import android.content.Intent;

public class VpnController {
    private static VpnController instance;

    private boolean on;

    /** What the settings screen reads. */
    public static final class VpnState {
        public final boolean on;

        VpnState(boolean on) {
            this.on = on;
        }
    }

    public static synchronized VpnController getInstance() {
        if (instance == null) instance = new VpnController();
        return instance;
    }

    public synchronized void start(Context context) {
        on = true;
        context.startForegroundService(new Intent(context, IntraVpnService.class));
    }

    public synchronized void stop(Context context) {
        on = false;
        context.stopService(new Intent(context, IntraVpnService.class));
    }

    public synchronized VpnState getState(Context context) {
        return new VpnState(on);
    }

    /** Set by the service as it starts and ends, also when it was started without this controller. */
    synchronized void setOn(boolean on) {
        this.on = on;
    }
}
