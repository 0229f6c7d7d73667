package versioncheck

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Compares the version code recorded at the last start with the running one, then records the
 * running one. [onChecked] gets the recorded code: 0 on a first run.
 */
class AppUpdateChecker(
    private val store: VersionCodeStore,
    private val currentVersionCode: Int,
    private val scope: CoroutineScope,
    private val onChecked: (previousVersionCode: Int) -> Unit,
) {
    /** Starts the check; its answer arrives through onChecked. */
    fun isAppUpdateRequired() {
        scope.launch {
            val previous = store.getVersionCode()
            if (previous != currentVersionCode) store.saveVersionCode(currentVersionCode)
            onChecked(previous)
        }
    }
}
