/*
 * Supplies the feature list for FeatureListSource. Each call returns three FeatureItem entries:
 * the first two are fixed, and showAlternate picks the third.
 */
package app.fenteno.config

import feature.FeatureItem
import welcome.FeatureListSource

internal object FeatureListProvider : FeatureListSource {
    override fun getFeatures(features: List<*>, showAlternate: Boolean, supportTeleflex: Boolean) = listOf(
        FeatureItem(
            2131362254,
            featureImage = R.drawable.ic_icon_planner,
            titleTextResourceId = R.string.welcome_feature_1_title,
            descriptionTextResourceId = R.string.welcome_feature_1_description,
        ),
        FeatureItem(
            2131362267,
            featureImage = R.drawable.ic_vehicles,
            titleTextResourceId = R.string.welcome_feature_2_title,
            descriptionTextResourceId = R.string.welcome_feature_2_description,
        ),
        if (showAlternate) {
            // With showAlternate true, the list is planner, vehicles and then payment. With false,
            // it is planner, vehicles and then devices. Neither of these third items sets a
            // description resource.
            FeatureItem(
                2131362262,
                featureImage = R.drawable.ic_payment,
                titleTextResourceId = R.string.welcome_feature_pay_points_title,
            )
        } else {
            FeatureItem(
                2131362261,
                featureImage = R.drawable.ic_devices,
                titleTextResourceId = R.string.welcome_feature_3_title,
            )
        },
    )
}
