/*
 * Lists workers with their name and post, plus either a round photo or a short name, and reports
 * taps to the callback with the tapped row's position. Assigning workers redraws the whole list.
 * When checkedItems is set, it is a parallel list of flags indexed by the same positions, and it
 * picks each row's colours: a blue background with white text for checked rows, white with normal
 * text for the rest.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemWorkerBinding

class WorkersAdapter(val callback: SimpleItemClickListener) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter always redraws everything, even when the same list is assigned again.
     */
    var workers = ArrayList<Worker>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    /**
     * When non-null it needs at least as many flags as workers, since render indexes it by
     * position. Assigning it triggers no redraw, so rows pick up new flags only on their next
     * bind.
     */
    var checkedItems: ArrayList<Boolean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolderWorker(LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker, parent, false))
    }

    override fun getItemCount(): Int = workers.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    inner class ViewHolderWorker(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemWorkerBinding.bind(containerView)

        init {
            // The position is read at click time, so the callback gets the row's current place
            // even after items move.
            itemView.setOnClickListener { view -> callback.onItemClick(view, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val worker = workers[pos]
            binding.workerName.text = worker.username
            binding.workerCategory.text = worker.post
            binding.workerShortName.text = worker.shortName
            val image = worker.image
            // Initials show only when there is no small image; the picture itself is loaded from
            // the medium size.
            if (image?.small == null) {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
            } else {
                binding.workerShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
            }
            // Runs on every bind, whether or not the icon is shown, so a recycled icon view has
            // its earlier request replaced.
            Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(image?.medium)
                    .into(binding.workerIcon)
            // With checkedItems null the colours are left as they were, so no selection styling is
            // applied.
            checkedItems?.let { checkedItems ->
                containerView.setBackgroundColor(containerView.getClr(if (checkedItems[pos]) R.color.blue else R.color.white))
                if (checkedItems[pos]) {
                    binding.workerName.setTextColor(containerView.getClr(R.color.white))
                    binding.workerCategory.setTextColor(containerView.getClr(R.color.white))
                } else {
                    binding.workerName.setTextColor(containerView.getClr(R.color.color_text))
                    binding.workerCategory.setTextColor(containerView.getClr(R.color.gray_2))
                }
            }
        }
    }
}
