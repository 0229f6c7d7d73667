package views

import android.view.View

/** Runs [block] after every layout pass of this view's tree. */
fun View.onGlobalLayout(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener { block() }
}
