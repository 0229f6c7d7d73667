package app.meep.common.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A screen of the preferences, shown with [contentLayoutId]. */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
