/*
 * Fires the callback with the last position whenever a user scroll brings the last grid item into
 * view.
 */
package com.elsanix.android.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridScrollListener(
    private val layoutManager: GridLayoutManager,
    private val onScrollToEnd: (Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Set by any vertical movement and cleared after the callback fires, so reaching the end fires
     * only once until the user scrolls again.
     */
    private var userScroll = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled with dy 0 after layout changes, and those calls alone
        // never fire the callback.
        if (dy != 0) userScroll = true
        if (userScroll) {
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            // With 20 items, this matches once position 19 is visible.
            if (lastPosition == layoutManager.itemCount - 1) {
                onScrollToEnd(lastPosition)
                userScroll = false
            }
        }
    }
}
