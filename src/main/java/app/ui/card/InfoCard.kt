package app.ui.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A notice on a tinted card. */
@Composable
fun InfoCard(modifier: Modifier = Modifier, backgroundColor: Color, content: @Composable ColumnScope.() -> Unit) =
    Card(modifier = modifier, colors = CardDefaults.cardColors(containerColor = backgroundColor), content = content)
