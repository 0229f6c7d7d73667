package extensions

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

/** The styled text [res], read through the binding's views. */
fun ViewBinding.getText(@StringRes res: Int): CharSequence = root.context.getText(res)
