package app.meep.mycard

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.R
import app.common.mycard.ui.MyCardActivity
import app.common.mycard.ui.detail.CardDetailFragment
import app.common.mycard.ui.list.MyCardListFragment
import app.common.mycard.ui.model.ItemPaymentMethod
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.NavigateToWalletScreen
import backend.BackendStandIn
import mycard.PaymentMethodAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A digital card's renewal from its detail: refused with a zone card short of balance, bought by credit card. */
@RunWith(AndroidJUnit4::class)
class OfferPaymentTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        // Signs in before each test so the wallet opens with the user's cards.
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * The fragment the card activity's nav host shows now, or null.
     */
    private fun shown(activity: MyCardActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.my_card_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun renewingTheCardBuysItsOfferWithAMethodThatCanPay() {
        // A plain activity serves as the launch point for the wallet navigation.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigateToWalletScreen(home)()
        // The card activity is built from the intent Robolectric recorded, so it gets whatever
        // extras the navigation set.
        val activity = Robolectric.buildActivity(MyCardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Lambdas re-read the list and its adapter on each call, as the fragment and its binding
        // change while the screen loads.
        val list = { (shown(activity) as? MyCardListFragment)?.binding?.rvCards }
        val cards = { (list()?.adapter as? PaymentMethodAdapter)?.currentList.orEmpty() }
        OnScreen.await { cards().any { it is ItemPaymentMethod.Card.DigitalCard } }
        // Clicks the row bound at the digital card's position; both !! expect the list and that
        // row to be laid out.
        list()!!.findViewHolderForAdapterPosition(cards().indexOfFirst { it is ItemPaymentMethod.Card.DigitalCard })!!.itemView.performClick()
        // Waits both for the detail fragment and for its renew button to be shown.
        OnScreen.await { shown(activity) is CardDetailFragment && shown(activity)!!.view?.findViewById<View>(R.id.renewSubscription)?.isShown == true }
        shown(activity)!!.requireView().findViewById<View>(R.id.renewSubscription)!!.performClick()

        OnScreen.awaitText("It will be loaded onto your card 9002 0003.")
        OnScreen.awaitText("Monthly pass")
        OnScreen.clickText("ADULT")
        OnScreen.clickText("Confirm payment")
        OnScreen.awaitText("The card's balance doesn't cover the price")
        OnScreen.clickDescription("Dismiss")

        OnScreen.clickText("**** **** **** 4242")
        OnScreen.clickText("Confirm payment")
        OnScreen.await { shown(activity) is CardDetailFragment }
        OnScreen.await { "Valid until: 02/03/2030" in OnScreen.text() }
        // The card with token pm-motion must still hold 12.5 after the refused attempt.
        assertEquals(12.5, backend.data.getValue("paymentMethods").single { it["token"] == "pm-motion" }["balance"])
        // Rows with concept "City Bus" are filtered out, leaving only the pass bought here.
        assertEquals(listOf("Monthly pass 9002 0003"), backend.data.getValue("transactions").map { it["concept"] }.filter { it != "City Bus" })
    }
}
