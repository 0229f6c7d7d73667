package ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.screens.AnalyticsPaymentMethod

/** A screen of the wallet, shown with [contentLayoutId]; [onTapBack] leaves it. */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** The payment steps the screen reports. */
    abstract val analyticsPaymentMethod: AnalyticsPaymentMethod

    fun onTapBack() {
        if (!findNavController().navigateUp()) requireActivity().finish()
    }
}
