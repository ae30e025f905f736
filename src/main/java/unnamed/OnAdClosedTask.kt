package unnamed

/** Calls the interstitial listener's onAdClosed on the thread it runs on; InterstitialAdImpl posts it to the main thread. */
class OnAdClosedTask(private val ad: InterstitialAdImpl) : Runnable {
    override fun run() {
        ad.listener?.onAdClosed()
    }
}
