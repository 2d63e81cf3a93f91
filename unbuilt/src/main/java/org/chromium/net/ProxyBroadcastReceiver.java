/*
 * One BroadcastReceiver class that serves many unrelated listeners. The $r8$classId fixed at
 * construction selects the branch of onReceive and the type that mListener is cast to. Ids 0 to 13
 * each have a branch, and any other id falls to the measurement handler. A listener of the wrong
 * type for its id fails with ClassCastException on the first broadcast, so each constructor call
 * must pair the id with the matching listener.
 */
package org.chromium.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker;

import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzayk;
import com.google.android.gms.internal.ads.zzbaw;
import com.google.android.gms.internal.ads.zzcch;
import com.google.android.gms.internal.ads.zzd;
import com.google.android.gms.internal.ads.zzds;
import com.google.android.gms.internal.ads.zzec;
import com.google.android.gms.internal.ads.zzee;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzfqc;
import com.google.android.gms.internal.ads.zzfsd;
import com.google.android.gms.internal.ads.zzhj;
import com.google.android.gms.internal.ads.zzhm;
import com.google.android.gms.internal.ads.zzpe;
import com.google.android.gms.internal.ads.zzpj;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.tasks.zzg;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.base.TraceEvent;

public final class ProxyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Branch selector read on every onReceive; it never changes after construction.
     */
    public final int $r8$classId;
    /**
     * Typed only as Object; each branch casts it to the class it expects.
     */
    public final Object mListener;

    /**
     * Only the id and the listener are kept; the boolean is not stored.
     */
    public ProxyBroadcastReceiver(int classId, Object listener, boolean flag) {
        this.$r8$classId = classId;
        this.mListener = listener;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.$r8$classId) {
            case 0:
                // The try-with-resources closes the trace span even if the listener throws.
                try (TraceEvent scoped = TraceEvent.scoped("ProxyBroadcastReceiver#onReceive")) {
                    // Other actions are ignored, so the receiver can be registered with a broader
                    // filter.
                    if ("android.intent.action.PROXY_CHANGE".equals(intent.getAction())) {
                        ((ProxyChangeListener) this.mListener).updateProxyConfigFromConnectivityManager(intent);
                    }
                }
                return;
            case 1:
                ((zzcch) this.mListener).onChange();
                return;
            case 2:
                // Any action other than screen-off leaves the dialog open.
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((MediaRouteChooserDialog) this.mListener).dismiss();
                    return;
                }
                return;
            case 3:
                ((zzds) this.mListener).scanPackages();
                return;
            case 4:
                // A null intent is ignored rather than passed to the tracker.
                if (intent != null) {
                    ((BroadcastReceiverConstraintTracker) this.mListener).onBroadcastReceive(intent);
                    return;
                }
                return;
            case 5:
                zzfsd dispatcher = (zzfsd) this.mListener;
                // The lock keeps the receiver map from changing during the scan. Receivers whose
                // keys have already been collected from the WeakHashMap are simply absent.
                // Matches are copied out first and called afterwards, outside the lock, so a
                // receiver that registers or unregisters (itself or from another thread) inside
                // onReceive neither modifies the map while it is being iterated nor waits on it.
                ArrayList receivers = new ArrayList();
                synchronized (dispatcher) {
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) dispatcher.zzb).entrySet()) {
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            receivers.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                }
                // The size is read once; the copied list is not shared, so callees cannot change
                // it during the loop.
                int size = receivers.size();
                for (int i = 0; i < size; i++) {
                    ((BroadcastReceiver) receivers.get(i)).onReceive(context, intent);
                }
                return;
            case 6:
                zzs screenState = (zzs) this.mListener;
                // Objects.equals and the literal-first equals below both treat a null action as no
                // match. Then zzf_2 stays unchanged, as it does for any other action.
                if (Objects.equals(intent.getAction(), "android.intent.action.USER_PRESENT")) {
                    screenState.zzf_2 = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    screenState.zzf_2 = false;
                    return;
                } else {
                    return;
                }
            case 7:
                ((zzayk) this.mListener).zzg();
                return;
            case 8:
                ((zzbaw) this.mListener).zzj(3);
                return;
            case 9:
                zzee owner = (zzee) this.mListener;
                // The work runs inside a zzec that keeps this receiver and the context; it is
                // handed to zzb's execute instead of running in onReceive.
                zzec task = new zzec(this, context, 0);
                owner.zzb.execute(task);
                return;
            case 10:
                zzfqc screenMonitor = (zzfqc) this.mListener;
                // zzd is called with the new screen-off flag and the current zzd before zzc is
                // updated. Actions other than screen on or off change nothing.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    screenMonitor.zzd(true, screenMonitor.zzd);
                    screenMonitor.zzc = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenMonitor.zzd(false, screenMonitor.zzd);
                    screenMonitor.zzc = false;
                    return;
                } else {
                    return;
                }
            case 11:
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((zzek) this.mListener).zzm(new zzhj(0));
                    return;
                }
                return;
            case 12:
                // Skips the sticky broadcast that Android replays at registration time, so only
                // later changes reach zzk.
                if (!isInitialStickyBroadcast()) {
                    zzpj audioReceiver = (zzpj) this.mListener;
                    audioReceiver.zzk(zzpe.zzb(context, intent, (zzd) audioReceiver.zzi, (AudioDeviceInfo) audioReceiver.zzh));
                    return;
                }
                return;
            case 13:
                ((com.google.android.gms.internal.cast.zzek) this.mListener).zzh();
                return;
            default:
                zzic measurement = (zzic) this.mListener;
                // A missing intent or action is logged through zzg and ends the call with no
                // further work.
                if (intent == null) {
                    zzgu logger = measurement.zzh;
                    zzic.zzP(logger);
                    logger.zzg.zza("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    zzgu logger = measurement.zzh;
                    zzic.zzP(logger);
                    logger.zzg.zza("App receiver called with null action");
                    return;
                }
                // The hash is matched first and equals then confirms the exact action. An action
                // whose hash matches but whose text does not falls through to the unknown-action
                // log.
                int hashCode = action.hashCode();
                if (hashCode != -1928239649) {
                    // Batches-available is logged through zzl, and a zzg built with this receiver
                    // is passed to zzi's zzj.
                    if (hashCode == 1279883384 && action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                        zzgu logger = measurement.zzh;
                        zzic.zzP(logger);
                        logger.zzl.zza("[sgtm] App Receiver notified batches are available");
                        zzhz scheduler = measurement.zzi;
                        zzic.zzP(scheduler);
                        scheduler.zzj(new zzg(this, 7));
                        return;
                    }
                } else if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    zzqp.zza();
                    // If this check fails, triggers-available returns without logging; otherwise a
                    // zzg built with the measurement object is passed to zzj.
                    if (!measurement.zzf.zzp(null, zzfy.zzaQ)) {
                        return;
                    }
                    zzgu logger = measurement.zzh;
                    zzic.zzP(logger);
                    logger.zzl.zza("App receiver notified triggers are available");
                    zzhz scheduler = measurement.zzi;
                    zzic.zzP(scheduler);
                    scheduler.zzj(new zzg(measurement, 8));
                    return;
                }
                // Reached for every action other than the two handled above.
                zzgu logger = measurement.zzh;
                zzic.zzP(logger);
                logger.zzg.zza("App receiver called with unknown action");
                return;
        }
    }

    /**
     * General form: the caller supplies the id and a listener of the type that branch expects.
     */
    public ProxyBroadcastReceiver(Object listener, int classId) {
        this.$r8$classId = classId;
        this.mListener = listener;
    }

    /**
     * Fixes id 10 with zzfqc.zza as the listener, for the screen on/off branch.
     */
    public ProxyBroadcastReceiver() {
        this.$r8$classId = 10;
        this.mListener = zzfqc.zza;
    }

    /**
     * Fixes id 11 for the noisy-audio branch; only the zzek listener is kept, and the zzhm
     * argument is ignored.
     */
    public ProxyBroadcastReceiver(zzhm unused, zzek listener) {
        this.$r8$classId = 11;
        this.mListener = listener;
    }
}
