/*
 * Holds typed references to the toolbar, provider list, progress bar and error view of the
 * provider preferences screen. inflate inflates the layout without attaching it, binds it, and
 * adds the root to parent only when asked. bind looks each view up with requireViewById, so a
 * missing id or a root that is not a LinearLayout throws.
 */
package app.meep.preferences.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.meep.preferences.R
import com.google.android.material.appbar.MaterialToolbar
import emptyview.EmptyView

/** Typed handles to the views of the provider preferences. */
class FragmentProvidersPreferencesBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val rvProviders: RecyclerView,
    val progressBar: ProgressBar,
    val errorView: EmptyView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToRoot false, inflate returns the layout's own root rather than parent, so
         * bind always receives the LinearLayout; a null parent leaves it unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProvidersPreferencesBinding =
            bind(inflater.inflate(R.layout.fragment_providers_preferences, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        fun bind(rootView: View) = FragmentProvidersPreferencesBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.toolbar),
            rootView.requireViewById(R.id.rvProviders),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.errorView),
        )
    }
}
