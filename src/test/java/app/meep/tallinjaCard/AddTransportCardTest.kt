/*
 * Adds a transport card from the wallet's card list, against a BackendStandIn whose seed loses its
 * pm-motion method before sign-in. The form helper starts MyCardActivity from a plain activity,
 * waits for the list adapter to hold an empty item for zone method zpm-motion and clicks that
 * row's add button. It then builds the AddTallinjaCardActivity from the intent started. The test
 * submits a blank number, which is refused, then a real one, after which the form finishes and the
 * backend holds the new method.
 */
package app.meep.tallinjaCard

import android.app.Activity
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.signIn
import app.common.R
import app.common.mycard.ui.MyCardActivity
import app.common.mycard.ui.list.MyCardListFragment
import app.common.mycard.ui.model.ItemPaymentMethod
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A transport card added from the card list, signed in as the seed's user once their card of that kind is gone. */
@RunWith(AndroidJUnit4::class)
class AddTransportCardTest {
    private val backend = BackendStandIn()
    /**
     * A getter, so each use reads the backend's current list; it is mutable, and changes here
     * alter the seed the app will load.
     */
    private val methods get() = backend.data.getValue("paymentMethods")

    @Before
    fun signInWithoutATransportCard() {
        // Done before signIn so the app's first load already lacks that card, which makes its kind
        // show as empty. Every method with that token is removed.
        methods.removeAll { it["token"] == "pm-motion" }
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /** The card form, as the card list's add on the empty transport card kind opens it. */
    private fun openCardFormFromTheList(): AddTallinjaCardActivity {
        // A plain activity suffices; only the intent it starts is used.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigateToWalletScreen(home)()
        val wallet = Robolectric.buildActivity(MyCardActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val host = wallet.supportFragmentManager.findFragmentById(R.id.my_card_host) as NavHostFragment
        // Read through a lambda so each use sees the primary fragment's current binding.
        val list = { (host.childFragmentManager.primaryNavigationFragment as MyCardListFragment).binding.rvCards }
        OnScreen.await { (list().adapter as PaymentMethodAdapter).currentList.any { it is ItemPaymentMethod.EmptyPaymentMethod } }
        // Gives -1 if no empty item has that token; the holder lookup then returns null and the
        // cast below fails.
        val position = (list().adapter as PaymentMethodAdapter).currentList
            .indexOfFirst { it is ItemPaymentMethod.EmptyPaymentMethod && it.zonePaymentMethodToken == "zpm-motion" }
        // Lets the RecyclerView lay out its holders before one is looked up by position.
        shadowOf(Looper.getMainLooper()).idle()
        (list().findViewHolderForAdapterPosition(position) as PaymentMethodAdapter.Holder).add.performClick()

        val intent = shadowOf(wallet).nextStartedActivity
        assertEquals(AddTallinjaCardActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AddTallinjaCardActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCardNumberIsAddedToTheKindAndABlankOneIsRefused() {
        val form = openCardFormFromTheList()
        OnScreen.awaitText("Card number")

        OnScreen.clickText("Add card")
        // A blank number is refused with this message.
        OnScreen.awaitText("Enter the card number")

        // Kept as typed, space included, which the check below relies on.
        OnScreen.type(OnScreen.withText("Card number").single(), "7001 0009")
        OnScreen.clickText("Add card")
        OnScreen.await { form.isFinishing }
        // The new method must be tied to the zone method and the signed-in user's email.
        assertTrue(methods.any { it["zonePaymentMethod"] == "zpm-motion" && it["cardNumber"] == "7001 0009" && it["email"] == "traveller@example.com" })
    }
}
