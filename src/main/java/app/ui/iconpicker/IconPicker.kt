package app.ui.iconpicker

import android.content.Context
import app.meep.domain.models.Icon

/** Which of a company's icons a place wants, by the icon's name. */
class IconSpec {
    enum class Type(val iconName: String) {
        Default("default"),
    }
}

/** The icon of [type] among [icons]; the first icon when none is named so. */
fun findByIcons(icons: List<Icon>, context: Context, type: IconSpec.Type): Icon? =
    icons.firstOrNull { it.name.equals(type.iconName, ignoreCase = true) } ?: icons.firstOrNull()
