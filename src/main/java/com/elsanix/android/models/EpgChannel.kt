/*
 * Pairs a channel id with its programme list and finds which programme is airing now and which
 * follows it.
 */
package com.elsanix.android.models

import java.util.Date

data class EpgChannel(val id: String, val programmeList: ArrayList<EpgProgramme>) {
    /**
     * Returns the first programme whose time range strictly contains now. Returns null if the id
     * does not match or if nothing is airing.
     */
    fun getCurrentProgramme(currentId: String) : EpgProgramme? {
        if (currentId == this.id) {
            val currentDate = Date()
            for (programme in this.programmeList) {
                if (programme.isCurrent(currentDate)) return programme
            }
        }
        return null
    }

    /**
     * Returns the entry listed right after the first current one, so it depends on the list order.
     * Returns null if nothing is current or the current entry is last.
     */
    fun getNextProgramme(currentId: String) : EpgProgramme? {
        if (currentId == this.id) {
            val currentDate = Date()
            var foundCurrent = false
            for (programme in this.programmeList) {
                if (foundCurrent) {
                    return programme
                }
                if (programme.isCurrent(currentDate)) {
                    foundCurrent = true
                }
            }
        }
        return null
    }
}
