/*
 * Shows the login form and sends the entered username and password to LoginVM. On phones it locks
 * portrait in immersive full screen, and on TV it uses sensor landscape. A loadingLogin flag is
 * set when a login starts and cleared by the success or error observer, so repeated taps or Done
 * presses send only one request at a time. On success it opens GuideActivity and closes this
 * task's activities.
 */
package com.elsanix.android.content.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.elsanix.android.R
import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.databinding.ActivityLoginBinding
import com.elsanix.android.utils.DeviceUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : FragmentActivity() {
    lateinit var binding: ActivityLoginBinding
    private val vm by viewModel<LoginVM>()

    /**
     * Set by the login click and cleared by whichever result observer fires first.
     */
    private var loadingLogin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val isAndroidTV = DeviceUtils.isAndroidTV(this)
        requestedOrientation = if (!isAndroidTV) {
            enterFullScreenMode()
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        with(binding) {
            etUsername.requestFocus()
            val context = this@LoginActivity
            // The keyboard is shown 500 ms after focus is requested. Handler() without arguments
            // uses the current thread's looper, which here is the main thread.
            Handler().postDelayed({
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(etUsername, 0)
            }, 500)

            binding.btnTogglePassword.setOnClickListener {
                // If the field is in either visible form (the bare variation, or the variation
                // combined with text class and no suggestions), it is switched to a hidden
                // password with text class. Otherwise it gets the bare visible variation, which
                // the first check matches on the next tap.
                if (binding.etPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    binding.etPassword.inputType == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                ) {
                    binding.btnTogglePassword.setImageResource(R.drawable.baseline_visibility_24)
                    binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                } else {
                    binding.btnTogglePassword.setImageResource(R.drawable.baseline_visibility_off_24)
                    binding.etPassword.inputType =
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                }
            }

            btnLogin.setOnClickListener {
                if (loadingLogin) return@setOnClickListener
                loadingLogin = true
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                vm.login(etUsername.text.toString(), etPassword.text.toString())
            }

            // Done reuses the login button's click, so the loadingLogin guard applies here too.
            // Returning true consumes every editor action, not only Done.
            etPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(context.currentFocus?.windowToken, 0)
                    etPassword.clearFocus()
                    btnLogin.performClick()
                }
                true
            }

            vm.onLoginSuccess.observe(this@LoginActivity) {
                val intent = Intent(context, GuideActivity::class.java)
                startActivity(intent)
                // finishAffinity closes the activities under this one in the task, so Back does
                // not return to login.
                finishAffinity()
                finish()
                loadingLogin = false
            }
            vm.onLoginError.observe(this@LoginActivity) {
                // A null or empty message shows no toast but still clears the flag, so login can
                // be tried again.
                if (!it.isNullOrEmpty()) Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                loadingLogin = false
            }
        }
    }

    private fun enterFullScreenMode() {
        // Sticky immersive mode hides the status and navigation bars. The layout flags keep the
        // content sized for full screen when the bars briefly reappear.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
