package base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity with an optional layout whose [viewModel]'s navigation events reach [onNavigation].
 */
open class BaseActivity(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    open val viewModel: NavigatingViewModel? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.navigation?.observe(this) { onNavigation(it) }
    }

    open fun onNavigation(navigation: Any) {}
}
