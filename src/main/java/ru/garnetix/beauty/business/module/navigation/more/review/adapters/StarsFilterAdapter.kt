/*
 * Lists an "all" chip followed by one chip per StarsFilter in items, colouring each from its
 * isSelected flag. Clicks do not change selection here: a filter chip passes its value to
 * StarsFilterCallback.onStarsFilterClicked and the "all" chip calls onAllClicked. The owner must
 * update the selection and assign a new list to items, whose setter rebinds every row. Both holder
 * types inflate the same layout and subtract one from the adapter position to get a list index.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.entity.StarsFilter
import ru.garnetix.beauty.business.databinding.ItemStarsFilterBinding

class StarsFilterAdapter(private val listener: StarsFilterCallback) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Only assigning a new list runs the setter's notifyDataSetChanged. Changing isSelected inside
     * the current list in place leaves the chips showing their old colours until something else
     * notifies the adapter.
     */
    var items: ArrayList<StarsFilter> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Position 0 is the "all" chip, the filters follow shifted by one
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> NoItemHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_stars_filter, parent, false
                )
            )
            else -> CategoryVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_stars_filter, parent, false
                )
            )
        }
    }

    /**
     * Both holders get position minus one. Position 3 renders items[2], while the "all" holder at
     * position 0 receives -1 and ignores it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.render(position - 1)

    /**
     * The extra one is the "all" chip, so an empty items list still shows one chip.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * Each position is its own view type, so only position 0 creates a NoItemHolder, and a holder
     * is reused only for the same position.
     */
    override fun getItemViewType(position: Int) = position

    inner class CategoryVH(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ItemStarsFilterBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val filter = items[pos]

            with(binding) {
                tvStarValue.text = filter.value
                tvCountReview?.text = filter.reviewsNumber.toString()

                if (filter.isSelected) {
                    cvMain.background =
                        Extensions.getDrwbl(containerView, R.drawable.background_filter_chip_clicked_blue_46)
                    tvStarValue.setTextColor(Extensions.getClr(containerView, R.color.white))
                    tvCountReview?.setTextColor(Extensions.getClr(containerView, R.color.white))
                } else {
                    cvMain.background =
                        Extensions.getDrwbl(containerView, R.drawable.background_filter_chip_clicked_gray)
                    tvStarValue.setTextColor(Extensions.getClr(containerView, R.color.color_text))
                    tvCountReview?.setTextColor(Extensions.getClr(containerView, R.color.gray_2))
                }
            }
        }

        override fun onClick(v: View?) {
            val position = bindingAdapterPosition
            // NO_POSITION is returned for a holder that is not currently bound, for example right
            // after notifyDataSetChanged and before the next layout. Subtracting one from it would
            // index outside items.
            if (position == RecyclerView.NO_POSITION) return
            val filter = items[position - 1]
            listener.onStarsFilterClicked(filter.value)
        }
    }

    inner class NoItemHolder(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {
        val binding = ItemStarsFilterBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            with(binding) {
                tvStarValue.text = Beauty.getStr(R.string.all)
                ivStar.visibility = View.GONE

                // The "all" chip is highlighted only when no filter is selected, which is the
                // reverse of the per-filter colouring. An empty items list therefore also leaves
                // it highlighted.
                if (items.any { it.isSelected }) {
                    cvMain.background =
                        Extensions.getDrwbl(containerView, R.drawable.background_filter_chip_clicked_gray)
                    tvStarValue.setTextColor(Extensions.getClr(containerView, R.color.color_text))
                    tvCountReview?.setTextColor(Extensions.getClr(containerView, R.color.gray_2))
                } else {
                    cvMain.background =
                        Extensions.getDrwbl(containerView, R.drawable.background_filter_chip_clicked_blue_46)
                    tvStarValue.setTextColor(Extensions.getClr(containerView, R.color.white))
                    tvCountReview?.setTextColor(Extensions.getClr(containerView, R.color.white))
                }
            }
        }

        override fun onClick(v: View?) {
            listener.onAllClicked()
        }
    }
}
