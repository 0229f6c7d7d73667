package app.ui.bottomsheet

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MonotonicFrameClock
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.bottomsheet.ScaffoldState.Value
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The sheet's rules: show/hide/expand reach their value, a drag settles only at a detent. */
@RunWith(AndroidJUnit4::class)
class ScaffoldStateTest {

    /** Frames 16 ms apart, so animations finish at once. */
    private val clock = object : MonotonicFrameClock {
        private var time = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * ++time)
    }

    private fun <T> frames(block: suspend () -> T): T = runBlocking { withContext(clock) { block() } }

    /** A sheet 600 px high over a 1000 px screen, peeking 200 px. */
    private fun sheet(detents: Set<Value>) = ScaffoldState(Value.SHOWN).apply {
        updateDetents(detents)
        updateMetrics(layoutHeight = 1000f, sheetHeight = 600f, peekHeight = 200f)
    }

    private fun ScaffoldState.dragTo(offset: Float) = frames {
        val draggable = anchoredState.draggable
        draggable.dispatchRawDelta(offset - draggable.offset)
        draggable.settle(tween())
    }

    @Test
    fun hideShowAndExpandMoveTheSheetEvenWhereADragCannot() {
        val state = sheet(setOf(Value.SHOWN, Value.EXPANDED))
        assertEquals(800f, state.anchoredState.draggable.offset)

        var hidden = false
        frames { state.hide { hidden = true } }
        assertEquals(Value.HIDDEN, state.currentValue)
        assertEquals(1000f, state.anchoredState.draggable.offset)
        assertTrue(hidden)

        frames { state.expand() }
        assertEquals(Value.EXPANDED, state.currentValue)
        assertEquals(400f, state.anchoredState.draggable.offset)
    }

    @Test
    fun aDragSettlesOnlyAtADetent() {
        val state = sheet(setOf(Value.SHOWN, Value.EXPANDED))
        frames {
            state.hide()
            state.show()
        }
        // Once shown again, hiding is no longer where a drag may leave the sheet.
        state.dragTo(990f)
        assertEquals(Value.SHOWN, state.currentValue)

        val hideable = sheet(Value.entries.toSet())
        hideable.dragTo(990f)
        assertEquals(Value.HIDDEN, hideable.currentValue)
    }

    @Test
    fun theScaffoldPlacesTheSheetAtItsPeekHeight() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = ScaffoldState(Value.SHOWN)
        activity.setContent {
            AppBottomSheetScaffold(
                sheetContent = { Spacer(Modifier.height(300.dp)) },
                sheetPeekHeight = 100.dp,
                sheetState = state,
                content = {},
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        val density = activity.resources.displayMetrics.density
        val screen = activity.window.decorView.height.toFloat()
        val offset = state.anchoredState.draggable.offset
        assertEquals(Value.SHOWN, state.currentValue)
        // The peek shows 100 dp of the sheet, less whatever the system bars take.
        assertTrue(offset < screen && offset >= screen - 100 * density - 1)
    }
}
