package O9

import tl.n0_2

interface ZoneFlowProvider {
    /**
     * Each emission is only a refresh signal; ZoneFilter ignores the Unit value.
     */
    operator fun invoke(): n0_2<Unit>
}
