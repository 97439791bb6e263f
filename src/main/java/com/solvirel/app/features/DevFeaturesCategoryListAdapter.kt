/*
 * Shows dev feature categories in a RecyclerView, one row per entry of the given list in its
 * order, with each title in the categoryName TextView of the dev_feature_category layout. A tap on
 * a row passes that row's category to the OnItemClickListener, which decides what happens next.
 */
package com.solvirel.app.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

class DevFeaturesCategoryListAdapter(
    private val categories: List<DevFeatureCategory>,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<DevFeaturesCategoryListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(category: DevFeatureCategory)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.categoryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dev_feature_category, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.textView.text = category.title
        // The handler is set again on every bind because holders are recycled, so it must capture
        // the category for the current position, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClickListener.onClick(category)
        }
    }
}
