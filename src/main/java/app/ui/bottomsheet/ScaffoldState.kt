package app.ui.bottomsheet

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.math.min

/**
 * State of the app's bottom sheet. The sheet rests HIDDEN (off screen), SHOWN (at its peek height)
 * or EXPANDED (at its full content height). A drag leaves it only at one of the scaffold's
 * detents; [show], [hide] and [expand] reach their value whether or not it is a detent.
 */
@Stable
class ScaffoldState(initialValue: Value) {

    enum class Value { HIDDEN, SHOWN, EXPANDED }

    /** The drag state that moves the sheet. */
    class AnchoredState internal constructor(val draggable: AnchoredDraggableState<Value>)

    val anchoredState = AnchoredState(AnchoredDraggableState(initialValue))

    val currentValue: Value get() = anchoredState.draggable.currentValue
    val targetValue: Value get() = anchoredState.draggable.targetValue
    val isVisible: Boolean get() = currentValue != Value.HIDDEN
    val isExpanded: Boolean get() = currentValue == Value.EXPANDED

    /** The values a drag can settle at, from the scaffold's sheetDetents. */
    internal var detents: Set<Value> by mutableStateOf(Value.entries.toSet())
        private set

    /** The value [show], [hide] or [expand] is moving to; kept reachable until it is reached. */
    private var requested: Value? by mutableStateOf(null)
    private var metrics: SheetMetrics? = null

    suspend fun show() = moveTo(Value.SHOWN)

    suspend fun expand() = moveTo(Value.EXPANDED)

    /** A show or hide animation that a caller marked with [startAnimation]; it ends in [animateTo]. */
    enum class AnimationState { FROM_HIDDEN_TO_SHOWN, FROM_SHOWN_TO_HIDDEN }

    class Animation internal constructor() {
        internal var state: AnimationState? by mutableStateOf(null)

        fun isRunning(): Boolean = state != null
    }

    private val animation = Animation()
    fun animation(): Animation = animation

    /** Runs once when the animation marked by [startAnimation] ends. */
    var onAnimationEnd: (() -> Unit)? = null
    val shownAnchor: Value get() = Value.SHOWN

    fun startAnimation(state: AnimationState) {
        animation.state = state
    }

    suspend fun animateTo(value: Value) {
        try {
            moveTo(value)
        } finally {
            animation.state = null
            onAnimationEnd?.also { onAnimationEnd = null }?.invoke()
        }
    }

    /** Hides the sheet, then runs [onHidden]. */
    suspend fun hide(onHidden: () -> Unit = {}) {
        moveTo(Value.HIDDEN)
        onHidden()
    }

    private suspend fun moveTo(value: Value) {
        requested = value
        updateAnchors()
        try {
            anchoredState.draggable.animateTo(value)
        } finally {
            if (requested == value) requested = null
            updateAnchors()
        }
    }

    internal fun updateDetents(values: Set<Value>) {
        if (values == detents) return
        detents = values
        updateAnchors()
    }

    internal fun updateMetrics(layoutHeight: Float, sheetHeight: Float, peekHeight: Float) {
        val new = SheetMetrics(layoutHeight, sheetHeight, peekHeight)
        if (new == metrics) return
        metrics = new
        updateAnchors()
    }

    private fun updateAnchors() {
        val m = metrics ?: return
        val draggable = anchoredState.draggable
        val reachable = detents + draggable.currentValue + listOfNotNull(requested)
        val target = draggable.targetValue.takeIf { it in reachable } ?: draggable.currentValue
        draggable.updateAnchors(DraggableAnchors { reachable.forEach { it at m.offsetOf(it) } }, target)
    }

    /** Sheet offsets from the top of a layout [layoutHeight] high, in pixels. */
    private data class SheetMetrics(val layoutHeight: Float, val sheetHeight: Float, val peekHeight: Float) {
        fun offsetOf(value: Value): Float = when (value) {
            Value.HIDDEN -> layoutHeight
            Value.SHOWN -> layoutHeight - min(peekHeight, sheetHeight)
            Value.EXPANDED -> layoutHeight - min(sheetHeight, layoutHeight)
        }
    }
}

@Composable
fun rememberAppBottomSheetState(initialValue: ScaffoldState.Value = ScaffoldState.Value.SHOWN): ScaffoldState =
    remember { ScaffoldState(initialValue) }

/** [rememberAppBottomSheetState] as [SheetScaffold]'s callers name it. */
@Composable
fun rememberScaffoldState(initialValue: ScaffoldState.Value = ScaffoldState.Value.SHOWN): ScaffoldState =
    rememberAppBottomSheetState(initialValue)
