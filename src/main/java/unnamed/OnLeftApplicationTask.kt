package unnamed

/** Calls the interstitial listener's onAdLeftApplication on the thread it runs on; InterstitialAdImpl posts it to the main thread. */
class OnLeftApplicationTask(private val ad: InterstitialAdImpl) : Runnable {
    override fun run() {
        ad.listener?.onAdLeftApplication()
    }
}
