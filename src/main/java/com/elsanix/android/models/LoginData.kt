/*
 * Holds a login response: an auth token, plus an expiry and errors that may be null.
 */
package com.elsanix.android.models

import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("auth_token")
    val authToken: String,
    val exp: String?,
    val errors: Errors?
)
