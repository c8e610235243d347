/*
 * Shows a row of round colour swatches, one for each colour in the palette chosen by entryType,
 * and puts a check mark on the selected one. Each row's background is a StateListDrawable that
 * uses a highlight colour while pressed and the palette colour otherwise. A tap goes from the view
 * holder to internalListener, which records the new selection, passes the tap to the outer
 * listener and then rebinds every row.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemMarkerBinding

/**
 * checkedPosition is the index of the swatch that shows the check mark; taps change it, and a
 * value that matches no index shows no check.
 */
class MarkerAdapter(
    private val listener: SimpleItemClickListener,
    private var checkedPosition: Int,
    private val entryType: Int? = null,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The position is stored before the outer listener runs, so anything it reads back already
     * sees the new choice; the full rebind then hides the old check and shows the new one.
     */
    private val internalListener =
        SimpleItemClickListener { view, position ->
            checkedPosition = position
            listener.onItemClick(view, position)
            notifyDataSetChanged()
        }

    private fun doNotShowGray5(pos: Int): Boolean {
        return when (entryType) {
            6,
            2,
            1,
            -> {
                pos == ColorUtils.entryColors.lastIndex
            }

            else -> {
                false
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        return ViewHolderMarker(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_marker,
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        holder.render(position)
    }

    /**
     * Uses the same palette rule as createBackground (entryType 3 uses reservation colours,
     * anything else uses entry colours), so every position is a valid index into the list its
     * colour comes from.
     */
    override fun getItemCount(): Int {
        return when (entryType) {
            3 -> ColorUtils.reservationColors
            else -> ColorUtils.entryColors
        }.size
    }

    inner class ViewHolderMarker(itemView: View) : BaseViewHolder(itemView) {
        val binding = ListItemMarkerBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens, not when the holder is created, so a
                // recycled holder reports the row it currently shows.
                internalListener.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            binding.marker.background = createBackground(pos)
            binding.checked.visibility = if (checkedPosition == pos) View.VISIBLE else View.GONE
        }

        /**
         * The pressed state must be added before the empty state array, because StateListDrawable
         * uses the first entry that matches and an empty array matches every state.
         */
        private fun createBackground(marker: Int): StateListDrawable {
            val stateDrawable = StateListDrawable()
            run {
                val res = GradientDrawable()
                val color = ColorUtils.getHighlightColor(marker)
                res.setColor(color)
                res.shape = GradientDrawable.OVAL
                stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), res)
            }

            run {
                val res = GradientDrawable()
                res.setColor(
                    when (entryType) {
                        3 -> ColorUtils.getReservationColor(marker)
                        else -> ColorUtils.getEntryColor(marker)
                    },
                )
                res.shape = GradientDrawable.OVAL
                stateDrawable.addState(intArrayOf(), res)
            }

            return stateDrawable
        }
    }
}
