/*
 * Builds a scrolling sheet with a picture, two centred texts and a search bar over the given
 * bicycle items, then a notice naming the city and a confirm button below them. All changing state
 * lives in MutableState holders passed in by the caller. Typing, picking and confirming write to
 * those holders, and the next recomposition reads them back. Typing clears any selection. Picking
 * a result fills the text with its name and stores it. Confirming hands the stored bicycle to
 * onSelect.
 */
package app.bicycle.ui

import app.meep.domain.models.MeepResource
import app.search.SearchBar
import app.theme.AppTheme
import app.theme.LocalAppIconography
import buttons.ActionButton
import app.ui.modifier.onPositionMeasured
import app.ui.modifier.screenDefaults
import app.ui.sheet.SheetContentScope
import spacing.VerticalSpacer
import text.BodyText
import app.ui.text.Notice
import text.TitleText
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Sheet content: header, bicycle search field and the confirm button.
internal class BicycleSharingContent(
    private val scrollState: ScrollState,
    private val items: ArrayList<MeepResource.Item.Single.VehicleSharing.BicycleSharing>,
    private val searchText: MutableState<String>,
    private val searchBarPosition: MutableState<Int>,
    private val selectedBicycle: MutableState<MeepResource.Item.Single.VehicleSharing.BicycleSharing?>,
    private val focusManager: FocusManager,
    private val cityName: String,
    private val onSelect: (MeepResource.Item.Single.VehicleSharing.BicycleSharing) -> Unit,
    private val isLoading: Boolean,
) {
    /**
     * Called as content(scope). The body reads searchText and selectedBicycle during composition,
     * so any write to either holder recomposes it.
     */
    @Composable
    operator fun invoke(
        scope: SheetContentScope,
    ) {
        // The outer column holds two groups: the picture, texts and search bar, then the notice
        // and button. The scroll state comes from the caller, so the scroll position is kept
        // outside this object.
        Column(
            modifier =
            Modifier
                .fillMaxSize()
                .background(AppTheme.colors.colorScheme.surface)
                .verticalScroll(scrollState)
                .imePadding()
                .screenDefaults(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                VerticalSpacer(AppTheme.spacing.extraSmall)
                Image(
                    painter = LocalAppIconography.current.bicycle.painter(),
                    contentDescription = null,
                    modifier = Modifier.height(200.dp).align(Alignment.CenterHorizontally),
                )
                VerticalSpacer(AppTheme.spacing.medium)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.extraLarge),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraLarge),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TitleText(
                        text = stringResource(2131953195),
                        textAlign = TextAlign.Center,
                    )
                    BodyText(
                        text = stringResource(2131953191),
                        textAlign = TextAlign.Center,
                    )
                }
                VerticalSpacer(AppTheme.spacing.extraLarge)

                // There are no remember keys, so the lambda is built once and keeps writing to the
                // searchBarPosition holder captured at first composition.
                val onSearchBarPositioned: (Int) -> Unit = remember {
                    { position -> searchBarPosition.value = position }
                }
                // Keyed on searchText, so passing a new text holder rebuilds the lambda.
                // selectedBicycle is not a key, so the first selection holder stays captured.
                val onSearchTextChange: (String) -> Unit = remember(searchText) {
                    { text ->
                        searchText.value = text
                        // Any edit, even a single letter, drops the selection. That disables the
                        // confirm button and can bring the empty hint back when items is empty.
                        selectedBicycle.value = null
                    }
                }
                // Not remembered, so a new lambda is made on each composition. It writes
                // searchText directly rather than going through onSearchTextChange, so the
                // selection set on the next line is not cleared again.
                val onBicycleSelected: (MeepResource.Item.Single.VehicleSharing.BicycleSharing) -> Unit = { bicycle ->
                    focusManager.clearFocus()
                    searchText.value = bicycle.name
                    selectedBicycle.value = bicycle
                }

                // Arguments are positional, so their order must match SearchBar's parameters. For
                // example, with no selection and no items the last flag is true; after picking a
                // bicycle it is false even if items is empty.
                SearchBar(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.extraLarge)
                        .onPositionMeasured(onSearchBarPositioned),
                    searchText.value,
                    items,
                    onSearchTextChange,
                    onBicycleSelected,
                    stringResource(2131953194),
                    false,
                    stringResource(2131953193),
                    // The empty hint only shows while nothing is selected and there are no results.
                    selectedBicycle.value == null && items.isEmpty(),
                    BicycleSearchSlots.leading,
                    BicycleSearchSlots.trailing,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacing.extraLarge,
                        top = AppTheme.spacing.extraLarge,
                        end = AppTheme.spacing.extraLarge,
                        bottom = AppTheme.spacing.large,
                    ),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.large),
            ) {
                // The city name fills the placeholder of the formatted string resource.
                Notice(
                    text = stringResource(2131953182, cityName),
                    style = MaterialTheme.typography.bodyMedium,
                )

                // The selection is read at click time, so the button sends the current pick. With
                // nothing selected, let skips onSelect entirely.
                val onConfirm: () -> Unit = remember(onSelect) {
                    { selectedBicycle.value?.let(onSelect) }
                }

                // Enabled only while a bicycle is selected.
                ActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(2131953190),
                    onClick = onConfirm,
                    enabled = selectedBicycle.value != null,
                )
            }
        }
    }
}
