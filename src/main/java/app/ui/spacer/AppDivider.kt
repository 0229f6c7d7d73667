/*
 * Provides a horizontal divider coloured with the app theme's border colour instead of the
 * Material default.
 */
package app.ui.spacer

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

@Composable
fun AppDivider(modifier: Modifier = Modifier) = HorizontalDivider(modifier, color = LocalAppColors.current.border)
