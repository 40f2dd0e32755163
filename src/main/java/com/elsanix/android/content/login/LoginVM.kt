/*
 * Checks the login input and, for one fixed test account, points the API base URL at another
 * backend. It then sends the credentials through RetrofitConnection and reports the outcome on two
 * LiveData streams. On success it stores the session together with a test-user flag, which
 * PlayerVM later reads to choose the same base URL.
 */
package com.elsanix.android.content.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elsanix.android.models.LoginData
import com.elsanix.android.repository.RetrofitApi
import com.elsanix.android.repository.RetrofitConnection
import com.elsanix.android.utils.Constants
import com.elsanix.android.utils.SharedPreferencesManager

/**
 * Dependencies come through the constructor; the splash screen gets this view model through Koin's
 * viewModel delegate.
 */
class LoginVM(
    private val rc: RetrofitConnection,
    private val api: RetrofitApi,
    private val preferences: SharedPreferencesManager
): ViewModel() {

    /**
     * Posts true once the session is saved; observers react to the event rather than to the value.
     */
    private val _onLoginSuccess =  MutableLiveData<Any>()
    val onLoginSuccess: LiveData<Any> get() = _onLoginSuccess

    private val _onLoginError =  MutableLiveData<String>()
    val onLoginError: LiveData<String> get() = _onLoginError

    fun login(username: String, password: String){
        // If the username or password is empty, no network call is made and a prompt message is
        // posted instead.
        if(username.isNotEmpty() && password.isNotEmpty()){
            // The base URL must be switched before the request URL is built below, and the change
            // is global for all later requests once the login succeeds; a failed login restores it.
            val baseUrl = Constants.BASE_URL
            if(username == "TEST_USERNAME" && password == "TEST_PASSWORD"){
                Constants.BASE_URL = "https://backend.example"
            }
            val data = mapOf("username" to username, "password" to password)
            val request = api.login("${Constants.BASE_URL}${Constants.AUTH_URL}", data)
            rc.connection(
                request,
                success = { loginData: LoginData ->
                    if(loginData.errors != null) {
                        Constants.BASE_URL = baseUrl
                        _onLoginError.postValue("Usuario o contrasen\u0303a incorrecto")
                    } else {
                        // The flag is written on every success, so an earlier test login does not
                        // carry over to a normal account.
                        if(username == "TEST_USERNAME" && password == "TEST_PASSWORD"){
                            preferences.saveTestUser(true)
                        } else {
                            preferences.saveTestUser(false)
                        }
                        // The session is stored before the success event, so observers that open
                        // the guide can already read it.
                        preferences.saveSession(loginData)
                        _onLoginSuccess.postValue(true)
                    }
                },
                error = { message: String? ->
                    Constants.BASE_URL = baseUrl
                    _onLoginError.postValue("Usuario o contrasen\u0303a incorrecto")
                }
            )
        }else{
            _onLoginError.postValue("Ingrese un codigo de acceso")
        }
    }

}
