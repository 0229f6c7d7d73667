/*
 * Turns an itinerary's pre-reserve into a confirmed reserve, delivered as a cold flow of
 * ResourceState values. createReserve pulls the token, payment flag and zone ids from the
 * itinerary and hands them to createReserveFlow. That flow checks the token and login, may resolve
 * a default payment method, loads zones, then collects the repository's reserve flow. Non-error
 * states are passed on, and a success also runs the post-create use case. API errors are mapped by
 * error id to CreateReserveUseCaseException subtypes, and exceptions raised in these steps end as
 * one final ERROR state instead of propagating.
 */
package app.common.common.usecase.reserve

import app.common.R
import app.common.common.api.MeepApiException
import app.common.common.model.domain.MeepException
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.LoginInProviderRequired
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.NoVehiclesAvailable
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.PaymentMethodNotFoundException
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.PreReserveExpired
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.ProviderRegistryError
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.ProviderRegistryPendingValidation
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.ReserveException
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.UserNotLoggedException
import app.meep.domain.common.state.Resource
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.paymentmethod.PaymentMethod
import app.meep.domain.models.reserve.Reserve
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import login.IsUserLoggedUseCase
import payment.FindDefaultUserPaymentMethodUseCase
import postreserve.PostCreateReserveUseCase
import reservedata.ReserveRepository
import reservemode.ReserveMode
import resource.ResourceState
import resource.ResourceStatus
import zones.ZonesRepository

/**
 * Every step runs inside the returned flow, so nothing here is called until a collector starts it.
 */
class CreateReserveUseCase(
    private val reserveRepository: ReserveRepository,
    private val isUserLoggedUseCase: IsUserLoggedUseCase,
    private val findDefaultUserPaymentMethodUseCase: FindDefaultUserPaymentMethodUseCase,
    private val zonesRepository: ZonesRepository,
    private val postCreateReserveUseCase: PostCreateReserveUseCase
) {

    /**
     * Only preReserveToken, paymentMethodNeeded and companyZonesId are read from the itinerary.
     */
    fun createReserve(itinerary: Itinerary): Flow<ResourceState<Reserve>> = createReserveFlow(
        preReserveToken = itinerary.preReserveToken,
        paymentMethodNeeded = itinerary.paymentMethodNeeded,
        companyZonesId = itinerary.companyZonesId
    )

    private fun createReserveFlow(
        preReserveToken: String?,
        paymentMethodNeeded: Boolean,
        companyZonesId: List<String>
    ): Flow<ResourceState<Reserve>> = flow {
        try {
            // An empty token is rejected just like null, and this runs before the login check, so
            // a missing token is reported even for a logged-out user.
            if (preReserveToken.isNullOrEmpty()) {
                throw ReserveException("preReserveToken is null")
            }
            if (!isUserLoggedUseCase()) {
                throw UserNotLoggedException()
            }

            // Stays null when no payment method is needed, so the repository then gets a null
            // preferred token.
            var paymentMethodToken: PaymentMethod? = null
            // The payment use case's flow is collected twice. The first run's last element gives
            // the method if it is a Success with non-null data. Otherwise a second run's last
            // element supplies its Failure error, or PaymentMethodNotFoundException when that
            // element is not a Failure.
            if (paymentMethodNeeded) {
                // Look for a valid PaymentMethodToken
                paymentMethodToken =
                    (findDefaultUserPaymentMethodUseCase(companyZonesId).toList().lastOrNull() as? Resource.Success)?.data

                // If the valid PaymentMethodToken could not be found, throwing an exception
                paymentMethodToken ?: throw ((findDefaultUserPaymentMethodUseCase.invoke(companyZonesId)
                    .toList().lastOrNull() as? Resource.Failure)?.error ?: PaymentMethodNotFoundException())
            }

            // The repository gets these zones rather than the itinerary's companyZonesId, and
            // paymentMethod is passed as true in every case.
            val zonesId = zonesRepository.getZones()
            // Reserve journey with registered user and already registered journey reserve parameters.
            reserveRepository.createReserve(
                companyZones = zonesId,
                preReserveToken = preReserveToken,
                paymentMethod = true,
                preferredPaymentMethodToken = paymentMethodToken?.token
            ).collect { resourceState ->
                if (resourceState.isError()) {
                    // This exception comes from the error state the repository emitted.
                    val exception = resourceState.exception

                    // Only MeepApiException carries an errorResponse. Any other error becomes a
                    // plain ReserveException with its default message.
                    if (exception is MeepApiException) {
                        // The first API error decides most cases.
                        val apiError =
                            exception.errorResponse?.errors?.firstOrNull()
                        // The second API error is read by index 1, so it is null when fewer than
                        // two errors arrive.
                        val errorObj =
                            exception.errorResponse?.errors?.getOrNull(1)

                        // Checked before the first error, so errors [EC_10005, EC_20063] give
                        // NoVehiclesAvailable, not PreReserveExpired.
                        when (errorObj?.id) {
                            "EC_20063" -> throw NoVehiclesAvailable(errorObj.message, errorObj.id)
                        }

                        when (apiError?.id) {
                            "EC_10041", "EC_10028", "EC_10043", "EC_10030" -> {
                                // args.first() throws NoSuchElementException on empty args. That
                                // exception is caught below and emitted as the ERROR state.
                                throw LoginInProviderRequired(
                                    message = apiError.message,
                                    pelviNexId = apiError.args.first(),
                                    apiError.id
                                )
                            }
                            "EC_10005" -> {
                                // Holds only the API message and id, with no provider argument.
                                throw PreReserveExpired(apiError.message, apiError.id)
                            }
                            "EC_10042" -> throw ProviderRegistryError(
                                apiError.message,
                                apiError.args.first(),
                                apiError.id
                            )
                            "EC_10099" -> throw ProviderRegistryPendingValidation(
                                apiError.message,
                                apiError.args.first(),
                                apiError.id
                            )
                            else -> {
                                // Also reached when the error list is empty or missing: apiError
                                // is then null, the code is null, and the message falls back to
                                // "".
                                throw ReserveException(
                                    exception.errorResponse?.message ?: "",
                                    apiError?.id
                                )
                            }
                        }
                    } else {
                        // Any error state whose exception is not a MeepApiException ends up here.
                        throw ReserveException()
                    }
                } else {
                    // Loading and success states are emitted before post-processing, so the
                    // collector sees the success first.
                    emit(resourceState)
                    // Post create reserve
                    if (resourceState.isSuccess()) {
                        // data!! requires every success to carry data. A null would throw, and the
                        // catch would then emit an ERROR after the success.
                        postCreateReserveUseCase(
                            resourceState.data!!,
                            ReserveMode.Type.Normal
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // This single ERROR state, carrying the caught exception, is the last value emitted.
            // An empty message falls back to "".
            emit(
                ResourceState<Reserve>(
                    ResourceStatus.ERROR,
                    null,
                    e.message ?: "",
                    e
                )
            )
        }
    }

    /**
     * Each subtype pairs a message with a string resource id passed to MeepException.
     */
    sealed class CreateReserveUseCaseException(message: String, messageRes: Int) :
        MeepException(message, messageRes) {
        class UserNotLoggedException :
            CreateReserveUseCaseException("User is not logged", R.string.user_not_logged_in)

        class PaymentMethodNotFoundException :
            CreateReserveUseCaseException("Payment method not found", R.string.no_valid_payment)

        /**
         * The defaults give a generic message when no API detail exists.
         */
        class ReserveException(
            message: String = "Error reserving journey",
            errorCode: String? = null
        ) :
            CreateReserveUseCaseException(message, R.string.error_booking_journey)

        /**
         * pelviNexId holds the first argument of the first API error.
         */
        class LoginInProviderRequired(
            message: String,
            val pelviNexId: String,
            errorCode: String?
        ) : CreateReserveUseCaseException(message, R.string.log_into_provider_required_title)

        class ProviderRegistryPendingValidation(
            message: String,
            val pelviNexId: String,
            errorCode: String?
        ) :
            CreateReserveUseCaseException(
                message,
                R.string.provider_account_pending_validation_title
            )

        class ProviderRegistryError(
            message: String,
            val pelviNexId: String,
            errorCode: String?
        ) :
            CreateReserveUseCaseException(
                message,
                R.string.provider_error_with_your_documents
            )

        class PreReserveExpired(
            message: String,
            errorCode: String?
        ) : CreateReserveUseCaseException(message, R.string.reservation_time_expired)

        /**
         * Built from the second API error, not the first.
         */
        class NoVehiclesAvailable(
            message: String,
            errorCode: String?
        ) : CreateReserveUseCaseException(message, R.string.error_no_vehicles_available)
    }

}
