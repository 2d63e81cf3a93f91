// Stand-in for the secure-DNS VPN service: a foreground service with its notification that holds no
// tunnel. VpnController or MainActivity starts it, and
// VpnController.stop stops it.
package app.intra.sys;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;

public class IntraVpnService extends VpnService {
    private static final String CHANNEL_ID = "secure_dns";
    private static final int NOTIFICATION_ID = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Güvenli DNS", NotificationManager.IMPORTANCE_LOW));
        startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("Güvenli DNS")
                .setOngoing(true)
                .build());
        VpnController.getInstance().setOn(true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        VpnController.getInstance().setOn(false);
        super.onDestroy();
    }
}
