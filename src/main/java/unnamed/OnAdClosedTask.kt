/*
 * The listener is read when run executes, not when the task is built; if it is null then, nothing
 * is called.
 */
package unnamed

/**
 * Calls the interstitial listener's onAdClosed where it runs: InterstitialAdImpl posts it to the main
 * thread when the event comes from another one.
 */
class OnAdClosedTask(private val ad: InterstitialAdImpl) : Runnable {
    override fun run() {
        ad.listener?.onAdClosed()
    }
}
