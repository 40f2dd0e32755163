/*
 * Keeps programme start and stop as raw strings and parses them each time it is asked.
 */
package com.elsanix.android.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class EpgProgramme(val start: String, val stop: String, val title: String) {
    fun isCurrent(currentDate: Date) : Boolean {
        // The format expects fourteen digits, a space and a zone offset. A mismatch makes parse
        // throw ParseException.
        val inputFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.getDefault())

        val startDate = inputFormat.parse(start)
        val stopDate = inputFormat.parse(stop)

        // The check is strict: at exactly the start or stop instant the result is false.
        return currentDate.after(startDate) && currentDate.before(stopDate)
    }

    /**
     * Builds text such as "HH:mm - HH:mm" in the device's default time zone.
     */
    val formattedTime: String get() {
        val inputFormat = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val startDate = inputFormat.parse(start)
        val stopDate = inputFormat.parse(stop)

        val startFormatted = outputFormat.format(startDate)
        val stopFormatted = outputFormat.format(stopDate)

        return "$startFormatted - $stopFormatted"
    }
}
