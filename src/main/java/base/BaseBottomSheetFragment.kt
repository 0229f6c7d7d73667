/*
 * An open bottom sheet dialog whose content view is the layout given to its constructor.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that shows the layout [contentLayoutId].
 */
open class BaseBottomSheetFragment(@LayoutRes private val contentLayoutId: Int) : BottomSheetDialogFragment() {

    /**
     * attachToRoot is false because the fragment adds the returned view itself; the container only
     * supplies layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(contentLayoutId, container, false)
}
