/*
 * Holds one shared instance, created when the class loads, whose inherited zza field starts as an
 * empty ArrayDeque.
 */
package kotlinx.serialization.json.internal;

import com.google.android.gms.internal.ads.zzhbz;

import kotlin.collections.ArrayDeque;

public final class CharArrayPool extends zzhbz {
    public static final CharArrayPool INSTANCE;

    static {
        CharArrayPool pool = new CharArrayPool();
        pool.zza = new ArrayDeque();
        INSTANCE = pool;
    }
}
