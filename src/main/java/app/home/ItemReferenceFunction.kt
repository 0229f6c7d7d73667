package app.home

import app.meep.domain.models.MeepResource

// Sets the selected item on the view model.
class ItemReferenceFunction(
    private val selector: MarkersViewModel,
) : (MeepResource.Item) -> Unit {
    override fun invoke(item: MeepResource.Item) {
        // Overwrites any earlier selection, so the last item passed wins.
        selector.selectItem(item)
    }
}
