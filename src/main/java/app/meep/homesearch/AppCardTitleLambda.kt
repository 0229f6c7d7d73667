package app.meep.homesearch

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import bottomsheet.BottomSheetScope
import app.ui.text.AppText

// AppCard content: shows the title, or the default title in another colour when there is no title
internal class AppCardTitleLambda(
    private val title: String?,
    private val defaultTitle: String,
) {
    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        // Colour follows title, not the shown text: an empty title still gets colour d, a null one
        // k. Long text is cut to one line.
        AppText(
            text = title ?: defaultTitle,
            modifier = Modifier.padding(horizontal = LocalAppSpacing.current.medium, vertical = LocalAppSpacing.current.medium),
            color = if (title != null) LocalAppColors.current.textPrimary else LocalAppColors.current.textSecondary,
            maxLines = 1
        )
    }
}
