/*
 * Holds the server base URL and the endpoint paths that are passed to RetrofitApi.
 */
package com.elsanix.android.utils

class Constants {
    companion object{
        const val AUTH_URL = "/play/b2c/v1/auth"
        const val CATEGORIES_URL = "/play/b2c/v1/categories/live"
        const val GUIDE_URL = "/play/b2c/v1/content/live"
        const val EPG_URL = "/play/b2c/v1/xml-epg"

        /**
         * Unlike the paths, this is a var, so it can be changed before the client is first built.
         */
        var BASE_URL = "http://192.168.198.2"
    }
}
