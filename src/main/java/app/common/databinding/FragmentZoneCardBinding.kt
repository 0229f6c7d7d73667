/*
 * Gives the zone card screen typed fields for its payment buttons, error view with retry, progress
 * bar and prompt, with the card block as a nested binding. It can be inflated with or without a
 * parent, or bound from a view inflated elsewhere.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of the zone card screen.
 */
class FragmentZoneCardBinding private constructor(
    private val rootView: LinearLayout,
    val bBankCard: Button,
    val bVoucher: Button,
    val errorView: LinearLayout,
    val progressBar: ProgressBar,
    val retry: Button,
    val textViewSelectOption: TextView,
    val viewZoneCard: ViewZoneCardBinding,
    val zoneCardView: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentZoneCardBinding =
            bind(inflater.inflate(R.layout.fragment_zone_card, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Inflates with no parent, so the root gets no layout params from one and is left for the
         * caller to add.
         */
        fun inflate(inflater: LayoutInflater): FragmentZoneCardBinding = inflate(inflater, null, false)

        /**
         * The card block's fields are looked up only under the view whose id is viewZoneCard.
         */
        fun bind(rootView: View) = FragmentZoneCardBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.bBankCard),
            rootView.requireViewById(R.id.bVoucher),
            rootView.requireViewById(R.id.errorView),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.retry),
            rootView.requireViewById(R.id.textViewSelectOption),
            ViewZoneCardBinding.bind(rootView.requireViewById(R.id.viewZoneCard)),
            rootView.requireViewById(R.id.zoneCardView),
        )
    }
}
