package com.google.android.gms.tasks;

/**
 * A {@link OnFailureListener} that forwards the failure to the given {@link TaskCompletionSource}.
 */
public final class zzs implements OnFailureListener {

    public final TaskCompletionSource zza;

    public zzs(TaskCompletionSource completionSource) {
        this.zza = completionSource;
    }

    /**
     * Passes the exception unchanged to the source.
     */
    @Override
    public void onFailure(Exception exception) {
        zza.setException(exception);
    }
}
