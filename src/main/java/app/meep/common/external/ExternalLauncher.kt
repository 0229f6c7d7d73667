package app.meep.common.external

import android.content.Context
import android.content.Intent
import app.common.preferences.view.PreferencesActivity
import app.meep.domain.models.provider.Provider
import app.meep.providerConnect.ProviderConnectActivity

/** Opens where the user connects an account with a provider: the app's own screens, or its web page. */
class ExternalLauncher {
    fun openNative(context: Context, provider: Provider) {
        context.startActivity(Intent(context, ProviderConnectActivity::class.java).putExtra("provider", provider))
    }

    /** The provider's page of the user's preferences. */
    fun openWeb(context: Context, pelviNexId: String) {
        context.startActivity(PreferencesActivity.createIntent(context, pelviNexId))
    }
}
