/*
 * Holds an error status code and message, with status_code mapped by Gson.
 */
package com.elsanix.android.models

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("status_code")
    val statusCode: String,
    val message: String
)
