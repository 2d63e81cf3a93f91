/*
 * Implements Runnable as one class that holds an integer selector and two object slots, and run()
 * switches on the selector to perform one of thirty unrelated jobs. The jobs cover installing a
 * network provider, starting up measurement and handling its consent, calls to the measurement
 * service, task continuations and listener callbacks, a sequential executor worker, a swipe-settle
 * animation step, ad signal callbacks, and coroutine resume and dispatch steps. Each constructor
 * fixes the selector and fills zza and zzb, and each case casts those slots to the types it
 * expects. Passing the wrong objects for a selector therefore fails only when run() executes, with
 * a ClassCastException. zza is the only slot that can change: the two worker jobs store their
 * current task in it. toString gives a state description only for the executor worker.
 */
package com.google.android.gms.net;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.customview.widget.ViewDragHelper;

import com.airbnb.lottie.L;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.cast.internal.zzd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzae;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.internal.ads.zzbpp;
import com.google.android.gms.internal.ads.zzbsb;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzaz;
import com.google.android.gms.measurement.internal.zzba;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzg;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhh;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzjd;
import com.google.android.gms.measurement.internal.zzjf;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.android.gms.measurement.internal.zzjm;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzju;
import com.google.android.gms.measurement.internal.zzle;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzlq;
import com.google.android.gms.measurement.internal.zzlu;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zznd;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznp;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.zzh;
import com.google.android.gms.tasks.zzt;
import com.google.android.gms.tasks.zzw;
import com.google.android.gms.tasks.zzz;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.concurrent.SequentialExecutor;
import com.iab.omid.library.unity3d.internal.g;
import com.unity3d.scar.adapter.common.scarads.IScarFullScreenAd;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.LimitedDispatcher;
import kotlinx.coroutines.selects.OnTimeout;
import kotlinx.coroutines.selects.SelectImplementation;
import kotlinx.coroutines.selects.SelectInstance;

import org.chromium.net.CronetException;
import org.chromium.net.ProxyBroadcastReceiver;
import org.chromium.net.impl.CronetBidirectionalStream;
import org.json.JSONObject;
import org.jsoup.nodes.Node$OuterHtmlVisitor;

/** Runnable that performs one of several merged tasks, selected by {@code $r8$classId}. */
public final class zza implements Runnable {
    /**
     * Chooses the branch of run() and toString(). It is final, so an instance keeps the same job
     * for its whole life. Values 0 to 28 have their own cases, and any other value falls to the
     * default branch, which fails a bidirectional stream.
     */
    public final int $r8$classId;
    /**
     * The first payload slot, and the only one that is not final. The sequential-executor worker
     * keeps the task it is running here, the limited-dispatcher worker swaps in each next task,
     * and toString reads it to report what is running.
     */
    public Object zza;
    /**
     * The second payload slot. In most cases it holds the object the job acts on, such as an
     * executor, controller, service client or continuation, while zza holds the argument.
     */
    public final Object zzb;

    /**
     * Puts first into zza and second into zzb; the boolean is not read. The three-argument
     * constructor below puts its two objects into the opposite slots, so callers must match the
     * constructor to the slot each case reads.
     */
    public zza(int classId, Object first, Object second, boolean ignored) {
        $r8$classId = classId;
        zza = first;
        zzb = second;
    }

    /**
     * Delivers a success result to the OnSuccessListener kept in holder.zzc. The listener is read
     * and called while holding the lock on holder.zzb, and a null listener drops the result.
     * getResult() is called on the task in zza, so this path expects that task to have succeeded.
     */
    private final void run$com$google$android$gms$tasks$zzm() {
        zzh holder = (zzh) zzb;
        synchronized (holder.zzb) {
            OnSuccessListener listener = (OnSuccessListener) holder.zzc;
            if (listener != null) {
                listener.onSuccess(((Task) zza).getResult());
            }
        }
    }

    /**
     * Applies the SuccessContinuation in holder.zzb to the result of the task in zza and feeds the
     * outcome to holder. A RuntimeExecutionException is unwrapped so holder sees the original
     * Exception cause when there is one. A CancellationException is reported as canceled rather
     * than failed, and any other Exception is reported as a failure.
     */
    private final void run$com$google$android$gms$tasks$zzo() {
        zzh holder = (zzh) zzb;
        Task task;
        try {
            task = ((SuccessContinuation) holder.zzb).then(((Task) zza).getResult());
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                holder.onFailure((Exception) e.getCause());
                return;
            }
            holder.onFailure(e);
            return;
        } catch (CancellationException e) {
            holder.onCanceled();
            return;
        } catch (Exception e) {
            holder.onFailure(e);
            return;
        }
        // A continuation has to return a task. A null return is reported to holder as a
        // NullPointerException failure rather than thrown on this thread.
        if (task == null) {
            holder.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // Registering holder for success, failure and cancel on the returned task passes whichever
        // of these outcomes the task reaches on to holder, through the TaskExecutors.zza executor.
        zzt executor = TaskExecutors.zza;
        task.addOnSuccessListener(executor, holder);
        task.addOnFailureListener(executor, holder);
        task.addOnCanceledListener(executor, holder);
    }

    /**
     * Calls the Callable in zzb and completes the zzw source in zza with its value. An Exception
     * is passed on unchanged, while an Error or any other Throwable is wrapped in a
     * RuntimeException, so zzc always receives an Exception.
     */
    private final void run$com$google$android$gms$tasks$zzx() {
        zzw source = (zzw) zza;
        try {
            source.zza(((Callable) zzb).call());
            return;
        } catch (Exception e) {
            source.zzc(e);
            return;
        } catch (Throwable e) {
            source.zzc(new RuntimeException(e));
            return;
        }
    }

    /**
     * Entry point of the sequential-executor worker. workOnQueue sets the state to 4 while it runs
     * and rethrows any Error a task throws. This catch resets the state to 1 under the queue lock
     * before rethrowing, so the executor is not left reporting a running worker after this one has
     * died.
     */
    private final void run$com$google$firebase$concurrent$SequentialExecutor$QueueWorker() {
        try {
            workOnQueue();
            return;
        } catch (Error e) {
            synchronized (((SequentialExecutor) zzb).queue) {
                ((SequentialExecutor) zzb).workerRunningState = 1;
            }
            throw e;
        }
    }

    /**
     * Shows the IScarFullScreenAd held in the zzc field of the zzd in zzb on the Activity in zza.
     */
    private final void run$com$unity3d$scar$adapter$common$ScarAdapterBase$1() {
        ((IScarFullScreenAd) ((zzd) zzb).zzc).show((Activity) zza);
    }

    /**
     * Reports collected signals to the listener in zza. A non-empty accum map is serialized as
     * JSON and delivered as success. With no entries, a null out is also delivered as success, but
     * with an empty string. A non-null out is passed to onSignalsCollectionFailed as the failure
     * message.
     */
    private final void run$com$unity3d$scar$adapter$common$signals$SignalsCollectorBase$GMAScarDispatchCompleted() {
        ISignalCollectionListener listener = (ISignalCollectionListener) zza;
        Node$OuterHtmlVisitor result = (Node$OuterHtmlVisitor) zzb;
        HashMap accum = (HashMap) result.accum;
        if (accum.size() > 0) {
            listener.onSignalsCollected(new JSONObject(accum).toString());
            return;
        }
        String out = (String) result.out;
        if (out == null) {
            listener.onSignalsCollected("");
            return;
        }
        listener.onSignalsCollectionFailed(out);
    }

    /**
     * Resumes the CancellableContinuationImpl in zzb through resumeUndispatched, with the
     * dispatcher taken from zza.
     */
    private final void run$kotlinx$coroutines$ResumeUndispatchedRunnable() {
        ((CancellableContinuationImpl) zzb).resumeUndispatched((ExecutorCoroutineDispatcherImpl) zza);
    }

    /**
     * Does the same as case 25 with the slots reversed: the continuation is in zza and the
     * HandlerContext in zzb.
     */
    private final void run$kotlinx$coroutines$android$HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1() {
        ((CancellableContinuationImpl) zza).resumeUndispatched((HandlerContext) zzb);
    }

    /**
     * Runs tasks for the LimitedDispatcher in zzb, starting with the Runnable in zza. A task that
     * throws has its exception passed to the coroutine exception handler with an empty context, so
     * one failing task does not end the loop. After each task it asks obtainTaskOrDeallocateWorker
     * for the next one and returns when that gives null.
     */
    private final void run$kotlinx$coroutines$internal$LimitedDispatcher$Worker() {
        LimitedDispatcher limitedDispatcher = (LimitedDispatcher) zzb;
        CoroutineDispatcher dispatcher = limitedDispatcher.dispatcher;
        // count is the number of tasks completed in this run. The loop goes on unconditionally for
        // the first 16 tasks, and after that only while the underlying dispatcher reports that no
        // dispatch is needed. For example, if isDispatchNeeded is true after the 16th task, the
        // loop ends and this runnable is dispatched again.
        int count = 0;
        do {
            try {
                ((Runnable) zza).run();
            } catch (Throwable e) {
                JobKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
            }
            Runnable runnable = limitedDispatcher.obtainTaskOrDeallocateWorker();
            if (runnable == null) {
                return;
            }
            // The next task is stored in zza before the loop test. If the loop then ends and this
            // runnable is re-dispatched, the new run starts with that task instead of losing it.
            zza = runnable;
        } while (++count < 16 || !dispatcher.isDispatchNeeded(limitedDispatcher));
        // Yield the thread after a batch of tasks so other work can run.
        dispatcher.dispatch(limitedDispatcher, this);
    }

    /**
     * Selects the timeout clause in the select held in zza, giving Unit as the clause's result.
     */
    private final void run$kotlinx$coroutines$selects$OnTimeout$register$$inlined$Runnable$1() {
        SelectInstance select = (SelectInstance) zza;
        OnTimeout onTimeout = (OnTimeout) zzb;
        Unit unit = Unit.INSTANCE;
        ((SelectImplementation) select).trySelect(onTimeout, unit);
    }

    @Override
    public final void run() {
        // Each case casts zza and zzb to the types that the constructor call for its selector
        // supplied, does its work and returns.
        switch ($r8$classId) {
            // Runs CronetProviderInstaller.zzc with the Context in zza on whatever thread runs
            // this runnable. The TaskCompletionSource in zzb receives a null result on success or
            // the thrown Exception, so callers wait on its task rather than on this thread.
            case 0:
                {
                    Context context = (Context) zza;
                    TaskCompletionSource completionSource = (TaskCompletionSource) zzb;
                    try {
                        CronetProviderInstaller.zzc(context);
                        completionSource.setResult(null);
                    } catch (Exception e) {
                        completionSource.setException(e);
                    }
                    return;
                }
            // zzb holds the zzic being started and zza the zzjs whose zzc and zzd feed the
            // identity. The steps run in order on this thread. If this case runs a second time,
            // the earlier components are rebuilt and replaced, and then the utils one-time guard
            // throws.
            case 1:
                {
                    // Initializes the measurement components.
                    zzji uninitialized = zzji.UNINITIALIZED;
                    zzic measurement = (zzic) zzb;
                    zzjs initParams = (zzjs) zza;
                    zzhz worker = measurement.zzi;
                    zzgu logger = measurement.zzh;
                    zzhh prefs = measurement.zzg_2;
                    zzpp utils = measurement.zzk;
                    // The worker is checked and its zzg() runs before any component is built or
                    // touched.
                    zzic.zzP(worker);
                    worker.zzg();
                    zzal config = measurement.zzf;
                    ((zzic) ((zzb) config).zza).getClass();
                    // Components are built in a fixed order: zzba, the zzgi identity, zzgl, then
                    // zznl. Each is created with measurement and has zzx() or zzc() called on it
                    // before it is stored on measurement; later steps read them back from there.
                    zzba component = new zzba(measurement);
                    component.zzx();
                    measurement.zzu = component;
                    zzdd initExtras = initParams.zzd;
                    // The identity takes two numbers: initParams.zzc, and the zza of the extras,
                    // with 0 when initParams has no zzd extras.
                    long extrasVersion = initExtras == null ? 0L : initExtras.zza;
                    long paramsVersion = initParams.zzc;
                    zzgi newIdentity = new zzgi(measurement, paramsVersion, extrasVersion);
                    newIdentity.zzc();
                    measurement.zzv = newIdentity;
                    zzgl dataComponent = new zzgl(measurement);
                    dataComponent.zzc();
                    measurement.zzs = dataComponent;
                    zznl serviceClient = new zznl(measurement);
                    serviceClient.zzc();
                    measurement.zzt = serviceClient;
                    // utils can be initialized only once. Its zza flag must be false here, or an
                    // IllegalStateException is thrown, and the flag is set to true at the end of
                    // this block.
                    boolean utilsInitialized = utils.zza;
                    zzic utilsScion = (zzic) ((zzb) utils).zza;
                    if (utilsInitialized) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    utils.zzg();
                    // Draws a SecureRandom long for utils.zze. If the first draw is zero a second
                    // draw is made, and if that is also zero a warning is logged.
                    Random random = new SecureRandom();
                    long nextLong = random.nextLong();
                    if (nextLong == 0L) {
                        nextLong = random.nextLong();
                        if (nextLong == 0L) {
                            zzgu utilsLogger = ((zzic) ((zzb) utils).zza).zzh;
                            zzic.zzP(utilsLogger);
                            utilsLogger.zzg.zza("Utils falling back to Random for random id");
                        }
                    }
                    utils.zze.set(nextLong);
                    // Each component that finishes initializing increments the shared counter zzE
                    // on its zzic. After all components are set up, that count is compared with
                    // zzC so that missing initializations can be logged.
                    utilsScion.zzE.incrementAndGet();
                    utils.zza = true;
                    // prefs has the same one-time guard through its zza flag.
                    if (((zzjf) prefs).zza) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    // Opens the measurement preferences file with mode 0 (private), caches it in
                    // prefs.zzv, and copies has_been_opened into prefs.zzm. On the first run the
                    // flag is absent, so zzm is false and the flag is written. Later runs read
                    // true once that apply has been saved.
                    if (!(prefs.zzm = (prefs.zzv = ((zzic) ((zzb) prefs).zza).zzc
                            .getSharedPreferences("com.google.android.gms.measurement.prefs", 0))
                            .getBoolean("has_been_opened", false))) {
                        SharedPreferences.Editor editor = prefs.zzv.edit();
                        editor.putBoolean("has_been_opened", true);
                        editor.apply();
                    }
                    // The health monitor's period comes from zzfy.zzc and is clamped to at least
                    // 0. checkArgument then rejects 0, so a configured value of zero or below
                    // makes start-up throw here.
                    long healthPeriod = Math.max(0L, ((Long) zzfy.zzc.zzb(null)).longValue());
                    zzbpp healthMonitor = new zzbpp();
                    healthMonitor.zze = prefs;
                    zzae.checkNotEmpty("health_monitor");
                    zzae.checkArgument(healthPeriod > 0L);
                    // The monitor's three preference keys and its period are set field by field
                    // after construction, and the monitor is then attached to prefs.zzb.
                    healthMonitor.zza = "health_monitor:start";
                    healthMonitor.zzb = "health_monitor:count";
                    healthMonitor.zzd = "health_monitor:value";
                    healthMonitor.zzc = healthPeriod;
                    prefs.zzb = healthMonitor;
                    ((zzic) ((zzb) prefs).zza).zzE.incrementAndGet();
                    ((zzjf) prefs).zza = true;
                    // Initializes the identity: it reads the installer, label, version name and
                    // version code from the PackageManager, logs the collection state, loads the
                    // app id and the safelisted events, and sets the instant-app flag, all under
                    // the same one-time guard.
                    zzgi identity = measurement.zzv;
                    if (((zzg) identity).zza) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    String noAppId = "";
                    zzic identityScion = (zzic) ((zzb) identity).zza;
                    zzgu sdkLogger = identityScion.zzh;
                    zzgu identityLogger = identityScion.zzh;
                    zzic.zzP(sdkLogger);
                    sdkLogger.zzl.zzc("sdkVersion bundled with app, dynamiteVersion", identity.zzh, identity.zzg);
                    Context appContext = identityScion.zzc;
                    String packageName = appContext.getPackageName();
                    PackageManager packageManager = appContext.getPackageManager();
                    // These are the defaults. installer stays "unknown" when there is no
                    // PackageManager or when the installer lookup throws IllegalArgumentException.
                    // The version strings stay "Unknown" unless PackageInfo is read.
                    String installer = "unknown";
                    String versionName = "Unknown";
                    String appName;
                    int versionCode;
                    // The nested labels lead to four outcomes. If PackageInfo is read, the code
                    // jumps past the defaults. If PackageInfo is null, nothing is logged and the
                    // defaults below apply. A NameNotFoundException logs the app id and app name,
                    // then sets only the version code. A null PackageManager logs a warning, then
                    // applies all the defaults.
                    packageInfoRead: {
                        packageInfoFailed: {
                            noPackageInfo: {
                                if (packageManager != null) {
                                    try {
                                        installer = packageManager.getInstallerPackageName(packageName);
                                    } catch (IllegalArgumentException e) {
                                        zzic.zzP(identityLogger);
                                        identityLogger.zzd.zzb(zzgu.zzl(packageName),
                                                "Error retrieving app installer package name. appId");
                                    }
                                    // A null installer is stored as manual_install and
                                    // com.android.vending is stored as an empty string; any other
                                    // installer name is kept.
                                    if (installer == null) {
                                        installer = "manual_install";
                                    } else if ("com.android.vending".equals(installer)) {
                                        installer = "";
                                    }
                                    appName = "Unknown";
                                    lookupFailed: {
                                        PackageInfo packageInfo;
                                        try {
                                            packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                                            if (packageInfo == null) {
                                                break noPackageInfo;
                                            }
                                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                            // A null or empty application label leaves the app
                                            // name as Unknown.
                                            if (!TextUtils.isEmpty(applicationLabel)) {
                                                appName = applicationLabel.toString();
                                            } else {
                                                appName = "Unknown";
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            break lookupFailed;
                                        }
                                        try {
                                            if (false) {
                                                throw (PackageManager.NameNotFoundException) null;
                                            }
                                            versionName = packageInfo.versionName;
                                        } catch (PackageManager.NameNotFoundException e) {
                                            break lookupFailed;
                                        }
                                        try {
                                            if (false) {
                                                throw (PackageManager.NameNotFoundException) null;
                                            }
                                            versionCode = packageInfo.versionCode;
                                            break packageInfoRead;
                                        } catch (PackageManager.NameNotFoundException e) {}
                                    }
                                    zzic.zzP(identityLogger);
                                    identityLogger.zzd.zzc("Error retrieving package info. appId, appName", zzgu.zzl(packageName),
                                            appName);
                                    break packageInfoFailed;
                                }
                                zzic.zzP(identityLogger);
                                identityLogger.zzd.zzb(zzgu.zzl(packageName),
                                        "PackageManager is null, app identity information might be inaccurate. appId");
                            }
                            appName = "Unknown";
                            versionName = "Unknown";
                        }
                        // Every path that did not read PackageInfo sets the version code to
                        // Integer.MIN_VALUE.
                        versionCode = Integer.MIN_VALUE;
                    }
                    identity.zza = packageName;
                    identity.zzd = installer;
                    identity.zzb = versionName;
                    identity.zzc = versionCode;
                    identity.zze = appName;
                    identity.zzf = 0L;
                    // zzC() returns a state code. Code 0 logs that collection is enabled. Codes 1,
                    // 3, 4, 6, 7 and 8 each log their own reason. Any other code, such as 2 or 5,
                    // logs a disabled message and also an invalid-state error.
                    int scionState = identityScion.zzC();
                    if (scionState != 0) {
                        if (scionState != 1) {
                            if (scionState != 3) {
                                if (scionState != 4) {
                                    if (scionState != 6) {
                                        if (scionState != 7) {
                                            if (scionState != 8) {
                                                zzic.zzP(identityLogger);
                                                identityLogger.zzj.zza("App measurement disabled");
                                                zzic.zzP(identityLogger);
                                                identityLogger.zze.zza("Invalid scion state in identity");
                                            } else {
                                                zzic.zzP(identityLogger);
                                                identityLogger.zzj.zza("App measurement disabled due to denied storage consent");
                                            }
                                        } else {
                                            zzic.zzP(identityLogger);
                                            identityLogger.zzj.zza("App measurement disabled via the global data collection setting");
                                        }
                                    } else {
                                        zzic.zzP(identityLogger);
                                        identityLogger.zzi.zza("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                                    }
                                } else {
                                    zzic.zzP(identityLogger);
                                    identityLogger.zzj.zza("App measurement disabled via the manifest");
                                }
                            } else {
                                zzic.zzP(identityLogger);
                                identityLogger.zzj.zza("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                            }
                        } else {
                            zzic.zzP(identityLogger);
                            identityLogger.zzj.zza("App measurement deactivated via the manifest");
                        }
                    } else {
                        zzic.zzP(identityLogger);
                        identityLogger.zzl.zza("App measurement collection enabled");
                    }
                    // zzl starts empty and keeps that value when zzjm.zza throws
                    // IllegalStateException. Only a non-empty id replaces it. The message naming
                    // the package and id is logged only when the state code is 0.
                    identity.zzl = "";
                    try {
                        String googleAppId = zzjm.zza(appContext, identityScion.zzr);
                        identity.zzl = !TextUtils.isEmpty(googleAppId) ? googleAppId : noAppId;
                        if (scionState == 0) {
                            zzic.zzP(identityLogger);
                            identityLogger.zzl.zzc("App measurement enabled for app package, google app id", identity.zza, identity.zzl);
                        }
                    } catch (IllegalStateException e) {
                        zzic.zzP(identityLogger);
                        identityLogger.zzd.zzc("Fetching Google App Id failed with exception. appId", zzgu.zzl(packageName), e);
                    }
                    // Safelisted events are read through an integer resource id stored under
                    // analytics.safelisted_events in the metadata bundle from
                    // identityConfig.zzq(). A null bundle, a missing key or a missing resource
                    // leaves the list null; only the null-bundle and missing-resource cases are
                    // logged.
                    List safelistedEvents = null;
                    identity.zzi = null;
                    zzal identityConfig = identityScion.zzf;
                    zzic configScion = (zzic) ((zzb) identityConfig).zza;
                    zzae.checkNotEmpty("analytics.safelisted_events");
                    BaseBundle metadata = identityConfig.zzq();
                    Integer resourceId;
                    if (metadata == null) {
                        zzgu configLogger = configScion.zzh;
                        zzic.zzP(configLogger);
                        configLogger.zzd.zza("Failed to load metadata: Metadata bundle is null");
                        resourceId = null;
                    } else if (metadata.containsKey("analytics.safelisted_events")) {
                        resourceId = metadata.getInt("analytics.safelisted_events");
                    } else {
                        resourceId = null;
                    }
                    if (resourceId != null) {
                        try {
                            String[] stringArray = configScion.zzc.getResources().getStringArray(resourceId);
                            if (stringArray != null) {
                                safelistedEvents = Arrays.asList(stringArray);
                            }
                        } catch (Resources.NotFoundException e) {
                            zzgu configLogger = configScion.zzh;
                            zzic.zzP(configLogger);
                            configLogger.zzd.zzb(e, "Failed to load string array from metadata: resource not found");
                        }
                    }
                    // identity.zzi is set only when the list is non-empty and every name passes
                    // utils.zzk. An empty list is logged and ignored. The first name that fails
                    // the check drops the whole list and leaves zzi null, and a null list stores
                    // null.
                    safelistDone: {
                        safelistValid: {
                            if (safelistedEvents != null) {
                                if (safelistedEvents.isEmpty()) {
                                    zzic.zzP(identityLogger);
                                    identityLogger.zzi.zza("Safelisted event list is empty. Ignoring");
                                    break safelistDone;
                                }
                                Iterator iterator = safelistedEvents.iterator();
                                String eventName;
                                zzpp eventUtils;
                                do {
                                    if (!iterator.hasNext()) {
                                        break safelistValid;
                                    }
                                    eventName = (String) iterator.next();
                                    eventUtils = identityScion.zzk;
                                    zzic.zzN(eventUtils);
                                } while (eventUtils.zzk("safelisted event", eventName));
                                break safelistDone;
                            }
                        }
                        identity.zzi = safelistedEvents;
                    }
                    // The instant-app flag is 1 when L.isInstantApp returns true, and 0 otherwise
                    // or when there is no PackageManager.
                    if (packageManager != null) {
                        identity.zzk = L.isInstantApp(appContext) ? 1 : 0;
                    } else {
                        identity.zzk = 0;
                    }
                    ((zzic) ((zzb) identity).zza).zzE.incrementAndGet();
                    ((zzg) identity).zza = true;
                    // The job component keeps the jobscheduler system service and has the same
                    // one-time guard and counter increment as the other components.
                    zzlq jobComponent = new zzlq(measurement);
                    jobComponent.zzc();
                    measurement.zzw = jobComponent;
                    if (((zzg) jobComponent).zza) {
                        throw new IllegalStateException("Can't initialize twice");
                    }
                    jobComponent.zza = (JobScheduler) ((zzic) ((zzb) jobComponent).zza).zzc.getSystemService("jobscheduler");
                    ((zzic) ((zzb) jobComponent).zza).zzE.incrementAndGet();
                    ((zzg) jobComponent).zza = true;
                    zzic.zzP(logger);
                    zzbsb debugLog = logger.zzk;
                    zzbsb infoLog = logger.zzj;
                    zzbsb verboseLog = logger.zzl;
                    zzbsb errorLog = logger.zzd;
                    config.zzi();
                    infoLog.zzb(133005L, "App measurement initialized, version");
                    zzic.zzP(logger);
                    infoLog.zza("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                    String debugAppId = newIdentity.zzj();
                    // utils.zzaa compares the identity's debug app id with config.zzb. If they
                    // match, the message explains how to turn faster debug logging off; if not, it
                    // gives the command to turn it on for this id.
                    if (utils.zzaa(debugAppId, config.zzb)) {
                        zzic.zzP(logger);
                        infoLog.zza("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        zzic.zzP(logger);
                        infoLog.zza("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(debugAppId)));
                    }
                    zzic.zzP(logger);
                    debugLog.zza("Debug-level message logging enabled");
                    // zzC is the expected number of components and zzE the count that each
                    // initialization above increments. A mismatch is only logged and does not stop
                    // start-up.
                    int expectedComponents = measurement.zzC;
                    AtomicInteger initializedComponents = measurement.zzE;
                    if (expectedComponents != initializedComponents.get()) {
                        zzic.zzP(logger);
                        errorLog.zzc("Not all components initialized", measurement.zzC, initializedComponents.get());
                    }
                    measurement.zzx = true;
                    long firstOpenTime = measurement.zza;
                    zzjk analyticsStorage = zzjk.ANALYTICS_STORAGE;
                    zzlj controller = measurement.zzo;
                    zzhz currentWorker = measurement.zzi;
                    zzic.zzP(currentWorker);
                    currentWorker.zzg();
                    zzic.zzM(measurement.zzw);
                    // The broadcast receiver is registered when jobState is 2, or when the zzaQ
                    // flag is on and utils.zzV() returns 1. For example, jobState 2 with the flag
                    // off registers the receiver and then calls zzh on the job component with
                    // zzfy.zzB. With the flag on, zzV() 1 and jobState 0, only the receiver is
                    // registered.
                    int jobState = measurement.zzw.zzj();
                    zzqp.zza();
                    boolean triggersFlag = config.zzp(null, zzfy.zzaQ);
                    int registerJob;
                    if (jobState == 2) {
                        registerJob = 1;
                    } else {
                        registerJob = 0;
                    }
                    receiverDone: {
                        registerReceiver: {
                            if (triggersFlag) {
                                utils.zzg();
                                if (utils.zzV() == 1L) {
                                    break registerReceiver;
                                }
                            }
                            if (registerJob == 0) {
                                break receiverDone;
                            }
                            registerJob = 1;
                        }
                        utils.zzg();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                        ProxyBroadcastReceiver receiver = new ProxyBroadcastReceiver(14, utilsScion, false);
                        Context receiverContext = utilsScion.zzc;
                        // From API 33 the flags value 2 is passed, which the platform defines as
                        // RECEIVER_EXPORTED; older versions pass 0.
                        if (Build.VERSION.SDK_INT >= 33) {
                            receiverContext.registerReceiver(receiver, filter, null, null, 2);
                        } else {
                            receiverContext.registerReceiver(receiver, filter, null, null, 0);
                        }
                        zzgu receiverLogger = utilsScion.zzh;
                        zzic.zzP(receiverLogger);
                        receiverLogger.zzk.zza("Registered app receiver");
                        if (registerJob != 0) {
                            zzic.zzM(measurement.zzw);
                            measurement.zzw.zzh((Long) zzfy.zzB.zzb(null));
                        }
                    }
                    // Case 5 shows how zzjl.zzu(proposed, stored) works: a setting is written only
                    // when its source may replace the stored one. Here the storage defaults use
                    // source -10 and are checked against consent_source, with 100 compared when no
                    // source is saved.
                    zzxk appInstanceId = prefs.zze;
                    zzjl storedConsent = prefs.zzl();
                    int storedConsentSource = storedConsent.zzc;
                    zzji adStorageDefault = config.zzw("google_analytics_default_allow_ad_storage", false);
                    zzji analyticsStorageDefault = config.zzw("google_analytics_default_allow_analytics_storage", false);
                    // fallback is 0 on every path, so the trigger fetch near the end depends only
                    // on utils.zzV() returning 1.
                    int fallback;
                    zzjl manifestConsent;
                    // If either storage default is set and source -10 may replace the stored
                    // source, a consent built from both defaults with source -10 is applied with
                    // true. Otherwise, when an app id exists and the stored source is 0, 10, 30 or
                    // 40, an empty source -10 consent is applied with false, and zzA then receives
                    // the stored consent.
                    if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized)
                            && zzjl.zzu(-10, prefs.zzd().getInt("consent_source", 100))) {
                        EnumMap map = new EnumMap<>(zzjk.class);
                        map.put(zzjk.AD_STORAGE, adStorageDefault);
                        map.put(analyticsStorage, analyticsStorageDefault);
                        manifestConsent = new zzjl(map, -10);
                        fallback = 0;
                    } else {
                        if (!TextUtils.isEmpty(measurement.zzv().zzk())
                                && (storedConsentSource == 0 || storedConsentSource == 30 || storedConsentSource == 10 || storedConsentSource == 40)) {
                            zzic.zzO(controller);
                            zzjl defaultConsent = new zzjl(-10);
                            fallback = 0;
                            controller.zzs(defaultConsent, false);
                        } else {
                            fallback = 0;
                        }
                        manifestConsent = null;
                    }
                    if (manifestConsent != null) {
                        zzic.zzO(controller);
                        controller.zzs(manifestConsent, true);
                    } else {
                        manifestConsent = storedConsent;
                    }
                    zzic.zzO(controller);
                    zzic controllerScion = (zzic) ((zzb) controller).zza;
                    controller.zzA(manifestConsent);
                    prefs.zzg();
                    int dmaSource = zzaz.zzg(prefs.zzd().getString("dma_consent_settings", null)).zzb;
                    // The ad personalization default is only logged here and is never passed to
                    // the controller in this case.
                    zzji adPersonalizationDefault = config.zzw("google_analytics_default_allow_ad_personalization_signals", true);
                    if (adPersonalizationDefault != uninitialized) {
                        zzic.zzP(logger);
                        verboseLog.zzb(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                    }
                    zzji adUserDataDefault = config.zzw("google_analytics_default_allow_ad_user_data", true);
                    // Three rules are tried in turn. First, an ad user data default with source
                    // -10 is applied if it may replace the stored DMA source. Second, with an app
                    // id and a stored DMA source of 0 or 30, an empty -10 setting is applied.
                    // Third, without an app id, the init extras bundle is parsed at source 30 and
                    // applied only if that source may replace the stored one and at least one of
                    // its values is not UNINITIALIZED.
                    dmaDone: {
                        if (adUserDataDefault != uninitialized && zzjl.zzu(-10, dmaSource)) {
                            zzic.zzO(controller);
                            EnumMap map = new EnumMap<>(zzjk.class);
                            map.put(zzjk.AD_USER_DATA, adUserDataDefault);
                            controller.zzq(new zzaz(map, -10, null, null), true);
                        } else if (!TextUtils.isEmpty(measurement.zzv().zzk()) && (dmaSource == 0 || dmaSource == 30)) {
                            zzic.zzO(controller);
                            controller.zzq(new zzaz((Boolean) null, -10, (Boolean) null, (String) null), true);
                        } else if (TextUtils.isEmpty(measurement.zzv().zzk()) && initExtras != null) {
                            Bundle extrasBundle = initExtras.zzd;
                            if (extrasBundle != null && zzjl.zzu(30, dmaSource)) {
                                zzaz extrasConsent = zzaz.zzh(30, extrasBundle);
                                Iterator iterator = extrasConsent.zzf.values().iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break dmaDone;
                                    }
                                } while ((zzji) iterator.next() == uninitialized);
                                zzic.zzO(controller);
                                controller.zzq(extrasConsent, true);
                            }
                        }
                    }
                    // The TCF setup runs unless the zzr lookup returns an explicit false; a null
                    // result counts as enabled. zzs and zzt are created only if zzs is null, and
                    // zzs is then registered as a change listener on the preferences from zze().
                    Boolean tcfEnabled = config.zzr("google_analytics_tcf_data_enabled");
                    if (tcfEnabled == null || tcfEnabled) {
                        zzic.zzP(logger);
                        debugLog.zza("TCF client enabled.");
                        zzic.zzO(controller);
                        controller.zzg();
                        zzgu controllerLogger = controllerScion.zzh;
                        zzic.zzP(controllerLogger);
                        controllerLogger.zzk.zza("Register tcfPrefChangeListener.");
                        if (controller.zzs == null) {
                            controller.zzt = new zzju(controller, controllerScion, 2);
                            controller.zzs = new zzle(controller);
                        }
                        zzhh controllerPrefs = controllerScion.zzg_2;
                        zzic.zzN(controllerPrefs);
                        controllerPrefs.zze().registerOnSharedPreferenceChangeListener(controller.zzs);
                        zzic.zzO(controller);
                        controller.zzD$1();
                    }
                    // The first-open time is saved only when the stored value is 0, so an existing
                    // first-open time is kept across launches.
                    zzhe firstOpenPref = prefs.zzc;
                    if (firstOpenPref.zza() == 0L) {
                        zzic.zzP(logger);
                        verboseLog.zzb(firstOpenTime, "Persisting first open");
                        firstOpenPref.zzb(firstOpenTime);
                    }
                    zzic.zzO(controller);
                    zzz controllerState = controller.zzb;
                    if (controllerState.zze() && controllerState.zzd()) {
                        zzhh controllerPrefs = ((zzic) controllerState.zza).zzg_2;
                        zzic.zzN(controllerPrefs);
                        controllerPrefs.zzr.zzb(null);
                    }
                    // When zzH() is false, start-up only reports why uploading cannot happen, and
                    // only if zzB() is true. It checks for missing permissions and, unless the
                    // caller is an instant app or config.zzE() holds, for an unregistered receiver
                    // or service. The final "uploading is not possible" error is logged in every
                    // zzB() case.
                    if (!measurement.zzH()) {
                        if (measurement.zzB()) {
                            if (!utils.zzY("android.permission.INTERNET")) {
                                zzic.zzP(logger);
                                errorLog.zza("App is missing INTERNET permission");
                            }
                            if (!utils.zzY("android.permission.ACCESS_NETWORK_STATE")) {
                                zzic.zzP(logger);
                                errorLog.zza("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context scionContext = measurement.zzc;
                            if (!Wrappers.packageManager(scionContext).isCallerInstantApp() && !config.zzE()) {
                                if (!zzpp.zzau(scionContext)) {
                                    zzic.zzP(logger);
                                    errorLog.zza("AppMeasurementReceiver not registered/enabled");
                                }
                                if (!zzpp.zzR(scionContext)) {
                                    zzic.zzP(logger);
                                    errorLog.zza("AppMeasurementService not registered/enabled");
                                }
                            }
                            zzic.zzP(logger);
                            errorLog.zza("Uploading is not possible. App measurement disabled");
                        }
                    } else {
                        // With an app id, a change from a non-empty stored gmp_app_id resets
                        // state. Every preference is cleared except measurement_enabled, then
                        // zzm().zzh(), zzt.zzM() and zzt.zzI() run, the first-open time is saved
                        // again and the app instance id is cleared. An empty stored id skips the
                        // reset. The current id is then stored in both cases.
                        if (!TextUtils.isEmpty(measurement.zzv().zzk())) {
                            String gmpAppId = measurement.zzv().zzk();
                            prefs.zzg();
                            String storedGmpAppId = prefs.zzd().getString("gmp_app_id", null);
                            boolean gmpEmpty = TextUtils.isEmpty(gmpAppId);
                            boolean storedEmpty = TextUtils.isEmpty(storedGmpAppId);
                            if (!gmpEmpty && !storedEmpty) {
                                zzae.checkNotNull(gmpAppId);
                                if (!gmpAppId.equals(storedGmpAppId)) {
                                    zzic.zzP(logger);
                                    infoLog.zza("Rechecking which service to use due to a GMP App Id change");
                                    prefs.zzg();
                                    prefs.zzg();
                                    Boolean measurementEnabled;
                                    // measurement_enabled is read before clear() so that it
                                    // survives the wipe. A null here means the key was absent, and
                                    // it stays absent.
                                    if (prefs.zzd().contains("measurement_enabled")) {
                                        measurementEnabled = prefs.zzd().getBoolean("measurement_enabled", true);
                                    } else {
                                        measurementEnabled = null;
                                    }
                                    SharedPreferences.Editor editor = prefs.zzd().edit();
                                    editor.clear();
                                    editor.apply();
                                    if (measurementEnabled != null) {
                                        prefs.zzg();
                                        SharedPreferences.Editor editor2 = prefs.zzd().edit();
                                        editor2.putBoolean("measurement_enabled", measurementEnabled);
                                        editor2.apply();
                                    }
                                    measurement.zzm().zzh();
                                    measurement.zzt.zzM();
                                    measurement.zzt.zzI();
                                    firstOpenPref.zzb(firstOpenTime);
                                    appInstanceId.zzb(null);
                                }
                            }
                            String currentGmpAppId = measurement.zzv().zzk();
                            prefs.zzg();
                            SharedPreferences.Editor editor = prefs.zzd().edit();
                            editor.putString("gmp_app_id", currentGmpAppId);
                            editor.apply();
                        }
                        // Without analytics storage consent the stored app instance id is cleared
                        // first, so controller.zzg receives whatever zza() returns after that.
                        if (!prefs.zzl().zzo(analyticsStorage)) {
                            appInstanceId.zzb(null);
                        }
                        zzic.zzO(controller);
                        String instanceId = appInstanceId.zza();
                        controller.zzg.set(instanceId);
                        // The class lookup only tests whether FirebaseRemoteConfig can be loaded.
                        // When it cannot, any saved rollout value is logged and cleared.
                        try {
                            utilsScion.zzc.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            zzxk rollouts = prefs.zzq;
                            if (!TextUtils.isEmpty(rollouts.zza())) {
                                zzic.zzP(logger);
                                logger.zzg.zza("Remote config removed with active feature rollouts");
                                rollouts.zzb(null);
                            }
                        }
                        // deferred_analytics_collection is written as the inverse of zzB() only
                        // when the file lacks that key and config.zzt() is false; a null
                        // preferences file counts as lacking the key. zzU() runs only when zzB()
                        // is true.
                        if (!TextUtils.isEmpty(measurement.zzv().zzk())) {
                            boolean collectionEnabled = measurement.zzB();
                            SharedPreferences prefsFile = prefs.zzv;
                            if ((prefsFile == null ? true : !prefsFile.contains("deferred_analytics_collection")) && !config.zzt()) {
                                prefs.zzn(!collectionEnabled);
                            }
                            if (collectionEnabled) {
                                zzic.zzO(controller);
                                controller.zzU();
                            }
                            zzoc sessionComponent = measurement.zzj;
                            zzic.zzO(sessionComponent);
                            sessionComponent.zza.zza();
                            measurement.zzt().zzC(new AtomicReference<>());
                            measurement.zzt().zzH(prefs.zzt.zza());
                        }
                    }
                    // The trigger fetch is scheduled only when the zzaQ flag is on and utils.zzV()
                    // returns 1.
                    zzqp.zza();
                    if (config.zzp(null, zzfy.zzaQ)) {
                        utils.zzg();
                        if ((utils.zzV() == 1L ? 1 : fallback) != 0) {
                            // The delay is max(500, zzax seconds × 1000 + jitter from 0 to 4999 −
                            // elapsed milliseconds since boot). For example, with zzax 90, jitter
                            // 1200 and 30000 ms since boot, the delay is 90000 + 1200 − 30000 =
                            // 61200 ms and is logged. After 100000 ms since boot the sum is
                            // negative, so it is clamped to 500 and not logged.
                            long bootDelaySeconds = ((Integer) zzfy.zzax.zzb(null)).intValue();
                            int jitter = new Random().nextInt(5000);
                            measurement.zzm.getClass();
                            long triggerDelay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                            if (triggerDelay > 500L) {
                                zzic.zzP(logger);
                                verboseLog.zzb(triggerDelay,
                                        "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                            }
                            zzic.zzO(controller);
                            controller.zzg();
                            // The zzju object in controller.zzl is created with argument 0 on
                            // first use and reused on later calls.
                            if (controller.zzl == null) {
                                controller.zzl = new zzju(controller, controllerScion, 0);
                            }
                            controller.zzl.zzb(triggerDelay);
                        }
                    }
                    // prefs.zzj is set only after every earlier step has returned without
                    // throwing, so a failure anywhere above leaves it unset.
                    prefs.zzj.zzb(true);
                    return;
                }
            // Sends the zzah entry in zza to the service from zzjd. When entry.zzc.zza() is null
            // the entry goes to zzam, otherwise to zzak, both with the app info that zzaO returns
            // for entry.zza. A null app info drops the entry silently, and checkNotNull rejects an
            // entry with no app id.
            case 2:
                {
                    zzpg service = ((zzjd) zzb).zza;
                    service.zzZ$1();
                    zzah entry = (zzah) zza;
                    if (entry.zzc.zza() == null) {
                        service.getClass();
                        String appId = entry.zza;
                        zzae.checkNotNull(appId);
                        zzr appInfo = service.zzaO(appId);
                        if (appInfo != null) {
                            service.zzam(entry, appInfo);
                        }
                    } else {
                        service.getClass();
                        String appId = entry.zza;
                        zzae.checkNotNull(appId);
                        zzr appInfo = service.zzaO(appId);
                        if (appInfo != null) {
                            service.zzak(entry, appInfo);
                        }
                    }
                    return;
                }
            // Answers a session id request on the zzcu callback in zza. A saved id is sent only
            // with analytics storage consent, when prefs.zzp(now) is false and the saved id is not
            // 0. Otherwise the callback receives null, and a RemoteException from that reply is
            // logged rather than rethrown.
            case 3:
                {
                    zzcu callback = (zzcu) zza;
                    zzb controller = (zzlj) zzb;
                    zzic scion = (zzic) controller.zza;
                    zzic callbackScion = (zzic) controller.zza;
                    zzoc sessionComponent = scion.zzj;
                    zzic.zzO(sessionComponent);
                    zzic sessionScion = (zzic) ((zzb) sessionComponent).zza;
                    zzhh prefs = sessionScion.zzg_2;
                    zzic.zzN(prefs);
                    Long sessionId;
                    if (!prefs.zzl().zzo(zzjk.ANALYTICS_STORAGE)) {
                        zzgu logger = sessionScion.zzh;
                        zzic.zzP(logger);
                        logger.zzi.zza("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        zzic.zzN(prefs);
                        zzhe sessionPref = prefs.zzl;
                        sessionScion.zzm.getClass();
                        // prefs.zzp is given the current wall-clock time. A true result, like a
                        // saved id of 0, means no id is returned.
                        if (!prefs.zzp(System.currentTimeMillis()) && sessionPref.zza() != 0L) {
                            sessionId = sessionPref.zza();
                        } else {
                            sessionId = null;
                        }
                    }
                    if (sessionId != null) {
                        zzpp utils = callbackScion.zzk;
                        zzic.zzN(utils);
                        utils.zzam(callback, sessionId);
                    } else {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            callback.zzb(null);
                        } catch (RemoteException e) {
                            zzgu logger = callbackScion.zzh;
                            zzic.zzP(logger);
                            logger.zzd.zzb(e, "getSessionId failed with exception");
                        }
                    }
                    return;
                }
            case 4:
                ((zzlj) zzb).zzas((Boolean) zza, true);
                return;
            // Saves the proposed DMA settings only if zzjl.zzu lets their source replace the
            // stored one; otherwise it logs the ignored source. After saving, zznd(serviceClient,
            // 1) is posted when zzP() holds. Otherwise zzmh with fresh app info from zzah(false)
            // is posted, but only if zzO() holds, so in some cases nothing is sent.
            case 5:
                {
                    zzb controller = (zzlj) zzb;
                    zzic scion = (zzic) controller.zza;
                    zzhh prefs = scion.zzg_2;
                    zzgu logger = scion.zzh;
                    zzic.zzN(prefs);
                    prefs.zzg();
                    prefs.zzg();
                    zzaz storedDma = zzaz.zzg(prefs.zzd().getString("dma_consent_settings", null));
                    zzaz proposedDma = (zzaz) zza;
                    int proposedSource = proposedDma.zzb;
                    if (zzjl.zzu(proposedSource, storedDma.zzb)) {
                        SharedPreferences.Editor editor = prefs.zzd().edit();
                        editor.putString("dma_consent_settings", proposedDma.zzc);
                        editor.apply();
                        zzic.zzP(logger);
                        logger.zzl.zzb(proposedDma, "Setting DMA consent(FE)");
                        zzic controllerScion = (zzic) controller.zza;
                        if (controllerScion.zzt().zzP()) {
                            zznl serviceClient = controllerScion.zzt();
                            serviceClient.zzg();
                            serviceClient.zzb$1();
                            serviceClient.zzaf(new zznd(serviceClient, 1));
                        } else {
                            zznl serviceClient = controllerScion.zzt();
                            serviceClient.zzg();
                            serviceClient.zzb$1();
                            if (serviceClient.zzO()) {
                                zzr appInfo = serviceClient.zzah(false);
                                serviceClient.zzaf(new zzmh(serviceClient, appInfo));
                            }
                        }
                    } else {
                        zzic.zzP(logger);
                        logger.zzj.zzb(proposedSource, "Lower precedence consent source ignored, proposed source");
                    }
                    return;
                }
            // Installs the interceptor from zza on the controller. Setting the same instance again
            // is allowed, and so is setting one when none is installed. Replacing an installed
            // interceptor with a different one, including null, fails checkState.
            case 6:
                {
                    zzlj controller = ((AppMeasurementDynamiteService) zzb).zza.zzo;
                    zzic.zzO(controller);
                    Node$OuterHtmlVisitor interceptor = (Node$OuterHtmlVisitor) zza;
                    controller.zzg();
                    controller.zzb$1();
                    Node$OuterHtmlVisitor currentInterceptor = controller.zzd;
                    if (interceptor != currentInterceptor) {
                        zzae.checkState("EventInterceptor already set.", currentInterceptor == null);
                    }
                    controller.zzd = interceptor;
                    return;
                }
            // Stores the new string on identity.zzo and calls zzi$1() only when a previous
            // non-null value differs from it. For example, null to "a" only stores the value; "a"
            // to "b" stores it and calls zzi$1(); "a" to null also calls it, because equals(null)
            // is false.
            case 7:
                {
                    zzic scion = (zzic) ((zzb) (zzlj) zza).zza;
                    zzgi identity = scion.zzv();
                    String newValue = (String) zzb;
                    String currentValue = identity.zzo;
                    int changed = currentValue != null && !currentValue.equals(newValue) ? 1 : 0;
                    identity.zzo = newValue;
                    if (changed != 0) {
                        scion.zzv().zzi$1();
                    }
                    return;
                }
            // Sends the current screen to the connected service; with no service in
            // serviceClient.zzb it only logs. A null screen is sent as 0L with two nulls and the
            // package name. zzae$1() runs only after a successful send, and a RemoteException is
            // logged instead.
            case 8:
                {
                    zznl serviceClient = (zznl) zzb;
                    zzgb service = serviceClient.zzb;
                    zzic scion = (zzic) ((zzb) serviceClient).zza;
                    if (service == null) {
                        zzgu logger = scion.zzh;
                        zzic.zzP(logger);
                        logger.zzd.zza("Failed to send current screen to service");
                    } else {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            zzlu screen = (zzlu) zza;
                            if (screen == null) {
                                service.zzl(0L, null, null, scion.zzc.getPackageName());
                            } else {
                                service.zzl(screen.zzc, screen.zza, screen.zzb, scion.zzc.getPackageName());
                            }
                            serviceClient.zzae$1();
                        } catch (RemoteException e) {
                            zzgu logger = scion.zzh;
                            zzic.zzP(logger);
                            logger.zzd.zzb(e, "Failed to send current screen to the service");
                        }
                    }
                    return;
                }
            case 9:
                ((zznf) zzb).zza.zzW((ComponentName) zza);
                return;
            // Clears the client's service reference first. For a ConnectionResult code of 7777 it
            // schedules zzg(this, 4) after zzfy.zzZ milliseconds on a one-thread scheduler that is
            // created on first use and then reused. Any other code goes straight to zzag$1().
            case 10:
                {
                    zznl serviceClient = ((zznf) zzb).zza;
                    serviceClient.zzb = null;
                    if (((ConnectionResult) zza).zzb == 7777) {
                        if (serviceClient.zze == null) {
                            serviceClient.zze = Executors.newScheduledThreadPool(1);
                        }
                        serviceClient.zze.schedule(new com.google.android.gms.tasks.zzg(this, 4),
                                ((Long) zzfy.zzZ.zzb(null)).longValue(), TimeUnit.MILLISECONDS);
                    } else {
                        serviceClient.zzag$1();
                    }
                    return;
                }
            // Adds the Runnable from zzb to the service's zzq list, creating the list on first
            // use, and then calls zzM(). zzZ$1() and zzaW().zzg() run before the list is touched.
            case 11:
                {
                    zzpg service = (zzpg) zza;
                    service.zzZ$1();
                    Runnable runnable = (Runnable) zzb;
                    service.zzaW().zzg();
                    if (service.zzq == null) {
                        service.zzq = new ArrayList<>();
                    }
                    service.zzq.add(runnable);
                    service.zzM();
                    return;
                }
            case 12:
                {
                    zzz wrapper = (zzz) zza;
                    JobParameters params = (JobParameters) zzb;
                    Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                    ((zznp) (Service) wrapper.zza).zzb(params);
                    return;
                }
            // Runs a continuation over a finished task. If the task's zzd flag is set, the target
            // source gets zze() and the continuation is skipped. Otherwise the continuation's
            // value completes the target, and any Exception it throws fails the target, with a
            // RuntimeExecutionException unwrapped to its Exception cause when there is one.
            case 13:
                {
                    Task completedTask;
                    Task task = completedTask = (Task) zza;
                    if (((zzw) completedTask).zzd) {
                        ((com.google.android.gms.tasks.zzd) zzb).zzc.zze();
                    } else {
                        Object result;
                        try {
                            result = ((com.google.android.gms.tasks.zzd) zzb).zzb.then(task);
                        } catch (RuntimeExecutionException e) {
                            if (e.getCause() instanceof Exception) {
                                com.google.android.gms.tasks.zzd continuation = (com.google.android.gms.tasks.zzd) zzb;
                                Exception cause = (Exception) e.getCause();
                                continuation.zzc.zzc(cause);
                                return;
                            }
                            ((com.google.android.gms.tasks.zzd) zzb).zzc.zzc(e);
                            return;
                        } catch (Exception e) {
                            ((com.google.android.gms.tasks.zzd) zzb).zzc.zzc(e);
                            return;
                        }
                        ((com.google.android.gms.tasks.zzd) zzb).zzc.zza(result);
                    }
                    return;
                }
            // Works like case 18, but for a continuation that returns a Task. Exceptions fail
            // continuation.zzc, while the returned task's success, failure or cancel is passed on
            // to continuation itself. A null task is reported through continuation.onFailure
            // rather than through zzc.
            case 14:
                {
                    com.google.android.gms.tasks.zzd continuation = (com.google.android.gms.tasks.zzd) zzb;
                    Task task;
                    try {
                        task = (Task) continuation.zzb.then((Task) zza);
                    } catch (RuntimeExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            Exception cause = (Exception) e.getCause();
                            continuation.zzc.zzc(cause);
                            return;
                        }
                        continuation.zzc.zzc(e);
                        return;
                    } catch (Exception e) {
                        continuation.zzc.zzc(e);
                        return;
                    }
                    if (task == null) {
                        continuation.onFailure(new NullPointerException("Continuation returned null"));
                    } else {
                        zzt executor = TaskExecutors.zza;
                        task.addOnSuccessListener(executor, continuation);
                        task.addOnFailureListener(executor, continuation);
                        task.addOnCanceledListener(executor, continuation);
                    }
                    return;
                }
            // Uses the same locking as case 17 and hands the whole task to an OnCompleteListener
            // whatever its outcome.
            case 15:
                {
                    zzh holder = (zzh) zzb;
                    synchronized (holder.zzb) {
                        OnCompleteListener listener = (OnCompleteListener) holder.zzc;
                        if (listener != null) {
                            listener.onComplete((Task) zza);
                        }
                    }
                    return;
                }
            // Uses the same locking as case 17. The task's exception must be non-null, and
            // checkNotNull enforces this before the OnFailureListener is called.
            case 16:
                {
                    zzh holder = (zzh) zzb;
                    synchronized (holder.zzb) {
                        OnFailureListener listener = (OnFailureListener) holder.zzc;
                        if (listener != null) {
                            Exception exception = ((Task) zza).getException();
                            zzae.checkNotNull(exception);
                            listener.onFailure(exception);
                        }
                    }
                    return;
                }
            case 17:
                run$com$google$android$gms$tasks$zzm();
                return;
            case 18:
                run$com$google$android$gms$tasks$zzo();
                return;
            case 19:
                run$com$google$android$gms$tasks$zzx();
                return;
            // Advances the swipe-settle animation by one frame. While continueSettling() reports
            // more movement, this runnable posts itself again on the view in zza for the next
            // animation frame. The chain stops once settling ends or the helper is null.
            case 20:
                {
                    ViewDragHelper viewDragHelper = ((SwipeDismissBehavior) zzb).viewDragHelper;
                    if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                        ((View) zza).postOnAnimation(this);
                    }
                    return;
                }
            case 21:
                run$com$google$firebase$concurrent$SequentialExecutor$QueueWorker();
                return;
            case 22:
                g.c((WebView) zza, (String) zzb);
                return;
            case 23:
                run$com$unity3d$scar$adapter$common$ScarAdapterBase$1();
                return;
            case 24:
                run$com$unity3d$scar$adapter$common$signals$SignalsCollectorBase$GMAScarDispatchCompleted();
                return;
            case 25:
                run$kotlinx$coroutines$ResumeUndispatchedRunnable();
                return;
            case 26:
                run$kotlinx$coroutines$android$HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1();
                return;
            case 27:
                run$kotlinx$coroutines$internal$LimitedDispatcher$Worker();
                return;
            case 28:
                run$kotlinx$coroutines$selects$OnTimeout$register$$inlined$Runnable$1();
                return;
            // Any selector without its own case fails the CronetBidirectionalStream in zzb with
            // the CronetException in zza.
            default:
                ((CronetBidirectionalStream) zzb).failWithExceptionOnExecutor((CronetException) zza);
                return;
        }
    }

    @Override
    public String toString() {
        // For the worker (case 21) it reports the running task when zza holds one. Otherwise it
        // maps the executor's state: 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING, and any other value
        // null. Other selectors use Object.toString.
        switch ($r8$classId) {
            case 21:
                {
                    Runnable running = (Runnable) zza;
                    String description;
                    if (running != null) {
                        description = "SequentialExecutorWorker{running=" + running + "}";
                    } else {
                        StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                        int workerRunningState = ((SequentialExecutor) zzb).workerRunningState;
                        description = builder.append(workerRunningState != 1
                                ? workerRunningState != 2
                                ? workerRunningState != 3 ? workerRunningState != 4 ? "null" : "RUNNING" : "QUEUED"
                                : "QUEUING" : "IDLE").append("}").toString();
                    }
                    return description;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Empties the executor's queue on the current thread, one task at a time. The first pass
     * claims the executor under the queue lock: if the state is already 4 it returns at once;
     * otherwise it increments workerRunCount and sets the state to 4. Each task is polled under
     * the lock but run outside it, so other threads can enqueue while a task runs.
     */
    public void workOnQueue() {
        // runningSet becomes 1 once this call has claimed the executor, so later passes through
        // the loop skip the claim.
        int runningSet = 0;
        // Thread.interrupted() clears the flag before each task, so one task's interrupt does not
        // reach the next. The flags seen are combined here and restored on the thread before
        // returning or rethrowing.
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) zzb).queue;
                alreadyRunning: {
                    queueEmpty: {
                        synchronized (queue) {
                            if (runningSet == 0) {
                                SequentialExecutor executor = (SequentialExecutor) zzb;
                                // State 4 means a worker already holds the executor, so this call
                                // leaves without polling.
                                if (executor.workerRunningState == 4) {
                                    break alreadyRunning;
                                }
                                executor.workerRunCount += 1L;
                                executor.workerRunningState = 4;
                                runningSet = 1;
                            }
                            // An empty poll sets state 1 while the same lock is still held, so the
                            // idle state is recorded in the same locked step that found the queue
                            // empty.
                            if ((zza = (Runnable) ((SequentialExecutor) zzb).queue.poll()) == null) {
                                ((SequentialExecutor) zzb).workerRunningState = 1;
                                break queueEmpty;
                            }
                        }
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) zza).run();
                        } catch (RuntimeException e) {
                            SequentialExecutor.log.log(Level.SEVERE,
                                    "Exception while executing runnable " + (Runnable) zza, e);
                        } finally {
                            // zza is cleared after every task so that toString falls back to
                            // reporting the state.
                            zza = null;
                        }
                        continue;
                    }
                    // break leads to the interrupt restore after the try; when no interrupt was
                    // seen, return leaves the flag clear.
                    if (interrupted) {
                        break;
                    }
                    return;
                }
                if (interrupted) {
                    break;
                }
                return;
            }
        } catch (Throwable e) {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw e;
        }
        // Restore the interrupt flag cleared while running tasks.
        Thread.currentThread().interrupt();
    }

    /**
     * Puts target in zzb and argument in zza, the reverse of the order in the boolean constructor;
     * classId picks the case.
     */
    public zza(Object target, Object argument, int classId) {
        $r8$classId = classId;
        zza = argument;
        zzb = target;
    }

    /**
     * Uses the same slot order as the three-argument constructor; the first parameter is not
     * stored.
     */
    public zza(Object ignored, Object argument, Object target, int classId) {
        $r8$classId = classId;
        zza = argument;
        zzb = target;
    }

    /**
     * Fixes selector 3, the session id reply. requireNonNull makes a null controller fail here, at
     * construction, rather than when run() executes.
     */
    public zza(zzlj controller, zzcu callback) {
        $r8$classId = 3;
        zza = callback;
        Objects.requireNonNull(controller);
        zzb = controller;
    }

    /**
     * Fixes selector 8. The screen may be null, in which case run() sends an empty screen, but the
     * service client may not.
     */
    public zza(zznl serviceClient, zzlu screen) {
        $r8$classId = 8;
        zza = screen;
        Objects.requireNonNull(serviceClient);
        zzb = serviceClient;
    }

    /**
     * Fixes selector 21. zza starts null and holds each task only while workOnQueue is running it.
     */
    public zza(SequentialExecutor executor) {
        $r8$classId = 21;
        zzb = executor;
    }

    /**
     * Fixes selector 20, with the behavior in zzb and the view in zza; the boolean is not read.
     */
    public zza(SwipeDismissBehavior behavior, View view, boolean ignored) {
        $r8$classId = 20;
        zzb = behavior;
        zza = view;
    }
}
