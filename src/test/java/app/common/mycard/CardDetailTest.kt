package app.common.mycard

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.mycard.ui.MyCardActivity
import app.common.mycard.ui.list.MyCardListFragment
import app.common.mycard.ui.model.ItemPaymentMethod
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.NavigateToWalletScreen
import backend.BackendStandIn
import mycard.PaymentMethodAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** A physical transport card opened from the card list, then removed from its detail. */
@RunWith(AndroidJUnit4::class)
class CardDetailTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()

    @Before
    fun signInWithATransportCard() {
        // A zone payment method of zone CYNIC, keyed by the token zpm-transport.
        backend.data.getValue("zonePaymentMethods").add(
            mutableMapOf("zoneId" to "CYNIC", "type" to "VIRTUALIZED_TRANSPORT_CARD", "paymentMethodUpdateType" to "TRANSPORT_CARD", "token" to "zpm-transport", "newCardCzid" to null),
        )
        // The user's card is tied to that zone method through zonePaymentMethod. Its expiry and
        // number are the texts the detail is checked against.
        backend.data.getValue("paymentMethods").add(
            mutableMapOf(
                "email" to "traveller@example.com", "zonePaymentMethod" to "zpm-transport", "default" to false, "imageUrl" to "",
                "token" to "pm-transport", "type" to "TUZSA_CARD", "expirationDate" to "2027-01-31", "cardType" to "MONTHLY",
                "cardNumber" to "9001 0002", "customerNumber" to "C-2002", "status" to "ACTIVE",
            ),
        )
        // With a location, signIn also waits until the home has found the user's zone.
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Idles before each check and checks once more after 10 s, so a condition met at the last
     * moment still passes.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * The primary navigation fragment of the NavHost's child manager is the destination on show,
     * or null before one is set.
     */
    private fun shown(activity: MyCardActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.my_card_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun theListOpensTheCardsDetailWhichRemovesIt() {
        // A bare activity receives the wallet callback, and its started intent then builds
        // MyCardActivity.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigateToWalletScreen(home)()
        val activity = Robolectric.buildActivity(MyCardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Lambdas, not values, because navigating recreates the list fragment and its views, so
        // they are looked up again on each call.
        val list = { (shown(activity) as? MyCardListFragment)?.binding?.rvCards }
        val adapter = { list()?.adapter as? PaymentMethodAdapter }
        await { adapter()?.currentList.orEmpty().any { it is ItemPaymentMethod.Card.VirtualizedCard } }
        // The row's position in the adapter, which the view holder lookup needs. Its holder exists
        // only once the row is laid out, or !! fails.
        val position = adapter()!!.currentList.indexOfFirst { it is ItemPaymentMethod.Card.VirtualizedCard }
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        await { OnScreen.texts(activity.window.decorView).contains("Card number: 9001 0002") }
        // The stored expiry 2027-01-31 is expected to show as 31/01/2027.
        assertTrue(OnScreen.texts(shown(activity)!!.requireView()).containsAll(listOf("Subscription: MONTHLY", "Valid until: 31/01/2027", "Active", "Type: Physical")))

        // Back returns to the list, and the row opens the detail again.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for the list alone is too early, because the clicked row's holder must be bound
        // again before it can be clicked.
        await { shown(activity) is MyCardListFragment && list()?.findViewHolderForAdapterPosition(position) != null }
        // Back popped the detail and did not close the wallet.
        assertTrue(!activity.isFinishing)
        list()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        await { OnScreen.texts(activity.window.decorView).contains("Card number: 9001 0002") }

        // The delete asks for confirmation, and the positive button of the latest dialog confirms
        // it.
        shown(activity)!!.requireView().findViewById<View>(R.id.materialButtonDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { shown(activity) is MyCardListFragment }
        // Only the transport card is gone, and the seed's other three keep their order.
        assertEquals(listOf("pm-visa", "pm-motion", "pm-digital"), backend.data.getValue("paymentMethods").map { it["token"] })
    }
}
