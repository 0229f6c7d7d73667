/*
 * Draws a location pin, with an optional hint card above it, inside a ConstraintLayout. A derived
 * boolean, computed from the editing flag and the state's loading flag and place, decides whether
 * the card is composed. When it is, the card is placed over the pin through
 * AddressFieldStartConstraints. The pin itself always uses AddressFieldEndConstraints. The card's
 * text joins a brand-colored prompt to the current place's address.
 */
package brilenor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.meep.R
import text.AnnotatedText
import cards.AppCard
import app.booking.flow.BrileNorState
import app.theme.LocalAppColors
import app.theme.LocalAppIconography
import app.theme.LocalAppSpacing

@Composable
fun AddressField(
    isEditing: Boolean,
    brileNorState: BrileNorState,
) {
    // The address hint above the pin is only shown while not editing and a non-blank address is known.
    val showHint by remember(isEditing, brileNorState.isLoading, brileNorState.place) {
        // The remember keys are the same three inputs this block reads, so a new derived state is
        // built whenever any of them changes.
        derivedStateOf {
            isEditing.not() && brileNorState.run {
                val place = this.place
                when {
                    // Loading takes priority, so the hint stays hidden during a load even if a
                    // place is already set.
                    isLoading -> false
                    place != null -> place.address.isNotBlank()
                    else -> false
                }
            }
        }
    }

    ConstraintLayout {
        // Both references are created on every pass, so pinRef exists even when the hint is not
        // composed.
        val (hintRef, pinRef) = createRefs()

        if (showHint) {
            // Keying on pinRef reuses the same constraint object across recompositions instead of
            // allocating a new one each time.
            val hintConstraints = remember(pinRef) { AddressFieldStartConstraints(pinRef) }
            Column(
                modifier = Modifier.constrainAs(hintRef, hintConstraints),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppCard(
                    modifier = Modifier.width(156.dp),
                    elevation = 6.dp,
                ) {
                    val textModifier = Modifier.padding(LocalAppSpacing.current.large)
                    // The prompt and its trailing space share the brand primary color, and the
                    // address follows in the primary text color.
                    val addressText = buildAnnotatedString {
                        withStyle(SpanStyle(color = LocalAppColors.current.brand.primary)) {
                            append(stringResource(R.string.enter_address))
                            append(" ")
                        }
                        withStyle(SpanStyle(color = LocalAppColors.current.textPrimary)) {
                            append(brileNorState.place?.address)
                        }
                    }
                    // Renders the two-span string inside the card, padded by the theme's large
                    // spacing.
                    AnnotatedText(addressText, textModifier, LocalAppColors.current.textSecondary, null, null, 2)
                }
                // Arrow drawn below the card in the same column, so it sits between the card and
                // the pin.
                Icon(
                    painter = LocalAppIconography.current.arrowDown.painter(),
                    contentDescription = null,
                    tint = LocalAppColors.current.brand.background,
                )
            }
        }

        // Composed regardless of showHint, so the pin stays in place whether or not the hint
        // appears.
        Icon(
            modifier = Modifier
                .size(32.dp)
                .constrainAs(pinRef, AddressFieldEndConstraints),
            painter = LocalAppIconography.current.locationPin.painter(),
            contentDescription = null,
            tint = LocalAppColors.current.brand.primary,
        )
    }
}
