/*
 * Starts Koin when the Application is created, giving it the app context and appModule.
 */
package com.elsanix.android.app

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ElsaNixApp : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            // SharedPreferencesManager's definition in appModule reads androidContext(), so this
            // context must be registered here.
            androidContext(this@ElsaNixApp)
            modules(appModule)
        }
    }
}
