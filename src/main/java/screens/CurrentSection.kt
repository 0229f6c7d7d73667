package screens

import android.app.Activity
import home.HomeSection

/** The section of the screen opened last, and that screen. */
object CurrentSection {
    var section: HomeSection? = null
        internal set
    var screen: String? = null
        internal set
}

fun setCurrentSection(activity: Activity, section: HomeSection) {
    CurrentSection.section = section
    CurrentSection.screen = activity.javaClass.name
}
