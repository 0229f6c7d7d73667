/*
 * Declares a Koin module whose bindings are all lazily created singletons, each backed by a
 * definition object. The first twelve are registered under string qualifiers and must be requested
 * with the same name; the last eight are keyed only by their result type.
 */
package app.di3

import org.koin.core.qualifier.named
import org.koin.dsl.module

data object DeviceModule {
    /**
     * Built once when DeviceModule is first accessed; it has no effect until loaded into a Koin
     * application.
     */
    val deviceModule = module {
        // With createdAtStart false, each definition runs on the first lookup only, and that
        // result is reused afterwards.
        single(
            qualifier = named("BuildDevice"),
            createdAtStart = false,
            definition = DeviceNameFactory
        )
        single(
            qualifier = named("BuildModel"),
            createdAtStart = false,
            definition = ModelNameFactory
        )
        single(
            qualifier = named("BuildProduct"),
            createdAtStart = false,
            definition = ProductNameFactory
        )
        single(
            qualifier = named("BuildVersionSdk"),
            createdAtStart = false,
            definition = SdkVersionFactory
        )
        single(
            qualifier = named("FirstInstallTime"),
            createdAtStart = false,
            definition = InstallTimeProvider
        )
        single(
            qualifier = named("GetPushTokenAndSend"),
            createdAtStart = false,
            definition = ConsentCheckFactory
        )
        single(
            qualifier = named("GetSavedPushToken"),
            createdAtStart = false,
            definition = ConsentFetchFactory
        )
        single(
            qualifier = named("GetInstallationId"),
            createdAtStart = false,
            definition = ConsentStatusFactory
        )

        // Koin caches the returned suspend function rather than any value it produces; callers
        // invoke it to get a result.
        single(
            qualifier = named("GetIntegrityToken"),
            createdAtStart = false,
            definition = FetchSuspendFactory
        )
        single(
            qualifier = named("LastUpdateTime"),
            createdAtStart = false,
            definition = LastUpdateTimeProvider
        )
        single(
            qualifier = named("OSVersion"),
            createdAtStart = false,
            definition = OsVersionProvider
        )
        single(
            qualifier = named("io"),
            createdAtStart = false,
            definition = IoProvider
        )
        // No qualifier from here on, so two bindings returning the same type would share one key.
        single(
            createdAtStart = false,
            definition = ReminderProvider
        )

        single(createdAtStart = false, definition = AnalyticsProvider)

        single(createdAtStart = false, definition = NotificationsProvider)

        single(createdAtStart = false, definition = LoginViewModel)

        single(createdAtStart = false, definition = SessionsProvider)

        single(createdAtStart = false, definition = LocationManagerProvider)

        single(createdAtStart = false, definition = NetworkProvider)

        single(createdAtStart = false, definition = PermissionsProvider)
    }
}
