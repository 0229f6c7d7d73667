/*
 * Jumps the held lazy list straight to its first item at offset zero.
 */
package app.home

class PrefetchRoutine(
  private val downloader: androidx.compose.foundation.lazy.LazyListState
) {
  suspend fun run() {
    downloader.scrollToItem(0, 0)
  }
}
