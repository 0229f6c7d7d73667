package paymentmethods

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.signIn
import app.meep.domain.models.coordinate.Coordinate
import app.navigation.screens.NavigateToPaymentScreen
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/** The home's payment methods, signed in as the seed's user in the zone of the seed's cards, with a second transport card. */
@RunWith(AndroidJUnit4::class)
class PaymentMethodsTest {
    private val backend = BackendStandIn()
    private val methods get() = backend.data.getValue("paymentMethods")

    @Before
    fun signInWhereTheCardsAre() {
        methods += methods.first { it["token"] == "pm-motion" }.toMutableMap().apply {
            this["token"] = "pm-motion-2"
            this["cardNumber"] = "7001 0002"
        }
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun theHomesPaymentCallbackListsTheMethodsAndMakesOneTheDefaultAndDeletesOne() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NavigateToPaymentScreen(home)()
        OnScreen.awaitText("7001 0002")
        assertFalse(OnScreen.has("Default"))

        // The second card's row: rows follow the backend's order while none is the default.
        OnScreen.click(OnScreen.withText("Set as default")[1])
        OnScreen.awaitText("7001 0002 is now your default payment method")
        assertEquals(listOf("pm-motion-2"), methods.filter { it["default"] == true }.map { it["token"] })
        OnScreen.await { OnScreen.has("Default") && OnScreen.withText("Set as default").size == 2 }

        // The default card comes first; the other one is deleted once the user confirms.
        OnScreen.click(OnScreen.withText("Delete")[1])
        OnScreen.awaitText("Delete payment method?")
        OnScreen.click(OnScreen.withText("Delete").last())
        OnScreen.await { !OnScreen.has("7001 0001") }
        assertEquals(listOf("pm-visa", "pm-digital", "pm-motion-2"), methods.map { it["token"] })
    }
}
