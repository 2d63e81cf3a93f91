/*
 * Produces a value on demand: id 0 gives the fragment's activity as MainActivity or null, and any
 * other id gives the VOD DAO or null.
 */
package com.vellelia.tv

class PlayerFragmentLazyValue(val fragment: PlayerFragment, val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                return fragment.activity as? MainActivity
            }

            else -> {
                return fragment.mainActivity?.vodDatabase?.vodDao()
            }
        }
    }
}
