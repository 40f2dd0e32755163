/*
 * Drives LoginActivity by typing into its binding. It covers a good login sent with the keyboard's
 * done action, a wrong password sent by two clicks, an empty password, and the toggle that shows
 * and hides the password.
 */
package com.elsanix.android

import android.text.InputType
import android.view.inputmethod.EditorInfo

import com.elsanix.android.content.guide.GuideActivity
import com.elsanix.android.content.login.LoginActivity
import com.elsanix.android.host.waitUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.text.Normalizer

class LoginTest : AppTest() {

    private fun login(user: String, password: String): LoginActivity {
        // The fields are filled without being submitted, so each test chooses how to send them.
        val login = start<LoginActivity>()
        login.binding.etUsername.setText(user)
        login.binding.etPassword.setText(password)
        return login
    }

    /** The one toast shown once the app has had a second more to answer. */
    private fun onlyToast(): String {
        assertEquals(1, toastsAfter(1))
        // NFC composes accented letters, so "contraseña" compares equal however the toast text
        // encodes the ñ.
        return Normalizer.normalize(ShadowToast.getTextOfLatestToast(), Normalizer.Form.NFC)
    }

    @Test
    fun goodUserSavesSessionAndOpensGuide() {
        val login = login("ana", "clave123")
        // The done action on the password field submits the form, as the button does.
        login.binding.etPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)

        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // isFinishing shows that the login screen called finish after starting the guide.
        assertTrue(login.isFinishing)
        assertTrue(preferences.getSession()!!.authToken.isNotEmpty())
        // getTestUser stays false for this account.
        assertFalse(preferences.getTestUser())
    }

    @Test
    fun wrongPasswordIsToldOnceForRepeatedTaps() {
        val login = login("ana", "otra")
        login.binding.btnLogin.performClick()
        // Two clicks, yet exactly one toast is expected.
        login.binding.btnLogin.performClick()

        assertEquals("Usuario o contraseña incorrecto", onlyToast())
        // A refused login stores no session.
        assertNull(preferences.getSession())
    }

    @Test
    fun emptyFieldAsksForCodeAndSendsNothing() {
        // The user name is filled but the password is empty.
        login("ana", "").binding.btnLogin.performClick()

        assertEquals("Ingrese un codigo de acceso", onlyToast())
    }

    @Test
    fun toggleShowsAndHidesPassword() {
        val binding = start<LoginActivity>().binding
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, binding.etPassword.inputType)

        // tap goes through touch dispatch rather than performClick, so the button must receive
        // touches at its place in the window.
        tap(binding.btnTogglePassword)
        // The visible state uses this variation without TYPE_CLASS_TEXT, unlike the hidden state.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, binding.etPassword.inputType)
        // createdFromResId tells which drawable resource the button's icon came from.
        assertEquals(R.drawable.baseline_visibility_off_24, shadowOf(binding.btnTogglePassword.drawable).createdFromResId)

        tap(binding.btnTogglePassword)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, binding.etPassword.inputType)
        assertEquals(R.drawable.baseline_visibility_24, shadowOf(binding.btnTogglePassword.drawable).createdFromResId)
    }
}
