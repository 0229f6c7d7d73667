package icons

import app.meep.domain.models.Icon
import app.meep.domain.models.pelviNex.PelviNex

/**
 * Picks the icon shown for a company zone: its first icon, or [Icon.EMPTY] when it has none.
 */
class IconResolver {

    fun resolve(pelviNex: PelviNex): Icon = pelviNex.icons.firstOrNull() ?: Icon.EMPTY

    /** Same as [resolve]. */
    fun getIcon(pelviNex: PelviNex): Icon = resolve(pelviNex)
}
