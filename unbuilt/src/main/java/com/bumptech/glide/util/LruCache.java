package com.bumptech.glide.util;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzaou;
import com.google.android.gms.internal.ads.zzrh;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A fixed size cache that evicts the entry that was least recently accessed when its maximum size is exceeded.
 */
public class LruCache implements zzaou {

    public Object cache;

    public long maxSize;

    public long currentSize;

    /**
     * The unchecked cast to T lets a checked exception be thrown without declaring it, so
     * recordFailure can rethrow any stored Exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public LruCache() {
        // This value marks "no deadline set"; recordFailure compares against it and restores it
        // after throwing.
        maxSize = -9223372036854775807L;
        currentSize = -9223372036854775807L;
    }

    /**
     * Constructor for LruCache.
     *
     * @param size The maximum size of the cache, the units must match the units used in {@link #getSize(Object)}.
     * @param mode 1 for a plain lock object as the cache, anything else for an access-ordered map.
     */
    public LruCache(long size, int mode) {
        switch (mode) {
            case 1:
                currentSize = Long.MIN_VALUE;
                cache = new Object();
                maxSize = size;
                return;
            default:
                // Access order makes get and put move an entry to the end, so iteration starts at
                // the least recently used one.
                cache = new LinkedHashMap(100, 0.75f, true);
                maxSize = size;
                return;
        }
    }

    public LruCache(long maxSize, long currentSize, TimeUnit timeUnit) {
        this.maxSize = maxSize;
        this.currentSize = currentSize;
        cache = timeUnit;
    }

    public LruCache(FileChannel fileChannel, long startOffset, long length) {
        cache = fileChannel;
        maxSize = startOffset;
        currentSize = length;
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key to check.
     */
    public synchronized Object get(Object key) {
        LruCache$Entry entry = (LruCache$Entry) ((LinkedHashMap) cache).get(key);
        return entry == null ? null : entry.value;
    }

    /**
     * Adds the given item to the cache with the given key and returns any previous entry for the given key that
     * may have already been in the cache.
     *
     * @param key  The key to add the item at.
     * @param item The item to add.
     */
    public synchronized Object put(Object key, Object item) {
        int itemSize = getSize(item);
        // An item at least as large as the whole cache is never stored; it goes straight to
        // onItemEvicted. With the default size of 1 and maxSize 1, nothing is kept.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        } else {
            if (item != null) {
                currentSize += itemSize;
            }

            LruCache$Entry current = (LruCache$Entry) ((LinkedHashMap) cache).put(key, item == null ? null : new LruCache$Entry(item, itemSize));
            if (current != null) {
                // Replacing a key subtracts the old entry's size, so each key is counted once.
                currentSize -= current.size;
                // Re-putting an equal value is not reported as an eviction.
                if (!current.value.equals(item)) {
                    onItemEvicted(key, current.value);
                }
            }

            trimToSize(maxSize);
            return current != null ? current.value : null;
        }
    }

    /**
     * Returns the size of an item or 1 if size is not meaningful for this particular cache.
     *
     * @param item The item to get the size of, or {@code null}.
     */
    public int getSize(Object item) {
        return 1;
    }

    /**
     * A callback called whenever an item is evicted from the cache.
     *
     * @param key  The key of the evicted item.
     * @param item The evicted item.
     */
    public void onItemEvicted(Object key, Object item) {
    }

    /**
     * Removes least recently used items until the cache is no larger than the given size.
     *
     * @param size The size to trim the cache down to.
     */
    public synchronized void trimToSize(long size) {
        while (currentSize > size) {
            Iterator iterator = ((LinkedHashMap) cache).entrySet().iterator();
            Map.Entry last = (Map.Entry) iterator.next();
            LruCache$Entry toRemove = (LruCache$Entry) last.getValue();
            currentSize -= toRemove.size;
            Object key = last.getKey();
            // The entry is removed before the callback, so the callback sees the cache without it.
            iterator.remove();
            onItemEvicted(key, toRemove.value);
        }
    }

    @Override
    public long zza_6() {
        return currentSize;
    }

    // Maps the requested region of the file channel and feeds it to every digest.
    @Override
    public void zzb(MessageDigest[] messageDigests, long offset, int length) throws IOException {
        // Here maxSize holds the region's start in the file; with start 4096 and offset 100,
        // mapping begins at 4196.
        MappedByteBuffer buffer = ((FileChannel) cache).map(FileChannel.MapMode.READ_ONLY, maxSize + offset, (long) length);
        buffer.load();
        for (MessageDigest messageDigest : messageDigests) {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer);
        }
    }

    // Keeps the first failure and rethrows it, with later ones suppressed, once the deadline has passed.
    public void recordFailure(Exception exception) {
        long now = SystemClock.elapsedRealtime();
        if (cache == null) {
            cache = exception;
        }
        // The deadline is 200 ms after the first failure. It stays unset while zzrh.zzc is above
        // zero.
        if (maxSize == -9223372036854775807L) {
            boolean withinBcpDisableThreshold;
            synchronized (zzrh.zza) {
                withinBcpDisableThreshold = zzrh.zzc > 0;
            }
            if (!withinBcpDisableThreshold) {
                maxSize = now + 200;
            }
        }
        if (maxSize != -9223372036854775807L && now >= maxSize) {
            Exception logged = (Exception) cache;
            // A Throwable cannot suppress itself, so the first failure is not added to itself.
            if (logged != exception) {
                logged.addSuppressed(exception);
            }
            // Clearing the state lets the next failure start a new window.
            cache = null;
            maxSize = -9223372036854775807L;
            currentSize = -9223372036854775807L;
            throw rethrow(logged);
        } else {
            currentSize = now + 50;
        }
    }
}
