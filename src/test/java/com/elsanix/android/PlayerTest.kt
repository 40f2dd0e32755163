/*
 * Tests PlayerActivity with the guide already stored. Channel changes wrap around the stored list,
 * both by key and by the on-screen button. A channel key sent before the activity has started is
 * ignored. Buffering reloads the stream only when the stall lasts three seconds.
 */
package com.elsanix.android

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.KeyEvent
import android.view.View

import com.elsanix.android.content.player.PlayerActivity
import com.elsanix.android.host.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

import java.time.Duration

class PlayerTest : AppTest() {

    @Test
    fun playsTheChannelAndWrapsAroundTheList() {
        loadGuide()
        val guide = preferences.getGuideList()
        // Starts on the last channel, so one step up wraps around.
        val player = start<PlayerActivity>(guide.size - 1)
        val binding = playerBinding(player)
        waitUntil { playing(binding) != null }
        assertEquals(guide.last().links.m3u8, playing(binding))
        // The header is read from the video view's private headers map.
        assertEquals("ElsaNix/Android 1.06 build 6", headers(binding)["User-Agent"])
        // The overlays lie over the video, which fills the screen
        assertEquals(View.VISIBLE, binding.vOverlayMenu.root.visibility)
        // Equal heights show that the video fills the main layout.
        assertEquals(binding.main.height, binding.videoView.height)

        // Up past the last channel: the first, once the change overlay has shown it
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        // Right after the key only the overlay changes; the old stream keeps playing until the
        // pending switch runs.
        assertEquals(View.VISIBLE, binding.vOverlayChangeChannel.root.visibility)
        assertEquals(guide.first().num.toString(), binding.vOverlayChangeChannel.txtNumChangeChannel.text.toString())
        assertEquals(guide.last().links.m3u8, playing(binding))
        // 550 ms of looper time is enough for the pending switch to run: the new stream is set and
        // the overlay is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))
        assertEquals(guide.first().links.m3u8, playing(binding))
        assertEquals(View.GONE, binding.vOverlayChangeChannel.root.visibility)

        // Down past the first, with a tap on the on-screen button through its word: the last again
        tap(binding.vOverlayMobileOptions.btnChangeChangeDown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))
        assertEquals(guide.last().links.m3u8, playing(binding))
        // The overlay menu then shows the new channel's number.
        assertEquals(guide.last().num.toString(), binding.vOverlayMenu.txtNumActualChannel.text.toString())
    }

    @Test
    fun channelKeyBeforeTheGuideArrivesChangesNothing() {
        loadGuide()
        // Only create() runs here, so the key below arrives before start and resume.
        val controller = Robolectric.buildActivity(
            PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putExtra("positionSelected", 1)).create()
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        // Any delayed switch the key might have posted would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550))

        val binding = playerBinding(controller.start().resume().get())
        waitUntil { playing(binding) != null }
        // Still position 1, so the early key changed nothing.
        assertEquals(preferences.getGuideList()[1].links.m3u8, playing(binding))
    }

    @Test
    fun bufferingReloadsTheStreamOnlyWhenItDoesNotEndWithinThreeSeconds() {
        loadGuide()
        val binding = playerBinding(start<PlayerActivity>(0))
        waitUntil { playing(binding) != null }
        // The activity's info listener is taken from the video view so the test can feed it
        // MediaPlayer events directly.
        val info = ReflectionHelpers.getField<MediaPlayer.OnInfoListener>(binding.videoView, "mOnInfoListener")
        // Clearing mUri makes a reload visible, because a reload sets mUri again.
        ReflectionHelpers.setField(binding.videoView, "mUri", null)

        // A stall that ends within three seconds must not reload, so mUri is still null
        // afterwards.
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(playing(binding))

        // A stall still open after three seconds sets the stream again.
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(preferences.getGuideList()[0].links.m3u8, playing(binding))
    }
}
