package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** A dialog fragment that shows the layout [contentLayoutId]. */
open class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId)
