package app.home

class PrefetchRoutine(
  private val downloader: G.J_2
) {
  /**
   * Any result of k is discarded.
   */
  suspend fun run() {
    downloader.k(0, 0)
  }
}
