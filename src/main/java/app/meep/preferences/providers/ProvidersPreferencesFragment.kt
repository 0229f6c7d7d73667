/*
 * Shows the user's transport providers grouped under category headers, each row with its sign-up
 * status as text, colour and optional subtext, and opens a provider's connect flow when its row is
 * tapped. Providers are reloaded from ProvidersViewModel on every resume. The Resource states from
 * providersFlow drive the progress bar, the error view and the list. A tap becomes an Action
 * posted to the view model's navigation event, and the observer of that event hands it to
 * ExternalLauncher.
 */
package app.meep.preferences.providers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics.screens.AnalyticsTracker
import app.meep.common.analytics.ScreenName
import app.meep.common.delegates.viewBinding
import app.meep.common.external.ExternalLauncher
import app.meep.common.ext.observeEvent
import app.meep.common.ext.setOptionalText
import app.meep.common.models.transport.getStringResId
import listeners.BackNavigationListener
import app.meep.common.ui.BaseFragment
import app.meep.common.ui.ListRow
import app.meep.common.ui.extensions.getGreenColor
import app.meep.common.ui.extensions.getGreyColor
import app.meep.common.ui.extensions.getOrangeColor
import icons.setIcons
import app.meep.common.ui.headerListAdapter
import app.meep.common.utils.AppUtils
import views.hide
import views.show
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.provider.Provider
import app.meep.domain.models.provider.Provider.ConnectImplementation
import app.meep.domain.models.provider.SignUpStatus
import app.meep.preferences.R
import app.meep.preferences.databinding.FragmentProvidersPreferencesBinding
import app.meep.preferences.databinding.ItemProviderBinding
import app.meep.preferences.databinding.ItemProvidersHeaderBinding
import app.meep.preferences.providers.ProvidersViewModel.Action
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProvidersPreferencesFragment : BaseFragment(
    R.layout.fragment_providers_preferences
) {

    private val binding by viewBinding(FragmentProvidersPreferencesBinding::bind)

    /**
     * Two row types are built: headers bind the category's string resource, and items bind one
     * provider. Each type has its own inflater and its own property reference,
     * transportFilterCategory for headers and pelviNexId for items.
     */
    private val adapter by headerListAdapter(
        ItemProvidersHeaderBinding::inflate,
        ItemProviderBinding::inflate,
        TransportFilterCategory::transportFilterCategory,
        Provider::pelviNexId,
        { transportFilterCategory ->
            root.setText(transportFilterCategory.getStringResId())
        },
        { provider ->
            icon.setIcons(provider.icons)
            providerName.text = provider.name
            val status = provider.signUpStatus
            // NONE maps to null, which clears the status label and, further down, disables the
            // row. Every other status gets a label, so LOGGED_IN, for example, shows the logged-in
            // text.
            val signUpStatusText = when (status) {
                SignUpStatus.NONE -> null
                SignUpStatus.PENDING_FORM_VALIDATION -> R.string.preferences_provider_status_pending_form_validation
                SignUpStatus.WAITING_FOR_CONFIRMATION -> R.string.preferences_provider_status_waiting_for_confirmation
                SignUpStatus.LOGGED_IN -> R.string.preferences_provider_status_logged_in
                SignUpStatus.REGISTERED -> R.string.preferences_provider_status_registered
                SignUpStatus.UNREGISTERED -> R.string.preferences_provider_status_unregistered
                SignUpStatus.UNKNOWN -> R.string.preferences_provider_status_unknown
            }?.let { getString(it) }
            // Only WAITING_FOR_CONFIRMATION has a second explanatory line. Every other status
            // passes null to setOptionalText for the subtext.
            val signUpStatusSubText = when (provider.signUpStatus) {
                SignUpStatus.WAITING_FOR_CONFIRMATION -> R.string.preferences_provider_status_waiting_for_confirmation_subtext
                else -> null
            }?.let { getString(it) }
            val context = root.context
            // NONE gets a transparent colour because it has no label to colour. Waiting is orange,
            // logged in is green, and the remaining statuses are grey.
            val statusColor = when (provider.signUpStatus) {
                SignUpStatus.PENDING_FORM_VALIDATION -> context.getGreyColor()
                SignUpStatus.WAITING_FOR_CONFIRMATION -> context.getOrangeColor()
                SignUpStatus.LOGGED_IN -> context.getGreenColor()
                SignUpStatus.REGISTERED -> context.getGreyColor()
                SignUpStatus.UNREGISTERED -> context.getGreyColor()
                SignUpStatus.UNKNOWN -> context.getGreyColor()
                SignUpStatus.NONE -> ContextCompat.getColor(context, R.color.transparent)
            }

            signUpStatus.setOptionalText(signUpStatusText)
            signUpStatus.setTextColor(statusColor)
            tvSubText.setOptionalText(signUpStatusSubText)
            // Only providers with a known status can be opened
            ivForward.visibility =
                if (AppUtils.isNotNullOrEmpty(signUpStatusText)) View.VISIBLE else View.GONE
            // Enabled and clickable use the same test as the forward arrow, so a NONE row is inert
            // as well as unmarked.
            root.isEnabled = AppUtils.isNotNullOrEmpty(signUpStatusText)
            root.isClickable = AppUtils.isNotNullOrEmpty(signUpStatusText)
        }
    )

    private val viewModel by viewModel<ProvidersViewModel>()

    private val externalLauncher by inject<ExternalLauncher>()

    private val analytics by inject<AnalyticsTracker>()

    /**
     * The screen is tracked in init, when the fragment is constructed and before any view exists.
     */
    init {
        AppUtils.trackScreen(this, ScreenName.PROVIDERS)
    }

    /**
     * Loading here rather than in onViewCreated refreshes statuses each time the screen comes back
     * to the foreground, for example after a connect flow opened by ExternalLauncher.
     */
    override fun onResume() {
        super.onResume()
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener(BackNavigationListener(this@ProvidersPreferencesFragment))
            rvProviders.adapter = adapter

            // Header rows are ignored. For provider rows the connect implementation picks the
            // action: WEBVIEW carries only the pelviNexId, NATIVE carries the whole provider, and
            // UNKNOWN or NOT_NEEDED post nothing. The analytics event is still sent for every
            // tapped provider row.
            adapter.onItemClick = { item, _ ->
                if (item is ListRow.Item) {
                    val provider = item.value
                    val action = when (provider.connectImplementation) {
                        ConnectImplementation.WEBVIEW -> Action.WebConnect(provider.pelviNexId)
                        ConnectImplementation.NATIVE -> Action.NativeConnect(provider)
                        ConnectImplementation.UNKNOWN -> null
                        ConnectImplementation.NOT_NEEDED -> null
                    }
                    // The tap handler only posts the action; the navigation observer registered at
                    // the end of onViewCreated performs the launch.
                    if (action != null) viewModel.navigation.post(action)

                    analytics.track("preferences_sc_provider_select", provider.name)
                }
            }
            // Retry runs the same load as onResume, so the flow emits new states into the
            // collector below.
            errorView.setOnButtonClickListener {
                viewModel.load()
            }

            // Collection pauses while the view is below STARTED and ends with the view's
            // lifecycle. On Success the list is shown with the new data, and on Failure it is
            // hidden. Any other state leaves the list unchanged.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.providersFlow.collect { resource ->
                    progressBar.isVisible = resource is Resource.Loading
                    errorView.isVisible = resource is Resource.Failure
                    when (resource) {
                        is Resource.Success -> {
                            rvProviders.show()
                            adapter.submitList(resource.data)
                        }
                        is Resource.Failure -> {
                            rvProviders.hide()
                        }
                        else -> Unit
                    }
                }
            }
        }

        // Each action posted by the tap handler arrives here. The context is read only when the
        // event is handled.
        observeEvent(viewModel.navigation) { action ->
            val context = requireContext()
            when (action) {
                is Action.NativeConnect -> externalLauncher.openNative(context, action.provider)
                is Action.WebConnect -> externalLauncher.openWeb(context, action.pelviNexId)
            }
        }
    }
}
