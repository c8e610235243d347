package ru.garnetix.beauty.business.legacy.adapter.dragadapter

import android.graphics.Point
import android.view.DragEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows are reordered by dragging: a holder's startDrag begins a drag of its row,
 * and while the row is dragged over another row of the same list the adapter's move reorders the
 * items. Items are found by their ids (getItemId / getPositionForId); draggingId is the id of the
 * dragged item while a drag is on, so a row can hide itself under the drag shadow.
 */
abstract class DragSortAdapter(private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var draggingId: Long = RecyclerView.NO_ID
        private set

    init {
        setHasStableIds(true)
        recyclerView.setOnDragListener { _, event -> onDrag(event) }
    }

    /** The position of the item with the given id. */
    abstract fun getPositionForId(id: Long): Int

    /** Moves the item at fromPosition to toPosition; true when the items were reordered. */
    abstract fun move(fromPosition: Int, toPosition: Int): Boolean

    abstract override fun getItemId(position: Int): Long

    private fun onDrag(event: DragEvent): Boolean {
        // Only the list whose adapter started the drag takes part in it (lists may be nested).
        if (event.localState !== this) return false
        when (event.action) {
            DragEvent.ACTION_DRAG_LOCATION -> {
                val target = recyclerView.findChildViewUnder(event.x, event.y) ?: return true
                val to = recyclerView.getChildAdapterPosition(target)
                val from = getPositionForId(draggingId)
                if (to != RecyclerView.NO_POSITION && from != to && move(from, to)) {
                    notifyItemMoved(from, to)
                }
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                draggingId = RecyclerView.NO_ID
                notifyDataSetChanged()
            }
        }
        return true
    }

    abstract class ViewHolder(private val adapter: DragSortAdapter, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /** The shadow shown under the finger while the row is dragged. */
        open fun getShadowBuilder(itemView: View, touchPoint: Point): View.DragShadowBuilder =
            View.DragShadowBuilder(itemView)

        fun startDrag() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val touchPoint = Point(itemView.width / 2, itemView.height / 2)
            if (itemView.startDragAndDrop(null, getShadowBuilder(itemView, touchPoint), adapter, 0)) {
                adapter.draggingId = adapter.getItemId(position)
                adapter.notifyItemChanged(position)
            }
        }
    }
}
