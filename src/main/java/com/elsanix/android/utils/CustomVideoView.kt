package com.elsanix.android.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The player's video view, inflated from activity_player.
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
