/*
 * Each execute call casts the one target in zza according to the id fixed at construction and
 * hands the command to it. Mode 2 first wraps the command before passing it to the delegate
 * executor.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.ActiveResources$1$1;
import com.google.android.gms.cast.zzax;
import com.google.android.gms.internal.base.zao;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} whose target depends on {@code $r8$classId}: a main-looper handler,
 * a wrapped {@link Handler}, a delegate executor, or the measurement scheduler.
 */
public final class zzu implements Executor {
    public final int $r8$classId;
    public final Object zza;

    public zzu(Object target, int classId) {
        $r8$classId = classId;
        zza = target;
    }

    @Override
    public final void execute(Runnable command) {
        switch ($r8$classId) {
            case 0:
                {
                    ((zao) zza).post(command);
                    return;
                }
            case 1:
                {
                    ((Handler) ((zzax) zza).zzb).post(command);
                    return;
                }
            case 2:
                ((Executor) zza).execute(new ActiveResources$1$1(1, command));
                return;
            default:
                {
                    // Fetches the scheduler from the measurement object and passes it to zzic.zzP
                    // before queuing the command.
                    zzhz scheduler = ((zzic) ((com.google.android.gms.ads.internal.util.zzb) (zzlj) zza).zza).zzi;
                    zzic.zzP(scheduler);
                    scheduler.zzj(command);
                    return;
                }
        }
    }

    public zzu() {
        $r8$classId = 0;
        // The no-arg constructor always yields mode 0, which posts to a handler on the main
        // looper.
        zao handler = new zao(Looper.getMainLooper(), 6);
        Looper.getMainLooper();
        zza = handler;
    }
}
