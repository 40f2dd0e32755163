package com.elsanix.android

import android.os.Looper
import android.view.KeyEvent
import android.view.View

import com.elsanix.android.content.player.PlayerActivity
import com.elsanix.android.host.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class PlayerTest : AppTest() {

    @Test
    fun playsTheChannelAndWrapsAroundTheList() {
        loadGuide()
        val guide = preferences.getGuideList()
        val player = start<PlayerActivity>(guide.size - 1)
        val binding = playerBinding(player)
        waitUntil { playing(binding) != null }
        assertEquals(guide.last().links.m3u8, playing(binding))
        assertEquals("ElsaNix/Android 1.06 build 6", headers(binding)["User-Agent"])
        // The overlays lie over the video, which fills the screen
        assertEquals(View.VISIBLE, binding.vOverlayMenu.root.visibility)
        assertEquals(binding.main.height, binding.videoView.height)

        // Up past the last channel: the first, once the change overlay has shown it
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(View.VISIBLE, binding.vOverlayChangeChannel.root.visibility)
        assertEquals(guide.first().num.toString(), binding.vOverlayChangeChannel.txtNumChangeChannel.text.toString())
        assertEquals(guide.last().links.m3u8, playing(binding))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))
        assertEquals(guide.first().links.m3u8, playing(binding))
        assertEquals(View.GONE, binding.vOverlayChangeChannel.root.visibility)

        // Down past the first, with a tap on the on-screen button through its word: the last again
        tap(binding.vOverlayMobileOptions.btnChangeChangeDown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))
        assertEquals(guide.last().links.m3u8, playing(binding))
        assertEquals(guide.last().num.toString(), binding.vOverlayMenu.txtNumActualChannel.text.toString())
    }
}
