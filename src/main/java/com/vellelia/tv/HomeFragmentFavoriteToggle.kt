/*
 * Wraps HomeFragment.toggleFavoriteChannel as a two-argument callback: classId 0 passes false as
 * the third argument, and every other classId passes true, while channel and flag are forwarded
 * unchanged.
 */
package com.vellelia.tv

// Toggles a favorite TV channel (classId 0) or radio channel.
class HomeFragmentFavoriteToggle(val fragment: HomeFragment, val classId: Int) :
    Function2<Channel, Boolean, Unit> {
    override fun invoke(channel: Channel, isFavorite: Boolean): Unit {
        when (classId) {
            0 -> {
                fragment.toggleFavoriteChannel(channel, isFavorite, false)
                return Unit
            }
            else -> {
                fragment.toggleFavoriteChannel(channel, isFavorite, true)
                return Unit
            }
        }
    }
}
