/*
 * Drives the app end to end inside Robolectric: it builds the launcher activity, then follows each
 * activity the app queues, and reads the screens through their bindings and view models.
 * launcherIntent, startActivity and startNextActivity chain together so that each screen is built
 * from the intent the previous one left on the shadow application. waitUntil pumps the main looper
 * so that queued network callbacks reach the app. Constants.BASE_URL must point at the Backend
 * server before the first activity is created, and the server is stopped in finally even when a
 * step throws.
 */
package com.elsanix.android.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo

import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.content.guide.GuideVM
import com.elsanix.android.content.login.LoginActivity
import com.elsanix.android.utils.Constants

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import standin.Backend

/**
 * The start: runs the app in its host, Robolectric, against the backend stand-in, from the
 * manifest's launcher activity, and prints each screen it reaches. With -Dusuario and -Dclave it
 * types them on the login screen and presses "Ingresar".
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val backend = Backend()
        // Set before any activity exists, because the app's requests are sent to this base
        // address.
        Constants.BASE_URL = backend.baseUrl()
        try {
            var screen = startActivity(launcherIntent())
            println("Pantalla: ${screen.javaClass.simpleName}")
            // The launcher screen may hand off at once; if it queued nothing, it stays the current
            // screen.
            screen = startNextActivity() ?: screen
            println("Pantalla: ${screen.javaClass.simpleName}")
            // Without -Dusuario the run ends here, after printing the screens reached.
            val user = System.getProperty("usuario") ?: return
            if (screen is LoginActivity) {
                screen.binding.etUsername.setText(user)
                screen.binding.etPassword.setText(System.getProperty("clave", ""))
                screen.binding.etPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)
                // Either a toast, such as a refused login or an empty field, or a queued activity
                // ends the wait; after 10 seconds check throws.
                waitUntil { ShadowToast.shownToastCount() > 0 || application.peekNextStartedActivity() != null }
                ShadowToast.getTextOfLatestToast()?.let { println("Aviso: $it") }
                // If no activity was queued, as after a refused login, the run ends with the
                // printed toast as its only result.
                screen = startNextActivity() ?: return
                println("Pantalla: ${screen.javaClass.simpleName}")
            }
            if (screen is GuideActivity) {
                val vm = screen.getViewModel<GuideVM>()
                // The guide arrives asynchronously; value stays null until the view model posts
                // the grouped list.
                waitUntil { vm.onGetGuideSuccess.value != null }
                for (content in vm.onGetGuideSuccess.value!!) {
                    // Headers print after "==", and channels print indented with their number.
                    println(if (content.isCategory) "== ${content.name}" else "   ${content.num}  ${content.name}")
                }
            }
        } finally {
            backend.stop()
        }
    }
}

/**
 * This is a getter, so each use shadows the application Robolectric currently holds.
 */
private val application get() = shadowOf(RuntimeEnvironment.getApplication())

/** The intent of the activity the manifest names as launcher. */
fun launcherIntent(): Intent {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
}

/** Creates, starts and resumes the activity that the intent names, as the system would. */
fun startActivity(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    // setup() runs create, start, postCreate, resume and visible in order, as a real launch does.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Starts the activity the app asked for last, if any. */
fun startNextActivity(): Activity? {
    // nextStartedActivity removes the intent from the queue, so each queued start is followed only
    // once; the result is null when the app started nothing.
    return startActivity(application.nextStartedActivity ?: return null)
}

/** Runs the main looper until done() holds: network replies reach the app through it. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    // The deadline is in wall-clock time: the default of 10 s gives now + 10 000 ms.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        // idle() runs only the tasks due now without moving the looper's clock, so delayed posts
        // stay pending.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // check throws IllegalStateException with this message once the deadline passes, which
        // fails the caller.
        check(System.currentTimeMillis() < end) { "Sin respuesta en $seconds s" }
        // A real sleep gives background network threads time to post their replies before the
        // looper is pumped again.
        Thread.sleep(20)
    }
}
