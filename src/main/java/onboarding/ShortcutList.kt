package onboarding

import app.meep.common.models.ImageUI

/**
 * The shortcuts the home screen offers, in order.
 */
data class ShortcutList(val items: List<Item>) : OnboardingConfiguration {

    /**
     * One shortcut, keyed by [id]; [title] and [subtitle] are string resources.
     */
    data class Item(
        val style: Style,
        val id: String,
        val title: Int,
        val subtitle: Int,
        val icon: ImageUI,
    ) {
        /** A shortcut in the [Style.Primary] style. */
        constructor(id: String, title: Int, subtitle: Int, icon: ImageUI) :
            this(Style.Primary, id, title, subtitle, icon)

        enum class Style {
            Primary,
            Secondary,
        }
    }
}
