/*
 * Stores the login session, a test-user flag and cached guide and EPG lists in one private
 * preferences file, writing objects as Gson JSON strings. All instances share a SharedPreferences
 * handle that the companion caches on first use, so it is opened with whichever context arrives
 * first. Writes use apply, so they reach disk asynchronously but are visible to later reads at
 * once.
 */
package com.elsanix.android.utils

import android.content.Context
import android.content.SharedPreferences
import com.elsanix.android.models.Content
import com.elsanix.android.models.EpgChannel
import com.elsanix.android.models.LoginData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SharedPreferencesManager(var context: Context) {

    fun saveSession(userSession: LoginData) {
        // The session is stored as a JSON string because SharedPreferences holds only primitives
        // and strings.
        val json = Gson().toJson(userSession)
        getInstance(context).edit().apply {
            putString("userSession", json)
            apply()
        }
    }

    fun saveTestUser(isTestUser: Boolean) {
        getInstance(context).edit().apply {
            putBoolean("isTestUser", isTestUser)
            apply()
        }
    }

    fun getTestUser(): Boolean {
        // Returns false when the flag has never been saved.
        return getInstance(context).getBoolean("isTestUser", false)
    }

    fun getSession(): LoginData? {
        // When no session has been saved this is an empty string, for which Gson returns null, so
        // callers receive null.
        val json = getInstance(context).getString("userSession", "")
        return Gson().fromJson(json, LoginData::class.java)
    }

    fun saveGuideList(guideList: List<Content>) {
        val json: String = Gson().toJson(guideList)
        getInstance(context).edit().apply {
            putString("guideList", json)
            apply()
        }
    }

    fun getGuideList(): ArrayList<Content> {
        val json = getInstance(context).getString("guideList", "")
        // When the data is missing or empty, a new empty list is returned without parsing.
        return if (!json.isNullOrEmpty()) {
            // The TypeToken keeps the element type, so Gson builds Content objects rather than
            // generic maps.
            val type: Type? = object : TypeToken<ArrayList<Content>>() {}.type
            return Gson().fromJson<ArrayList<Content>>(json, type)!!
        } else ArrayList()
    }

    fun saveEpgList(channelList: ArrayList<EpgChannel>) {
        val json: String = Gson().toJson(channelList)
        getInstance(context).edit().apply {
            putString("epgList", json)
            apply()
        }
    }

    fun getEpgList(): ArrayList<EpgChannel> {
        val json = getInstance(context).getString("epgList", "")
        return if (!json.isNullOrEmpty()) {
            val type: Type? = object : TypeToken<ArrayList<EpgChannel>>() {}.type
            return Gson().fromJson<ArrayList<EpgChannel>>(json, type)!!
        } else ArrayList()
    }

    fun clearSession() {
        // Clears every key in the file, including the test flag and both cached lists, not only
        // the session.
        getInstance(context).edit().clear().apply()
    }

    companion object {
        private var newInstance: SharedPreferences? = null
        private var KEY = "Preferences"

        private fun getInstance(context: Context): SharedPreferences {
            if (newInstance == null) {
                // MODE_PRIVATE lets only this app read the file.
                newInstance = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
            }
            return newInstance!!
        }
    }
}
