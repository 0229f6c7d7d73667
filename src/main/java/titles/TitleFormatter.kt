package titles

import searchresults.ResultGroup

/** Titles of the groups of a results list. */
object TitleFormatter {
    fun format(group: ResultGroup): String = when (group) {
        ResultGroup.RECOMMENDED -> "Recommended"
        ResultGroup.OTHER -> "Other options"
    }
}
