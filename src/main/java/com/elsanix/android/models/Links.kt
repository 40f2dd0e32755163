/*
 * Holds the two stream link strings, m3u8 and ts. It is Serializable so that Content can be
 * serialized.
 */
package com.elsanix.android.models

import java.io.Serializable

data class Links(val m3u8: String, val ts: String): Serializable
