package com.vellelia.tv

// Supplies the player view model (classId 0) or the VOD dao of the hosting activity.
class HomeFragmentLazyValue(val fragment: HomeFragment, val classId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // This is a hard cast, so it throws if the fragment is detached or hosted
                // elsewhere. The other branch yields null instead.
                return (fragment.activity as MainActivity).playerViewModel
            }
            else -> {
                return (fragment.activity as? MainActivity)?.vodDatabase?.vodDao()
            }
        }
    }
}
