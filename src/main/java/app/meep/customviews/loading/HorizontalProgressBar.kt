/*
 * A Material progress bar styled by a fixed style resource. It is indeterminate at runtime but set
 * to determinate inside the layout editor preview.
 */
package app.meep.customviews.loading

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class HorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialProgressBar(context, attrs, 0, R.style.HorizontalProgressBar) {
    init {
        isIndeterminate = true

        if (isInEditMode) {
            isIndeterminate = false
        }
    }
}
