/*
 * Turns the grouped list into two view types, choosing each row's layout from isCategory and
 * loading its streamIcon with Glide. Only channel cells get a click listener, and it hands the
 * Content back to the activity's callback.
 */
package com.elsanix.android.content.guide

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.elsanix.android.databinding.CategoryItemBinding
import com.elsanix.android.databinding.GuideItemBinding
import com.elsanix.android.models.Content

/**
 * Shows the grouped guide: isCategory entries as header rows, the rest as channel cells.
 */
class GuideAdapter(
    private val guide: List<Content>,
    private val onChannelSelected: (Content) -> Unit
) : RecyclerView.Adapter<GuideAdapter.Holder>() {

    /**
     * Holds either binding type; onBindViewHolder tells them apart by class.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = guide.size

    /**
     * This must agree with GuideActivity's span lookup, which reads the same flag.
     */
    override fun getItemViewType(position: Int) = if (guide[position].isCategory) CATEGORY else CHANNEL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(
            if (viewType == CATEGORY) CategoryItemBinding.inflate(inflater, parent, false)
            else GuideItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val content = guide[position]
        val binding = holder.binding
        // Both layouts name their image imgLogo, but the binding classes differ, hence the check
        // and the cast.
        val logo = if (binding is GuideItemBinding) binding.imgLogo else (binding as CategoryItemBinding).imgLogo
        // Glide.with(view) ties the load to that view, and each bind starts a new load, so a
        // recycled holder gets the new row's logo.
        Glide.with(logo).load(content.streamIcon).fitCenter().into(logo)
        // A TV remote's centre key clicks the focused cell too.
        if (binding is GuideItemBinding) binding.root.setOnClickListener { onChannelSelected(content) }
    }

    companion object {
        private const val CATEGORY = 0
        private const val CHANNEL = 1
    }
}
