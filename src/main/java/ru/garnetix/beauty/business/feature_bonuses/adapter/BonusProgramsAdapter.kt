/*
 * Shows bonus programs as cards, each with a name, cashback text, payment limit, colored icon,
 * date range and active status. As a LoadingAdapter, it lets callers replace the whole list or
 * append further pages, and addToTop puts a newly created program first. Each change redraws all
 * rows through notifyDataSetChanged. Row taps go to the SimpleItemClickListener along with the
 * holder's current adapter position.
 */
package ru.garnetix.beauty.business.feature_bonuses.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.adapter.LoadingAdapter
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemBonusProgramBinding

class BonusProgramsAdapter(listener: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>(), LoadingAdapter<BonusProgram> {

    private var itemClick: SimpleItemClickListener = listener
    private var bonuses: MutableList<BonusProgram> = mutableListOf()

    override fun setItems(items: List<BonusProgram>) {
        // The cast keeps the caller's list object itself rather than a copy. Later calls to
        // addItems and addToTop change that same list, so it must support adding elements.
        bonuses = items as MutableList<BonusProgram>
        notifyDataSetChanged()
    }

    override fun addItems(items: List<BonusProgram>) {
        // Appends a further batch after the existing programs, keeping their order.
        bonuses.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bonuses.size

    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListItemBonusProgramBinding.inflate(layoutInflater, parent, false)
        return BonusProgramsHolder(binding.root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class BonusProgramsHolder(itemView: View) : BaseViewHolder(itemView) {

        val binding: ListItemBonusProgramBinding = ListItemBonusProgramBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                // Reads the position at tap time, so the reported index stays correct after items
                // are inserted above this row.
                itemClick.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(position: Int) {
            val program: BonusProgram = bonuses[getPosition()]

            binding.tvName.text = program.name

            // With exactly one level the text reads "<cashback> 5%"; with any other levelsCount,
            // such as 3, the from string is added: "<cashback> <from> 5%".
            if (bonuses[bindingAdapterPosition].levelsCount == 1) {
                binding.discountValue.text = App.getStr(R.string.cashback) + " " + program.cashback + "%"

            } else {
                binding.discountValue.text =
                    App.getStr(R.string.cashback) + " " + App.getStr(R.string.from) + " " + program.cashback + "%"
            }
            binding.limit.text =
                App.getStr(R.string.payment_limit) + " " + program.payLimit  + " %"

            // The color is stored without a leading '#', so "FF8800" becomes "#FF8800".
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            binding.discountImage.setBackgroundColor(Color.parseColor("#" + program.background.color))

            // The icon is drawn over the color that was just set as this view's background,
            // center-cropped to fit.
            Glide.with(itemView.context)
                .load(program.iconUrl)
                .apply(RequestOptions().centerCrop())
                .into(binding.discountImage)

            // If both dates are present the text reads "begin - end". If only the begin date is
            // present, the end becomes the indefinitely string. Without a begin date the text is
            // cleared, which also removes any text left over from a recycled row.
            if (program.dateBegin != null) {
                val millisDateBegin = program.millisDateBegin

                if (program.dateEnd != null) {
                    val millisDateEnd = program.millisDateEnd
                    binding.dateAndType.text = DateUtil.createUIDate(millisDateBegin, false) + " - " + DateUtil.createUIDate(millisDateEnd, false)
                } else {
                    binding.dateAndType.text = DateUtil.createUIDate(millisDateBegin, false) + " - " + App.getStr(R.string.bonus_program_indefinitely)
                }
            } else {
                binding.dateAndType.text = ""
            }
            // Only an active value of 1 counts as active (green). Any other value shows the
            // inactive text in red.
            if (program.active == 1) {
                binding.status.text = App.getStr(R.string.bonus_program_active).toString()
                binding.status.setTextColor(App.getClr(R.color.green))
            } else {
                binding.status.text = App.getStr(R.string.bonus_program_inactive).toString()
                binding.status.setTextColor(App.getClr(R.color.red))
            }
        }
    }

    /**
     * Places a newly created program at index 0 so it appears first in the list.
     */
    fun addToTop(createdDiscount: BonusProgram) {
        bonuses.add(0, createdDiscount)
        notifyDataSetChanged()
    }

}
