/*
 * Runs one of several two-argument suspend-lambda bodies from a single class, chosen by classId,
 * with most bodies reading their inputs from receiver and captured. A caller builds an instance,
 * then calls invoke. invoke uses create to make a fresh copy bound to the new continuation and,
 * for some ids, to the passed value as receiver. It then runs that copy's invokeSuspend once. The
 * bodies cover DataStore version and key checks, lifecycle scope registration, a blocking bridge
 * for a suspend block, map edits on zzfvk builders, and fragment or activity UI updates through
 * toasts, logs and back-stack pops.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.vellelia.tv

import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.datastore.core.Data
import androidx.datastore.core.State
import androidx.datastore.preferences.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import com.google.android.gms.internal.ads.zzfvg
import com.google.android.gms.internal.ads.zzfvi
import com.google.android.gms.internal.ads.zzfvk
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// Birden fazla askıya alınabilir lambdayı tek sınıfta toplar; çalışacak gövde classId ile seçilir.
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class MainActivityOnCreateLambda(
    @JvmField var receiver: Any?,
    @JvmField val captured: Any?,
    continuation: Continuation<*>?,
    @JvmField val classId: Int
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Leaves receiver null, so for ids that take the value, create fills it in later.
     */
    constructor(captured: Any?, continuation: Continuation<*>?, classId: Int) :
        this(null, captured, continuation, classId)

    /**
     * Ties classId 5 to the given function, stored as captured, so branch 5 of invokeSuspend runs
     * it as the blocking block.
     */
    constructor(function: Function2<*, *, *>, continuation: Continuation<*>?) :
        this(null, function, continuation, 5)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = when (this.classId) {
            // Ids 0, 8, 9, 10, 11, 12, 13, 15 and 16 keep the existing receiver and ignore the
            // value passed in. Every other id takes that value as the new receiver, so id 2, for
            // example, gets the MutablePreferences passed to invoke.
            0, 8, 9, 10, 11, 12, 13, 15, 16 ->
                MainActivityOnCreateLambda(this.receiver, this.captured, completion, this.classId)
            5 -> MainActivityOnCreateLambda(this.captured as Function2<*, *, *>, completion).also { it.receiver = value }
            else -> MainActivityOnCreateLambda(this.captured, completion, this.classId).also { it.receiver = value }
        }
        return lambda as Continuation<Unit>
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val lambda = create(value, continuation as Continuation<*>) as MainActivityOnCreateLambda
        return when (this.classId) {
            // These ids return whatever invokeSuspend produced, such as the Boolean from ids 1 and
            // 2, while the else branch discards the body's result and returns Unit.
            1, 2, 5, 6, 7, 9, 11 -> lambda.invokeSuspend(Result.success(Unit))
            4 -> {
                lambda.invokeSuspend(Result.success(Unit))
                throw NullPointerException()
            }
            else -> {
                lambda.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (this.classId) {
            1 -> {
                result.getOrThrow()
                val state = this.receiver as State<*>
                // True only when the receiver is Data whose version is not newer than the captured
                // state's. Versions 3 and 5 give true, 6 and 5 give false, and any non-Data state
                // gives false.
                state is Data<*> && state.version <= (this.captured as State<*>).version
            }
            2 -> {
                result.getOrThrow()
                val keys = (this.receiver as MutablePreferences).asMap().keys
                // Key names are collected into a list so the captured set of names can be compared
                // as plain strings.
                val current = ArrayList<String>(keys.size)
                for (entry in keys) {
                    current.add(entry.name)
                }
                val keysToMigrate = this.captured as Set<String>
                // The identity check means the MIGRATE_ALL_KEYS set always yields true. Otherwise
                // the result is true when any wanted key is absent: stored a, b and wanted a, c
                // give true because c is missing.
                keysToMigrate === MIGRATE_ALL_KEYS || keysToMigrate.any { it !in current }
            }
            3 -> {
                result.getOrThrow()
                val scope = this.receiver as CoroutineScope
                val scopeImpl = this.captured as LifecycleCoroutineScopeImpl
                val lifecycle = scopeImpl.lifecycle
                // Lifecycle states order DESTROYED below INITIALIZED, so only a destroyed
                // lifecycle cancels the scope's context. Any other state registers the scope impl
                // as an observer.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(scopeImpl)
                } else {
                    scope.coroutineContext.cancel(null)
                }
                Unit
            }
            4 -> {
                result.getOrThrow()
                throw NullPointerException()
            }
            5 -> {
                result.getOrThrow()
                // The !! throws if the receiver's context has no interceptor. That interceptor is
                // reused both for the launch and for runBlocking.
                val dispatcher = (this.receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val block = this.captured as suspend CoroutineScope.() -> Any?
                val completable = CompletableDeferred<Any?>()
                // UNDISPATCHED runs the block at once on the current thread until its first
                // suspension. GlobalScope keeps the launched job apart from the receiver's job.
                GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
                    completable.complete(block())
                }
                // An InterruptedException from runBlocking loops back to wait again. If the block
                // finished meanwhile, the loop exits and getCompleted returns the stored value.
                while (!completable.isCompleted) {
                    try {
                        return runBlocking(dispatcher) { completable.await() }
                    } catch (ignored: InterruptedException) {
                        // Kesilirse sonuç gelene kadar tekrar beklenir.
                    }
                }
                completable.getCompleted()
            }
            6 -> {
                result.getOrThrow()
                val builder = (this.receiver as zzfvk).`zzbp$1`() as zzfvi
                // Haritanın okunması; sonucu kullanılmıyor.
                Collections.unmodifiableMap((builder.zza as zzfvk).zzb())
                // The captured key's entry is removed from the map behind zze, and the result of
                // zzbm is returned as a zzfvk.
                val key = this.captured as String
                builder.zzbg()
                (builder.zza as zzfvk).zze().remove(key)
                builder.zzbm() as zzfvk
            }
            7 -> {
                result.getOrThrow()
                val builder = (this.receiver as zzfvk).`zzbp$1`() as zzfvi
                // Haritanın okunması; sonucu kullanılmıyor.
                Collections.unmodifiableMap((builder.zza as zzfvk).zzb())
                val adQualityData = this.captured as zzfvg
                // The captured zzfvg is stored under the key its own zza returns, replacing any
                // entry already held under that key.
                val queryId = adQualityData.zza()
                builder.zzbg()
                (builder.zza as zzfvk).zze().put(queryId, adQualityData)
                builder.zzbm() as zzfvk
            }
            8 -> {
                val fragment = this.captured as AddChannelListFragment
                result.getOrThrow()
                // The IntRef holds the number of added lists. A count of 3 gives the count
                // message, while 0 or less gives the nothing-added message.
                val message = if ((this.receiver as Ref.IntRef).element > 0) "${(this.receiver as Ref.IntRef).element} yeni liste eklendi!" else "Tüm listeler zaten mevcut veya desteklenmeyen formatta."
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()
                // Popping the back stack closes the fragment after the toast is queued.
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            9 -> {
                result.getOrThrow()
                // The captured Exception supplies both the toast text and the throwable that gets
                // logged.
                Toast.makeText((this.receiver as AddChannelListFragment).context, "Ağ hatası veya liste bulunamadı: " + (this.captured as Exception).message, Toast.LENGTH_LONG).show()
                Log.e("AddChannelListFragment", "fetchAndAddBulkLists içinde hata", this.captured as Exception)
            }
            10 -> {
                val fragment = this.captured as AddVodSourceFragment
                result.getOrThrow()
                val addedCount = (this.receiver as Ref.IntRef).element
                // Uses the same count rule as id 8, applied to VOD sources: only counts above zero
                // show the number.
                val message = if (addedCount > 0) "${addedCount} yeni VOD kaynağı eklendi!" else "Yeni VOD kaynağı bulunamadı veya tümü zaten mevcut."
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show()
                fragment.parentFragmentManager.popBackStack()
                Unit
            }
            11 -> {
                result.getOrThrow()
                val fragment = this.receiver as AddVodSourceFragment
                Toast.makeText(fragment.context, "Ağ hatası veya bir hata oluştu: " + (this.captured as Exception).message, Toast.LENGTH_LONG).show()
                Log.e(fragment.TAG, "fetchAndAddBulkLists içinde hata", this.captured as Exception)
            }
            12 -> {
                val cpt = this.captured as TextView
                result.getOrThrow()
                val epg = this.receiver as String
                // An empty EPG string hides the view with GONE, so it takes no layout space. Any
                // non-empty text is shown and makes the view visible.
                if (epg.isNotEmpty()) {
                    cpt.text = epg
                    cpt.visibility = View.VISIBLE
                } else {
                    cpt.visibility = View.GONE
                }
                Unit
            }
            13 -> {
                result.getOrThrow()
                Toast.makeText(this.receiver as MainActivity, "Bir hata oluştu: " + (this.captured as Exception).message, Toast.LENGTH_SHORT).show()
                Unit
            }
            else -> {
                result.getOrThrow()
                val items = this.receiver as List<VodItem>
                Log.d("VodListFragment", "DB Flow güncellemesi alındı (Yükleme bitti): ${items.size} öğe.")
                val fragment = this.captured as VodListFragment
                // allItems is replaced before applyFilters is called, so filtering runs over the
                // newly received list.
                fragment.allItems = items
                fragment.applyFilters()
                Unit
            }
        }
    }
}
