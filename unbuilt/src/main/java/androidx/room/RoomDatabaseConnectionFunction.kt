/*
 * Several two-argument function references share one class, and classId picks the body. Ids 0 and
 * 1 pass a block and its continuation to L.compatTransactionCoroutineExecute for the receiving
 * RoomDatabase. Other ids decide, for a JsonElementMarker, whether an element index is a required
 * nullable element.
 */
package androidx.room

import com.airbnb.lottie.L

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker

class RoomDatabaseConnectionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (classId) {
            0, 1 -> {
                val function = o as (Any?) -> Any?
                val continuation = o1 as Continuation<Any?>
                return L.compatTransactionCoroutineExecute(this.receiver as RoomDatabase, continuation, function)
            }
            else -> {
                val descriptor = o as SerialDescriptor
                val intValue = (o1 as Number).toInt()
                val receiver = this.receiver as JsonElementMarker
                // This is true only for a required element with a nullable descriptor. For
                // example, a non-optional nullable field at index 1 gives true, and an optional
                // one gives false.
                val z = !descriptor.isElementOptional(intValue) &&
                    descriptor.getElementDescriptor(intValue).isNullable
                // The flag is stored on the marker and also returned.
                receiver.isUnmarkedNull = z
                return z
            }
        }
    }
}
