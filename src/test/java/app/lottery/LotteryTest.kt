package app.lottery

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.AuthRepository
import app.lottery.ui.AnalyticsProvider
import app.lottery.ui.LotteryViewModel
import app.meep.domain.models.lottery.LotteryCardStatus
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import java.time.DayOfWeek
import java.time.Duration
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit

/**
 * The lottery's view model as Koin builds it, on the stand-in: the seed's traveller has two lottery
 * cards and a countdown to Saturday's draw; the commuter has none.
 */
@RunWith(AndroidJUnit4::class)
class LotteryTest {
    private val backend = BackendStandIn()
    /**
     * A getter, so each use reads the global context current at that moment; it is stopped after
     * every test.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stop() {
        org.koin.core.context.stopKoin()
        backend.close()
    }

    private fun signedIn(email: String): LotteryViewModel {
        koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
        runBlocking { koin.get<AuthRepository>().login(email, "Secret123") }
        return koin.get<LotteryViewModel>()
    }

    /**
     * Polls for up to ten seconds and fails with the last state in the message; idling the main
     * looper each turn lets posted work run, and the 20 ms sleep gives background threads time.
     */
    private fun await(viewModel: LotteryViewModel, done: (AnalyticsProvider) -> Boolean): AnalyticsProvider {
        val end = System.currentTimeMillis() + 10_000
        while (!done(viewModel.currentState)) {
            check(System.currentTimeMillis() < end) { "Still ${viewModel.currentState}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.currentState
    }

    @Test
    fun aCardHolderSeesTheirCardsAndTheCountdownToTheNextDraw() {
        val viewModel = signedIn("traveller@example.com")
        val lottery = (await(viewModel) { it is AnalyticsProvider.Success } as AnalyticsProvider.Success).lottery
        assertEquals(LotteryCardStatus.WITH_CARD, lottery.cardStatus)
        assertEquals(listOf("LC-4821-0017", "LC-4821-0342"), lottery.cards)
        val draw = lottery.nextDraw.date
        assertEquals(DayOfWeek.SATURDAY to "20:00", draw.dayOfWeek to draw.toLocalTime().toString())
        // The draw must fall within the coming week.
        assertTrue(draw.isAfter(OffsetDateTime.now()) && draw.isBefore(OffsetDateTime.now().plusDays(7)))

        // Advances the main looper's clock by one second so countdown work scheduled there runs
        // before its days are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // ChronoUnit.DAYS counts whole days, truncating the rest: a draw 2 days and 23 hours away
        // expects "2".
        assertEquals(ChronoUnit.DAYS.between(OffsetDateTime.now(), draw).toString(), viewModel.countdownState.value.days)
    }

    @Test
    fun aUserWithoutCardsGetsTheEmptyScreen() {
        // Waits past Idle and Loading to whichever state comes next, which must be Empty.
        assertEquals(AnalyticsProvider.Empty, await(signedIn("commuter@example.com")) { it != AnalyticsProvider.Loading && it != AnalyticsProvider.Idle })
    }
}
