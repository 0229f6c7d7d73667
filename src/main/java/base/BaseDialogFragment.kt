package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** A dialog over the whole screen that shows the layout [contentLayoutId]. */
open class BaseDialogFragment(@LayoutRes contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }
}
