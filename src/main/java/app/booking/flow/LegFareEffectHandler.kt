/*
 * Reacts to one SearchEvent at a time by moving the map, replacing the screen's SearchUiState,
 * showing a message through the FormState, or handing a reserve token to the route callback.
 * Events are checked in a fixed order and at most one branch runs; a SearchEvent type not listed
 * here is ignored. Map branches read the controller from mapState at the moment the event arrives,
 * so that state must already hold a MapController. Error branches turn domain errors into text
 * with ErrorMessages and the given Context.
 */
package app.booking.flow

import android.content.Context
import androidx.compose.runtime.MutableState
import app.errors.ErrorMessages
import app.map.controller.MapController
import app.map.controller.fitBounds
import app.meep.domain.models.reserve.PelviNexLegReserveToken
import form.FormState
import app.navigation.screens.PelviNexLegRoute
import ui.dpToPx
import kotlinx.coroutines.CoroutineScope

/**
 * onReserveToken receives reserve tokens through invoke, reserveRepository is the FormState that
 * displays messages, and mapState is star-typed, so each map branch casts its value to
 * MapController.
 */
internal class LegFareEffectHandler(
    private val onReserveToken: PelviNexLegRoute,
    private val reserveRepository: FormState,
    private val context: Context,
    private val mapState: MutableState<*>,
    private val uiState: MutableState<SearchUiState>,
) : suspend (CoroutineScope, SearchEvent) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope, currentLeg: SearchEvent) {
        // CenterOnCoordinate and FocusCoordinate are handled identically: both move to the event's
        // coordinate with the same fixed value 16.0f.
        if (currentLeg is SearchEvent.CenterOnCoordinate) {
            (this.mapState.value as MapController).moveTo(currentLeg.coordinate, 16.0f)
        } else {
            if (currentLeg is SearchEvent.FocusCoordinate) {
                (this.mapState.value as MapController).moveTo(currentLeg.coordinate, 16.0f)
            } else {
                // Fits the map to the two points from and to, passing 96 dp converted to pixels
                // through dpToPx as fitBounds' second argument.
                if (currentLeg is SearchEvent.FitCoordinates) {
                    (this.mapState.value as MapController).fitBounds(
                        listOf(currentLeg.from, currentLeg.to),
                        dpToPx(96),
                    )
                } else {
                    if (currentLeg is SearchEvent.ShowMaskInfo) {
                        // Replaces whatever state was shown before with MaskInfo carrying the
                        // event's info.
                        this.uiState.value = SearchUiState.MaskInfo(currentLeg.info)
                    } else {
                        if (currentLeg is SearchEvent.ReserveLeg) {
                            // The raw token is wrapped in PelviNexLegReserveToken before it
                            // reaches the route callback.
                            this.onReserveToken.invoke(PelviNexLegReserveToken(currentLeg.token))
                        } else {
                            if (currentLeg is SearchEvent.TripScheduled) {
                                this.uiState.value = SearchUiState.TripScheduled
                            } else {
                                if (currentLeg is SearchEvent.ShowReserveMessage) {
                                    // Messages go through the FormState rather than uiState, so
                                    // this branch leaves the current SearchUiState unchanged; the
                                    // text is a fixed string resource looked up in the given
                                    // Context.
                                    this.reserveRepository.showMessage(this.context.getString(2131952768))
                                } else {
                                    if (currentLeg is SearchEvent.ShowError) {
                                        // The error is resolved to message text right away with
                                        // the current Context, so the stored Error state holds
                                        // that text rather than the error object.
                                        this.uiState.value =
                                            SearchUiState.Error(
                                                ErrorMessages.getMessage(
                                                    currentLeg.error,
                                                    this.context
                                                )
                                            )
                                    } else {
                                        // Same Error state, but with a fixed string resource
                                        // instead of text derived from an event error.
                                        if (currentLeg is SearchEvent.ShowDefaultError) {
                                            this.uiState.value =
                                                SearchUiState.Error(
                                                    this.context.getString(
                                                        2131953104
                                                    )
                                                )
                                        } else {
                                            // ShowOptionalError and ShowNullableError share this
                                            // logic: a null error yields Error(null), entering the
                                            // Error state without a message; otherwise the message
                                            // is resolved as for ShowError.
                                            if (currentLeg is SearchEvent.ShowOptionalError) {
                                                this.uiState.value =
                                                    SearchUiState.Error(
                                                        if (currentLeg.error != null) ErrorMessages.getMessage(
                                                            currentLeg.error,
                                                            this.context
                                                        ) else null
                                                    )
                                            } else {
                                                // Last check; an event matching none of the branches
                                                // leaves map, UI state and messages untouched.
                                                if (currentLeg is SearchEvent.ShowNullableError) {
                                                    this.uiState.value =
                                                        SearchUiState.Error(
                                                            if (currentLeg.error != null) ErrorMessages.getMessage(
                                                                currentLeg.error,
                                                                this.context
                                                            ) else null
                                                        )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
