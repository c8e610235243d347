/*
 * Shows Resource rows with a title and status icon, and removes rows with an undo option.
 * deleteItem takes the row out at once and shows a snackbar on viewFragment. Its cancel action
 * puts the row back at its old index. A timeout, a replacement snackbar or a swipe tells the
 * listener to carry out the deletion, so the listener is only called after the undo window closes.
 */
package ru.garnetix.beauty.business.adapter.resources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Resource

class SwipeResourceAdapter(listener: SimpleItemClickListener,
                           private val viewFragment: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the given elements into it rather than keeping the
     * caller's list.
     */
    private var list: MutableList<Resource> = arrayListOf()
    private var itemDelete: SimpleItemClickListener = listener
    /**
     * Holds one pending removal at a time; it is read by the undo action, and each dismiss
     * callback keeps its own copy of the position.
     */
    private lateinit var mRecentlyDeletedItem: Resource
    /**
     * Index the removed item had. For example, [A, B, C] becomes [A, C] after deleteItem(1), and
     * undoDelete reinserts at 1 to restore [A, B, C].
     */
    private var mRecentlyDeletedItemPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SwipeHolder {

        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.resource_item, parent, false)
        return SwipeHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val swipeHolder = holder as SwipeHolder
        val resource = list[i]
        swipeHolder.title.text = resource.title
        if (resource.active)
            swipeHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_online, 0, 0, 0)
        else
            swipeHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_offline, 0, 0, 0)
    }

    fun setItems(resources: MutableList<Resource>) {
        this.list.clear()
        this.list.addAll(resources)
        notifyDataSetChanged()
    }

    fun addItems(resources: MutableList<Resource>) {
        this.list.addAll(resources)
        notifyDataSetChanged()
    }

    /**
     * New items go to the top, at index 0.
     */
    fun addItem(resource: Resource) {
        this.list.add(0, resource)
        notifyDataSetChanged()
    }

    fun deleteItem(position: Int) {
        mRecentlyDeletedItem = list[position]
        mRecentlyDeletedItemPosition = position
        list.removeAt(position)
        // Only the removed row is animated out, and the list is one shorter before the snackbar
        // appears.
        notifyItemRemoved(position)
        showUndoSnackbar()
    }

    private fun showUndoSnackbar() {
        val deletedPosition = mRecentlyDeletedItemPosition
        Snackbar.make(viewFragment, R.string.resource_removed, Snackbar.LENGTH_LONG).addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // The deletion is confirmed when the snackbar times out, is replaced by the next
                // one or is swiped away without undo
                if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_CONSECUTIVE || event == DISMISS_EVENT_SWIPE) {
                    // The view passed is null, so the listener has only the position, which is the
                    // index the item had before it was removed.
                    itemDelete.onItemClick(null, deletedPosition)
                }
            }
        }).setAction(R.string.cancel) { undoDelete() }.show()
    }

    /**
     * Only reached through the snackbar action, which exists only after deleteItem has set both
     * fields. The action click is not a confirming event, so the listener isn't called for an
     * undone removal.
     */
    private fun undoDelete() {
        list.add(mRecentlyDeletedItemPosition, mRecentlyDeletedItem)
        notifyItemInserted(mRecentlyDeletedItemPosition)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class SwipeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val title: TextView = itemView.findViewById(R.id.tv_title)

    }
}
