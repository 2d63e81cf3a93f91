/*
 * Follows activity start and stop events to keep b, the flag for whether the process counts as
 * foreground. While a is true, it reports changes to the hook and to the listener held in c_2. The
 * class id picks one of two matching branches that differ only in their hooks and listener type;
 * id 0 uses b(boolean), d() and d$a. The hooks here do nothing or return false, and subclasses can
 * override them.
 */
package com.iab.omid.library.unity3d.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzfpt;

public class d implements Application.ActivityLifecycleCallbacks {
    /**
     * While false, b is still tracked, but neither the hook nor the listener is called.
     */
    public boolean a;
    /**
     * Set by a start; a stop clears it only when the process no longer counts as foreground.
     */
    public boolean b;
    /**
     * Listener: cast to d$a for id 0 and to zzfpt otherwise; null means no one is notified.
     */
    public Object c_2;

    private final void onActivityCreated$com$google$android$gms$internal$ads$zzfpu(Activity activity, Bundle bundle) {
    }

    private final void onActivityCreated$com$iab$omid$library$unity3d$internal$d(Activity activity, Bundle bundle) {
    }

    private final void onActivityDestroyed$com$google$android$gms$internal$ads$zzfpu(Activity activity) {
    }

    private final void onActivityDestroyed$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private final void onActivityPaused$com$google$android$gms$internal$ads$zzfpu(Activity activity) {
    }

    private final void onActivityPaused$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private final void onActivityResumed$com$google$android$gms$internal$ads$zzfpu(Activity activity) {
    }

    private final void onActivityResumed$com$iab$omid$library$unity3d$internal$d(Activity activity) {
    }

    private final void onActivitySaveInstanceState$com$google$android$gms$internal$ads$zzfpu(Activity activity, Bundle bundle) {
    }

    private final void onActivitySaveInstanceState$com$iab$omid$library$unity3d$internal$d(Activity activity, Bundle bundle) {
    }
    public final int $r8$classId;
    /**
     * Fixed at construction; any value other than 0 takes the default branches.
     */
    public d(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * Called with the new state just before the listener whenever the state changes while a is
     * true.
     */
    public void b(boolean z) {
    }

    /**
     * Extra foreground test used on stop; false leaves the decision to process importance alone.
     */
    public boolean d() {
        return false;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        int i = this.$r8$classId;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        int i = this.$r8$classId;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        int i = this.$r8$classId;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        int i = this.$r8$classId;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int i = this.$r8$classId;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.$r8$classId) {
            case 0:
                // Only the first start after a background state changes anything; later starts
                // while b is true are ignored.
                if (!this.b) {
                    this.b = true;
                    if (this.a) {
                        b(true);
                        d$a listener = (d$a) this.c_2;
                        if (listener != null) {
                            listener.a(true);
                        }
                    }
                }
                return;
            default:
                if (!this.b) {
                    this.b = true;
                    if (this.a) {
                        zzc(true);
                        zzfpt listener = (zzfpt) this.c_2;
                        if (listener != null) {
                            listener.zzd(true);
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.$r8$classId) {
            case 0: {
                // The state is recomputed from the process importance rather than set to false,
                // since other activities may still be showing.
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                // importance 100 is IMPORTANCE_FOREGROUND
                boolean z = runningAppProcessInfo.importance == 100 || d();
                // For example, stopping one activity while the process keeps foreground importance
                // leaves b true and notifies no one.
                if (this.b != z) {
                    this.b = z;
                    if (this.a) {
                        b(z);
                        d$a listener = (d$a) this.c_2;
                        if (listener != null) {
                            listener.a(z);
                        }
                    }
                }
                return;
            }
            default: {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(runningAppProcessInfo);
                boolean z = runningAppProcessInfo.importance == 100 || zzb();
                if (this.b != z) {
                    this.b = z;
                    if (this.a) {
                        zzc(z);
                        zzfpt listener = (zzfpt) this.c_2;
                        if (listener != null) {
                            listener.zzd(z);
                        }
                    }
                }
                return;
            }
        }
    }

    public boolean zzb() {
        return false;
    }

    public void zzc(boolean z) {
    }

}
