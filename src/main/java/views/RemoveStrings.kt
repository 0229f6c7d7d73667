package views

import android.view.View

/** Takes a view whose text is missing out of the layout, so that no empty row is left. */
fun View.removeString() = gone()

fun List<View>.removeStrings() = forEach { it.removeString() }
