/*
 * Shows selectable CategoryProfile entries with a check icon: setItems takes the list, a row tap
 * goes through CategoryHolder to the SimpleItemClickListener with the row position, and
 * categoryClick flips that entry's isChecked and redraws so onBindViewHolder shows the on or off
 * icon. Selection state lives in the CategoryProfile objects themselves, so the list passed to
 * setItems holds the same changes.
 */
package ru.garnetix.beauty.business.adapter.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.CategoryProfile

class CategoryAdapter(private var itemClick: SimpleItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<CategoryProfile> = ArrayList()

    fun setItems(items: ArrayList<CategoryProfile>) {
        this.categories = items
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_category_profile, parent, false)
        return CategoryHolder(view)
    }

    override fun getItemCount() = categories.size

    /**
     * Flips isChecked for one entry, so a checked entry at position 2 becomes unchecked and an
     * unchecked one becomes checked; it then refreshes all rows, not only the changed one.
     */
    fun categoryClick(position: Int) {
        if (categories[position].isChecked) {
            categories[position].isChecked = false
        } else {
            categories[position].isChecked = true
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holder = holder as CategoryHolder

        if (categories[pos].isChecked)
            holder.categoryChooser.setImageResource(R.drawable.ic_check_circle_on)
        else
            holder.categoryChooser.setImageResource(R.drawable.ic_check_circle_off)

        holder.categoryName.text = categories[pos].name
    }

    /**
     * Inner so that onClick can reach the adapter's itemClick; the click listener is set once in
     * init rather than on each bind.
     */
    inner class CategoryHolder(item: View) : RecyclerView.ViewHolder(item), View.OnClickListener {

        val categoryName: TextView = item.findViewById(R.id.category_name)
        val categoryChooser: ImageView = item.findViewById(R.id.category_checkbox)

        init {
            item.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            itemClick.onItemClick(v, adapterPosition)
        }
    }

}
