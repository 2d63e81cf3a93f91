/*
 * Runs one of many unrelated small tasks behind a single Runnable. The final integer $r8$classId,
 * fixed by the constructor, picks a branch in run(), and the two Object fields carry that branch's
 * inputs, which the branch casts back to the types it expects. The tasks cover ad loading and ad
 * settings, handing future results to callbacks and coroutines, applying a list diff, scheduling
 * work, image-loader threads, Cast status updates, Play services connection and sign-in, the app
 * set ID, and an install-referrer query. Ids 24 to 28 run private helper methods, and any id that
 * no case matches, such as the 29 set by the typed three-argument constructor, runs the
 * install-referrer branch. Instances share no state; each task reads and changes only the objects
 * it was built with.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsClient$3;
import androidx.core.content.res.CamUtils;
import androidx.core.provider.FontRequestWorker$2;
import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;
import androidx.fragment.app.FragmentTransitionImpl$1;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil$Diagonal;
import androidx.recyclerview.widget.DiffUtil$DiffResult;
import androidx.recyclerview.widget.DiffUtil$PostponedUpdate;
import androidx.recyclerview.widget.OpReorderer;
import androidx.work.ListenableWorker$Result$Retry;
import androidx.work.Logger$LogcatLogger;
import androidx.work.impl.background.greedy.DelayedWorkTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.airbnb.lottie.L;
import com.bumptech.glide.load.engine.executor.GlideExecutor$DefaultThreadFactory;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.manager.FirstFrameWaiter$1;
import com.bumptech.glide.util.Util;
import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.client.zzek;
import com.google.android.gms.ads.internal.client.zzen;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.nonagon.signalgeneration.TaggingLibraryJsInterface;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbj;
import com.google.android.gms.ads.nonagon.signalgeneration.zzd;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast$Listener;
import com.google.android.gms.cast.framework.zzv;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.cast.internal.zzac;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.cast.zzao;
import com.google.android.gms.cast.zzbd;
import com.google.android.gms.cast.zzbl;
import com.google.android.gms.cast.zzbm;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api$Client;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.zzj;
import com.google.android.gms.internal.ads.zzaai;
import com.google.android.gms.internal.ads.zzaxb;
import com.google.android.gms.internal.ads.zzbeg;
import com.google.android.gms.internal.ads.zzbeu;
import com.google.android.gms.internal.ads.zzbgm;
import com.google.android.gms.internal.ads.zzbwf;
import com.google.android.gms.internal.ads.zzcbe;
import com.google.android.gms.internal.ads.zzcbf;
import com.google.android.gms.internal.ads.zzdqt;
import com.google.android.gms.internal.ads.zzdvi;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.ads.zzfgr;
import com.google.android.gms.internal.ads.zzfhm;
import com.google.android.gms.internal.ads.zzgum;
import com.google.android.gms.internal.appset.zzk;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzbo;
import com.google.android.gms.internal.measurement.zzbq;
import com.google.android.gms.measurement.internal.zzay;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Node$OuterHtmlVisitor;

// Shared runnable; $r8$classId selects which task runs on zza and zzb.
public final class zza implements Runnable {
    /**
     * Picks the branch that run() takes. Every constructor sets it and it is final, so an instance
     * always runs the same task. Only the value 1 changes what toString() returns.
     */
    public final int $r8$classId;
    /**
     * Second input of the selected task. Its runtime type depends on $r8$classId: for example a
     * FutureCallback for id 1, the Runnable to execute for id 9 and the thread factory for id 11.
     */
    public final Object zzb;
    /**
     * First input of the selected task, also typed by $r8$classId: for example the Future for id
     * 1, the SerialExecutor for id 9 and the wrapped Runnable for id 11.
     */
    public final Object zza;

    /**
     * Builds the install-referrer task. The id 29 matches no case in run(), so the default branch
     * runs; it reads the referrer client from zzb and the binder service from zza.
     */
    public zza(zzhj referrerClient, zzbq referrerService, zzhj otherClient) {
        this.$r8$classId = 29;
        this.zza = referrerService;
        this.zzb = referrerClient;
    }

    @Override
    public String toString() {
        // Only id 1 gets a custom description, one that names this class and holds the
        // FutureCallback; every other id falls back to Object.toString().
        switch (this.$r8$classId) {
            case 1:
                {
                    zzbu helper = new zzbu(zza.class.getSimpleName());
                    FutureCallback futureCallback = (FutureCallback) this.zzb;
                    // The new holder is linked after the holder that helper.zzc currently points
                    // to, and zzc is then moved to it, so zzc stays the last holder in the chain.
                    // The callback is stored in the holder, and helper.toString() then formats the
                    // whole chain.
                    Node$OuterHtmlVisitor valueHolder = new Node$OuterHtmlVisitor(9, false);
                    ((Node$OuterHtmlVisitor) helper.zzc).out = valueHolder;
                    helper.zzc = valueHolder;
                    valueHolder.accum = futureCallback;
                    return helper.toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Handles a Cast application-status update for a zzbm device. It stores the new status string
     * in zzq when CastUtils.zza says it differs from the stored one. It notifies the listener when
     * the status changed or when zzl, the first-update flag, is still set. Example: stored "A",
     * new "A": with zzl false there is no callback, but on the first update zzl is true, so one
     * callback fires anyway.
     */
    private final void run$com$google$android$gms$cast$zzbi() {
        zzbm device = ((zzbl) this.zza).zza;
        com.google.android.gms.cast.internal.zza status = (com.google.android.gms.cast.internal.zza) this.zzb;
        // Calling getClass() throws NullPointerException on a null device before any field is
        // touched.
        device.getClass();
        String applicationStatus = status.zza;
        boolean changed;
        if (!CastUtils.zza(applicationStatus, device.zzq)) {
            device.zzq = applicationStatus;
            changed = true;
        } else {
            changed = false;
        }
        zzbm.zzg.d("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(changed), Boolean.valueOf(device.zzl));
        zzv listener = device.zzx;
        // A missing listener only skips the notification. The new status is already stored, and
        // the flag below is still cleared.
        if (listener != null && (changed || device.zzl)) {
            listener.onApplicationStatusChanged();
        }
        // Cleared on every run, so only the first update is forced through to the listener.
        device.zzl = false;
    }

    /**
     * Handles the result of connecting an API client. The zzaai connection carries the
     * GoogleApiManager, the client, the ApiKey, and, once sign-in succeeds, the account accessor
     * and the scopes. If the manager no longer maps the key to a zabk connection, nothing happens.
     * A failed result (zzb not 0) is passed on to that connection. On success zzb is set to true,
     * and the remote service is requested at once or left until the sign-in branch (id 26) has
     * stored an accessor.
     */
    private final void run$com$google$android$gms$common$api$internal$zabm() {
        ConnectionResult connectionResult = (ConnectionResult) this.zza;
        zzaai connection = (zzaai) this.zzb;
        GoogleApiManager googleApiManager = (GoogleApiManager) connection.zzf;
        Api$Client apiClient = (Api$Client) connection.zza;
        // zao_2 maps API keys to live connections; a null here means the connection has gone, so
        // the result is dropped.
        zabk apiConnection = (zabk) googleApiManager.zao_2.get((ApiKey) connection.zzc);
        if (apiConnection != null) {
            if (connectionResult.zzb != 0) {
                apiConnection.zac(connectionResult, null);
                return;
            }
            // Marks the connection as ready. The sign-in branch (id 26) checks this flag to decide
            // whether it may request the service itself.
            connection.zzb = true;
            if (!apiClient.requiresSignIn()) {
                // A client that needs no sign-in asks for its remote service straight away, with
                // no account accessor.
                try {
                    GmsClient gmsClient = (GmsClient) apiClient;
                    Set set = gmsClient.requiresSignIn() ? gmsClient.zac : Collections.EMPTY_SET;
                    ((BaseGmsClient) apiClient).getRemoteService(null, set);
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    ((BaseGmsClient) apiClient).disconnect("Failed to get service from broker.");
                    apiConnection.zac(new ConnectionResult(10, null, null), null);
                    return;
                }
            }
            if (connection.zzb) {
                // The accessor and scopes come from the sign-in branch (id 26). If sign-in has not
                // finished, zzd is still null and nothing is requested here. That branch then
                // makes the request when it sees zzb set, so whichever of the two finishes second
                // calls getRemoteService.
                IAccountAccessor iAccountAccessor = (IAccountAccessor) connection.zzd;
                if (iAccountAccessor != null) {
                    Set set = (Set) connection.zze_2;
                    ((BaseGmsClient) apiClient).getRemoteService(iAccountAccessor, set);
                }
            }
        }
    }

    /**
     * Handles a sign-in response for a zacm coordinator. A failed sign-in result is reported to
     * the callback zah. If sign-in succeeded but resolving the account failed, that failure is
     * logged with wtf, reported, and the sign-in client zag is disconnected before returning. On
     * full success the returned binder becomes an IAccountAccessor, which is stored with the
     * coordinator's scopes on the callback. Every other path also disconnects zag at the end.
     */
    private final void run$com$google$android$gms$common$api$internal$zack() {
        zacm coordinator = (zacm) this.zzb;
        zak response = (zak) this.zza;
        coordinator.getClass();
        ConnectionResult connectionResult = response.zab;
        if (connectionResult.zzb == 0) {
            zav resolveResponse = response.zac;
            // A successful sign-in must carry a resolve response; checkNotNull throws if it is
            // missing.
            zzae.checkNotNull(resolveResponse);
            ConnectionResult resolveResult = resolveResponse.zac;
            if (resolveResult.zzb != 0) {
                String valueOf = String.valueOf(resolveResult);
                Exception exc = new Exception();
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                coordinator.zah.zaa(resolveResult);
                ((BaseGmsClient) coordinator.zag).disconnect();
                return;
            }
            zzaai callback = coordinator.zah;
            IBinder iBinder = resolveResponse.zab;
            IAccountAccessor iAccountAccessor;
            if (iBinder == null) {
                iAccountAccessor = null;
            } else {
                int i = AccountAccessor.$r8$clinit;
                // queryLocalInterface returns the in-process object when the binder lives in this
                // process. Otherwise it returns null, and a zzt proxy is built around the binder
                // with the same interface descriptor.
                IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                if (queryLocalInterface instanceof IAccountAccessor) {
                    iAccountAccessor = (IAccountAccessor) queryLocalInterface;
                } else {
                    iAccountAccessor = new zzt(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                }
            }
            Set set = coordinator.zae;
            callback.getClass();
            // Both the accessor and the scope set are needed. If either is null, the callback gets
            // a new ConnectionResult with code 4 instead.
            if (iAccountAccessor != null && set != null) {
                callback.zzd = iAccountAccessor;
                callback.zze_2 = set;
                // zzb is set by the connection branch (id 25) once the client has connected. If it
                // is still false, the stored accessor and scopes wait there until that branch uses
                // them.
                if (callback.zzb) {
                    ((BaseGmsClient) ((Api$Client) callback.zza)).getRemoteService(iAccountAccessor, set);
                }
            } else {
                Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                callback.zaa(new ConnectionResult(4, null, null));
            }
        } else {
            // A failed sign-in result is forwarded unchanged, and the shared disconnect below
            // still runs.
            coordinator.zah.zaa(connectionResult);
        }
        ((BaseGmsClient) coordinator.zag).disconnect();
    }

    /**
     * Completes taskCompletionSource with the app set ID. It reads the stored ID and its last-used
     * time from the preferences that zzbu.zzf returns. A present, unexpired ID is reused after
     * zzbu.zzg(context) runs. Otherwise a random UUID is created and committed, zzg runs, and the
     * creation time is committed. Any zzk thrown along the way fails the task, and setResult is
     * reached only without one.
     */
    private final void run$com$google$android$gms$internal$appset$zzh() {
        zzbu store = (zzbu) this.zza;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.zzb;
        Context context = (Context) store.zza_2;
        String string = zzbu.zzf(context).getString("app_set_id", null);
        long lastUsed = zzbu.zzf(context).getLong("app_set_id_last_used_time", -1L);
        // A last-used time of -1 means no use was recorded, and the expiry stays -1, so the check
        // below fails and a new ID is made. Otherwise the fixed offset is added in milliseconds.
        // Example: lastUsed 1000 gives expiry 33696001000, so a read at currentTimeMillis 2000
        // keeps the stored ID.
        long expiry = lastUsed != -1L ? lastUsed + 33696000000L : -1L;
        // A null stored ID also forces a new one, even when a last-used time exists.
        if (string != null && System.currentTimeMillis() <= expiry) {
            try {
                // If zzg throws zzk, the task fails instead of returning the stored ID.
                zzbu.zzg(context);
            } catch (zzk e) {
                taskCompletionSource.setException(e);
                return;
            }
        } else {
            string = UUID.randomUUID().toString();
            try {
                // commit() writes synchronously and returns false on failure. That is turned into
                // a zzk, so an ID that was not saved is never handed out.
                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string).commit()) {
                    String valueOf2 = String.valueOf(context.getPackageName());
                    Log.e("AppSet", valueOf2.length() != 0 ? "Failed to store app set ID generated for App ".concat(valueOf2) : new String("Failed to store app set ID generated for App "));
                    throw new zzk("Failed to store the app set ID.");
                }
                zzbu.zzg(context);
                SharedPreferences sharedPreferences = context.getSharedPreferences("app_set_id_storage", 0);
                long currentTimeMillis = System.currentTimeMillis();
                // The creation time is written after the ID. If only this write fails, the new ID
                // stays stored, but the task still fails.
                if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                    String valueOf = String.valueOf(context.getPackageName());
                    Log.e("AppSet", valueOf.length() != 0 ? "Failed to store app set ID creation time for App ".concat(valueOf) : new String("Failed to store app set ID creation time for App "));
                    throw new zzk("Failed to store the app set ID creation time.");
                }
            } catch (zzk e) {
                taskCompletionSource.setException(e);
                return;
            }
        }
        taskCompletionSource.setResult(new AppSetIdInfo(string, 1));
    }

    /**
     * Runs a measurement task held in a zzay. When zzj.zza_2() is true, the same runnable is
     * posted again through scheduler.zzaW().zzj(this) and returns without running anything.
     * Otherwise zzd, nonzero while the task is scheduled, is cleared before zza() runs. A repeated
     * run therefore does nothing, and a new schedule that zza() sets in zzd survives.
     */
    private final void run$com$google$android$gms$measurement$internal$zzax() {
        zzjg scheduler = (zzjg) this.zza;
        scheduler.zzaU();
        if (zzj.zza_2()) {
            scheduler.zzaW().zzj(this);
            return;
        }
        zzay task = (zzay) this.zzb;
        boolean wasScheduled = task.zzd != 0L;
        task.zzd = 0L;
        if (wasScheduled) {
            task.zza();
        }
    }

    @Override
    public final void run() {
        // Each case casts zza and zzb to the types its task needs and returns after one pass. An
        // id paired with the wrong objects fails here with a ClassCastException.
        switch (this.$r8$classId) {
            // Loads an ad. adLoader.zzb_2 and the request data go through zzq.zza, and the result
            // is sent to adLoader.zzc. A RemoteException from that call is logged and not
            // rethrown.
            case 0:
                {
                    AdLoader adLoader = (AdLoader) this.zza;
                    zzek adRequestData = (zzek) this.zzb;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        adLoader.zzc.zze(zzq.zza(adLoader.zzb_2, adRequestData));
                    } catch (RemoteException e) {
                        zzo.zzg("Failed to load ad.", e);
                    }
                    return;
                }
            // Hands a Future's outcome to a FutureCallback: onFailure with the failure, or
            // onSuccess with the value.
            case 1:
                {
                    FutureCallback futureCallback = (FutureCallback) this.zzb;
                    Future future = (Future) this.zza;
                    // Fast path: a future that exposes InternalFutureFailureAccess can return its
                    // failure without get(). A null from it means no failure is known, so the code
                    // goes on to getDone.
                    if (future instanceof InternalFutureFailureAccess) {
                        Throwable tryInternalFastPathGetFailure = ((InternalFutureFailureAccess) future).tryInternalFastPathGetFailure();
                        if (tryInternalFastPathGetFailure != null) {
                            futureCallback.onFailure(tryInternalFastPathGetFailure);
                            return;
                        }
                    }
                    Object done;
                    try {
                        done = L.getDone(future);
                    } catch (ExecutionException e) {
                        futureCallback.onFailure(e.getCause());
                        return;
                    } catch (Throwable th) {
                        futureCallback.onFailure(th);
                        return;
                    }
                    // onSuccess sits outside the try, so an exception thrown by the callback
                    // itself propagates instead of being reported back through onFailure.
                    futureCallback.onSuccess(done);
                    return;
                }
            // Tells the custom-tabs callback that its message channel is ready, passing the Bundle
            // held in zza.
            case 2:
                ((CustomTabsClient$3) this.zzb).val$callback.onMessageChannelReady((Bundle) this.zza);
                return;
            case 3:
                {
                    // Delivers a fetched Typeface to the CamUtils held in the callback's zza. If
                    // that holder is null, the typeface is dropped.
                    zzbd fontCallback = (zzbd) this.zza;
                    Typeface typeface = (Typeface) this.zzb;
                    CamUtils camUtils = (CamUtils) fontCallback.zza;
                    if (camUtils != null) {
                        camUtils.onFontRetrieved(typeface);
                    }
                    return;
                }
            // Passes zzb to the FontRequestWorker$2 consumer's accept method.
            case 4:
                ((FontRequestWorker$2) this.zza).accept(this.zzb);
                return;
            case 5:
                {
                    // Applies a computed diff to the differ's list if it is still the latest one.
                    FragmentTransitionImpl$1 task = (FragmentTransitionImpl$1) this.zzb;
                    AsyncListDiffer differ = (AsyncListDiffer) task.val$outNames;
                    // A newer list submission raises mMaxScheduledGeneration, and
                    // task.val$numSharedElements holds the generation this diff was computed for.
                    // A stale diff therefore fails this check and is dropped without touching the
                    // list.
                    if (differ.mMaxScheduledGeneration == task.val$numSharedElements) {
                        List newList = (List) task.val$inNames;
                        DiffUtil$DiffResult diffResult = (DiffUtil$DiffResult) this.zza;
                        Runnable commitCallback = (Runnable) task.val$sharedElementsOut;
                        // The new list is installed before any update is dispatched, so adapter
                        // callbacks read the new contents. The read-only list is a view over the
                        // same list.
                        differ.mList = newList;
                        differ.mReadOnlyList = Collections.unmodifiableList(newList);
                        OpReorderer updateCallback = differ.mUpdateCallback;
                        int[] oldItemStatuses = diffResult.mOldItemStatuses;
                        ArrayList diagonals = diffResult.mDiagonals;
                        int currentListSize = diffResult.mOldListSize;
                        OpReorderer diffCallback = diffResult.mCallback;
                        // Batching merges consecutive updates of one kind into a single callback.
                        // dispatchLastEvent at the end flushes the last pending one.
                        BatchingListUpdateCallback batchingCallback = new BatchingListUpdateCallback(updateCallback);
                        // Holds moves whose other end has not been reached yet. Positions are
                        // stored counted from the end of the list, so removals and insertions
                        // dispatched later in front of them do not shift them.
                        ArrayDeque postponedUpdates = new ArrayDeque<>();
                        int posY = diffResult.mNewListSize;
                        // Diagonals are runs of matching items, walked from last to first. The
                        // old-list gap after each diagonal holds removals and moves out; the
                        // new-list gap holds insertions and moves in.
                        int diagonalIndex = diagonals.size() - 1;
                        // posX and posY start at the ends of the two lists. currentListSize tracks
                        // the size the list has after the updates dispatched so far and turns
                        // end-counted positions back into indexes.
                        int posX = currentListSize;
                        while (diagonalIndex >= 0) {
                            DiffUtil$Diagonal diagonal = (DiffUtil$Diagonal) diagonals.get(diagonalIndex);
                            int x = diagonal.x;
                            int size = diagonal.size;
                            int endX = x + size;
                            int y = diagonal.y;
                            int endY = y + size;
                            int offset;
                            while (true) {
                                offset = 0;
                                if (posX <= endX) {
                                    break;
                                }
                                posX--;
                                int status = oldItemStatuses[posX];
                                // Bits 4 and 8 (mask 0xc) mark an old item that moved, and status
                                // >> 4 is its position in the new list. An item with neither bit
                                // was removed.
                                if ((status & 0xc) != 0) {
                                    int newPos = status >> 4;
                                    DiffUtil$PostponedUpdate postponedUpdate = DiffUtil$DiffResult.getPostponedUpdate(postponedUpdates,
                                            newPos, false);
                                    if (postponedUpdate != null) {
                                        // The partner stored its position counted from the end.
                                        // Example: currentListSize 10 and currentPos 2 give
                                        // updatedPos 7. If the item also changed (bit 4), a change
                                        // is dispatched at its new place.
                                        int updatedPos = currentListSize - postponedUpdate.currentPos - 1;
                                        batchingCallback.onMoved(posX, updatedPos);
                                        if ((status & 4) != 0) {
                                            diffCallback.getChangePayload(posX, newPos);
                                            batchingCallback.onChanged(updatedPos, 1, null);
                                        }
                                    } else {
                                        // The new-list end of this move has not been seen yet, so
                                        // the old position is recorded, counted from the end, for
                                        // the insertion loop to complete.
                                        postponedUpdates.add(new DiffUtil$PostponedUpdate(posX, currentListSize - posX - 1, true));
                                    }
                                } else {
                                    // An item with no move bits was deleted, so the list shrinks
                                    // by one and later end-counted positions use the smaller size.
                                    batchingCallback.onRemoved(posX, 1);
                                    currentListSize--;
                                }
                            }
                            // Walks the new-list gap backwards. An item without move bits is an
                            // insertion at posX; a moved item either completes a postponed removal
                            // or is itself postponed.
                            while (posY > endY) {
                                posY--;
                                int status = diffResult.mNewItemStatuses[posY];
                                if ((status & 0xc) != 0) {
                                    int oldPos = status >> 4;
                                    DiffUtil$PostponedUpdate postponedUpdate = DiffUtil$DiffResult.getPostponedUpdate(postponedUpdates,
                                            oldPos, true);
                                    if (postponedUpdate == null) {
                                        // Records the new-list end of a move. Its position counted
                                        // from the end is currentListSize - posX, matched later
                                        // when the old item is reached.
                                        postponedUpdates.add(new DiffUtil$PostponedUpdate(posY, currentListSize - posX, false));
                                    } else {
                                        // The old item was postponed earlier, so it is moved from
                                        // its recomputed index to posX, with a change dispatched
                                        // there when bit 4 is set.
                                        batchingCallback.onMoved(currentListSize - postponedUpdate.currentPos - 1, posX);
                                        if ((status & 4) != 0) {
                                            diffCallback.getChangePayload(oldPos, posY);
                                            batchingCallback.onChanged(posX, 1, null);
                                        }
                                    }
                                } else {
                                    // Because the walk runs backwards, inserting at posX never
                                    // shifts any position still to be visited.
                                    batchingCallback.onInserted(posX, 1);
                                    currentListSize++;
                                }
                                offset = 0;
                            }
                            int newItem = y;
                            int oldItem = x;
                            // Items inside a diagonal match by identity. A low nibble of 2 flags
                            // one whose contents changed, which is reported in place at the same
                            // index.
                            for (; offset < size; offset++) {
                                if ((oldItemStatuses[oldItem] & 0xf) == 2) {
                                    diffCallback.getChangePayload(oldItem, newItem);
                                    batchingCallback.onChanged(oldItem, 1, null);
                                }
                                oldItem++;
                                newItem++;
                            }
                            diagonalIndex--;
                            // Jumps to the start of this diagonal, so the next gaps are measured
                            // from there.
                            posY = y;
                            posX = x;
                        }
                        batchingCallback.dispatchLastEvent();
                        // The commit callback is passed on only after every update has been
                        // dispatched.
                        differ.onCurrentListChanged(commitCallback);
                    }
                    return;
                }
            case 6:
                {
                    // Bridges a ListenableFuture into a coroutine. get() blocks until the future
                    // is done, and its value resumes the continuation.
                    CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl) this.zza;
                    try {
                        cancellableContinuationImpl.resumeWith(((ListenableFuture) this.zzb).get());
                    } catch (Throwable th) {
                        // The cause is used where there is one, so an ExecutionException yields
                        // the real failure. Cancellation cancels the continuation instead of
                        // resuming it with a failure.
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            cause = th;
                        }
                        if (th instanceof CancellationException) {
                            cancellableContinuationImpl.cancel(cause);
                        } else {
                            cancellableContinuationImpl.resumeWith(ResultKt.createFailure(cause));
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Logs the work spec id, then passes that one spec to the greedy scheduler
                    // wrapped in a single-element array.
                    Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                    String tag = DelayedWorkTracker.TAG;
                    WorkSpec[] specs = new WorkSpec[1];
                    WorkSpec workSpec = (WorkSpec) this.zza;
                    String id = workSpec.id;
                    specs[0] = workSpec;
                    logger.debug(tag, Fragment$$ExternalSyntheticOutline0.m$1("Scheduling work ", id));
                    ((DelayedWorkTracker) this.zzb).mGreedyScheduler.schedule(specs);
                    return;
                }
            case 8:
                {
                    // Pushes the tracker's current state to each controller: it is stored as
                    // mCurrentValue, then updateCallback notifies mCallback. The size is read
                    // once, so controllers added during the loop are not visited.
                    ArrayList controllers = (ArrayList) this.zza;
                    int size = controllers.size();
                    int i = 0;
                    while (i < size) {
                        Object item = controllers.get(i);
                        i++;
                        ConstraintController controller = (ConstraintController) item;
                        Object state = controller.mCurrentValue = ((ConstraintTracker) this.zzb).mCurrentState;
                        controller.updateCallback(controller.mCallback, state);
                    }
                    return;
                }
            case 9:
                {
                    SerialExecutor serialExecutor = (SerialExecutor) this.zza;
                    // scheduleNext sits in finally, so a task that throws still lets the serial
                    // queue move on to the next task.
                    try {
                        ((Runnable) this.zzb).run();
                    } finally {
                        serialExecutor.scheduleNext();
                    }
                    return;
                }
            case 10:
                synchronized (((ConstraintTrackingWorker) this.zzb).mLock) {
                    // The check and the completion happen together under mLock. Unmet constraints
                    // complete the worker's future with Retry; otherwise the future follows the
                    // delegate's future held in zza.
                    if (((ConstraintTrackingWorker) this.zzb).mAreConstraintsUnmet) {
                        ((ConstraintTrackingWorker) this.zzb).mFuture.set(new ListenableWorker$Result$Retry());
                    } else {
                        ((ConstraintTrackingWorker) this.zzb).mFuture.setFuture((ListenableFuture) this.zza);
                    }
                }
                return;
            case 11:
                {
                    // Thread body for image-loader threads. When preventNetworkOperations is set,
                    // a StrictMode policy kills the process on any network access from this
                    // thread.
                    GlideExecutor$DefaultThreadFactory threadFactory = (GlideExecutor$DefaultThreadFactory) this.zzb;
                    if (threadFactory.preventNetworkOperations) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                                .build());
                    }
                    // Any Throwable from the task is caught and, when error logging is enabled for
                    // the tag, logged, so it never escapes the thread.
                    try {
                        ((Runnable) this.zza).run();
                    } catch (Throwable th) {
                        threadFactory.uncaughtThrowableStrategy.getClass();
                        if (Log.isLoggable("GlideExecutor", 6)) {
                            Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Runs on the first frame. Util.assertMainThread throws unless it is on the
                    // main thread. Hardware bitmaps are then allowed by app state, and the first
                    // frame is marked as set.
                    HardwareConfigState instance = HardwareConfigState.getInstance();
                    instance.getClass();
                    Util.assertMainThread();
                    instance.isHardwareConfigAllowedByAppState.set(true);
                    ((FirstFrameWaiter$1) this.zzb).this$0.isFirstFrameSet = true;
                    View view = ((FirstFrameWaiter$1) this.zzb).val$view;
                    FirstFrameWaiter$1 drawListener = (FirstFrameWaiter$1) this.zza;
                    // Removes the one-shot draw listener held in zza so it stops firing, then
                    // clears the activities that were waiting for the first frame.
                    view.getViewTreeObserver().removeOnDrawListener(drawListener);
                    ((FirstFrameWaiter$1) this.zzb).this$0.pendingActivities.clear();
                    return;
                }
            case 13:
                {
                    // Unwraps the View from its IObjectWrapper and adds it to the container's zzm
                    // view group.
                    zzen container = (zzen) this.zza;
                    View view = (View) ObjectWrapper.unwrap((IObjectWrapper) this.zzb);
                    container.zzm.addView(view);
                    return;
                }
            // Sets the BitmapDrawable in zzb as the window background of the overlay's zzb object.
            case 14:
                ((com.google.android.gms.ads.internal.overlay.zzv) ((zzcbf) this.zza).zza).zzb.getWindow()
                        .setBackgroundDrawable((BitmapDrawable) this.zzb);
                return;
            case 15:
                {
                    // Loads the "admob" preferences into the manager's fields. Each read falls
                    // back to the field's current value, so a missing key keeps the existing
                    // default. The whole load runs under manager.zza, and any Throwable is
                    // reported through two error paths instead of being rethrown.
                    com.google.android.gms.ads.internal.util.zzj manager = (com.google.android.gms.ads.internal.util.zzj) this.zza;
                    SharedPreferences sharedPreferences = ((Context) this.zzb).getSharedPreferences("admob", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    try {
                        Object lock = manager.zza;
                        synchronized (lock) {
                            manager.zzf = sharedPreferences;
                            manager.zzg = editor;
                            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                            manager.zzh = manager.zzf.getBoolean("use_https", manager.zzh);
                            manager.zzu = manager.zzf.getBoolean("content_url_opted_out", manager.zzu);
                            manager.zzi = manager.zzf.getString("content_url_hashes", manager.zzi);
                            manager.zzk = manager.zzf.getBoolean("gad_idless", manager.zzk);
                            manager.zzv = manager.zzf.getBoolean("content_vertical_opted_out", manager.zzv);
                            manager.zzj = manager.zzf.getString("content_vertical_hashes", manager.zzj);
                            manager.zzr = manager.zzf.getInt("version_code", manager.zzr);
                            // When both the zzbgm.zzg flag and the zzbd setting are true, stored
                            // app settings are ignored and replaced by a new zzcbe with update
                            // time 0. Otherwise the stored JSON and its last-update time are used.
                            if ((Boolean) zzbgm.zzg.zze() && com.google.android.gms.ads.internal.client.zzbd.zza.zzd.zzj) {
                                manager.zzn = new zzcbe("", 0L);
                            } else {
                                String settingsJson = manager.zzf.getString("app_settings_json", manager.zzn.zze);
                                long lastUpdate = manager.zzf.getLong("app_settings_last_update_ms", manager.zzn.zzf);
                                manager.zzn = new zzcbe(settingsJson, lastUpdate);
                            }
                            manager.zzo_2 = manager.zzf.getLong("app_last_background_time_ms", manager.zzo_2);
                            manager.zzq = manager.zzf.getInt("request_in_session_count", manager.zzq);
                            manager.zzp = manager.zzf.getLong("first_ad_req_time_ms", manager.zzp);
                            manager.zzs = manager.zzf.getStringSet("never_pool_slots", manager.zzs);
                            manager.zzw = manager.zzf.getString("display_cutout", manager.zzw);
                            manager.zzB = manager.zzf.getInt("app_measurement_npa", manager.zzB);
                            manager.zzC = manager.zzf.getInt("sd_app_measure_npa", manager.zzC);
                            manager.zzD = manager.zzf.getLong("", manager.zzD);
                            manager.zzx = manager.zzf.getString("inspector_info", manager.zzx);
                            manager.zzy = manager.zzf.getBoolean("linked_device", manager.zzy);
                            manager.zzz = manager.zzf.getString("linked_ad_unit", manager.zzz);
                            manager.zzA = manager.zzf.getString("inspector_ui_storage", manager.zzA);
                            manager.zzl = manager.zzf.getString("", manager.zzl);
                            manager.zzm = manager.zzf.getInt("gad_has_consent_for_cookies", manager.zzm);
                            try {
                                // The default "{}" turns a missing key into an empty JSON object.
                                // Malformed stored JSON is logged, and the previous zzt_2 is kept.
                                manager.zzt_2 = new JSONObject(manager.zzf.getString("native_advanced_settings", "{}"));
                            } catch (JSONException e) {
                                zzo.zzj("Could not convert native advanced settings to json object", e);
                            }
                            // Called after every field is loaded, still inside the lock.
                            manager.zzS();
                        }
                    } catch (Throwable th) {
                        com.google.android.gms.ads.internal.zzt.zza.zzi.zzg("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread",
                                th);
                        com.google.android.gms.ads.internal.util.zze.zzb("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ",
                                th);
                    }
                    return;
                }
            case 16:
                {
                    // Reports how long the loader took, measured as elapsedRealtime minus
                    // startTime. elapsedRealtime is monotonic, so startTime must come from the
                    // same clock. Example: startTime 5000 and a current reading of 5750 give 750.
                    zzdvi loader = (zzdvi) this.zza;
                    Long startTime = (Long) this.zzb;
                    com.google.android.gms.ads.internal.zzt.zza.zzl.getClass();
                    zzf.zzf(loader, "", SystemClock.elapsedRealtime() - startTime.longValue());
                    return;
                }
            case 17:
                {
                    zzau signalGenerator = (zzau) this.zza;
                    // Only the first element of the array is used. When it is null, the queue is
                    // left unchanged.
                    zzdqt signals = ((zzdqt[]) this.zzb)[0];
                    if (signals != null) {
                        zzfhm queue = signalGenerator.zzj;
                        zzgum signalsFuture = zzdw.zza(signals);
                        // The signals, wrapped as a future by zdw.zza, are put ahead of every
                        // entry already queued, under the queue's own lock.
                        synchronized (queue) {
                            queue.zza.addFirst(signalsFuture);
                        }
                    }
                    return;
                }
            case 18:
                {
                    // Writes signal data to the disk cache under cacheKey. Nothing is written when
                    // the key is empty or cachingManager.zze() returns true.
                    com.google.android.gms.ads.nonagon.signalgeneration.zzbl cacheTask = (com.google.android.gms.ads.nonagon.signalgeneration.zzbl) this.zza;
                    zzbj signalData = (zzbj) this.zzb;
                    com.google.android.gms.ads.nonagon.signalgeneration.zzb cachingManager = cacheTask.zza;
                    String cacheKey = cacheTask.zzc;
                    cachingManager.getClass();
                    if (!TextUtils.isEmpty(cacheKey) && !cachingManager.zze()) {
                        JSONObject jSONObject = new JSONObject();
                        String serialized;
                        // The labeled block lets the empty-value case leave with an empty result,
                        // skipping serialization.
                        build: {
                            try {
                                JSONObject jSONObject2 = new JSONObject();
                                jSONObject2.put("params", signalData.zza);
                                jSONObject2.put("signal_dictionary", zzbb.zzb.zzc.zzm(signalData.zzf));
                                jSONObject.put("", jSONObject2);
                                // The value is Base64 encoded with flags 10, that is NO_WRAP plus
                                // URL_SAFE, so the result has no line breaks or characters that
                                // are special in URLs.
                                String extra = signalData.zzc;
                                // Nothing is cached without this value.
                                if (TextUtils.isEmpty(extra)) {
                                    serialized = "";
                                    break build;
                                }
                                jSONObject.put("",
                                        Base64.encodeToString((extra == null ? ""
                                        : zzs.zzl(extra,
                                        ""))
                                        .getBytes(StandardCharsets.UTF_8), 10));
                                com.google.android.gms.ads.internal.zzt.zza.zzl.getClass();
                                jSONObject.put("", System.currentTimeMillis());
                            } catch (JSONException e) {
                                com.google.android.gms.ads.internal.zzt.zza.zzi.zzg("DiskCachingManager.createStringToWrite",
                                        e);
                            }
                            serialized = jSONObject.toString();
                        }
                        // An empty string means there is nothing to cache. A non-empty one is
                        // committed synchronously under the storage's zzd lock.
                        if (!TextUtils.isEmpty(serialized)) {
                            zzd storage = cachingManager.zzb;
                            storage.zzk();
                            Object lock = storage.zzd;
                            synchronized (lock) {
                                storage.zzb.putString(cacheKey, serialized).commit();
                            }
                        }
                    }
                    return;
                }
            case 19:
                {
                    // Records a click: parses the URL and appends click signals. When the zzmY
                    // flag is on and zzd is set, zzd appends them; otherwise zzc does. The
                    // resulting URI is then handed to zzi.
                    TaggingLibraryJsInterface jsInterface = (TaggingLibraryJsInterface) this.zza;
                    String url = (String) this.zzb;
                    WebView webView = jsInterface.zzb;
                    Context context = jsInterface.zza;
                    Uri uri = Uri.parse(url);
                    try {
                        zzbeg clickSignalFlag = zzbeu.zzmY;
                        if ((Boolean) com.google.android.gms.ads.internal.client.zzbd.zza.zzd.zzd(clickSignalFlag)) {
                            zzfgr signalAppender = jsInterface.zzd;
                            if (signalAppender != null) {
                                uri = signalAppender.zza(uri, context, webView, null);
                            } else {
                                uri = jsInterface.zzc.zzd(uri, context, webView, null);
                            }
                        } else {
                            uri = jsInterface.zzc.zzd(uri, context, webView, null);
                        }
                    } catch (zzaxb e) {
                        zzo.zze("Failed to append the click signal to URL: ", e);
                        com.google.android.gms.ads.internal.zzt.zza.zzi.zzg("TaggingLibraryJsInterface.recordClick",
                                e);
                    }
                    jsInterface.zzi.zzb(uri.toString(), null, null, null);
                    return;
                }
            case 20:
                {
                    // Passes the request's zza to the ad view's loader. An IllegalStateException
                    // is reported through zzbwf for the view's context and not rethrown.
                    AdRequest adRequest = (AdRequest) this.zzb;
                    BaseAdView adView = (BaseAdView) this.zza;
                    try {
                        adView.zza.zzg(adRequest.zza);
                    } catch (IllegalStateException e) {
                        zzbwf.zza(adView.getContext()).zzh("BaseAdView.loadAd", e);
                    }
                    return;
                }
            case 21:
                {
                    // Applies a Cast device status to a zzx client. A metadata change is stored
                    // and announced at once. Volume, mute, active input and standby each fire
                    // their callback when they changed or when zzq, the first-update flag, is set.
                    // The extra status is stored silently, and zzq is then cleared.
                    zzx client = (zzx) this.zza;
                    zzac deviceStatus = (zzac) this.zzb;
                    Cast$Listener cast$Listener = client.zzi;
                    ApplicationMetadata applicationMetadata = deviceStatus.zzd;
                    zzao statusExtra = deviceStatus.zzf;
                    if (!CastUtils.zza(applicationMetadata, client.zzg)) {
                        client.zzg = applicationMetadata;
                        cast$Listener.onApplicationMetadataChanged(applicationMetadata);
                    }
                    double volume = deviceStatus.zza;
                    boolean isNaN = Double.isNaN(volume);
                    boolean standbyChanged = true;
                    boolean volumeChanged;
                    // A NaN volume is ignored, and smaller differences count as no change.
                    // Example: stored 0.5 and new 0.50000005 differ by 5e-8, so nothing fires.
                    if (!isNaN && Math.abs(volume - client.zzs) > 1e-07) {
                        client.zzs = volume;
                        volumeChanged = true;
                    } else {
                        volumeChanged = false;
                    }
                    boolean muted = deviceStatus.zzb;
                    // A change in mute state is also reported through onVolumeChanged.
                    if (muted != client.zzo) {
                        client.zzo = muted;
                        volumeChanged = true;
                    }
                    Double.isNaN(deviceStatus.zzg);
                    Logger logger = zzx.zzf;
                    logger.d("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged),
                            Boolean.valueOf(client.zzq));
                    if (cast$Listener != null && (volumeChanged || client.zzq)) {
                        cast$Listener.onVolumeChanged();
                    }
                    int activeInput = deviceStatus.zzc;
                    boolean activeInputChanged;
                    if (activeInput != client.zzu) {
                        client.zzu = activeInput;
                        activeInputChanged = true;
                    } else {
                        activeInputChanged = false;
                    }
                    logger.d("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(activeInputChanged),
                            Boolean.valueOf(client.zzq));
                    if (cast$Listener != null && (activeInputChanged || client.zzq)) {
                        cast$Listener.onActiveInputStateChanged(client.zzu);
                    }
                    int standbyState = deviceStatus.zze;
                    if (standbyState != client.zzv) {
                        client.zzv = standbyState;
                    } else {
                        standbyChanged = false;
                    }
                    logger.d("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(standbyChanged),
                            Boolean.valueOf(client.zzq));
                    if (cast$Listener != null && (standbyChanged || client.zzq)) {
                        cast$Listener.onStandbyStateChanged(client.zzv);
                    }
                    if (!CastUtils.zza(client.zzt, statusExtra)) {
                        client.zzt = statusExtra;
                    }
                    // Cleared only after every callback has been decided, so the first status
                    // forces all of them once.
                    client.zzq = false;
                    return;
                }
            case 22:
                {
                    // Same application-status flow as the zzbm helper for id 24, but on zzx
                    // fields: zzn holds the status and zzp is the first-update flag.
                    zzx client = (zzx) this.zza;
                    String applicationStatus = ((com.google.android.gms.cast.internal.zza) this.zzb).zza;
                    boolean changed;
                    if (!CastUtils.zza(applicationStatus, client.zzn)) {
                        client.zzn = applicationStatus;
                        changed = true;
                    } else {
                        changed = false;
                    }
                    zzx.zzf.d("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(changed),
                            Boolean.valueOf(client.zzp));
                    Cast$Listener cast$Listener = client.zzi;
                    if (cast$Listener != null && (changed || client.zzp)) {
                        cast$Listener.onApplicationStatusChanged();
                    }
                    client.zzp = false;
                    return;
                }
            case 23:
                {
                    // Same device-status flow as id 21, but for a zzbm device and its zzv
                    // listener. The fields are zzp metadata, zzr volume, zzs mute, zzt input, zzu
                    // standby and zzv extra, with zzk as the first-update flag.
                    zzbm device = ((zzbl) this.zza).zza;
                    zzac deviceStatus = (zzac) this.zzb;
                    zzv listener = device.zzx;
                    ApplicationMetadata applicationMetadata = deviceStatus.zzd;
                    zzao statusExtra = deviceStatus.zzf;
                    if (!CastUtils.zza(applicationMetadata, device.zzp)) {
                        device.zzp = applicationMetadata;
                        listener.onApplicationMetadataChanged(applicationMetadata);
                    }
                    double volume = deviceStatus.zza;
                    boolean isNaN = Double.isNaN(volume);
                    boolean standbyChanged = true;
                    boolean volumeChanged;
                    if (!isNaN && Math.abs(volume - device.zzr) > 1e-07) {
                        device.zzr = volume;
                        volumeChanged = true;
                    } else {
                        volumeChanged = false;
                    }
                    boolean muted = deviceStatus.zzb;
                    if (muted != device.zzs) {
                        device.zzs = muted;
                        volumeChanged = true;
                    }
                    Logger logger = zzbm.zzg;
                    logger.d("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(volumeChanged),
                            Boolean.valueOf(device.zzk));
                    if (listener != null && (volumeChanged || device.zzk)) {
                        listener.onVolumeChanged();
                    }
                    Double.isNaN(deviceStatus.zzg);
                    int activeInput = deviceStatus.zzc;
                    boolean activeInputChanged;
                    if (activeInput != device.zzt) {
                        device.zzt = activeInput;
                        activeInputChanged = true;
                    } else {
                        activeInputChanged = false;
                    }
                    logger.d("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(activeInputChanged),
                            Boolean.valueOf(device.zzk));
                    if (listener != null && (activeInputChanged || device.zzk)) {
                        listener.onActiveInputStateChanged(device.zzt);
                    }
                    int standbyState = deviceStatus.zze;
                    if (standbyState != device.zzu) {
                        device.zzu = standbyState;
                    } else {
                        standbyChanged = false;
                    }
                    logger.d("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", Boolean.valueOf(standbyChanged),
                            Boolean.valueOf(device.zzk));
                    if (listener != null && (standbyChanged || device.zzk)) {
                        listener.onStandbyStateChanged(device.zzu);
                    }
                    if (!CastUtils.zza(device.zzv, statusExtra)) {
                        device.zzv = statusExtra;
                    }
                    device.zzk = false;
                    return;
                }
            case 24:
                run$com$google$android$gms$cast$zzbi();
                return;
            case 25:
                run$com$google$android$gms$common$api$internal$zabm();
                return;
            case 26:
                run$com$google$android$gms$common$api$internal$zack();
                return;
            case 27:
                run$com$google$android$gms$internal$appset$zzh();
                return;
            case 28:
                run$com$google$android$gms$measurement$internal$zzax();
                return;
            default:
                {
                    // Queries the install-referrer service over binder. The measurement worker's
                    // zzg() is called first. The request Bundle carries the client's package name
                    // and is sent as transaction 1 through the zzbo proxy.
                    zzhj referrerClient = (zzhj) this.zzb;
                    zzic measurement = (zzic) referrerClient.zza.zza;
                    zzhz worker = measurement.zzi;
                    zzic.zzP(worker);
                    worker.zzg();
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", referrerClient.zzb);
                    zzbq referrerService = (zzbq) this.zza;
                    try {
                        zaa binderProxy = (zzbo) referrerService;
                        Parcel data = binderProxy.zza();
                        zzbn.zzc(data, bundle);
                        Parcel reply = binderProxy.zzP(data, 1);
                        // The reply Bundle is read and the reply parcel is then recycled. A null
                        // response is logged.
                        Bundle response = (Bundle) zzbn.zzb(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            zzgu log = measurement.zzh;
                            zzic.zzP(log);
                            log.zzd.zza("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e) {
                        zzgu log = measurement.zzh;
                        zzic.zzP(log);
                        log.zzd.zzb(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                    zzhz worker2 = measurement.zzi;
                    zzic.zzP(worker2);
                    worker2.zzg();
                    throw new IllegalStateException("Unexpected call on client side");
                }
        }
    }

    /**
     * Used for the Cast zzx tasks (ids 21 and 22). The client goes to zza and the status parcel to
     * zzb, where those cases cast them.
     */
    public zza(zzw handler, zzx client, AbstractSafeParcelable parcelable, int classId) {
        this.$r8$classId = classId;
        this.zza = client;
        this.zzb = parcelable;
    }

    /**
     * General form: first is stored as zza and second as zzb, and the cases read them in that
     * order.
     */
    public zza(Object first, Object second, int classId) {
        this.$r8$classId = classId;
        this.zza = first;
        this.zzb = second;
    }

    /**
     * Takes zzb before zza, the reverse of the constructor above, so callers must pass the objects
     * in the order the chosen case reads them.
     */
    public zza(int classId, Object second, Object first, boolean flag) {
        this.$r8$classId = classId;
        this.zzb = second;
        this.zza = first;
    }
}
