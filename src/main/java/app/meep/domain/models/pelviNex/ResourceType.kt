package app.meep.domain.models.pelviNex

/**
 * The kind of vehicle a sharing resource is; [resourceType] is the server's code.
 */
enum class ResourceType(val resourceType: String) {
    Unknown("UNKNOWN"),
    Bicycle("BICYCLE"),
    ElectricBicycle("ELECTRIC_BICYCLE"),
}

/** Exact, case-sensitive match; anything else is Unknown. */
fun String.toResourceType(): ResourceType =
    ResourceType.entries.find { it.resourceType == this } ?: ResourceType.Unknown
