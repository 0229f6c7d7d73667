package views

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show() = visible()

fun View.hide() = gone()

fun List<View>.visible() = forEach { it.visible() }

fun List<View>.gone() = forEach { it.gone() }

fun View.string(@StringRes res: Int): String = context.getString(res)

/** A short snackbar with the text [res] over this view. */
fun View.showSnackbar(@StringRes res: Int) {
    Snackbar.make(this, res, Snackbar.LENGTH_SHORT).show()
}

/**
 * A snackbar of [text] for [duration] (a Snackbar.LENGTH_ value); with [actionText] and [action]
 * it offers that action; [onDismissed] runs once it is gone.
 */
fun View.snackbar(
    text: String,
    duration: Int,
    actionText: String?,
    action: (() -> Unit)?,
    onDismissed: (() -> Unit)?,
) {
    Snackbar.make(this, text, duration).apply {
        if (actionText != null && action != null) setAction(actionText) { action() }
        if (onDismissed != null) {
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismissed()
            })
        }
    }.show()
}
