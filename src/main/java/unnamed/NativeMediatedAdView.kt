/*
 * Fills a full-screen native ad layout in the mediation activity from the ad's
 * NativeMediatedAsset. bindAssets looks up each view by id in that activity and fills it from the
 * assets that are present: text, or an image decoded from a file. It also hides the advertiser and
 * price views and makes the close button dismiss the mediation context. A nested layout listener
 * cuts the description to three lines after its first layout.
 */
package unnamed

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.R
import com.greedygame.core.models.NativeMediatedAsset
import com.greedygame.core.uii.CloseImageView

open class NativeMediatedAdView(
    mediationPresenter: MediationPresenter,
    adView: AdView<*>
) : BaseMediatedView(mediationPresenter, adView) {

    /**
     * Both are read once at construction. bindAssets finds its views in this activity, so the
     * layout holding these ids must already be set on it.
     */
    val activity: Activity = mediationPresenter.mediationContext.activity
    val nativeAsset: NativeMediatedAsset = adView.nativeAsset

    override fun bindAssets() {
        // Stretches the activity's window to fill the screen before any view is filled.
        presenter.mediationContext.activity.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val headline = nativeAsset.headline()
        if (headline != null) {
            val headlineView: TextView = activity.findViewById(R.id.unifiedHeadline)
            headlineView.text = headline

        }

        val icon = nativeAsset.icon()
        if (icon != null) {
            val iconView: ImageView = activity.findViewById(R.id.unifiedIcon)
            val bitOpt = BitmapFactory.Options()
            // If any step in this chain gives null, the path string becomes "null" and decoding
            // returns no bitmap, so the view keeps its previous image.
            val imagePath = GreedyGameAds.INSTANCE?.appConfig()?.assetManager()?.resolve(icon)
            val iconBitmap = BitmapFactory.decodeFile(imagePath.toString(), bitOpt)
            if (iconBitmap != null) {
                iconView.setImageBitmap(iconBitmap)
            }
        }

        val image = nativeAsset.image()

        if (image != null) {
            val imageView: ImageView = activity.findViewById(R.id.unifiedBigImage)
            val imageContainer: FrameLayout = activity.findViewById(R.id.largeImgContainer)
            // The container and the image view become visible whenever an image asset exists, even
            // if decoding fails.
            imageContainer.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            val bitOpt = BitmapFactory.Options()
            val imagePath = GreedyGameAds.INSTANCE?.appConfig()?.assetManager()?.resolve(image)
            val bigImgBitmap = BitmapFactory.decodeFile(imagePath.toString(), bitOpt)
            if (bigImgBitmap != null) {
                imageView.setImageBitmap(bigImgBitmap)
            }

        }
        val callToAction = nativeAsset.cta()
        if (callToAction != null) {
            val ctaView: TextView = activity.findViewById(R.id.unifiedCta)
            ctaView.text = callToAction
        }

        // Hide UI
        val advertiser: TextView = activity.findViewById(R.id.unifiedAdvertiser)
        advertiser.visibility = View.GONE

        val priceView: TextView = activity.findViewById(R.id.unifiedPrice)
        priceView.visibility = View.GONE

        val desc = nativeAsset.desc()
        if (desc != null) {
            val descView: TextView = activity.findViewById(R.id.unifiedDescription)
            descView.text = desc
            // The line count is known only after layout, so trimming waits for the first layout
            // pass.
            descView.viewTreeObserver.addOnGlobalLayoutListener(
                EllipsizeTextListener(descView)
            )
        }

        val close: CloseImageView = activity.findViewById(R.id.unifiedClose)
        close.setOnClickListener {
            presenter.mediationContext.dismiss()
        }
    }

    /**
     * Runs once. It removes itself before changing the text, because setting the text causes
     * another layout pass.
     */
    class EllipsizeTextListener(private val textView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            textView.apply {
                // Remove the listener after the first layout pass
                viewTreeObserver.removeOnGlobalLayoutListener(this@EllipsizeTextListener)

                // Check number of lines and manually ellipsize if needed
                if (lineCount > 3) {
                    // Example: if the third line ends at character 150, the first 147 characters
                    // are kept and "..." is added, so the text ends where the third line ended.
                    val endOfLastLine = layout.getLineEnd(2) // Where text will be ellipsized
                    text = "${text.subSequence(0, endOfLastLine - 3)}..."
                }
            }
        }
    }

}
