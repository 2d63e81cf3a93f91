/*
 * One class serves several library callback interfaces and picks its behaviour from classId.
 * construct returns a new empty map or set. zza reads one configuration value for the classId from
 * static holders and returns it boxed. create(zzr) and get delegate to fixed factories whatever
 * the classId. create(Context, int) reads a calendar item style resource, checks its insets and
 * returns an instance with classId 12. classId is the only field and is final, so the static
 * instances can be shared by all callers.
 */
package com.vellelia.tv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;

import androidx.emoji2.text.MetadataRepo;

import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpe;
import com.google.android.gms.internal.measurement.zzpf;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpl;
import com.google.android.gms.internal.measurement.zzpm;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpu;
import com.google.android.gms.internal.measurement.zzpv;
import com.google.android.gms.internal.measurement.zzpw;
import com.google.android.gms.internal.measurement.zzqj;
import com.google.android.gms.internal.measurement.zzqk;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.internal.measurement.zzqs;
import com.google.android.gms.internal.measurement.zzqt;
import com.google.android.gms.internal.measurement.zzqu;
import com.google.android.gms.internal.measurement.zzrb;
import com.google.android.gms.internal.measurement.zzrc;
import com.google.android.gms.internal.measurement.zzrd;
import com.google.android.gms.measurement.internal.zzbn;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.material.R$styleable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.gson.internal.ObjectConstructor;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.inject.Provider;

import kotlin.io.ByteStreamsKt;

import org.jsoup.Jsoup;

public final class Converters implements zzbn, ComponentFactory, Provider, ObjectConstructor {
    /**
     * Shared instances for the classIds handled by zza; classIds 11 and 14 reach its default
     * branch.
     */
    public static final Converters DEFAULT = new Converters(1);
    public static final Converters SETTING_2 = new Converters(2);
    public static final Converters SETTING_3 = new Converters(3);
    public static final Converters SETTING_4 = new Converters(4);
    public static final Converters SETTING_5 = new Converters(5);
    public static final Converters SETTING_6 = new Converters(6);
    public static final Converters SETTING_7 = new Converters(7);
    public static final Converters SETTING_8 = new Converters(8);
    public static final Converters SETTING_9 = new Converters(9);
    public static final Converters SETTING_10 = new Converters(10);
    public static final Converters SETTING_11 = new Converters(11);
    public static final Converters SETTING_14 = new Converters(14);
    // Selects which variant of the shared implementations this instance provides.
    public final int classId;

    public Converters(int classId) {
        this.classId = classId;
    }

    /**
     * The repo argument is not stored; classId is fixed at 15, which zza handles in its default
     * branch and construct in its LinkedHashMap branch.
     */
    public Converters(MetadataRepo repo) {
        this.classId = 15;
    }

    public static Converters create(Context context, int i) {
        // Rejects a styleResId of 0, with this message, before any attribute is read.
        ByteStreamsKt.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, R$styleable.MaterialCalendarItem);
        // Rect takes left, top, right and bottom, so the attribute indices map as left 0, top 2,
        // right 1, bottom 3, and each is 0 when unset.
        Rect rect = new Rect(obtainStyledAttributes.getDimensionPixelOffset(0, 0), obtainStyledAttributes.getDimensionPixelOffset(2, 0), obtainStyledAttributes.getDimensionPixelOffset(1, 0), obtainStyledAttributes.getDimensionPixelOffset(3, 0));
        Jsoup.getColorStateList(context, obtainStyledAttributes, 4);
        Jsoup.getColorStateList(context, obtainStyledAttributes, 9);
        Jsoup.getColorStateList(context, obtainStyledAttributes, 7);
        obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0)).build();
        // The TypedArray can be recycled before the inset checks because the four offsets were
        // already copied into rect.
        obtainStyledAttributes.recycle();
        Converters converters = new Converters(12);
        // A negative inset fails here after the instance has been built, so no instance is
        // returned for that style.
        ByteStreamsKt.checkArgumentNonnegative(rect.left);
        ByteStreamsKt.checkArgumentNonnegative(rect.top);
        ByteStreamsKt.checkArgumentNonnegative(rect.right);
        ByteStreamsKt.checkArgumentNonnegative(rect.bottom);
        return converters;
    }

    @Override
    public final Object construct() {
        // Only classIds 17 and 18 pick a different collection; every shared constant, and the 12
        // and 15 instances, get an insertion-ordered LinkedHashMap. ConcurrentSkipListMap keeps
        // its keys sorted and allows concurrent access.
        switch (this.classId) {
            case 17:
                return new LinkedHashSet();
            case 18:
                return new ConcurrentSkipListMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public Object create(zzr container) {
        // Passes the container to AnalyticsConnectorRegistrar.zza whatever the classId.
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public Object get() {
        // Returns the ConfigResolver from getInstance whatever the classId.
        ConfigResolver instance = ConfigResolver.getInstance();
        ByteStreamsKt.checkNotNullFromProvides(instance);
        return instance;
    }

    @Override
    public Object zza() {
        boolean enabled = true;
        boolean booleanValue;
        // Cases 1, 7, 8 and 9 break to the boxing at the end, cases 2, 3 and 5 box the same way
        // but return early, cases 4 and 6 return an Integer, and case 10 returns a Long.
        switch (this.classId) {
            case 1: {
                List flagList = zzfy.zzbl;
                zzpc.zza.get();
                booleanValue = ((Boolean) zzpe.zzC.zzd()).booleanValue();
                break;
            }
            case 2: {
                List flagList = zzfy.zzbl;
                // The cast throws ClassCastException if the holder's instance is of another type,
                // before the flag is read.
                zzpv flags = (zzpv) zzpu.zza.zzb.instance;
                booleanValue = ((Boolean) zzpw.zza.zzd()).booleanValue();
                return Boolean.valueOf(booleanValue);
            }
            case 3: {
                List flagList = zzfy.zzbl;
                zzqk flags = (zzqk) zzqj.zza.zzb.instance;
                booleanValue = ((Boolean) zzql.zza.zzd()).booleanValue();
                return Boolean.valueOf(booleanValue);
            }
            case 4: {
                List flagList = zzfy.zzbl;
                zzpg flags = (zzpg) zzpf.zza.zzb.instance;
                long longValue = ((Long) zzph.zza.zzd()).longValue();
                // Narrowing keeps only the low 32 bits, so 4294967297L becomes 1 and 2147483648L
                // becomes -2147483648.
                return Integer.valueOf((int) longValue);
            }
            case 5: {
                List flagList = zzfy.zzbl;
                zzrc flags = (zzrc) zzrb.zza.zzb.instance;
                booleanValue = ((Boolean) zzrd.zza.zzd()).booleanValue();
                return Boolean.valueOf(booleanValue);
            }
            case 6: {
                List flagList = zzfy.zzbl;
                zzpc.zza.get();
                long longValue = ((Long) zzpe.zzam.zzd()).longValue();
                return Integer.valueOf((int) longValue);
            }
            case 7: {
                List flagList = zzfy.zzbl;
                zzqp.zza.get();
                booleanValue = ((Boolean) zzqr.zzg.zzd()).booleanValue();
                break;
            }
            case 8: {
                List flagList = zzfy.zzbl;
                zzpm flags = (zzpm) zzpl.zza.zzb.instance;
                booleanValue = ((Boolean) zzpn.zzb.zzd()).booleanValue();
                break;
            }
            case 9: {
                List flagList = zzfy.zzbl;
                zzqp.zza.get();
                booleanValue = ((Boolean) zzqr.zzd.zzd()).booleanValue();
                break;
            }
            case 10: {
                List flagList = zzfy.zzbl;
                zzpc.zza.get();
                Long value = (Long) zzpe.zza.zzd();
                // Calling getClass() on a null value throws NullPointerException, so a missing
                // value fails here instead of in the caller.
                value.getClass();
                return value;
            }
            default: {
                // Reached for classIds 11, 12, 14 and 15 and for any other value not listed above.
                zzqt flags = (zzqt) zzqs.zza.zzb.instance;
                boolean flagValue = ((Boolean) zzqu.zza.zzd()).booleanValue();
                // enabled starts as true and becomes false only when the flag is false, so the
                // result equals the flag.
                if (!flagValue) {
                    enabled = false;
                }
                booleanValue = enabled;
                break;
            }
        }
        // Reached only from cases 1, 7, 8 and 9 and from the default branch.
        return Boolean.valueOf(booleanValue);
    }
}
