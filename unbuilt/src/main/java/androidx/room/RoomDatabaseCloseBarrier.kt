/*
 * Several no-argument function references share one class, and classId chooses the body each time
 * it is invoked. Id 0 shuts down a RoomDatabase: it cancels the database's coroutine scope, closes
 * its connection pool and then closes the support open helper when one exists. Any other id asks
 * an OnBackPressedDispatcher to recompute its enabled callbacks.
 */
package androidx.room

import androidx.activity.OnBackPressedDispatcher
import androidx.room.coroutines.ConnectionPool
import androidx.sqlite.db.SupportSQLiteOpenHelper

import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.JobKt
import kotlinx.coroutines.internal.ContextScope

class RoomDatabaseCloseBarrier(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val receiver = this.receiver as RoomDatabase
                val coroutineScope: ContextScope = receiver.coroutineScope
                // The scope's job is cancelled before any connection is closed, so coroutines
                // launched in it stop instead of running against a closed pool.
                JobKt.cancel(coroutineScope, null)
                receiver.invalidationTracker
                val connectionManager: RoomConnectionManager = receiver.connectionManager
                (connectionManager.connectionPool as ConnectionPool).close()
                // The helper is nullable, and the safe call skips the close when none was set.
                val supportOpenHelper = connectionManager.supportOpenHelper as SupportSQLiteOpenHelper?
                supportOpenHelper?.close()
                return Unit
            }
            1 -> {
                (this.receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                return Unit
            }
            else -> {
                (this.receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                return Unit
            }
        }
    }
}
