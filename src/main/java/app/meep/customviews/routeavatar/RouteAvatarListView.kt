/*
 * The layout is set up once in init. After that, every change to the route list or the avatar size
 * throws away the existing children and creates new RouteAvatarView instances from the list.
 */
package app.meep.customviews.routeavatar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.meep.customviews.R
import app.meep.domain.models.HexColor
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import units.dpToPx

/**
 * It draws a list of RouteAvatar views as a flexible row.
 * RouteAvatarListView shows a list of RouteAvatarView.RouteView data classes.
 *
 * The size of the route circles of each avatar are configured by the <code>size</code> property, and the default size is 24
 * density-independent pixels.
 *
 * Each avatar is created programmatically.
 */
class RouteAvatarListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FlexboxLayout(context, attrs, 0) {

    /**
     * Setting this to null leaves the list empty. Setting both properties rebuilds twice.
     */
    var routeAvatars: List<RouteAvatarView.RouteView>? = null
        set(value) {
            field = value
            rebuildAvatars()
        }
    /**
     * This is declared before init, so the preview data built there already uses the value 24.
     */
    var size: Int = 24
        set(value) {
            field = value
            rebuildAvatars()
        }


    init {
        flexDirection = FlexDirection.ROW
        flexWrap = FlexWrap.WRAP
        // The same divider drawable is used on both axes, and SHOW_DIVIDER_MIDDLE draws it only
        // between items.
        context.getDrawable(R.drawable.flexbox_divider_8dp).let {
            dividerDrawableVertical = it
            dividerDrawableHorizontal = it
        }
        setShowDivider(SHOW_DIVIDER_MIDDLE)
        if (isInEditMode) {
            routeAvatars = listOf(
                createRouteView("1", HexColor.invoke("#aa0000")),
                createRouteView("2", HexColor.invoke("#00aa00")),
                createRouteView("3", HexColor.invoke("#0000aa")),
                createRouteView("4", HexColor.invoke("#00aaaa"))
            )
        }
    }

    /**
     * Builds URBAN sample routes whose id and short name are the same string, with an empty long
     * name and icon URL.
     */
    fun createRouteView(
        name: String, red: HexColor
    ) = RouteAvatarView.RouteView(
        id = name,
        shortName = name,
        longName = "",
        color = red,
        type = RouteAvatarView.RouteType2.URBAN,
        iconUrl = ""
    )

    /**
     * The id and longName of each RouteView are never read here.
     */
    fun rebuildAvatars() {
        removeAllViews()
        routeAvatars?.forEach { sharedRegionLine ->
            RouteAvatarView(context).apply {
                shortName = sharedRegionLine.shortName
                color = sharedRegionLine.color
                // For an empty URL the setter is skipped, so the icon stays as inflated instead of
                // being cleared or loaded.
                if (sharedRegionLine.iconUrl.isNotEmpty()) iconUrl = sharedRegionLine.iconUrl
                type = sharedRegionLine.type
                // Each avatar is square. For example, size 24 passes dpToPx(24) as both width and
                // height.
                val sizeAsPx = context.dpToPx(size)
                layoutParams = ViewGroup.LayoutParams(sizeAsPx, sizeAsPx)
                this@RouteAvatarListView.addView(this)
            }
        }
    }
}
