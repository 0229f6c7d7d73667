/*
 * Lays out an icon with a centred title and subtitle for two callers: a plain info screen and a
 * survey form. The form adds an optional comment field, a main button and a close text button. The
 * header is emitted straight into the caller's column, so it takes that column's centring. The
 * form keeps its comment text locally and hands it out only when the main button is pressed.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppIcon
import app.theme.LocalAppSpacing
import buttons.PrimaryButton
import text.BodyText
import text.TitleText

/** An icon over a centred title and subtitle. */
@Composable
fun InfoContent(modifier: Modifier = Modifier, icon: AppIcon, title: String, subtitle: String) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        InfoHeader(icon, title, subtitle)
    }
}

/**
 * As a ColumnScope extension this can only be called inside a Column, and it adds its three
 * children to that column instead of wrapping them.
 */
@Composable
private fun ColumnScope.InfoHeader(icon: AppIcon, title: String, subtitle: String) {
    val spacing = LocalAppSpacing.current
    Icon(icon.painter(), contentDescription = null, modifier = Modifier.size(64.dp))
    TitleText(title, Modifier.padding(top = spacing.medium), textAlign = TextAlign.Center)
    BodyText(subtitle, Modifier.padding(spacing.small), textAlign = TextAlign.Center)
}

/**
 * An [InfoContent] with a main button; with a [comment] hint, a field for a comment that the
 * button hands to [onContinue]. The text button below dismisses.
 */
@Composable
fun SurveyFormContent(
    modifier: Modifier = Modifier,
    icon: AppIcon,
    title: String,
    subtitle: String,
    backgroundColor: Color,
    buttonText: String,
    onDismiss: () -> Unit,
    comment: String?,
    onContinue: (String) -> Unit,
) {
    val spacing = LocalAppSpacing.current
    // Remembered without a key, so the typed text survives recomposition, including a change of
    // the hint. With no hint the field never shows and the button passes the untouched initial
    // value.
    var text by remember { mutableStateOf("") }
    Column(
        modifier.background(backgroundColor).padding(spacing.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        InfoHeader(icon, title, subtitle)
        if (comment != null) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                placeholder = { Text(comment) },
                keyboardOptions = KeyboardOptions.Default,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // Hands over the current text at click time, and the text is not cleared afterwards.
        PrimaryButton(Modifier.fillMaxWidth().padding(top = spacing.medium), buttonText, { onContinue(text) })
        // Dismiss is always offered, whatever the comment hint, and uses the same close string as
        // the app bar's close button.
        TextButton(onClick = onDismiss) { Text(stringResourceClose()) }
    }
}

@Composable
private fun stringResourceClose() = androidx.compose.ui.res.stringResource(app.common.R.string.survey_close)
