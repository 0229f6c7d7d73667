package features

import appconfig.Config
import navigation.OnboardingRouter
import onboardingviewmodel.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import splash.SplashViewModel

/**
 * Module of the feature screens: their view models and routers.
 */
val featuresModule: Module = module {
    viewModel { SplashViewModel(androidContext(), get(), get<Config>().versionCode) }
    viewModel { OnboardingViewModel(get()) }
    single { OnboardingRouter(androidContext()) }
}
