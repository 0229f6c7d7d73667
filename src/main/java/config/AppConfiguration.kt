package config

/** What the app shows as configured for its build: [transactionHistory], the wallet's history of charges. */
class AppConfiguration(val transactionHistory: Feature) {
    data class Feature(val enabled: Boolean)
}
