/*
 * Opens the QR flow. It copies the reserve-token extra from the launching intent into a Bundle,
 * then builds a NavHostFragment on qr_nav_graph with that Bundle as the start destination's
 * arguments. It installs that fragment into the layout container.
 */
package app.meep.qrscanner.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.meep.qrscanner.R

class QRActivity : AppCompatActivity(R.layout.activity_qr) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments handed to the start destination of the QR navigation graph
        val arguments = HashMap<String, Any?>()
        // getStringExtra returns null when the extra is absent, so the key is still stored and the
        // start destination receives null.
        arguments["planifiedTripPelviNexLegReserveToken"] =
            intent.getStringExtra("planifiedTripPelviNexLegReserveToken")

        val startDestinationArgs = Bundle()
        if (arguments.containsKey("planifiedTripPelviNexLegReserveToken")) {
            startDestinationArgs.putString(
                "planifiedTripPelviNexLegReserveToken",
                arguments["planifiedTripPelviNexLegReserveToken"] as String?
            )
        } else {
            startDestinationArgs.putString("planifiedTripPelviNexLegReserveToken", null)
        }

        val navHostFragment = NavHostFragment.create(R.xml.qr_nav_graph, startDestinationArgs)

        supportFragmentManager.beginTransaction().run {
            replace(R.id.qr_nav_host_fragment, navHostFragment, null)
            // Making it the primary navigation fragment lets the system back button pop this
            // graph's back stack.
            setPrimaryNavigationFragment(navHostFragment)
            commit()
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // Up pops the graph's own stack and returns false when nothing can be popped.
        return findNavController(R.id.qr_nav_host_fragment).navigateUp()
    }
}
