/*
 * Wraps the list of Content entries that a content response returns.
 */
package com.elsanix.android.models

data class ContentResponse(val content: ArrayList<Content>)
