package app.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Reads and drives what the program shows in its windows through their own Compose views' semantics, with
 * Robolectric's main looper as the clock: the program's compositions keep their own recomposers and dispatchers.
 */
object OnScreen {
    /** The windows shown: all but those of activities that are not resumed (their own and their dialogs). */
    private fun roots(): List<View> {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val hidden = Stage.values().filter { it != Stage.RESUMED }.flatMap { monitor.getActivitiesInStage(it) }
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.filter { root ->
            root.isAttachedToWindow && hidden.none { it.window?.decorView === root || root.context.activity() === it }
        }
    }

    private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The nodes of every Compose view shown, merged as a user perceives them. */
    fun nodes(): List<SemanticsNode> =
        roots().flatMap(::composeRoots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    fun withText(text: String, substring: Boolean = false) =
        nodes().filter { node -> node.texts().any { if (substring) text in it else it == text } }

    fun withDescription(description: String) =
        nodes().filter { description in config(it, SemanticsProperties.ContentDescription).orEmpty() }

    fun withTag(tag: String) = nodes().filter { config(it, SemanticsProperties.TestTag) == tag }

    private fun <T> config(node: SemanticsNode, key: androidx.compose.ui.semantics.SemanticsPropertyKey<T>) =
        node.config.getOrNull(key)

    fun has(text: String, substring: Boolean = false) = withText(text, substring).isNotEmpty()

    /** Lets the main looper run for [millis] of its clock, frame by frame. */
    fun settle(millis: Long = 100) {
        redispatch()
        repeat((millis / 16).toInt().coerceAtLeast(1)) {
            frame()
            // Robolectric lays out no window by itself: content composed only when measured would never show.
            roots().flatMap(::composeRoots).forEach { it.measureAndLayoutForTest() }
        }
    }

    /**
     * Runs the main looper as its idleFor(16 ms) does, task by task: each frame, as it asks for the next one, moves
     * the clock on and makes that one due at once, so a frame asked for at every frame (a Compose popup polls where
     * its anchor is at each) would hold idleFor for ever. Here at most [MAX_TASKS] run in a row.
     */
    private fun frame() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + 16
        fun due() = looper.nextScheduledTaskTime.let { it != Duration.ZERO && it.toMillis() <= maxOf(end, SystemClock.uptimeMillis()) }
        var tasks = 0
        while (tasks++ < MAX_TASKS && due()) looper.runOneTask()
        if (!due() && SystemClock.uptimeMillis() < end) looper.idleFor(Duration.ofMillis(end - SystemClock.uptimeMillis()))
    }

    private const val MAX_TASKS = 500

    /**
     * Robolectric drops the main looper's messages between tests; where an earlier test ended with Compose's main
     * dispatcher waiting for one of them, that dispatcher (one per process) would wait for ever. Posts its dispatch again.
     */
    private fun redispatch() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        if (!field("scheduledTrampolineDispatch").getBoolean(dispatcher) && !field("scheduledFrameDispatch").getBoolean(dispatcher)) return
        if (!shadowOf(Looper.getMainLooper()).isIdle) return
        val callback = field("dispatchCallback").get(dispatcher)
        (field("handler").get(dispatcher) as android.os.Handler).post(callback as Runnable)
        dispatcher.choreographer.postFrameCallback(callback as android.view.Choreographer.FrameCallback)
    }

    /** Runs the main looper until [condition] holds, while other threads (the backend's answers) get [timeoutMillis]. */
    fun await(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            settle(16)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Not on screen in time:\n${text()}" }
            Thread.sleep(10)
        }
    }

    fun awaitText(text: String) = await { has(text, substring = true) }

    /** Waits for [activity] to start another activity (one with a component) and gives its intent. */
    fun awaitStarted(activity: Activity): Intent {
        var started: Intent? = null
        await {
            started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        return started!!
    }

    fun click(node: SemanticsNode) {
        checkNotNull(node.config.getOrNull(SemanticsActions.OnClick)?.action) { "Not clickable: ${node.texts()}" }()
        settle()
    }

    /** Clicks the one node that [nodes] finds, once it shows. */
    private fun clickTheOne(nodes: () -> List<SemanticsNode>) {
        settle()
        await { nodes().size == 1 }
        click(nodes().single())
    }

    fun clickText(text: String) = clickTheOne { withText(text) }

    fun clickDescription(description: String) = clickTheOne { withDescription(description) }

    fun type(node: SemanticsNode, value: String) {
        checkNotNull(node.config.getOrNull(SemanticsActions.SetText)?.action) { "Not editable: ${node.texts()}" }(
            AnnotatedString(node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty() + value),
        )
        settle()
    }

    /** The text on screen: each window's Compose texts and descriptions, and its views' texts. */
    fun text(): String = roots().joinToString("\n") { root ->
        composeRoots(root).flatMap { owner ->
            owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).mapNotNull { node ->
                val parts = node.texts() + config(node, SemanticsProperties.ContentDescription).orEmpty()
                parts.takeIf { it.isNotEmpty() }?.joinToString(" | ")
            }
        }.plus(viewTexts(root)).joinToString("\n")
    }

    private fun viewTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of [view] and the views in it, shown or not. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of [list] that shows [text], once the list is laid out on a 1080×1920 screen (nothing lays out a dialog's window here). */
    fun rowWith(list: ViewGroup, text: String): View? {
        fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).singleOrNull { text in texts(it) }
    }
}
