package app.common.webview

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.common.R

/** The web screen's toolbar menu: its close item leaves the screen. */
class MenuItemClickListener(private val activity: BaseWebActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_close) return false
        activity.onClosePressedScreen()
        return true
    }
}
