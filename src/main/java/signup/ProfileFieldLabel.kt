/*
 * Turns a profile field value into display text: an identity card type shows its enum name, a
 * gender shows a string resource, and anything else, null included, gives an empty string.
 */
package signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserGender

object ProfileFieldLabel {
    /**
     * Composable because stringResource can only be read during composition.
     */
    @Composable
    operator fun invoke(field: Any?): String {
        return when (field) {
            is IdentityCardType -> field.name
            is UserGender -> {
                // This inner when is used as a value, so it must cover every UserGender constant;
                // a new constant fails to compile until it gets a branch here.
                when (field) {
                    UserGender.MALE -> stringResource(
                        2131952275
                    )
                    UserGender.FEMALE -> stringResource(
                        2131952274
                    )
                    UserGender.NON_BINARY -> stringResource(
                        2131952276
                    )
                    UserGender.NOT_TO_DISCLOSE -> stringResource(
                        2131952277
                    )
                    UserGender.EMPTY -> stringResource(
                        2131952112
                    )
                }
            }
            else -> ""
        }
    }
}
