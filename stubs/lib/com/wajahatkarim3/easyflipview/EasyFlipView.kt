/*
 * Stands in for EasyFlipView (com.wajahatkarim3.easyflipview), a card that flips between two
 * sides, which no registry serves in a form that builds here. Like the library, its first child is
 * the back side and its second the front; the front shows first. Flipping swaps the sides at once,
 * without the library's animation, and tells the listener.
 */
package com.wajahatkarim3.easyflipview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class EasyFlipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class FlipState { FRONT_SIDE, BACK_SIDE }

    fun interface OnFlipAnimationListener {
        fun onViewFlipCompleted(easyFlipView: EasyFlipView, newCurrentSide: FlipState)
    }

    var currentFlipState: FlipState = FlipState.FRONT_SIDE
        private set

    private var listener: OnFlipAnimationListener? = null

    val isFrontSide: Boolean get() = currentFlipState == FlipState.FRONT_SIDE

    val isBackSide: Boolean get() = currentFlipState == FlipState.BACK_SIDE

    fun setOnFlipListener(listener: OnFlipAnimationListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showSides()
    }

    /** Turns the card to its other side. */
    fun flipTheView() {
        currentFlipState = if (isFrontSide) FlipState.BACK_SIDE else FlipState.FRONT_SIDE
        showSides()
        listener?.onViewFlipCompleted(this, currentFlipState)
    }

    private fun showSides() {
        getChildAt(0)?.visibility = if (isBackSide) View.VISIBLE else View.GONE
        getChildAt(1)?.visibility = if (isFrontSide) View.VISIBLE else View.GONE
    }
}
