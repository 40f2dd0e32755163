/*
 * Checks the app's rules one at a time inside the shared Robolectric setup. It covers the bounds
 * and time text of EpgProgramme, the now/next lookup of EpgChannel, how GuideVM groups channels by
 * category, PlayerVM with no channel id, and when GridScrollListener reports the grid's end.
 */
package com.elsanix.android

import android.os.Looper

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elsanix.android.content.guide.GuideVM
import com.elsanix.android.content.player.PlayerVM
import com.elsanix.android.models.Category
import com.elsanix.android.models.Content
import com.elsanix.android.models.EpgChannel
import com.elsanix.android.models.EpgProgramme
import com.elsanix.android.models.Links
import com.elsanix.android.utils.GridScrollListener

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RulesTest : AppTest() {
    /**
     * The XMLTV time pattern: 14 digits of date and time, followed by a zone offset such as +0000.
     */
    private val xmltv = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)

    @Test
    fun programmeIsCurrentStrictlyInsideItsBoundsAndShowsItsTimes() {
        val programme = EpgProgramme("20261216120000 +0000", "20261216133000 +0000", "Noticias")

        // The start and stop instants themselves are not current, but one second after the start
        // is.
        assertFalse(programme.isCurrent(xmltv.parse("20261216120000 +0000")!!))
        assertTrue(programme.isCurrent(xmltv.parse("20261216120001 +0000")!!))
        assertFalse(programme.isCurrent(xmltv.parse("20261216133000 +0000")!!))

        val zone = TimeZone.getDefault()
        // The zone is pinned to UTC so that a 12:00 UTC start prints as 12:00, and restored in
        // finally so other tests keep the JVM's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            assertEquals("12:00 - 13:30", programme.formattedTime)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun channelHasNoNextAfterItsLastProgrammeNorAnythingForAnotherId() {
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // Times are offsets of whole hours from now, so the test holds at any time of day.
        fun at(offset: Long) = xmltv.format(Date(now + offset * hour))
        val current = EpgProgramme(at(-1), at(1), "Ahora")
        // The current programme is the channel's last one, hence there is no next.
        val channel = EpgChannel("uno", arrayListOf(EpgProgramme(at(-2), at(-1), "Antes"), current))

        assertEquals(current, channel.getCurrentProgramme("uno"))
        assertNull(channel.getNextProgramme("uno"))
        // A different id gives null even though a programme is current.
        assertNull(channel.getCurrentProgramme("dos"))
    }

    @Test
    fun guideIsGroupedInCategoryOrderByFirstCategoryLeavingOutTheUnmatched() {
        fun channel(num: Int, vararg categories: String, isCategory: Boolean = false) =
            Content(num, "C$num", "", null, Links("m$num", "t$num"), arrayListOf(*categories), isCategory)
        val vm = GlobalContext.get().get<GuideVM>()

        // Output follows the order of the categories list (2 before 1), not the channel order. C3
        // lists 2 first, so it goes under Deportes. C4's 9 matches no category and C5 has no
        // categories, so both are left out. C2 was built with isCategory true, yet it comes out as
        // a channel.
        val grouped = vm.groupGuidesByCategory(
            listOf(Category(2, "Deportes", "d.png"), Category(1, "Noticias", "n.png")),
            listOf(channel(1, "1"), channel(2, "2", isCategory = true), channel(3, "2", "1"), channel(4, "9"), channel(5)))

        assertEquals(listOf("Deportes", "C2", "C3", "Noticias", "C1"), grouped.map { it.name })
        assertEquals(listOf(true, false, false, true, false), grouped.map { it.isCategory })
        // A header is a Content built from its category: num 0, empty links and categories, and
        // the category's name and icon.
        assertEquals(Content(0, "Deportes", "", "d.png", Links("", ""), arrayListOf(), true), grouped[0])
    }

    @Test
    fun noChannelIdGivesNeitherNowNorNext() {
        val vm = GlobalContext.get().get<PlayerVM>()
        // With a null channel id, both now and next are posted as null.
        vm.getCurrentEpg(null)
        // idle delivers the posted value to the LiveData.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(null, null), vm.onGetEpgData.value)
    }

    @Test
    fun gridTellsItsEndOnlyWhenTheUserScrollsToTheLastItem() {
        var last = 0
        // A fixed count of 9 items and a settable last-visible position replace a real layout.
        val layoutManager = object : GridLayoutManager(app, 4) {
            override fun findLastVisibleItemPosition() = last
            override fun getItemCount() = 9
        }
        val ends = mutableListOf<Int>()
        val listener = GridScrollListener(layoutManager) { ends += it }
        val grid = RecyclerView(app)

        // Laid out with the end in view, then scrolled through full rows to a last row of one
        for ((position, dy) in listOf(8 to 0, 3 to 10, 7 to 10, 8 to 10)) {
            last = position
            listener.onScrolled(grid, 0, dy)
        }
        assertEquals(listOf(8), ends)
    }
}
