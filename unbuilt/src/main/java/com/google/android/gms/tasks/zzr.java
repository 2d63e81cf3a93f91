/*
 * Shares one class among several unrelated jobs, picked by the $r8$classId each constructor sets,
 * with zza, zzb and zzc holding different things in each mode. Mode 0 keeps a lock-guarded queue
 * of continuations that zzb(Task) drains one by one. The get(Context) singleton (mode 1) holds a
 * listener set and a connectivity monitor and registers a default-network callback. Mode 2
 * supplies a Glide registry. Mode 3 forwards results or errors over a Parcel and may ping URLs.
 * Mode 6 marks a list entry done and hands it to a sink.
 */
package com.google.android.gms.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.os.BundleKt;
import androidx.tracing.Trace;
import androidx.work.impl.WorkDatabase$1;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.SingletonConnectivityReceiver$2;
import com.bumptech.glide.util.GlideSuppliers$1;
import com.bumptech.glide.util.GlideSuppliers$GlideSupplier;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzate;
import com.google.android.gms.internal.ads.zzaxf;
import com.google.android.gms.internal.ads.zzbde;
import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbvv;
import com.google.android.gms.internal.ads.zzbvx;
import com.google.android.gms.internal.ads.zzflc;
import com.google.android.gms.internal.ads.zzflm;
import com.google.android.gms.internal.ads.zzfng;
import com.google.android.gms.internal.ads.zzguf;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.base.zaa;
import com.google.common.base.Strings;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

public final class zzr implements GlideSuppliers$GlideSupplier, zzguf {
    /**
     * Volatile so the double-checked locking in get sees a fully built instance without taking the
     * lock on every call.
     */
    public static volatile zzr instance;
    /**
     * Read only by the switches in zza(Throwable) and zzb(Object), where 3 takes the callback path
     * and every other value takes the entry/sink path.
     */
    public final int $r8$classId;
    public final Object zza;
    public Object zzb;
    public boolean zzc;

    public zzr() {
        $r8$classId = 0;
        zza = new Object();
    }

    /**
     * Built with the application context and id 1, which takes the constructor's default branch,
     * so the singleton always runs in connectivity mode.
     */
    public static zzr get(Context context) {
        if (instance == null) {
            synchronized (zzr.class) {
                if (instance == null) {
                    instance = new zzr(context.getApplicationContext(), 1);
                }
            }
        }
        return instance;
    }

    public void maybeRegisterReceiver() {
        // Registers at most once (zzc stays true after success) and only while the listener set in
        // zzb holds at least one element.
        if (!zzc && !((HashSet) this.zzb).isEmpty()) {
            zzxk monitor = (zzxk) this.zza;
            GlideSuppliers$1 connectivityManager = (GlideSuppliers$1) monitor.zzb;
            Network activeNetwork = ((ConnectivityManager) connectivityManager.get()).getActiveNetwork();
            boolean registered = false;
            // Records the starting connectivity state before registering, so the monitor has a
            // value even if registration then fails.
            monitor.zzc = activeNetwork != null;
            try {
                ((ConnectivityManager) connectivityManager.get()).registerDefaultNetworkCallback((zzaxf) monitor.zzd);
                registered = true;
            } catch (RuntimeException e) {
                // A failed registration is only logged at warning level (5); zzc stays false, so a
                // later call tries to register again.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }
            zzc = registered;
        }
    }

    // Queues a continuation to run once the task completes.
    public void zza(zzq listener) {
        // Uses the same lock as zzb(Task), and the deque is created lazily on the first add.
        synchronized (zza) {
            if ((ArrayDeque) zzb == null) {
                zzb = new ArrayDeque<>();
            }
            ((ArrayDeque) zzb).add(listener);
        }
    }

    // Drains the queued continuations; a drain already in progress is not entered again.
    public void zzb(Task task) {
        synchronized (zza) {
            // Returns when nothing was ever queued or when a drain is already running; setting zzc
            // under the lock lets only one caller drain at a time.
            if ((ArrayDeque) zzb == null || zzc) {
                return;
            }
            zzc = true;
        }
        // Each poll takes the lock, but the continuation runs outside it, so a continuation can
        // queue more work, which this same loop then picks up.
        while (true) {
            zzq continuation;
            synchronized (zza) {
                continuation = (zzq) ((ArrayDeque) zzb).poll();
                if (continuation == null) {
                    // zzc is cleared under the same lock as the empty poll, so a listener added
                    // after this point is drained by the next zzb call.
                    zzc = false;
                    return;
                }
            }
            continuation.zza(task);
        }
    }

    /**
     * Mode 6: zza is the sink, zzb the entry, and zzc decides whether sink.zzh() runs after each
     * hand-off.
     */
    public zzr(zzflm target, zzflc listeners, boolean registered) {
        $r8$classId = 6;
        this.zza = target;
        this.zzb = listeners;
        this.zzc = registered;
    }

    /**
     * Mode 3 stores the callback in zza and the generator in zzb, the reverse of the parameter
     * order; zzc forces URL pinging even when the generator's flag is off.
     */
    public zzr(zzau target, zzbvx listeners, boolean registered) {
        $r8$classId = 3;
        this.zza = listeners;
        this.zzc = registered;
        this.zzb = target;
    }

    public zzr(zzate input) {
        $r8$classId = 4;
        zza = input.zza();
        zzc = input.zzb();
        zzb = input.zzc();
        input.zzd();
    }

    @Override
    public void zza(Throwable exception) {
        switch ($r8$classId) {
            case 3:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    zzbvx callback = (zzbvx) this.zza;
                    String message = exception.getMessage();
                    // Sizes the builder for the 16-character prefix plus the message; a null
                    // message becomes "null", giving 4 + 16 = 20.
                    int capacity = String.valueOf(message).length() + 16;
                    String errorMessage = new StringBuilder(capacity).append("Internal error: ").append(message).toString();
                    zaa proxy = (zzbvv) callback;
                    Parcel parcel = proxy.zza();
                    parcel.writeString(errorMessage);
                    // Errors go out with transaction code 2 and results with code 1; a
                    // RemoteException is only logged.
                    proxy.zzdf(parcel, 2);
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }
                return;
            default:
                {
                    // Failure is recorded only when entry.zzb() is true. The exception is stored,
                    // the entry is marked false, and it is passed to the sink.
                    zzflc entry = (zzflc) this.zzb;
                    if (entry.zzb()) {
                        zzflm sink = (zzflm) this.zza;
                        entry.zzj(exception);
                        entry.zzd(false);
                        sink.zza(entry);
                        if (zzc) {
                            sink.zzh();
                        }
                    }
                    return;
                }
        }
    }

    // Builds the Glide registry, refusing re-entrant initialization.
    @Override
    public Object get() {
        // zzc guards against re-entrant registry creation and is reset in finally, so a failed
        // build does not block later calls.
        if (zzc) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        zzc = true;
        try {
            return Strings.createAndInitRegistry((Glide) zza, (ArrayList) zzb);
        } finally {
            zzc = false;
            android.os.Trace.endSection();
        }
    }

    /**
     * Id 5 only creates a lock object for zzb(). Any other id builds the listener set and a
     * monitor from a connectivity-manager supplier and a network listener tied to this object.
     */
    public zzr(Context context, int classId) {
        $r8$classId = classId;
        switch (classId) {
            case 5:
                zza = new Object();
                return;
            default:
                {
                    zzb = new HashSet<>();
                    WorkDatabase$1 contextHolder = new WorkDatabase$1(context, 4, false);
                    GlideSuppliers$1 connectivityManagerSupplier = new GlideSuppliers$1(contextHolder);
                    SingletonConnectivityReceiver$2 networkListener = new SingletonConnectivityReceiver$2(this);
                    zza = new zzxk(connectivityManagerSupplier, networkListener);
                    return;
                }
        }
    }

    @Override
    public void zzb(Object result) {
        switch ($r8$classId) {
            case 3:
                {
                    ArrayList list = (ArrayList) result;
                    zzau signalGenerator;
                    boolean enabled;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        zaa proxy = (zzbvv) (zzbvx) this.zza;
                        Parcel parcel = proxy.zza();
                        // The Uri list is sent first. If that send fails, the method returns
                        // before any URL is pinged.
                        parcel.writeTypedList(list);
                        proxy.zzdf(parcel, 1);
                        signalGenerator = (zzau) this.zzb;
                        enabled = signalGenerator.zzr_2;
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                        return;
                    }
                    zzfng urlPinger = signalGenerator.zzq;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Pings only when the generator's flag or this object's zzc is set.
                        if (!enabled && !zzc) {
                            return;
                        }
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Uri uri = (Uri) list.get(i);
                            // A matching Uri is rewritten by zzZ with "1" before pinging. Any
                            // other Uri is pinged unchanged, and only while the zzhZ flag reads
                            // true.
                            if (zzau.zzV(uri, signalGenerator.zzD, signalGenerator.zzE)) {
                                urlPinger.zzb(zzau.zzZ(uri, signalGenerator.zzA, "1").toString(), null, null, null);
                            } else {
                                zzbeg flag = zzbeu.zzhZ;
                                if ((Boolean) zzbd.zza.zzd.zzd(flag)) {
                                    urlPinger.zzb(uri.toString(), null, null, null);
                                }
                            }
                        }
                        return;
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }
                    return;
                }
            default:
                {
                    // Unlike the failure path, success marks the entry true and hands it on
                    // without checking entry.zzb().
                    zzflc entry = (zzflc) this.zzb;
                    entry.zzd(true);
                    zzflm sink = (zzflm) this.zza;
                    sink.zza(entry);
                    if (zzc) {
                        sink.zzh();
                    }
                    return;
                }
        }
    }

    /**
     * Mode 2 keeps the Glide instance and the list that get() passes to registry creation.
     */
    public zzr(Glide target, ArrayList listeners, BundleKt adapter) {
        $r8$classId = 2;
        this.zza = target;
        this.zzb = listeners;
    }

    // Disconnects and drops the held client, if any.
    public void zzb() {
        // Under the zza lock, clears zzb after disconnecting, so repeated calls do nothing once
        // the client is gone.
        synchronized (zza) {
            BaseGmsClient client = (zzbde) this.zzb;
            if (client != null) {
                client.disconnect();
                this.zzb = null;
                Binder.flushPendingCommands();
                return;
            }
        }
    }
}
