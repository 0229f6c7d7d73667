package app.meep.domain.models.pelviNex

data class IntermediateOperationArea(
    val id: String?,
    val name: String? = "",
    val surface: String?,
    val holes: List<String>? = emptyList()
)
