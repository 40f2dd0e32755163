package com.elsanix.android.models

/**
 * A live category; GuideVM compares id, as a string, with the first of a channel's categories.
 */
data class Category(val id: Int, val name: String, val icon: String?)
