/*
 * Each classId selects one HomeFragment call. Ids 0 and 5 open a channel, passing false and true
 * respectively. Ids 2 and any unlisted id open a VOD item. Ids 1 and 3 both ask to remove a VOD
 * item. Ids 4 and 6 ask to remove a channel, again with false and true.
 */
package com.vellelia.tv

// Channel and VOD item click actions of the home rows, picked by classId.
class HomeFragmentItemAction(val fragment: HomeFragment, val classId: Int) : Function1<Any?, Unit> {
    /**
     * value is cast without a check, so an item of the wrong type for the chosen classId throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Unit {
        when (classId) {
            0 -> {
                fragment.handleChannelClick(value as Channel, false)
                return Unit
            }
            1 -> {
                fragment.showRemoveVodItemDialog(value as VodItemWithProgress)
                return Unit
            }
            2 -> {
                fragment.handleVodItemClick(value as VodItemWithProgress)
                return Unit
            }
            3 -> {
                fragment.showRemoveVodItemDialog(value as VodItemWithProgress)
                return Unit
            }
            4 -> {
                fragment.showRemoveDialog(value as Channel, false)
                return Unit
            }
            5 -> {
                fragment.handleChannelClick(value as Channel, true)
                return Unit
            }
            6 -> {
                fragment.showRemoveDialog(value as Channel, true)
                return Unit
            }
            else -> {
                fragment.handleVodItemClick(value as VodItemWithProgress)
                return Unit
            }
        }
    }
}
