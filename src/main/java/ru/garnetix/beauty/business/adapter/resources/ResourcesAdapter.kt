/*
 * Shows a list of Resource rows, each with its title and an online or offline status icon, and
 * passes taps to the SimpleItemClickListener with the row's adapter position. setItems replaces
 * the rows and addItems appends to them, and both redraw the whole list. When fromUsedRes is true,
 * the trailing icon is hidden on every row.
 */
package ru.garnetix.beauty.business.adapter.resources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.LoadingAdapter
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Resource

class ResourcesAdapter(listener: SimpleItemClickListener,
                       private val fromUsedRes: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        LoadingAdapter<Resource> {

    private var itemClick: SimpleItemClickListener = listener
    /**
     * Starts empty. After setItems it is the caller's own list object, so a later addItems appends
     * to that same list.
     */
    private var resources: MutableList<Resource> = ArrayList()


    inner class ResourceHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        internal val title: TextView = itemView.findViewById(R.id.tv_title)
        internal val arrow: ImageView = itemView.findViewById(R.id.iv_icon)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            itemClick.onItemClick(view, adapterPosition)
        }
    }

    override fun setItems(items: MutableList<Resource>) {
        this.resources = items
        notifyDataSetChanged()
    }

    override fun addItems(items: MutableList<Resource>) {
        this.resources.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return resources.size
    }

    /**
     * The second argument is ignored: every row is inflated from item_resource.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_resource, parent, false)
        return ResourceHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resourceHolder = holder as ResourceHolder
        val resource = resources[position]

        resourceHolder.title.text = resource.title

        // Both branches set the drawable, so a recycled row never keeps the previous resource's
        // status icon.
        if (resource.active)
            resourceHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0)
        else
            resourceHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0)

        // No else branch is needed because fromUsedRes is fixed for the adapter: either every row
        // hides the icon or every row keeps its layout default.
        if (fromUsedRes)
            resourceHolder.arrow.visibility = View.GONE
    }
}
