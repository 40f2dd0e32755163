/*
 * Base class for the Robolectric tests. Before each test it points Constants.BASE_URL at one
 * Backend server shared by every test class, and after each test it clears the stored session and
 * stops Koin, so the next test's application starts fresh. Its helpers sign in directly through
 * RetrofitClient, load the guide and the EPG through GuideVM, start activities on a channel
 * position, send taps, count toasts, and read the video view's private fields by reflection.
 */
package com.elsanix.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.elsanix.android.content.guide.GuideVM
import com.elsanix.android.databinding.ActivityPlayerBinding
import com.elsanix.android.host.startActivity
import com.elsanix.android.host.waitUntil
import com.elsanix.android.repository.RetrofitClient
import com.elsanix.android.utils.Constants
import com.elsanix.android.utils.SharedPreferencesManager

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

import standin.Backend

/** The app as ElsaNixApp starts it, talking to the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Robolectric creates a new application for each test, so this getter is read again on every
     * use.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val preferences get() = SharedPreferencesManager(app)

    @Before
    fun pointAtStandIn() {
        Constants.BASE_URL = backend.baseUrl()
    }

    @After
    fun reset() {
        preferences.clearSession()
        // Koin's global context outlives a test within the JVM, so without stopKoin, starting Koin
        // again in the next test's application would fail.
        stopKoin()
    }

    fun signIn() = preferences.saveSession(
        RetrofitClient.createService()
            .login(Constants.BASE_URL + Constants.AUTH_URL, mapOf("username" to "ana", "password" to "clave123"))
            .blockingFirst()
    )

    /** Signs in and stores the guide and the EPG, as the guide screen does. */
    fun loadGuide() {
        signIn()
        // This GuideVM comes from Koin's global context and is not tied to any activity.
        val vm = GlobalContext.get().get<GuideVM>()
        vm.getCategories()
        vm.getEpg()
        // Both lists must be non-empty, because getCategories and getEpg finish independently.
        waitUntil { preferences.getGuideList().isNotEmpty() && preferences.getEpgList().isNotEmpty() }
    }

    inline fun <reified T : Activity> start(extra: Int? = null): T =
        startActivity(Intent(app, T::class.java).apply { extra?.let { putExtra("positionSelected", it) } }) as T

    fun playerBinding(player: Activity) =
        ActivityPlayerBinding.bind(player.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /** A finger's tap on the middle of the view, sent to its window as the touch screen would. */
    fun tap(view: View) {
        // The tap point is the window position plus half the size: a 100x40 view at (20, 300) is
        // tapped at (70, 320).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // The up event posts the click, and this runs it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The toasts shown once the app has had a second more after the expected ones. */
    fun toastsAfter(expected: Int): Int {
        waitUntil { ShadowToast.shownToastCount() >= expected }
        // This one-second wait is expected to time out and runCatching swallows that; any extra
        // toast shown in that second is still counted.
        runCatching { waitUntil(1) { ShadowToast.shownToastCount() > expected } }
        return ShadowToast.shownToastCount()
    }

    /** The stream the video view was given, and its headers. */
    fun playing(binding: ActivityPlayerBinding) =
        ReflectionHelpers.getField<Uri?>(binding.videoView, "mUri")?.toString()
    /**
     * mUri and mHeaders are VideoView's private fields, read by reflection; mUri stays null until
     * a stream is set.
     */
    fun headers(binding: ActivityPlayerBinding) = ReflectionHelpers.getField<Map<String, String>>(binding.videoView, "mHeaders")

    companion object {
        // Lazy and in the companion object, so the first use starts one server that every test in
        // the JVM then shares.
        val backend by lazy { Backend() }
    }
}
