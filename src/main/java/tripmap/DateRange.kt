package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextComponent
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The span from [start] to [end], each as a short date and time. */
@Composable
internal fun DateRange(modifier: Modifier, start: OffsetDateTime, end: OffsetDateTime) {
    val format = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
    TextComponent("${start.format(format)} – ${end.format(format)}", modifier)
}
