package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment that shows the layout [contentLayoutId].
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
