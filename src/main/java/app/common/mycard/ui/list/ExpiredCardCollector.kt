/*
 * Receives boolean emissions and shows the expired-card disclaimer snackbar on the fragment's
 * binding root for each true value; false values do nothing.
 */
package app.common.mycard.ui.list

import app.common.R
import kotlinx.coroutines.flow.FlowCollector
import views.showSnackbar

class ExpiredCardCollector(
    private val fragment: MyCardListFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.binding.root.showSnackbar(
                R.string.my_card_list_expired_card_disclaimer
            )
        }
    }
}
