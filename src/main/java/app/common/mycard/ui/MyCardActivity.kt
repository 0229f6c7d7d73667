/*
 * Hosts MyCardFragment in a plain activity and passes it displayHomeAsUp = true. It also makes
 * that fragment the primary navigation fragment.
 */
package app.common.mycard.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.common.R
import mycard.MyCardFragment

class MyCardActivity : AppCompatActivity() {

    private val hostFragment by lazy {
        MyCardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("displayHomeAsUp", true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_card)
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.my_card_host, hostFragment)
                // Being primary navigation fragment lets back presses reach the fragment's own
                // child fragment manager first.
                setPrimaryNavigationFragment(hostFragment)
            }
        }
    }

}
