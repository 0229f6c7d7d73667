package app.config

import androidx.annotation.StringRes

/** A screen's top bar: its title, the screen's own title and the back button's description (0: none). */
data class AppBarModel(
    @StringRes val titleResId: Int = 0,
    @StringRes val screenTitle: Int = 0,
    @StringRes val contentDescriptionResId: Int = 0,
)
