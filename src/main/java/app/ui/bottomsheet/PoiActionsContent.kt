/*
 * Wraps a call to PoiSheetLayout in a (Composer, Int) function that holds every argument, so the
 * same layout can be run again later. The changed value passed to invoke is ignored. Instead, the
 * stored top value has its lowest bit set and goes through updateChangedFlags, while start is
 * passed on unchanged.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Restarts the sheet layout with the captured arguments when it is recomposed.
class PoiActionsContent(
    private val parent: PoiSheetState,
    private val theme: Modifier,
    private val height: Arrangement.Vertical,
    private val maxLines: Alignment.Horizontal,
    private val max: ComposableLambda,
    private val top: Int,
    private val start: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        PoiSheetLayout(
            parent,
            theme,
            height,
            maxLines,
            max,
            composer,
            updateChangedFlags(top or 1),
            start,
        )
    }
}
