/*
 * Shows the pending legal agreements dialog, driven by the consentAgreements list. It looks up a
 * terms URL and a privacy URL by agreement type and passes both to AgreementsDialogByState, with a
 * DismissAction tied to analytics.
 */
package reserve.flow

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.user.UserPendingLegalAgreements
import app.meep.domain.models.user.UserPendingLegalAgreementsType
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import app.ui.agreements.AgreementsDialogByState
import app.ui.legal.DisplayOptions

@Composable
internal fun LegalAgreementsContent(
    consentAgreements: MutableState<List<UserPendingLegalAgreements>>,
    eventHandler: AnalyticsTracker,
) {
    // firstOrNull gives null when the list is empty or lacks this type, so termsUrl may be null.
    // When a type appears more than once, only the first entry's URL is used.
    val termsUrl = consentAgreements.value
        .firstOrNull { it.type == UserPendingLegalAgreementsType.TermsAndConditions }?.url
    // Falls back to the privacy policy when there is no privacy notice URL.
    val privacyUrl = consentAgreements.value
        .firstOrNull { it.type == UserPendingLegalAgreementsType.PrivacyNotice }?.url
        ?: consentAgreements.value
            .firstOrNull { it.type == UserPendingLegalAgreementsType.PrivacyPolicy }?.url
    AgreementsDialogByState(
        modifier = Modifier.padding(horizontal = LocalAppSpacing.current.screenPadding),
        maxLines = 5,
        backgroundColor = LocalAppColors.current.brand.background,
        displayOptions = DisplayOptions(2131953076, 0, null, termsUrl, privacyUrl, 30),
        dismissAction = DismissAction(eventHandler),
    )
}
