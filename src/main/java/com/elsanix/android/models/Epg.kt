/*
 * Holds the electronic programme guide as a list of channels.
 */
package com.elsanix.android.models

data class Epg(val channels: ArrayList<EpgChannel>)
