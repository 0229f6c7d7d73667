/*
 * Shortcuts that format a string resource through a view's context or a binding's root view.
 */
package strings

import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

fun View.getString(@StringRes res: Int, vararg args: Any?): String = context.getString(res, *args)

fun ViewBinding.getString(@StringRes res: Int, vararg args: Any?): String = root.getString(res, *args)
