/*
 * Finds the current zone through zoneLookup and emits a CenterOnZone command with bicycle parkings
 * shown.
 */
package app.home

class LoadPelviNexCoroutine(
    private val viewModel: ZoneViewModel
) {
    suspend operator fun invoke() {
        // The pair's first value is sent as the zone and its second as the location. When find
        // returns null, both are sent as null.
        val zone = viewModel.zoneLookup.find()
        viewModel.emitCommand(
            command = MapCommand.CenterOnZone(
                location = zone?.second,
                zone = zone?.first,
                shouldShowBicycleParkings = true
            )
        )
    }
}
