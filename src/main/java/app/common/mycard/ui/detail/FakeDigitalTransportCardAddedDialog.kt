/*
 * Shows a dialog after a fake digital transport card is added, offering a top-up or a close.
 * Either button is tracked in analytics, and the dialog is dismissed before the matching callback
 * runs. The callbacks exist only as constructor arguments, so show builds a fresh instance each
 * time.
 */
package app.common.mycard.ui.detail

import analytics.Analytics
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.common.R
import app.common.databinding.DialogFakeDigitalCardAddedBinding
import base.BaseDialogFragment
import org.koin.android.ext.android.inject
import app.meep.common.delegates.viewBinding

class FakeDigitalTransportCardAddedDialog(
    private val onTopUpClick: () -> Unit = {},
    private val onCloseClick: (() -> Unit)? = null,
) : BaseDialogFragment(R.layout.dialog_fake_digital_card_added) {

    private val binding by viewBinding(DialogFakeDigitalCardAddedBinding::bind)
    private val analytics by inject<Analytics>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key acts like the close button but skips the analytics call.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
                onCloseClick?.invoke()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One that the fragment manager made again (after a rotation or a restored process) has
        // lost its callbacks, so it closes.
        if (savedInstanceState != null) return dismiss()
        binding.continueButton.setOnClickListener {
            analytics.trackTopUp()
            dismiss()
            onTopUpClick.invoke()
        }
        binding.closeButton.setOnClickListener {
            analytics.trackClose()
            dismiss()
            onCloseClick?.invoke()
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onTopUpClick: () -> Unit,
            onCloseClick: (() -> Unit)? = null,
        ) {
            // The null tag means the dialog cannot be found again by tag.
            FakeDigitalTransportCardAddedDialog(
                onTopUpClick = onTopUpClick,
                onCloseClick = onCloseClick,
            ).show(fragmentManager, null)
        }
    }
}
