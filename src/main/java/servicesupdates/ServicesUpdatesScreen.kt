/*
 * Shows the services updates screen: a top bar with back and search actions above a tab row that
 * switches between routes and stops. The chosen tab is local saveable state seeded from
 * selectedTab, so it survives configuration changes. Tapping a tab changes only that state.
 */
package servicesupdates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.common.models.servicesUpdates.ServicesUpdatesTab

/** The services updates, on the tab [selectedTab] names (routes when null); search opens the search results. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServicesUpdatesScreen(
    selectedTab: ServicesUpdatesTab?,
    onBackClick: () -> Unit,
    onNavigateToSearchResults: () -> Unit,
) {
    // rememberSaveable reads selectedTab only on first composition, so a different selectedTab
    // passed later does not move the tab.
    var tab by rememberSaveable { mutableStateOf(selectedTab ?: ServicesUpdatesTab.ROUTES) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.services_updates_title)) },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
                actions = { IconButton(onClick = onNavigateToSearchResults) { Icon(Icons.Filled.Search, null) } },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The selected index is the enum's ordinal, so the tabs must be laid out in the enum's
            // declaration order, which iterating entries keeps.
            TabRow(selectedTabIndex = tab.ordinal) {
                ServicesUpdatesTab.entries.forEach {
                    // Every entry other than ROUTES gets the stops label.
                    val label = if (it == ServicesUpdatesTab.ROUTES) R.string.services_updates_routes else R.string.services_updates_stops
                    Tab(selected = it == tab, onClick = { tab = it }, text = { Text(stringResource(label)) })
                }
            }
        }
    }
}
