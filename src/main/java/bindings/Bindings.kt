/*
 * Shortcuts from a view binding to its root's context and string resources.
 */
package bindings

import android.content.Context
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

fun ViewBinding.rootContext(): Context = root.context

val ViewBinding.context: Context get() = root.context

/**
 * The args fill the resource's format placeholders.
 */
fun ViewBinding.string(@StringRes res: Int, vararg args: Any?): String = root.context.getString(res, *args)
