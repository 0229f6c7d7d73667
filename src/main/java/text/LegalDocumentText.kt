package text

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.meep.domain.analytics.AnalyticsBase
import legal.LegalDocument

/** A legal document's text; a tap on it reports the document's action. */
@Composable
fun LegalDocumentText(maxLines: Int, color: Color, document: LegalDocument, onLinkClick: (AnalyticsBase.Action) -> Unit) =
    Text(
        stringResource(document.text),
        modifier = Modifier.clickable { onLinkClick(document.action) },
        color = color,
        maxLines = maxLines,
    )
