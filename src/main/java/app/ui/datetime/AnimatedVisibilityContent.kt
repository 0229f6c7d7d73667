/*
 * Fills the available space with a box and pins a full-width card to its bottom edge, then fills
 * that card with AppCardContent. The caller's modifier applies only to the outer box, and every
 * other argument passes straight through to AppCardContent unchanged.
 */
package app.ui.datetime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import cards.AppCard
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerState
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedVisibilityScope

/**
 * The AnimatedVisibilityScope receiver is never read in the body, so it only limits where this can
 * be called.
 */
@Composable
internal fun AnimatedVisibilityScope.AnimatedVisibilityContent(
    modifier: Modifier,
    pickerState: PickerState,
    pickerConfig: PickerConfig,
    selectedDay: Weekday,
    days: List<Weekday>,
    enabled: Boolean,
    expanded: Boolean,
    selection: MutableState<PickerSelection>,
    onCancel: () -> Unit,
    onDaySelected: (Weekday) -> Unit,
    onClear: () -> Unit,
    onSave: () -> Unit,
    scope: CoroutineScope,
    onUpdate: (PickerSelection) -> Unit,
    loadingState: MutableState<Boolean>,
) {
    // Only the top corners are rounded, which suits a card that sits against the bottom edge.
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // align(BottomCenter) overrides the box's TopStart alignment for this card, so the card
        // rests at the bottom however short its content is.
        AppCard(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            shape = shape,
        ) {
            AppCardContent(
                pickerState = pickerState,
                pickerConfig = pickerConfig,
                selectedDay = selectedDay,
                days = days,
                enabled = enabled,
                expanded = expanded,
                selection = selection,
                onCancel = onCancel,
                onDaySelected = onDaySelected,
                onSave = onSave,
                onClear = onClear,
                scope = scope,
                onUpdate = onUpdate,
                loadingState = loadingState,
            )
        }
    }
}
