/*
 * Declares the Koin definitions the app loads at startup. Each ViewModel's three constructor
 * arguments are resolved by type through get().
 */
package com.elsanix.android.app

import com.elsanix.android.content.guide.GuideVM
import com.elsanix.android.content.login.LoginVM
import com.elsanix.android.content.player.PlayerVM
import com.elsanix.android.repository.RetrofitApi
import com.elsanix.android.repository.RetrofitClient
import com.elsanix.android.repository.RetrofitConnection
import com.elsanix.android.utils.SharedPreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel { LoginVM(get(), get(), get()) }
    viewModel { GuideVM(get(), get(), get()) }
    viewModel { PlayerVM(get(), get(), get()) }

    // The API is built by calling createService on the RetrofitClient class, not through the
    // RetrofitClient single below.
    single<RetrofitApi> { RetrofitClient.createService() }
    single { RetrofitClient() }
    single { RetrofitConnection() }
    // Reads the context registered in ElsaNixApp through androidContext().
    single { SharedPreferencesManager(androidContext()) }
}
