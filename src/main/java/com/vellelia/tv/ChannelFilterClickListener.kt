/*
 * Applies a choice from the filter dialog's single-choice list to the fragment, rebuilds its rows
 * with the current search text, and closes the dialog. A clickType of 1 sets the country and
 * clears the category, while any other value sets only the category.
 */
package com.vellelia.tv

import android.content.DialogInterface

/**
 * Filtre diyaloğunda yapılan ülke veya kategori seçimini uygular.
 */
class ChannelFilterClickListener(
    private val fragment: ChannelListFragment,
    private val items: ArrayList<String>,
    private val clickType: Int // 0 = kategori filtresi, 1 = ülke filtresi
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (clickType) {
            // Ülke filtresi; kategori seçimini temizler
            1 -> {
                // Index 0 is the "all" entry, so choosing it clears the filter instead of reading
                // items.
                fragment.selectedCountry = if (which == 0) null else items[which]
                fragment.selectedCategory = null
                fragment.filterChannels(fragment.binding.searchView.query.toString())
                dialog.dismiss()
            }
            // Kategori filtresi
            else -> {
                fragment.selectedCategory = if (which == 0) null else items[which]
                fragment.filterChannels(fragment.binding.searchView.query.toString())
                dialog.dismiss()
            }
        }
    }
}
