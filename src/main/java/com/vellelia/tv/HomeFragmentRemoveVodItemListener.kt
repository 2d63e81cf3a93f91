/*
 * On a dialog click, removeVodItemProgress is launched on the IO dispatcher within the fragment's
 * lifecycle scope. The toast naming item appears right away, without waiting for the removal, and
 * the launched work is cancelled if that lifecycle ends first.
 */
package com.vellelia.tv

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragmentRemoveVodItemListener(
    val fragment: HomeFragment,
    val progress: VodItemWithProgress,
    val item: VodItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.removeVodItemProgress(progress)
        }
        Toast.makeText(
            fragment.context,
            "${item.name} kaldırıldı",
            Toast.LENGTH_SHORT
        ).show()
    }
}
