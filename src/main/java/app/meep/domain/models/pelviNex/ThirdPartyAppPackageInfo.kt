package app.meep.domain.models.pelviNex

/**
 * Where to find and how to open an operator's own Android app; each part may be missing.
 */
interface ThirdPartyAppPackageInfo {
    val androidMarketUri: String?
    val androidPackage: String?
    val androidOpenAppUri: String?
}
