package media

import app.meep.domain.models.Icon
import app.meep.domain.models.filterByName

/** The company zone's own icon: the first of its icons, or none. */
fun zoneIcon(icons: List<Icon>): Icon = icons.firstOrNull() ?: Icon.EMPTY

/** The icon named [resourceImageId] among the zone's [icons], else the zone's icon. */
fun resourceIcon(icons: List<Icon>, resourceImageId: String?): Icon =
    resourceImageId?.let { icons.filterByName(it).firstOrNull() } ?: zoneIcon(icons)
