/*
 * Decides whether the device is a TV. It checks the current UI mode first, then the leanback and
 * television system features, and returns false only when all three checks fail.
 */
package com.elsanix.android.utils

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object DeviceUtils {
    fun isAndroidTV(context: Context): Boolean {
        // پروسەی تشخیص Android TV  
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The branches run in order and stop at the first true one, so a device reporting another
        // UI mode can still count as a TV through its feature flags.
        return when {
            // ١. چەک کردن لەسەر ڕێژەی UI Mode   
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> true
            // ٢. چەک کردن لەڕێگەی PackageManager   
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> true
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> true
            // ٣. ئەگەر هیچیان نەبوو پێی دەوترێت مۆبایل یان تابلێت     
            else -> false
        }
    }
}
