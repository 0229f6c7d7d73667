package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.common.R
import app.meep.common.external.ExternalLauncher
import com.afollestad.materialdialogs.MaterialDialog
import navigation.OpenWalletAction

/** The booking needs a payment method the user hasn't got: the button opens the user's cards. */
fun Fragment.showPaymentMethodRequiredDialog() {
    val context = requireContext()
    MaterialDialog(context).show {
        title(R.string.no_valid_payment)
        message(R.string.booking_payment_method_required)
        positiveButton(R.string.sharing_add_payment_method) { OpenWalletAction(context)() }
        negativeButton(R.string.cancel)
    }
}

/**
 * The operator [providerName] needs the user to act on their account with it ([title] says what):
 * [actionRes] opens the account's page, [registrationId] being the operator's company zone.
 */
fun showProviderActionDialog(
    context: Context,
    providerName: String,
    title: String,
    registrationId: String,
    @StringRes actionRes: Int,
) {
    MaterialDialog(context).show {
        title(text = providerName)
        message(text = title)
        positiveButton(actionRes) { ExternalLauncher().openWeb(context, registrationId) }
        negativeButton(R.string.cancel)
    }
}

/** Tells how the user's account with the operator [providerName] stands; it can be looked at on its page. */
fun showProviderInfoDialog(context: Context, providerName: String, title: String, registrationId: String) {
    MaterialDialog(context).show {
        title(text = providerName)
        message(text = title)
        positiveButton(android.R.string.ok)
        negativeButton(R.string.provider_account_open) { ExternalLauncher().openWeb(context, registrationId) }
    }
}
