/*
 * Maps a position index to its Weekday entry, then calls onSelect.
 */
package app.ui.datetime

internal class IndexedDaySelector(
    private val onSelect: (Weekday) -> Unit,

    ) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onSelect(Weekday.entries[index])
    }
}
