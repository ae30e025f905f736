/*
 * The listener is looked up only when run executes; a null listener at that moment means no call.
 */
package unnamed

/**
 * Calls the interstitial listener's onAdOpened where it runs: InterstitialAdImpl posts it to the main
 * thread when the event comes from another one.
 */
class OnAdOpenedTask(private val ad: InterstitialAdImpl) : Runnable {
    override fun run() {
        ad.listener?.onAdOpened()
    }
}
