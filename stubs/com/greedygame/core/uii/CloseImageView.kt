// Stand-in for the ad SDK's close button (no registry serves the SDK): a plain image view.
package com.greedygame.core.uii

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class CloseImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
