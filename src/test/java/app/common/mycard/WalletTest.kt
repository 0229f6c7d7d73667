package app.common.mycard

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.auth.SessionRepository
import app.common.OnScreen
import app.common.R
import app.common.mycard.ui.MyCardActivity
import app.common.mycard.ui.TopUpWebViewActivity
import app.common.mycard.ui.detail.ZoneCardFragment
import app.common.mycard.ui.list.MyCardListFragment
import app.common.mycard.ui.model.ItemPaymentMethod
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.meep.transactions.TransactionsHistoryFragment
import app.navigation.screens.NavigateToWalletScreen
import backend.BackendStandIn
import formatting.formatCurrency
import mycard.PaymentMethodAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** The wallet from the home's callback, signed in as the seed's user in the zone of the seed's cards. */
@RunWith(AndroidJUnit4::class)
class WalletTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()
    /**
     * A getter, because the Application context belongs to the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signInWhereTheCardsAre() {
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** Runs the main looper until [done], giving the backend's answers time to come. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** The wallet, as the home's wallet callback opens it from its activity. */
    private fun openWallet(): ActivityController<MyCardActivity> {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigateToWalletScreen(home)()
        val intent = shadowOf(home).nextStartedActivity
        // Fails at once if the callback started anything but the wallet.
        assertEquals(MyCardActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MyCardActivity::class.java, intent).setup()
    }

    private fun host(activity: MyCardActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.my_card_host) as NavHostFragment

    /**
     * The as? cast gives null while another destination is on show, so callers can wait for a
     * screen by its type.
     */
    private inline fun <reified F : Fragment> shown(activity: MyCardActivity): F? =
        host(activity).childFragmentManager.primaryNavigationFragment as? F

    /**
     * Empty while the list is not shown or its adapter is not yet set. Only card rows count, and
     * other row kinds are skipped.
     */
    private fun cards(activity: MyCardActivity): List<ItemPaymentMethod.Card> =
        (shown<MyCardListFragment>(activity)?.binding?.rvCards?.adapter as? PaymentMethodAdapter)
            ?.currentList.orEmpty().filterIsInstance<ItemPaymentMethod.Card>()

    private fun Activity.rootView(): View = window.decorView

    /** The zone card's screen, opened by tapping the zone card's row in the list. */
    private fun openZoneCard(activity: MyCardActivity): ZoneCardFragment {
        await { cards(activity).isNotEmpty() }
        val list = shown<MyCardListFragment>(activity)!!.binding.rvCards
        // indexOfFirst gives -1 when there is no zone card, and then the holder lookup returns
        // null and !! fails.
        val position = (list.adapter as PaymentMethodAdapter).currentList.indexOfFirst { it is ItemPaymentMethod.Card.ZoneCard }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        await { shown<ZoneCardFragment>(activity) != null }
        return shown<ZoneCardFragment>(activity)!!
    }

    @Test
    fun theCardListShowsTheCardsAndADeleteRemovesOne() {
        val activity = openWallet().get()
        // The seed has three cards for this user.
        await { cards(activity).size == 3 }
        assertTrue(OnScreen.texts(activity.rootView()).contains("4242 · Default"))

        val list = shown<MyCardListFragment>(activity)!!.binding.rvCards
        // The index among cards can differ from the adapter position when the list holds rows that
        // are not cards, so the card is mapped back with indexOf.
        val creditCard = cards(activity).indexOfFirst { it.paymentMethod.token == "pm-visa" }
        val position = (list.adapter as PaymentMethodAdapter).currentList.indexOf(cards(activity)[creditCard])
        (list.findViewHolderForAdapterPosition(position) as PaymentMethodAdapter.Holder).delete.performClick()

        await { cards(activity).size == 2 }
        assertEquals(setOf("pm-motion", "pm-digital"), cards(activity).map { it.paymentMethod.token }.toSet())
        assertEquals(listOf("pm-motion", "pm-digital"), backend.data.getValue("paymentMethods").map { it["token"] })
    }

    /** A turned device makes the wallet anew: it holds its one card list, not a second on top. */
    @Test
    fun aTurnedWalletHoldsOneCardList() {
        val controller = openWallet()
        await { cards(controller.get()).size == 3 }
        // Recreating destroys the activity and builds it anew from its saved state.
        controller.recreate()
        await { cards(controller.get()).size == 3 }
        // Exactly one fragment may sit in the host's container, so a second list restored on top
        // would fail here.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.id == R.id.my_card_host })
    }

    @Test
    fun aTopUpRaisesTheZoneCardsBalanceAndShowsInTheHistory() {
        val controller = openWallet()
        val activity = controller.get()
        val zoneCard = openZoneCard(activity)
        // The seed zone card's balance of 12.5 EUR is the starting point.
        await { zoneCard.view?.findViewById<TextView>(R.id.balance)?.text == formatCurrency(12.5, "EUR") }

        zoneCard.requireView().findViewById<View>(R.id.bBankCard)!!.performClick()
        // The started intent is read from the Application's shadow.
        val intent = shadowOf(app).nextStartedActivity
        val topUp = Robolectric.buildActivity(TopUpWebViewActivity::class.java, intent).setup().get()
        await { shadowOf(topUp.mWebView).lastLoadedUrl != null }
        val page = shadowOf(topUp.mWebView).lastLoadedUrl
        // The page URL is built from the base URL, the zone CYNIC and the zone card's token
        // pm-motion.
        assertEquals("${backend.baseUrl}wui/CYNIC/topup/pm-motion", page)

        // The backend's page takes the payment, as the browser sends it, and the user comes back.
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The page's POST is sent with the session's access token, as the signed-in browser would.
        connection.setRequestProperty("Authorization", "Bearer ${koin.get<SessionRepository>().session.value!!.accessHashToken}")
        // Paying 10 should raise 12.5 to the 22.5 awaited below.
        connection.outputStream.use { it.write("""{"amount":10}""".toByteArray()) }
        assertEquals(200, connection.responseCode)
        topUp.onBackPressedDispatcher.onBackPressed()
        assertTrue(topUp.isFinishing)
        // The wallet is paused and resumed, as it would be on returning from the closed top-up
        // activity.
        controller.pause().resume()
        await { zoneCard.view?.findViewById<TextView>(R.id.balance)?.text == formatCurrency(22.5, "EUR") }

        zoneCard.requireView().findViewById<View>(R.id.buttonTransactionHistory)!!.performClick()
        await { shown<TransactionsHistoryFragment>(activity)?.view != null }
        // The top-up must appear in the zone card's history next to the seed's trip.
        await { OnScreen.texts(activity.rootView()).contains("Top-up 7001 0001") }
        assertTrue(OnScreen.texts(activity.rootView()).contains("City Bus"))

        // Back returns to the screen below, down to the list.
        activity.onBackPressedDispatcher.onBackPressed()
        // Each back pops one screen, from the history to the zone card and then to the list, and
        // the wallet stays open.
        await { shown<ZoneCardFragment>(activity)?.view != null }
        activity.onBackPressedDispatcher.onBackPressed()
        await { shown<MyCardListFragment>(activity)?.view != null }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aZoneCardRemovedMeanwhileShowsTheErrorInsteadOfTheCard() {
        val controller = openWallet()
        val zoneCard = openZoneCard(controller.get())
        // The card's view must be visible before the removal, so the switch to the error view is
        // seen.
        await { zoneCard.view?.findViewById<View>(R.id.zoneCardView)?.isVisible == true }

        backend.data.getValue("paymentMethods").removeAll { it["token"] == "pm-motion" }
        // The pause and resume trigger the reload that finds the card gone.
        controller.pause().resume()

        await { zoneCard.requireView().findViewById<View>(R.id.errorView)!!.isVisible }
        assertFalse(zoneCard.requireView().findViewById<View>(R.id.zoneCardView)!!.isVisible)
    }
}
