/*
 * Models one playable channel or stream entry that Gson reads from JSON, with its links and
 * category names; Serializable lets it be Java-serialized.
 */
package com.elsanix.android.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Content(
    val num: Int,
    val name: String,
    @SerializedName("epg_channel_id")
    val epgChannelId: String? = "",
    @SerializedName("stream_icon")
    val streamIcon: String?,
    val links: Links,
    val categories: ArrayList<String>,
    var isCategory: Boolean = false
): Serializable
