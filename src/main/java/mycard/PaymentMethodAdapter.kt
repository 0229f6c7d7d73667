/*
 * Lists the zone's payment methods in a RecyclerView, building each row in code as a horizontal
 * line of text with a delete button and an add button. ListAdapter diffs each submitted list
 * through Diff. onBindViewHolder resets every row and then fills it according to the item's kind.
 * Taps either call the constructor's callbacks or navigate directly through the row's
 * NavController.
 */
package mycard

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.common.mycard.ui.detail.ZoneCardFragmentArgs
import app.common.mycard.ui.model.ItemPaymentMethod
import app.common.mycard.ui.model.localizedTitle
import app.common.mycard.ui.model.toUi
import app.meep.common.models.cards.PaymentMethodView
import app.meep.domain.models.paymentmethod.ZonePaymentMethod

/**
 * The card list: a title per kind of payment method, then its cards, or a line saying there are
 * none. A card is made the default by tapping it and deleted by its delete button where its kind
 * allows that; a kind of physical transport card with none offers to add one on the card form; a transport card
 * opens its detail through [onDetail], a zone card its own screen.
 */
class PaymentMethodAdapter(
    private val onSelect: (PaymentMethodView) -> Unit,
    private val onDelete: (PaymentMethodView) -> Unit,
    private val onDetail: (Int, PaymentMethodView) -> Unit,
    private val onReload: () -> Unit,
    private val onBack: () -> Unit,
) : ListAdapter<ItemPaymentMethod, PaymentMethodAdapter.Holder>(Diff) {

    /**
     * Every row holds the same three views. The text has a width of 0 and a weight of 1, so it
     * takes whatever width the two buttons leave.
     */
    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val text = TextView(root.context)
        val delete = Button(root.context).apply { setText(R.string.my_card_delete) }
        val add = Button(root.context).apply { setText(R.string.my_card_add) }

        init {
            root.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(delete)
            root.addView(add)
        }
    }

    /**
     * The view type is the ordinal of the item's viewType, but every type gets the same Holder.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LinearLayout(parent.context).apply {
            // RecyclerView.LayoutParams makes each row span the list's width and wrap its height.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        },
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.root.context
        // Holders are reused, so the row's click listener and both buttons are cleared first.
        // Otherwise a recycled row would keep a previous item's tap handler or a visible button.
        holder.root.setOnClickListener(null)
        holder.delete.isVisible = false
        holder.add.isVisible = false
        when (val item = getItem(position)) {
            is ItemPaymentMethod.Title ->
                holder.text.text = item.zonePaymentMethodWithPaymentMethod.zonePaymentMethod.toUi().localizedTitle(context)
            is ItemPaymentMethod.EmptyPaymentMethod -> {
                holder.text.setText(R.string.my_card_list_empty_title)
                // A physical transport card is added on the card form.
                val kind = item.zonePaymentMethod
                // Only the TallinjaCard and MotionCard kinds show Add. Any other empty kind shows
                // the text alone.
                holder.add.isVisible = kind.type == ZonePaymentMethod.Type.TallinjaCard || kind.type == ZonePaymentMethod.Type.MotionCard
                // The listener is set even while Add is hidden. It passes a null card token along
                // with the kind's token, so the direction's actionId picks the add-card form.
                holder.add.setOnClickListener {
                    it.findNavController().navigate(
                        ActionMyCardListFragmentToAddCardDataFormFragment(kind.localizedTitle(context), null, kind.token),
                    )
                }
            }
            is ItemPaymentMethod.Card -> {
                val method = item.paymentMethod
                // The default card's name is followed by a middle dot and the default label. Other
                // cards get nothing appended.
                val default = if (method.isDefault) " · " + context.getString(R.string.my_card_default) else ""
                holder.text.text = method.localizedName(context) + default
                // The checks run in order. Virtualized and digital cards open their detail, zone
                // cards open their own screen, and only the remaining cards that can be the
                // default and are not yet the default become selectable by a tap.
                if (item is ItemPaymentMethod.Card.VirtualizedCard || item is ItemPaymentMethod.Card.DigitalCard) {
                    holder.root.setOnClickListener { onDetail(R.string.card_detail_title, method) }
                } else if (item is ItemPaymentMethod.Card.ZoneCard) {
                    // Navigates by destination id, passing the card and its zone kind's token
                    // bundled as ZoneCardFragmentArgs.
                    holder.root.setOnClickListener {
                        it.findNavController().navigate(
                            R.id.zoneCardFragment,
                            ZoneCardFragmentArgs.Builder(item.paymentMethod, item.zonePaymentMethodToken).build().toBundle(),
                        )
                    }
                } else if (method.isSelectableAsDefault() && !method.isDefault) {
                    holder.root.setOnClickListener { onSelect(method) }
                }
                // Delete is shown whenever the zone kind's deleteFromList flag is set, whatever
                // the card type. Its listener always hands this row's card to onDelete.
                holder.delete.isVisible = item.zonePaymentMethodView.deleteFromList
                holder.delete.setOnClickListener { onDelete(method) }
            }
        }
    }

    /**
     * Two items count as the same row when both their view type and their id match. Their contents
     * are compared with equals to decide whether the row is bound again.
     */
    private object Diff : DiffUtil.ItemCallback<ItemPaymentMethod>() {
        override fun areItemsTheSame(old: ItemPaymentMethod, new: ItemPaymentMethod) =
            old.viewType == new.viewType && old.id == new.id

        override fun areContentsTheSame(old: ItemPaymentMethod, new: ItemPaymentMethod) = old == new
    }
}
