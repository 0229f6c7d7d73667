package app.trips.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The leading icon of the status filter. */
@Composable
fun StatusFilterIcon() = Icon(Icons.Filled.List, contentDescription = null)

/** The leading icon of the date-range filter. */
@Composable
fun DateFilterIcon() = Icon(Icons.Filled.DateRange, contentDescription = null)
