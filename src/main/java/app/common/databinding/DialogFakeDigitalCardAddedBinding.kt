package app.common.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of the dialog shown once a digital card is added.
 */
class DialogFakeDigitalCardAddedBinding private constructor(
    private val rootView: LinearLayout,
    val continueButton: Button,
    val closeButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(rootView: View) = DialogFakeDigitalCardAddedBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.continueButton),
            rootView.requireViewById(R.id.closeButton),
        )
    }
}
