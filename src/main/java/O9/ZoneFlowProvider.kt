package O9

import kotlinx.coroutines.flow.MutableStateFlow

interface ZoneFlowProvider {
    /**
     * Each emission is only a refresh signal; ZoneFilter ignores the Unit value.
     */
    operator fun invoke(): MutableStateFlow<Unit>
}
