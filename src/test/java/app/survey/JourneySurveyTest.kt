/*
 * Checks the journey survey in two ways against a BackendStandIn. The first test takes
 * SurveyViewModel from Koin with a valoration id and polls its state from the test thread. It
 * submits an empty review, gets an error, puts the loaded state back and submits a rated, labelled
 * one, then reads the saved answer from surveyAnswers. The second test pushes the seed's single
 * trip into the past, so its detail screen shows it completed, and closing that screen brings the
 * taxi survey up on the home.
 */
package app.survey

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics.screens.SurveyAnalytics
import app.common.signIn
import app.survey.ui.LabelSelectAction
import app.survey.ui.RatingSelectAction
import app.survey.ui.SurveySubmitAction
import app.survey.ui.SurveyUiState
import app.survey.ui.SurveyViewModel
import backend.BackendStandIn
import android.content.Intent
import android.view.View
import app.common.OnScreen
import app.common.main.MainActivity
import app.common.onthego.view.OnTheGoDetailActivity
import onthego.OnTheGoDetailArgs
import org.junit.After
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The journey survey's view model as Koin builds it for a valoration, on the stand-in, signed in as
 * the seed's user: a review with no rating is refused, a rated one is taken with its platforms; a
 * finished trip opens its journey's survey on the home.
 */
@RunWith(AndroidJUnit4::class)
class JourneySurveyTest {
    private val backend = BackendStandIn()
    /**
     * A getter, so the context current for the running test is read.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stop() {
        // Qualified here because stopKoin is not imported.
        org.koin.core.context.stopKoin()
        backend.close()
    }

    /**
     * Polls the state without idling any looper for up to 10 s. On timeout, check throws with the
     * state last seen.
     */
    private fun await(viewModel: SurveyViewModel, done: (SurveyUiState) -> Boolean): SurveyUiState {
        val end = System.currentTimeMillis() + 10_000
        while (!done(viewModel.currentState)) {
            check(System.currentTimeMillis() < end) { "Still ${viewModel.currentState}" }
            Thread.sleep(20)
        }
        return viewModel.currentState
    }

    @Test
    fun aReviewWithoutRatingsIsRefusedAndARatedOneIsTakenWithItsPlatforms() {
        signIn(backend)
        // The valoration id is passed to the Koin definition as a parameter.
        val viewModel = koin.get<SurveyViewModel> { parametersOf("val-2002") }
        val analytics = koin.get<SurveyAnalytics>()
        val survey = await(viewModel) { it is SurveyUiState.SuccessState } as SurveyUiState.SuccessState
        assertEquals("How was your trip on Line 2?", survey.survey.description)

        // No rating is selected and the comment is empty, so the submit must fail and store
        // nothing.
        SurveySubmitAction(analytics, survey, viewModel, false, "val-2002")("", false)
        await(viewModel) { it is SurveyUiState.ErrorState }
        assertEquals(emptyList<Any>(), backend.data.getValue("surveyAnswers"))

        // The error replaced the loaded state; emitting the saved success state lets the rating
        // actions work on the survey again.
        viewModel.emitState(survey)
        // The survey has one category; its last rating is picked, and the one label that rating
        // lists. single fails on zero or several.
        val category = survey.survey.categoryList.single()
        val good = category.ratingList.last()
        RatingSelectAction(analytics, viewModel)(category, good)
        LabelSelectAction(viewModel)(category, category.labelList.single { it.id in good.labelIdList })
        // Read again, since the selections replaced the state.
        val rated = viewModel.currentState as SurveyUiState.SuccessState
        SurveySubmitAction(analytics, rated, viewModel, true, "val-2002")("On time", false)

        assertEquals(SurveyUiState.FinishState(anySavedPlatforms = true, userId = "val-2002"), await(viewModel) { it is SurveyUiState.FinishState })
        @Suppress("UNCHECKED_CAST")
        val review = backend.data.getValue("surveyAnswers").single()["review"] as Map<String, Any?>
        // The single filled category carries the last rating's value and the chosen label's id.
        assertEquals(listOf(mapOf("categoryId" to "punctuality", "value" to 3.0, "labelIds" to listOf("punctuality-kind"))), review["filledCategories"])
        assertTrue(review["comment"] == "On time")
    }

    @Test
    fun aFinishedTripAsksForItsJourneysValorationOnTheHome() {
        signIn(backend)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home, once shown, waits for the valorations that a finished trip asks for.
        OnScreen.awaitText("Where to?")
        // Only one trip is in the seed; starting it 700 s ago makes it finished by the time its
        // detail loads.
        backend.data.getValue("trips").single()["startedAt"] = System.currentTimeMillis() - 700_000
        val trip = Robolectric.buildActivity(OnTheGoDetailActivity::class.java, Intent().putExtras(OnTheGoDetailArgs("R-1010").toBundle())).setup()
        OnScreen.await { "Trip completed" in OnScreen.text() }

        trip.get().requireViewById<View>(app.common.R.id.tripCompletedClose).performClick()
        OnScreen.awaitText("How was your taxi trip?")
    }
}
