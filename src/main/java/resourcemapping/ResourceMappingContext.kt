package resourcemapping

import app.meep.domain.models.Icon

/**
 * What mapping network resources needs besides their zone: the icons inner resources pick from
 * by image id.
 */
data class ResourceMappingContext(
    val icons: List<Icon>,
)
