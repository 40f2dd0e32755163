/*
 * Launch screen that routes the user by stored session: with a session it waits one second and
 * opens the guide, otherwise it opens login at once. It also adjusts the window for the device
 * type. It listens to LoginVM's success and error events and sends them to the guide or to login,
 * clearing the task each time so Back cannot return here.
 */
package com.elsanix.android.content.splash

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.content.login.LoginActivity
import com.elsanix.android.content.login.LoginVM
import com.elsanix.android.databinding.ActivitySplashBinding
import com.elsanix.android.utils.DeviceUtils
import com.elsanix.android.utils.SharedPreferencesManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomSplashActivity: FragmentActivity() {

    private lateinit var binding: ActivitySplashBinding
    private var retrieveCount: Int = 0
    /**
     * Koin supplies the LoginVM with its injected RetrofitConnection, RetrofitApi and preferences.
     */
    private val vm by viewModel<LoginVM>()

    private fun enterFullScreenMode() {
         val visibility: Int =
            (// Set the content to appear under the system bars so that the
             // content doesn't resize when the system bars hide and show.
             View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide navigation bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    // Bars swiped into view hide again on their own.
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // Hide the nav bar and status bar
        window.decorView.systemUiVisibility = visibility
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        val view = binding.getRoot()
        setContentView(view)

        // TV devices are locked to sensor landscape; other devices instead hide the system bars in
        // sticky immersive mode.
        if (DeviceUtils.isAndroidTV(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }else{
            enterFullScreenMode()
        }


        // onCreate runs on the main thread, so myLooper is non-null there and the delayed task
        // runs on the UI thread.
        val handler = Handler(Looper.myLooper()!!)
        val preferences = SharedPreferencesManager(this)
        val session = preferences.getSession()
        if (session != null) {
            // The 1000 ms delay keeps the splash visible before the guide replaces it.
            handler.postDelayed({
                val intent = Intent(this, GuideActivity::class.java)
                startActivity(intent)
                finish()
            }, 1000)
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // finishAffinity closes every activity in this task, so the login screen becomes the
            // only one on the back stack.
            finishAffinity()
            finish()
        }

        // Both observers are tied to this activity's lifecycle, so events are delivered only while
        // it is at least started.
        vm.onLoginSuccess.observe(this, {
            val intent = Intent(this, GuideActivity::class.java)
            startActivity(intent)
            finishAffinity()
            finish()
        })

        vm.onLoginError.observe(this, {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            finishAffinity()
            finish()
        })
    }
}
