package unnamed

/** Calls the interstitial listener's onAdOpened on the thread it runs on; InterstitialAdImpl posts it to the main thread. */
class OnAdOpenedTask(private val ad: InterstitialAdImpl) : Runnable {
    override fun run() {
        ad.listener?.onAdOpened()
    }
}
