/*
 * Draws a centred column inside the theme's medium padding: a 200 dp tall image from the model's
 * painter, then a title, then a description, with medium spacing between them. Call the instance
 * like a composable function.
 */
package app.lottery.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.lottery.model.AppCardModel
import app.theme.LocalAppSpacing
import app.ui.text.TextComponent
import spacing.VerticalSpacer

/**
 * Only the image comes from the model. Both texts come from fixed resource ids.
 */
class AppCardContent(
    private val model: AppCardModel,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = model.painter(),
                contentDescription = "",
                modifier = Modifier.height(200.dp)
            )
            VerticalSpacer(LocalAppSpacing.current.medium)
            TextComponent.Title(
                text = stringResource(2131952248)
            )
            VerticalSpacer(LocalAppSpacing.current.medium)
            // The description is given a resource id to resolve. The title above is resolved here
            // with stringResource.
            TextComponent.Description(
                badgeTextResId = 2131952249,
                textAlign = TextAlign.Center
            )
        }
    }
}
