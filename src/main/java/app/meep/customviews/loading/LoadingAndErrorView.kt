/*
 * Inflates a layout holding a progress bar and an error text, then toggles their visibility.
 * Showing progress hides the error, and showing an error hides progress. hideProgress and
 * hideError each touch only one view.
 */
package app.meep.customviews.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R
import loadingviews.ErrorTextViewInitializer
import loadingviews.ProgressBarInitializer

class LoadingAndErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, DEFAULT_FLAGS) {
    /**
     * The lazies only defer the lookup. Each view is found on first access, which must come after
     * the layout is inflated.
     */
    private val progressBarLazy = lazy(ProgressBarInitializer(this))
    private val errorTvLazy = lazy(ErrorTextViewInitializer(this))
    private val progressBar: ProgressBar by progressBarLazy
    private val errorTv: TextView by errorTvLazy

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        errorTv.visibility = View.GONE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun showError(message: String?) {
        progressBar.visibility = View.GONE
        errorTv.visibility = View.VISIBLE
        errorTv.text = message
    }

    fun hideError() {
        errorTv.visibility = View.GONE
    }

    fun hideAll() {
        progressBar.visibility = View.GONE
        errorTv.visibility = View.GONE
    }

    init {
        // Inflation has to come first. The hideAll call below is the first access to both lazies,
        // so the lookups run right after inflation and the view starts with nothing visible.
        inflate(context, R.layout.view_loading_error, this)
        // Set initial state
        hideAll()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
