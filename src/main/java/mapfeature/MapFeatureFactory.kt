package mapfeature

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import maps.MapFragment
import maps.MapPresenter
import maps.MapPresenterCallback

/**
 * Joins a screen to its map: once the map fragment's view exists, [MapPresenterCallback.onMapReady]
 * gets the fragment's presenter, whose layers keep what is drawn until the map shows it.
 */
class MapFeatureFactory {
    fun attach(activity: FragmentActivity, mapFragment: MapFragment, callback: MapPresenterCallback) {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    if (f === mapFragment) callback.onMapReady(mapFragment as MapPresenter)
                }

                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (f === mapFragment) fm.unregisterFragmentLifecycleCallbacks(this)
                }
            },
            false,
        )
    }

    /** For a map in a fragment: the map is ready each time its view exists, while [owner] lives. */
    fun attach(owner: LifecycleOwner, mapFragment: MapFragment, callback: MapPresenterCallback) {
        mapFragment.viewLifecycleOwnerLiveData.observe(owner) { if (it != null) callback.onMapReady(mapFragment as MapPresenter) }
    }
}
