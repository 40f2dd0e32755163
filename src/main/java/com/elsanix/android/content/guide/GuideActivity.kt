/*
 * Builds the guide screen: the view model's requests feed onGetGuideSuccess, whose grouped list
 * becomes a grid of SPAN_COUNT columns in which header rows take a full row. Failures arrive on
 * onGetGuideError and are shown as toasts. Tapping a channel looks up its index in the stored
 * guide list and passes it to PlayerActivity as positionSelected.
 */
package com.elsanix.android.content.guide

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.elsanix.android.content.player.PlayerActivity
import com.elsanix.android.databinding.ActivityGuideBinding
import com.elsanix.android.models.Content
import com.elsanix.android.utils.DeviceUtils
import com.elsanix.android.utils.GridScrollListener
import com.elsanix.android.utils.SharedPreferencesManager

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The live guide: category header rows with their channels under them. Choosing a channel opens
 * the player on it.
 */
class GuideActivity : FragmentActivity() {
    /**
     * lateinit: it is set in onCreate, and reading it before then throws.
     */
    lateinit var binding: ActivityGuideBinding
    /**
     * The view model is resolved lazily through Koin on first access and is scoped to this
     * activity.
     */
    private val vm by viewModel<GuideVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On TV the system bars stay and only landscape is locked; other devices hide the bars
        // instead.
        if (DeviceUtils.isAndroidTV(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            enterFullScreenMode()
        }

        val layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.rvGuide.layoutManager = layoutManager
        // Once the user scrolls the last item into view, the grid is brought to its end.
        binding.rvGuide.addOnScrollListener(GridScrollListener(layoutManager) { lastPosition ->
            binding.rvGuide.smoothScrollToPosition(lastPosition)
        })

        // Each new list replaces both the span lookup and the adapter, so the lookup always
        // indexes the list the adapter shows.
        vm.onGetGuideSuccess.observe(this) { guide ->
            // Header rows span the whole grid; channels take one cell each.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: for [header, channel, channel, header] the spans are 4, 1, 1 and 4, so
                // each header starts its own row and the two channels share one row.
                override fun getSpanSize(position: Int) = if (guide[position].isCategory) SPAN_COUNT else 1
            }
            binding.rvGuide.adapter = GuideAdapter(guide) { openPlayer(it) }
        }
        vm.onGetGuideError.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // Both requests start on every onCreate, including when the activity is recreated.
        vm.getCategories()
        vm.getEpg()
    }

    /**
     * The player reads the guide in server order, not the grouped list, so the position is the
     * channel's index there.
     */
    private fun openPlayer(channel: Content) {
        val intent = Intent(this, PlayerActivity::class.java)
        // indexOf uses Content equality; a channel that is missing from the stored list gives -1.
        intent.putExtra("positionSelected", SharedPreferencesManager(this).getGuideList().indexOf(channel))
        startActivity(intent)
    }

    private fun enterFullScreenMode() {
        // Immersive sticky lets a swipe show the bars briefly before they hide again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    companion object {
        /**
         * Four cells per row; header rows use all four.
         */
        private const val SPAN_COUNT = 4
    }
}
