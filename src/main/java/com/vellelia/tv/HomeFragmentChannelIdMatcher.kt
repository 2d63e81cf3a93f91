package com.vellelia.tv

// Matches channels that have the same id as the given channel.
class HomeFragmentChannelIdMatcher(val channel: Channel, val classId: Int) :
    Function1<Channel, Boolean> {
    override fun invoke(other: Channel): Boolean {
        when (classId) {
            // Every classId compares ids the same way, so classId does not change the result.
            0, 1, 2, 3, 4, 5 -> {
                return other.id == channel.id
            }
            else -> {
                return other.id == channel.id
            }
        }
    }
}
