package itemmap

import a0.J1_2
import a0.u0_2
import androidx.compose.foundation.layout.FillElement
import app.meep.domain.models.coordinate.Coordinate
import buses.BusesState
import callbacks.BackCallback
import components.BackButton
import components.MapControls
import map.MapState
import mapview.MapContent
import snackbar.SnackbarsHost
import app.snackbars.SnackbarsHostState
import stops.StopsState
import theme.Spacing
import theme.ThemeLocals

/**
 * Content of the bottom sheet scaffold: the map, the back button and map controls, and the snackbars host.
 */
class BottomSheetContent(
    private val activity: androidx.fragment.app.J_2,
    private val snackbarsHostState: SnackbarsHostState,
    private val cameraState: u0_2<*>,
    private val expandedState: u0_2<Boolean>,
    private val viewModel: ItemMapViewModel,
    private val coordinate: Coordinate,
    private val sheetOpenState: u0_2<Boolean>,
    private val stopsState: u0_2<*>,
    private val routesState: u0_2<*>,
    private val onBack: BackCallback,
) : (E.e_2, E.h0_2, a0.l_2, Int) -> Unit {

    /**
     * Only contentPadding is tracked in dirty (bits 0x70); sheetScope is never compared here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sheetScope: E.e_2, contentPadding: E.h0_2, composer: a0.l_2, changed: Int) {
        var dirty = changed
        if ((dirty and 0x70) == 0) {
            // 32 when K(contentPadding) is true, else 16; a value already present in bits 0x70 is
            // kept, and 32 is later read as changed padding.
            dirty = dirty or if (composer.K(contentPadding)) 32 else 16
        }
        // 0x2d1 masks bits 0x1, 0x10, 0x40, 0x80 and 0x200; the body is skipped only when exactly
        // 0x10 and 0x80 are set among them and t() is true.
        if ((dirty and 0x2d1) == 144 && composer.t()) {
            composer.y()
        } else {
            val modifierCompanion = androidx.compose.ui.d_2.a_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.u_2.c
            val topStart = m0.d_2.a_2.a

            // Outer box filling the content area
            val outerPolicy = androidx.compose.foundation.layout.g_2.d(topStart, false)
            val outerKeyHash = composer.F()
            val outerLocals = composer.B()
            val outerModifier = androidx.compose.ui.c_2.c(composer, fillMaxSize)
            val nodeConstructor = L0.g_2.a_2.b_5
            // A null u() calls a0.j_2.a() and throws NullPointerException; nothing below runs.
            if (composer.u() == null) {
                a0.j_2.a()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.v(nodeConstructor)
            } else {
                composer.C()
            }
            // Measure policy, locals, key hash and modifier are applied in this order; the inner
            // box repeats the same sequence with the same setters.
            val setMeasurePolicy = L0.g_2.a_2.f_4
            J1_2.b(composer, outerPolicy, setMeasurePolicy)
            val setLocals = L0.g_2.a_2.e_4
            J1_2.b(composer, outerLocals, setLocals)
            val setKeyHash = L0.g_2.a_2.g_4
            // The key hash is rewritten only when n() is true or the stored value differs from
            // outerKeyHash.
            if (composer.n() || composer.g() != outerKeyHash) {
                w.p_2.a(outerKeyHash, composer, outerKeyHash, setKeyHash)
            }
            val setModifier = L0.g_2.a_2.d_4
            J1_2.b(composer, outerModifier, setModifier)

            // Throws ClassCastException if the state holds anything but a MapState; the stops and
            // routes casts below behave the same.
            val camera = cameraState.value as MapState
            val expanded = expandedState.value
            // Rebuilt on every run of this body, unlike the padding provider and expanded setter,
            // which are kept across runs.
            val mapAction = MapActionLambda(
                viewModel,
                coordinate,
                sheetOpenState
            )
            composer.L(2051452295)
            val paddingChanged = (dirty and 0x70) == 32
            var paddingProvider = composer.g()
            val empty = a0.l_2.a_2.a
            // A new provider replaces the kept one only when dirty bits 0x70 equal 32 or nothing
            // has been stored yet.
            if (paddingChanged || paddingProvider == empty) {
                paddingProvider = ContentPaddingLambda(contentPadding)
                composer.E(paddingProvider)
            }
            composer.D()
            val currentItemStops = (stopsState.value as StopsState).stops
            val currentItemRoutes = (routesState.value as BusesState).buses
            MapContent.render(
                null,
                activity,
                camera,
                expanded,
                null,
                null,
                mapAction,
                paddingProvider as Function0<Any?>,
                currentItemStops,
                currentItemRoutes,
                null,
                null,
                null,
                null,
                composer,
                1207960128,
                0,
                15409
            )

            // Inner box kept above the sheet by the bottom content padding
            val innerModifier = androidx.compose.foundation.layout.r_2.j(
                fillMaxSize, 0.0f, 0.0f, 0.0f, contentPadding.c(), 7
            )
            val innerPolicy = androidx.compose.foundation.layout.g_2.d(topStart, false)
            val innerKeyHash = composer.F()
            val innerLocals = composer.B()
            val materializedInner = androidx.compose.ui.c_2.c(composer, innerModifier)
            if (composer.u() == null) {
                a0.j_2.a()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.v(nodeConstructor)
            } else {
                composer.C()
            }
            J1_2.b(composer, innerPolicy, setMeasurePolicy)
            J1_2.b(composer, innerLocals, setLocals)
            if (composer.n() || composer.g() != innerKeyHash) {
                w.p_2.a(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            J1_2.b(composer, materializedInner, setModifier)
            val boxScope = androidx.compose.foundation.layout.i_2.a
            // Back button and controls are both inset by the medium spacing read from
            // LocalSpacing.
            val backModifier = boxScope.a(modifierCompanion, topStart)
            val spacingLocal = ThemeLocals.LocalSpacing
            BackButton.render(
                androidx.compose.foundation.layout.r_2.f(backModifier, (composer.i(spacingLocal) as Spacing).medium),
                onBack,
                composer,
                0,
                0
            )
            val controlsModifier = androidx.compose.foundation.layout.r_2.f(
                boxScope.a(modifierCompanion, m0.d_2.a_2.i),
                (composer.i(spacingLocal) as Spacing).medium
            )
            val primaryAction = ControlPrimaryLambda(viewModel)
            val secondaryAction = ControlSecondaryLambda(viewModel)
            composer.L(1145209618)
            var expandedSetter = composer.g()
            // Stored once and never replaced: no change flag is consulted, so the first setter,
            // bound to that expandedState, stays.
            if (expandedSetter == empty) {
                expandedSetter = SetBooleanStateLambda(expandedState)
                composer.E(expandedSetter)
            }
            composer.D()
            MapControls.render(
                controlsModifier,
                primaryAction,
                secondaryAction,
                expandedSetter as Function1<Any?, Any?>,
                null,
                null,
                composer,
                3072,
                48
            )
            composer.J()

            // Emitted after the first J(), which pairs with the inner box's s(), so the host sits
            // in the outer box and is not lifted by the bottom padding.
            SnackbarsHost.render(null, snackbarsHostState, composer, 64, 1)
            composer.J()
        }
    }
}
