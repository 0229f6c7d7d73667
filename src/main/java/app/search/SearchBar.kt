/*
 * Draws a generic search field above a height-capped, scrollable card that lists results or an
 * optional empty-state slot. The caller owns both the query and the results. Typing and the clear
 * button report text through onTextSearched, and nothing here filters or stores it. What the card
 * shows depends only on the query and results passed back in. Tapping a row hands that row's item
 * to onItemClick.
 */
package app.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppSpacing
import cards.AppCard

@Composable
fun <T> SearchBar(
    modifier: Modifier,
    query: String,
    results: ArrayList<T>,
    onTextSearched: (String) -> Unit,
    onItemClick: (T) -> Unit,
    label: String,
    singleLine: Boolean,
    supportingText: String,
    showEmptyState: Boolean,
    itemContent: @Composable (T) -> Unit,
    emptyContent: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // A trailing clear button is built only while the query has non-whitespace text. A blank
        // query passes null, so the field shows no trailing icon.
        AppTextField(
            value = query,
            onValueChange = onTextSearched,
            label = label,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            trailingIcon = if (!query.isBlank()) {
                {
                    // ClearQueryButton gets onTextSearched itself, so any change it makes to the
                    // query reaches the caller the same way typing does.
                    ClearQueryButton(onTextSearched)
                }
            } else {
                null
            },
            leadingIcon = null,
            supportingText = supportingText,
        )
        // Height is capped at 320 dp. Longer result lists scroll inside the inner column instead
        // of growing the card.
        AppCard(
            modifier = Modifier.fillMaxWidth().heightIn(max = 320.dp).border(
                BorderStroke(
                    1.dp,
                    MaterialTheme.colorScheme.outlineVariant
                ),
                MaterialTheme.shapes.medium,
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows appear only when the query is non-blank and results are present. A blank
                // query hides the list even if the caller still passes old results.
                if (!query.isBlank() && results.isNotEmpty()) {
                    results.forEach { item ->
                        Box(
                            modifier = Modifier.fillMaxWidth().clickable(
                                onClick = {
                                    onItemClick.invoke(item)
                                }
                            ), contentAlignment = Alignment.TopStart
                        ) {
                            // Each item sits in a full-width clickable box, so tapping anywhere
                            // across the row fires onItemClick for that item.
                            itemContent(item)
                        }
                    }
                } else {
                    // With a blank query the card stays empty. emptyContent shows only when the
                    // caller enables it and a non-blank query has no results.
                    if(showEmptyState && !query.isBlank()){
                        emptyContent()
                    }
                }
            }
        }

    }
}
