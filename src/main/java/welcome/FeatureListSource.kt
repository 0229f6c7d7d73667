package welcome

import feature.FeatureItem

/**
 * Gives the features the welcome screen presents.
 */
interface FeatureListSource {
    /**
     * @param showAlternate show the alternate last feature.
     * @param supportTeleflex whether the app supports Teleflex.
     */
    fun getFeatures(features: List<*>, showAlternate: Boolean, supportTeleflex: Boolean): List<FeatureItem>
}
