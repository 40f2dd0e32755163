/*
 * Checks where the launcher screen sends the user: straight to login when no session is stored,
 * and to the guide after one second when signIn has saved one.
 */
package com.elsanix.android

import android.os.Looper

import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.content.login.LoginActivity
import com.elsanix.android.host.launcherIntent
import com.elsanix.android.host.startActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.time.Duration

class SplashTest : AppTest() {

    @Test
    fun withoutSessionOpensLoginAtOnce() {
        val splash = startActivity(launcherIntent())

        // Without a session, the login intent is queued during setup and the splash screen
        // finishes.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withSessionOpensGuideAfterOneSecond() {
        signIn()
        startActivity(launcherIntent())

        // After 900 ms of looper time nothing has started yet; 100 ms more reaches one second and
        // the guide is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(app).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
