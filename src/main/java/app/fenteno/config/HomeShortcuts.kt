/*
 * Holds one shared ShortcutList of four items, each pairing a string key with two numbers and a
 * drawable. SingletonFactory passes this same list into the OnboardingConfigImpl it builds. The
 * list is built once, when the object is first accessed.
 */
package app.fenteno.config

import app.meep.common.models.ImageUI
import onboarding.ShortcutList

internal object HomeShortcuts {
    /**
     * Only the "last" item passes a style, Secondary. The other three items use the constructor
     * form that takes no style.
     */
    val shortcuts = ShortcutList(
        listOf(
            ShortcutList.Item(
                "planner",
                2131953505,
                2131953504,
                ImageUI.Drawable(R.drawable.garden_location_map_fill_icon_16),
            ),
            ShortcutList.Item(
                "next_bus",
                2131953509,
                2131953508,
                ImageUI.Drawable(R.drawable.garden_bus_stop_icon_16),
            ),
            ShortcutList.Item(
                "cards",
                2131953490,
                2131953489,
                ImageUI.Drawable(R.drawable.garden_ticket_1_icon_16),
            ),
            ShortcutList.Item(
                ShortcutList.Item.Style.Secondary,
                "last",
                2131953507,
                2131953506,
                ImageUI.Drawable(R.drawable.ic_clock),
            ),
        ),
    )
}
