/*
 * Loads the guide and checks the stored EPG: the channel ids, how many programmes each channel
 * has, and which programme is on now and next. Then it checks what the player's overlay menu shows
 * for a channel with programmes and for one without.
 */
package com.elsanix.android

import com.elsanix.android.content.player.PlayerActivity
import com.elsanix.android.host.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EpgTest : AppTest() {

    @Test
    fun storesEachChannelsProgrammesAndShowsNowAndNext() {
        loadGuide()
        val epg = preferences.getEpgList()

        assertEquals(listOf("noticias24", "deportes1", "economia", "cineclasico", "deportes2", "cineestreno"), epg.map { it.id })
        // The fourth EPG channel has no programmes.
        assertEquals(listOf(4, 3, 3, 0, 3, 3), epg.map { it.programmeList.size })
        assertEquals("Informe central", epg[0].getCurrentProgramme("noticias24")!!.title)
        assertEquals("Entrevistas", epg[0].getNextProgramme("noticias24")!!.title)

        val menu = playerBinding(start<PlayerActivity>(0)).vOverlayMenu
        // The overlay text is filled after setup finishes, so the test waits for it.
        waitUntil { menu.txtChannelNow.text.isNotEmpty() }
        assertEquals("Informe central", menu.txtChannelNow.text.toString())
        assertEquals("Entrevistas", menu.txtChannelNext.text.toString())
        // The times depend on the current clock, so only the shape "| HH:mm - HH:mm" is checked.
        assertTrue(menu.txtChannelDate.text.matches(Regex("\\| \\d\\d:\\d\\d - \\d\\d:\\d\\d")))
    }

    @Test
    fun channelWithoutProgrammesShowsNoInformation() {
        loadGuide()
        val menu = playerBinding(start<PlayerActivity>(3)).vOverlayMenu
        waitUntil { menu.txtChannelNow.text.isNotEmpty() }

        // Position 3 opens channel 301, and its now and next both show the no-information text.
        assertEquals("301", menu.txtNumActualChannel.text.toString())
        assertEquals("Sin información", menu.txtChannelNow.text.toString())
        assertEquals("Sin información", menu.txtChannelNext.text.toString())
    }
}
