// Stand-in for the ad SDK's load errors (no registry serves the SDK).
package com.greedygame.core.adview.modals

enum class AdRequestError { EMPTY_UNIT_ID, NO_FILL }
