/*
 * Stores the arguments of one TextContent.render call so they can be replayed later as a
 * composer-and-flags function.
 */
package app.preview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Restarts [TextContent.render] with the captured arguments on recomposition.
 */
class ReplayContent(
    val modifier: Modifier,
    val text: String,
    val firstInt: Int,
    val secondInt: Int,
    val thirdInt: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(c: Composer?, changed: Int) {
        // Bit 0 requests a forced recomposition, so a thirdInt of 4 becomes 5 before
        // updateChangedFlags adjusts it.
        val flags = updateChangedFlags(thirdInt or 1)
        // Only firstInt and secondInt are passed through; thirdInt supplies just the flags.
        TextContent.render(
            modifier,
            text,
            firstInt,
            secondInt,
            c,
            flags
        )
    }
}
