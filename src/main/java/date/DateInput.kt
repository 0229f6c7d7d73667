/*
 * Shows a Compose text field that keeps the raw typed text in local state and tries to parse it on
 * every change. It reports a date only when the text is a whole valid date no later than maxDate.
 * Gaining focus calls onClick. A non-null error puts the field in its error state with the message
 * below.
 */
package date

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * Day and month need two digits each, so a single-digit day or month fails to parse.
 */
private val dateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy")

/** A date typed as dd/MM/yyyy; a whole date up to [maxDate] is selected. */
@Composable
fun DateInput(
    modifier: Modifier,
    date: LocalDate?,
    maxDate: LocalDate?,
    label: String?,
    hint: String?,
    error: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    onDateSelected: (LocalDate) -> Unit,
) {
    // The text is remembered once, so a later change to date does not rewrite what the user sees.
    val text = remember { mutableStateOf(date?.format(dateFormat).orEmpty()) }
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            val parsed = try {
                // Partial input such as "01/0" throws here and counts as no date, so nothing is
                // reported.
                LocalDate.parse(it, dateFormat)
            } catch (e: DateTimeParseException) {
                null
            }
            if (parsed != null && (maxDate == null || !parsed.isAfter(maxDate))) onDateSelected(parsed)
        },
        modifier = modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) onClick() },
        enabled = enabled,
        label = label?.let { { Text(it) } },
        placeholder = hint?.let { { Text(it) } },
        singleLine = true,
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
    )
}
