/*
 * Exercises GuideActivity against the Backend server. One test checks the grouped rows, their view
 * types, and opening the player from a tapped channel. The other checks the error toasts when
 * requests go to a path the server does not serve.
 */
package com.elsanix.android

import android.os.Looper

import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.content.guide.GuideVM
import com.elsanix.android.content.player.PlayerActivity
import com.elsanix.android.host.startNextActivity
import com.elsanix.android.host.waitUntil
import com.elsanix.android.utils.Constants

import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class GuideTest : AppTest() {

    @Test
    fun showsCategoriesWithTheirChannelsAndOpensTheChosenOne() {
        signIn()
        val guide = start<GuideActivity>()
        val rows = guide.getViewModel<GuideVM>().onGetGuideSuccess
        // There are 9 rows: three headers and six channels.
        waitUntil { guide.binding.rvGuide.adapter?.itemCount == 9 }
        // An extra idle lets the grid lay out its rows, so view holders exist for the click below.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("Noticias", "101", "102", "Deportes", "201", "202", "Cine", "301", "302"),
            rows.value!!.map { if (it.isCategory) it.name else it.num.toString() })
        // 0 and 1 are the adapter's CATEGORY and CHANNEL types.
        assertEquals(listOf(0, 1, 1, 0, 1, 1, 0, 1, 1), (0 until 9).map { guide.binding.rvGuide.adapter!!.getItemViewType(it) })

        // The second channel of the second category
        guide.binding.rvGuide.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        val player = startNextActivity() as PlayerActivity
        val binding = playerBinding(player)
        waitUntil { playing(binding) != null }

        assertEquals("202", binding.vOverlayMenu.txtNumActualChannel.text.toString())
        // The player plays the m3u8 link that the server builds from the channel number.
        assertEquals(backend.baseUrl() + "/live/202/index.m3u8", playing(binding))
    }

    @Test
    fun requestErrorIsShownOnceAndTriedAgainAfterAPause() {
        signIn()
        // No context on the server matches a path under "/caido", so every request fails.
        Constants.BASE_URL = backend.baseUrl() + "/caido"
        val guide = start<GuideActivity>()

        // The categories fail
        assertEquals(1, toastsAfter(1))
        Constants.BASE_URL = backend.baseUrl()
        // This moves the paused looper's clock five seconds, so the delayed retry runs, now
        // against the working address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { guide.binding.rvGuide.adapter?.itemCount == 9 }

        // The channels fail
        Constants.BASE_URL = backend.baseUrl() + "/caido"
        // Calls getGuide directly with an empty category list, so only the channel request is
        // made.
        guide.getViewModel<GuideVM>().getGuide(arrayListOf())
        // A second toast, and only one, for the failed channel request.
        assertEquals(2, toastsAfter(2))
    }
}
