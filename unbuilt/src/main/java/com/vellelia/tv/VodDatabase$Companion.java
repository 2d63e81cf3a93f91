/*
 * One int, classId, fixed at construction, picks what two interface methods do: construct() makes
 * a TreeSet for 17, an ArrayList for 18 and a TreeMap otherwise, while zza() reads one
 * configuration value chosen by cases 1 to 10, with one fallback for all other ids. The eleven
 * static instances carry ids 1 to 11 for zza(). get() and onApplyWindowInsets ignore classId: the
 * first returns the SessionManager singleton after a null check, the second grows a view's
 * relative padding by the system window insets.
 */
package com.vellelia.tv;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout$DrawerListener;
import androidx.emoji2.text.MetadataRepo;

import com.google.android.gms.ads.internal.overlay.zzt;
import com.google.android.gms.internal.measurement.zzow;
import com.google.android.gms.internal.measurement.zzox;
import com.google.android.gms.internal.measurement.zzoy;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpe;
import com.google.android.gms.internal.measurement.zzpr;
import com.google.android.gms.internal.measurement.zzps;
import com.google.android.gms.internal.measurement.zzpt;
import com.google.android.gms.internal.measurement.zzpu;
import com.google.android.gms.internal.measurement.zzpv;
import com.google.android.gms.internal.measurement.zzpw;
import com.google.android.gms.internal.measurement.zzqg;
import com.google.android.gms.internal.measurement.zzqh;
import com.google.android.gms.internal.measurement.zzqi;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.internal.measurement.zzrq;
import com.google.android.gms.internal.measurement.zzrr;
import com.google.android.gms.internal.measurement.zzrs;
import com.google.android.gms.measurement.internal.zzbn;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.material.internal.ViewUtils$OnApplyWindowInsetsListener;
import com.google.firebase.analytics.connector.AnalyticsConnector$AnalyticsConnectorHandle;
import com.google.firebase.perf.session.SessionManager;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.inject.Provider;

import kotlin.io.ByteStreamsKt;

public final class VodDatabase$Companion implements zzbn, ViewUtils$OnApplyWindowInsetsListener, DrawerLayout$DrawerListener, AnalyticsConnector$AnalyticsConnectorHandle, Provider, ObjectConstructor {
    public static volatile VodDatabase$Companion INSTANCE;
    public static VodDatabase$Companion singleton;
    // Flag suppliers, numbered by the case they select in zza()
    public static final VodDatabase$Companion FLAG_SUPPLIER_1 = new VodDatabase$Companion(1);
    public static final VodDatabase$Companion FLAG_SUPPLIER_2 = new VodDatabase$Companion(2);
    public static final VodDatabase$Companion FLAG_SUPPLIER_3 = new VodDatabase$Companion(3);
    public static final VodDatabase$Companion FLAG_SUPPLIER_4 = new VodDatabase$Companion(4);
    public static final VodDatabase$Companion FLAG_SUPPLIER_5 = new VodDatabase$Companion(5);
    public static final VodDatabase$Companion FLAG_SUPPLIER_6 = new VodDatabase$Companion(6);
    public static final VodDatabase$Companion FLAG_SUPPLIER_7 = new VodDatabase$Companion(7);
    public static final VodDatabase$Companion FLAG_SUPPLIER_8 = new VodDatabase$Companion(8);
    public static final VodDatabase$Companion FLAG_SUPPLIER_9 = new VodDatabase$Companion(9);
    public static final VodDatabase$Companion FLAG_SUPPLIER_10 = new VodDatabase$Companion(10);
    public static final VodDatabase$Companion FLAG_SUPPLIER_11 = new VodDatabase$Companion(11);
    public final int classId;

    /**
     * No check on i; an id outside the handled cases takes each method's fallback branch.
     */
    public VodDatabase$Companion(int i) {
        this.classId = i;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        int i = this.classId;
        return i != 17 ? i != 18 ? new TreeMap() : new ArrayList() : new TreeSet();
    }

    @Override // javax.inject.Provider
    public Object get() {
        // checkNotNullFromProvides throws if getInstance returns null, so callers of get() never
        // receive null.
        SessionManager sessionManager = SessionManager.getInstance();
        ByteStreamsKt.checkNotNullFromProvides(sessionManager);
        return sessionManager;
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, zzt padding) {
        int systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
        int previousBottom = padding.zzd;
        // The sum is written back into padding, so a later call starts from the grown value, not
        // the first one.
        padding.zzd = systemWindowInsetBottom + previousBottom;
        // 1 is View.LAYOUT_DIRECTION_RTL.
        boolean isRtl = view.getLayoutDirection() == 1;
        int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
        int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
        // Left to right, start gains the left inset and end the right; right to left swaps them.
        // Example: start 16, left inset 24, right inset 0, left to right: start becomes 40 and end
        // keeps its value.
        int start = padding.zza + (isRtl ? systemWindowInsetRight : systemWindowInsetLeft);
        padding.zza = start;
        int previousEnd = padding.zzc;
        int end = previousEnd + (isRtl ? systemWindowInsetLeft : systemWindowInsetRight);
        padding.zzc = end;
        // padding.zzb, the top, passes through unchanged; only start, end and bottom take insets.
        view.setPaddingRelative(start, padding.zzb, end, padding.zzd);
        return windowInsetsCompat;
    }

    @Override // com.google.android.gms.measurement.internal.zzbn
    public Object zza() {
        switch (this.classId) {
            case 1: {
                List flagList = zzfy.zzbl;
                zzpc.zza.get();
                Boolean enabled = (Boolean) zzpe.zzc.zzd();
                enabled.getClass();
                return enabled;
            }
            case 2: {
                List flagList = zzfy.zzbl;
                zzpv flagSource = (zzpv) zzpu.zza.zzb.instance;
                Boolean enabled = (Boolean) zzpw.zzb.zzd();
                enabled.getClass();
                return enabled;
            }
            case 3: {
                List flagList = zzfy.zzbl;
                zzpv flagSource = (zzpv) zzpu.zza.zzb.instance;
                Boolean enabled = (Boolean) zzpw.zzc.zzd();
                enabled.getClass();
                return enabled;
            }
            case 4: {
                List flagList = zzfy.zzbl;
                zzrr flagSource = (zzrr) zzrq.zza.zzb.instance;
                Boolean enabled = (Boolean) zzrs.zza.zzd();
                enabled.getClass();
                return enabled;
            }
            case 5: {
                List flagList = zzfy.zzbl;
                zzps flagSource = (zzps) zzpr.zza.zzb.instance;
                Boolean enabled = (Boolean) zzpt.zzb.zzd();
                enabled.getClass();
                return enabled;
            }
            case 6: {
                List flagList = zzfy.zzbl;
                zzqp.zza.get();
                Boolean enabled = (Boolean) zzqr.zzf.zzd();
                enabled.getClass();
                return enabled;
            }
            case 7: {
                List flagList = zzfy.zzbl;
                zzqp.zza.get();
                Boolean enabled = (Boolean) zzqr.zzh.zzd();
                enabled.getClass();
                return enabled;
            }
            case 8: {
                List flagList = zzfy.zzbl;
                zzqp.zza.get();
                Boolean enabled = (Boolean) zzqr.zze.zzd();
                enabled.getClass();
                return enabled;
            }
            case 9: {
                List flagList = zzfy.zzbl;
                zzox flagSource = (zzox) zzow.zza.zzb.instance;
                Boolean enabled = (Boolean) zzoy.zza.zzd();
                enabled.getClass();
                return enabled;
            }
            case 10: {
                List flagList = zzfy.zzbl;
                zzpc.zza.get();
                // Narrows the Long to int, keeping only its low 32 bits: 4294967297 becomes 1, so
                // a value past Integer.MAX_VALUE comes back changed.
                return (int) ((Long) zzpe.zzan.zzd()).longValue();
            }
            // Reached by 11 and by any other id, including 16; a null read fails here when it is
            // unboxed into booleanValue.
            default: {
                zzqh flagSource = (zzqh) zzqg.zza.zzb.instance;
                boolean booleanValue = (Boolean) zzqi.zza.zzd();
                return new Boolean(booleanValue);
            }
        }
    }

    public VodDatabase$Companion(MetadataRepo repo) {
        // The repo argument is not kept; 16 matches no case in construct() or zza(), so this
        // instance takes their fallbacks, a TreeMap and the default flag.
        this.classId = 16;
    }
}
