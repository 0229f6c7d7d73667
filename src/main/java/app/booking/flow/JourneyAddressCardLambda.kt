package app.booking.flow

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meep.domain.models.TypeOfPassenger
import checkbox.Checkboxes
import counter.Counters
import datetime.DateTimePickers
import divider.AppDivider
import icons.AppIcons
import outline.ComposeOutline
import picker.PickerSelection
import texts.AppText
import app.theme.AppTheme

/**
 * Column content for the journey card. It always shows the first-address row. The second address,
 * date/time, passenger counters and extras appear only when state is SelectedPlaceMapState.
 */
class JourneyAddressCardLambda(
    val state: MapUiState,
    val onFirstAddressClick: () -> Unit,
    val details: SelectedPlaceState,
    val onSecondAddressClick: () -> Unit,
    val onTimeChange: (PickerSelection) -> Unit,
    val onDateChange: () -> Unit,
    val onPassengerChange: (Int) -> Unit,
    val onAdultsChange: (Int) -> Unit,
    val onChildrenChange: (Int) -> Unit,
    val onBabyCardChange: (Boolean) -> Unit,
    val onWheelChairChange: (Boolean) -> Unit,
): (ColumnScope, Composer, Int) -> Unit
{
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    )
    {
        // The whole body is skipped only when the composer allows skipping and the changed bits
        // match the no-change pattern. Otherwise every node below is emitted again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val startPadding = AppTheme.spacing(composer).medium
            val endPadding = AppTheme.spacing(composer).medium
            val cardModifier = modifier.padding(startPadding, AppTheme.spacing(composer).medium, endPadding, AppTheme.spacing(composer).small)
            val top = Arrangement.Top
            val start = Alignment.Start
            val cardPolicy = columnMeasurePolicy(top, start, composer, 0)
            val cardHash = composer.compoundKeyHash
            val cardLocals = composer.currentCompositionLocalMap
            val cardMaterialized = composer.materializeModifier(cardModifier)
            val constructor = ComposeUiNode.Constructor
            // Nodes cannot be created or updated without an applier, so this fails before any node
            // work starts.
            if (composer.applier == null) {
                invalidApplier()
            }
            // A new node is created only on first insertion. On recomposition the existing node at
            // this slot is reused, so every startReusableNode needs a matching endNode in the same
            // order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The order is measure policy, composition locals, key hash, then modifier. Each node
            // below repeats this sequence.
            Updater.set(composer, cardPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(composer, cardLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when the remembered value differs,
            // which avoids a redundant update on every recomposition.
            if (composer.inserting || composer.rememberedValue() != cardHash) {
                ComposeOutline.updateCompositeKeyHash(cardHash, composer, cardHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater.set(composer, cardMaterialized, setModifier)

            // First address row
            val fillWidth = Modifier.fillMaxWidth()
            // The top row is spaced by the small spacing, and its bottom padding separates it from
            // the optional section below.
            val topRowModifier = fillWidth.padding(bottom = AppTheme.spacing(composer).small)
            val topRowArrangement = Arrangement.spacedBy(AppTheme.spacing(composer).small)
            val alignTop = Alignment.Top
            val topRowPolicy = rowMeasurePolicy(topRowArrangement, alignTop, composer, 0)
            val topRowHash = composer.compoundKeyHash
            val topRowLocals = composer.currentCompositionLocalMap
            val topRowMaterialized = composer.materializeModifier(topRowModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, topRowPolicy, setMeasurePolicy)
            Updater.set(composer, topRowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != topRowHash) {
                ComposeOutline.updateCompositeKeyHash(topRowHash, composer, topRowHash, setKeyHash)
            }
            Updater.set(composer, topRowMaterialized, setModifier)

            val rowScope = RowScopeInstance
            val centerVertically = Alignment.CenterVertically
            // The marker box is centred vertically in the row, so the dot lines up with the
            // two-line address column.
            val markerModifier = with(rowScope) { modifier.align(centerVertically) }
            val markerPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val markerHash = composer.compoundKeyHash
            val markerLocals = composer.currentCompositionLocalMap
            val markerMaterialized = composer.materializeModifier(markerModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, markerPolicy, setMeasurePolicy)
            Updater.set(composer, markerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != markerHash) {
                ComposeOutline.updateCompositeKeyHash(markerHash, composer, markerHash, setKeyHash)
            }
            Updater.set(composer, markerMaterialized, setModifier)
            val boxScope = BoxScopeInstance
            // This replace group keeps the slot layout consistent whether or not the connector
            // line is drawn.
            composer.startReplaceGroup(86224536)
            val currentState = state
            val isSelected = currentState is MapUiState.SelectedPlaceMapState
            if (isSelected) {
                val lineColors = AppTheme.colors(composer).journeyColors
                // matchParentSize does not add to the box size, so the box is sized by the 16 dp
                // icon and the line fills that same area.
                val lineModifier = with(boxScope) { modifier.matchParentSize() }
                composer.startReplaceGroup(86229877)
                val lineColor = lineColors.a
                val colorChanged = composer.changed(lineColor)
                var drawLine = composer.rememberedValue()
                // The draw callback is remembered and rebuilt only when the color changes
                if (colorChanged || drawLine == Composer.Empty) {
                    drawLine = ConnectorLineDrawLambda(lineColor)
                    composer.updateRememberedValue(drawLine)
                }
                // Within this group, the slot read above holds only the callback stored here, so
                // this cast relies on no other value being remembered at this position.
                val onDraw = drawLine as (DrawScope) -> Unit
                composer.endReplaceGroup()
                Canvas(lineModifier, onDraw, composer, 0)
            }
            composer.endReplaceGroup()
            val iconSize = 16.dp
            val iconModifier = modifier.size(iconSize)
            AppTheme.icons(composer)
            val dotIcon = AppIcons.dotIcon
            val dotPainter = dotIcon.painter(composer)
            Icon(440, 0, AppTheme.colors(composer).journeyColors.a, composer, iconModifier, null, dotPainter)
            // This closes the marker box, so the address column that follows becomes the next
            // child of the top row.
            composer.endNode()

            // Weight 1 with fill lets the address column take all width left between the marker
            // and the edit icon.
            val addressModifier = with(rowScope) { modifier.weight(1.0f, true) }
            val addressPolicy = columnMeasurePolicy(Arrangement.spacedBy(AppTheme.spacing(composer).extraSmall), start, composer, 0)
            val addressHash = composer.compoundKeyHash
            val addressLocals = composer.currentCompositionLocalMap
            val addressMaterialized = composer.materializeModifier(addressModifier)
            if (composer.applier == null) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set(composer, addressPolicy, setMeasurePolicy)
            Updater.set(composer, addressLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != addressHash) {
                ComposeOutline.updateCompositeKeyHash(addressHash, composer, addressHash, setKeyHash)
            }
            Updater.set(composer, addressMaterialized, setModifier)
            AppText.LabelText(stringResource(composer, 2131952270), null, AppTheme.colors(composer).journeyColors.a, null, null, 0, composer, 0, 58)
            val isIdle = currentState is MapUiState.IdleMapState
            // Idle state reads the address from details and may yield null. Selected state reads
            // it from its own place. Any other state shows an empty string.
            val fullAddress: String? = if (isIdle) {
                details.place?.fullAddress
            } else if (isSelected) {
                (currentState as MapUiState.SelectedPlaceMapState).place.fullAddress
            } else {
                ""
            }
            // A null address from the idle branch is shown as an empty string.
            AppText.BodyText(fullAddress ?: "", null, 0L, null, null, 1, composer, 196608, 30)
            composer.endNode()

            val firstEditModifier = with(rowScope) { modifier.align(centerVertically) }
            val firstClick = FirstAddressClickModifierLambda(onFirstAddressClick)
            val noInspectorInfo = NoInspectorInfo
            // The click handler is attached through composed with no inspector info, so the edit
            // icon itself handles the tap.
            val firstClickModifier = firstEditModifier.composed(noInspectorInfo, firstClick)
            AppTheme.icons(composer)
            val editIcon = AppIcons.editIcon
            val firstEditPainter = editIcon.painter(composer)
            Icon(56, 0, AppTheme.colors(composer).journeyColors.a, composer, firstClickModifier, null, firstEditPainter)
            // This closes the top row that holds the marker, the address column and the edit icon.
            composer.endNode()

            // Second address, date and passenger options are shown only for a selected place
            composer.startReplaceGroup(1019111434)
            if (isSelected) {
                AppDivider.HorizontalLine(0, 0, composer, modifier.padding(start = AppTheme.spacing(composer).large, bottom = AppTheme.spacing(composer).small))
                val secondRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(AppTheme.spacing(composer).small), alignTop, composer, 0)
                val secondRowHash = composer.compoundKeyHash
                val secondRowLocals = composer.currentCompositionLocalMap
                // Unlike the top row, the second row has no bottom padding. The following divider
                // supplies vertical spacing.
                val secondRowMaterialized = composer.materializeModifier(fillWidth)
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, secondRowPolicy, setMeasurePolicy)
                Updater.set(composer, secondRowLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != secondRowHash) {
                    ComposeOutline.updateCompositeKeyHash(secondRowHash, composer, secondRowHash, setKeyHash)
                }
                Updater.set(composer, secondRowMaterialized, setModifier)
                val secondIconModifier = with(rowScope) { modifier.size(iconSize).align(centerVertically) }
                AppTheme.icons(composer)
                val secondDotPainter = dotIcon.painter(composer)
                Icon(56, 0, AppTheme.colors(composer).journeyColors.f, composer, secondIconModifier, null, secondDotPainter)

                val secondAddressModifier = with(rowScope) { modifier.weight(1.0f, true) }
                val secondAddressPolicy = columnMeasurePolicy(Arrangement.spacedBy(AppTheme.spacing(composer).extraSmall), start, composer, 0)
                val secondAddressHash = composer.compoundKeyHash
                val secondAddressLocals = composer.currentCompositionLocalMap
                val secondAddressMaterialized = composer.materializeModifier(secondAddressModifier)
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, secondAddressPolicy, setMeasurePolicy)
                Updater.set(composer, secondAddressLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != secondAddressHash) {
                    ComposeOutline.updateCompositeKeyHash(secondAddressHash, composer, secondAddressHash, setKeyHash)
                }
                Updater.set(composer, secondAddressMaterialized, setModifier)
                AppText.LabelText(stringResource(composer, 2131953345), null, AppTheme.colors(composer).journeyColors.f, null, null, 0, composer, 0, 58)
                // The second address always comes from details, and a missing place shows as an
                // empty string.
                val selectedPlace = details.place
                val secondFullAddress = selectedPlace?.fullAddress ?: ""
                AppText.BodyText(secondFullAddress, null, 0L, null, null, 1, composer, 196608, 30)
                composer.endNode()
                val secondClickModifier = with(rowScope) { modifier.align(centerVertically) }.composed(noInspectorInfo, SecondAddressClickModifierLambda(onSecondAddressClick))
                AppTheme.icons(composer)
                val secondEditPainter = editIcon.painter(composer)
                Icon(56, 0, AppTheme.colors(composer).journeyColors.a, composer, secondClickModifier, null, secondEditPainter)
                // This closes the second row, after its marker icon, address column and edit icon.
                composer.endNode()

                AppDivider.HorizontalLine(0, 0, composer, modifier.padding(vertical = AppTheme.spacing(composer).small))
                val optionsModifier = fillWidth.padding(top = AppTheme.spacing(composer).small)
                // SpaceBetween puts the date/time selector at the start and the passenger counters
                // at the end.
                val optionsPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, centerVertically, composer, 54)
                val optionsHash = composer.compoundKeyHash
                val optionsLocals = composer.currentCompositionLocalMap
                val optionsMaterialized = composer.materializeModifier(optionsModifier)
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, optionsPolicy, setMeasurePolicy)
                Updater.set(composer, optionsLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != optionsHash) {
                    ComposeOutline.updateCompositeKeyHash(optionsHash, composer, optionsHash, setKeyHash)
                }
                Updater.set(composer, optionsMaterialized, setModifier)
                // This cast only runs inside the selected-place branch, so it matches the
                // isSelected check above.
                val selected = currentState as MapUiState.SelectedPlaceMapState
                val dateTime = selected.dateTime
                DateTimePickers.DateTimeSelector(null, dateTime, selected.pickerSelection, onTimeChange, onDateChange, null, null, null, null, null, null, composer, 576, 0)
                AppTheme.icons(composer)
                val passengerIcon = AppIcons.passengerIcon
                val counterSpacing = AppTheme.spacing(composer).small
                // The adult and child callbacks capture the current state alongside the handler,
                // so each change is applied with that state.
                val adultsChange = AdultsChangeLambda(onAdultsChange, currentState)
                val childrenChange = ChildrenChangeLambda(onChildrenChange, currentState)
                // The displayed count comes from the selected state's passengers value. Total
                // changes go to onPassengerChange.
                Counters.CounterRow(null, null, null, null, passengerIcon, selected.passengers, 1, 0, onPassengerChange, counterSpacing, false, null, adultsChange, childrenChange, false, composer, 1572864, 0, 19599)
                composer.endNode()

                val extrasModifier = fillWidth.padding(top = AppTheme.spacing(composer).small)
                val extrasPolicy = columnMeasurePolicy(top, start, composer, 0)
                val extrasHash = composer.compoundKeyHash
                val extrasLocals = composer.currentCompositionLocalMap
                val extrasMaterialized = composer.materializeModifier(extrasModifier)
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, extrasPolicy, setMeasurePolicy)
                Updater.set(composer, extrasLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != extrasHash) {
                    ComposeOutline.updateCompositeKeyHash(extrasHash, composer, extrasHash, setKeyHash)
                }
                Updater.set(composer, extrasMaterialized, setModifier)
                AppText.BodyText(stringResource(composer, 2131952752), null, 0L, null, null, 0, composer, 0, 62)
                val checkboxPolicy = rowMeasurePolicy(Arrangement.spacedBy(AppTheme.spacing(composer).medium), alignTop, composer, 0)
                val checkboxHash = composer.compoundKeyHash
                val checkboxLocals = composer.currentCompositionLocalMap
                val checkboxMaterialized = composer.materializeModifier(fillWidth)
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, checkboxPolicy, setMeasurePolicy)
                Updater.set(composer, checkboxLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != checkboxHash) {
                    ComposeOutline.updateCompositeKeyHash(checkboxHash, composer, checkboxHash, setKeyHash)
                }
                Updater.set(composer, checkboxMaterialized, setModifier)
                val babyCard = TypeOfPassenger.babyCard
                val typeOfPassenger = selected.typeOfPassenger
                // typeOfPassenger holds a single value, so at most one of the two checkboxes shows
                // as checked.
                val isBabyCard = typeOfPassenger == babyCard
                val babyCardLabel = JourneyComposableSingletons.babyCardLabel
                Checkboxes.CheckboxRow(null, isBabyCard, onBabyCardChange, babyCardLabel, false, composer, 3072, 17)
                val isWheelChair = typeOfPassenger == TypeOfPassenger.wheelChair
                val wheelChairLabel = JourneyComposableSingletons.wheelChairLabel
                Checkboxes.CheckboxRow(null, isWheelChair, onWheelChairChange, wheelChairLabel, false, composer, 3072, 17)
                // The first endNode closes the checkbox row and the second closes the extras
                // column. Their order must mirror the two starts above.
                composer.endNode()
                composer.endNode()
            }
            composer.endReplaceGroup()
            // This closes the outer card column opened at the top of the body.
            composer.endNode()
        }
    }
}
