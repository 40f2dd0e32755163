/*
 * Subscribes to an Observable on the IO scheduler and hands its result, or its error message, to
 * callbacks on the Android main thread.
 */
package com.elsanix.android.repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class RetrofitConnection {

    /**
     * Holds only the latest subscription, and each call to connection replaces it.
     */
    private lateinit var disposable: Disposable

    fun <T> connection(method: Observable<T>, success: (result: T) -> Unit, error: (error: String?) -> Unit){
        disposable = method.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            success(it)
        },{
            // Only the throwable's message reaches the caller, and that message may be null.
            error(it.message)
        })
    }
}
