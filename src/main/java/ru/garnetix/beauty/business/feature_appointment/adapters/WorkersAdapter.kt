/*
 * Lists workers as rows, each showing a name, a post and either a round photo or a short-name
 * badge. Assigning workers redraws the whole list. When checkedItems is set, it marks rows by
 * position, and a true entry gives a blue row with white name and post. Row taps go to the
 * callback with the tapped view and the row's adapter position.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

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
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemWorkerBinding

class WorkersAdapter(val callback: SimpleItemClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list triggers a full redraw; changing the current list in place does not.
     */
    var workers: ArrayList<Worker> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Indexed by row position in parallel with workers, so when set it needs at least workers.size
     * entries. Assigning it does not notify, so rows change only when next bound.
     */
    var checkedItems: ArrayList<Boolean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderWorker(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = workers.size

    inner class ViewHolderWorker(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemWorkerBinding.bind(containerView)

        init {
            // bindingAdapterPosition is read at tap time, so it reflects moves made since the
            // bind. It can be RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener {
                callback.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val worker = workers[pos]

            with(binding) {
                workerName.text = worker.username
                workerCategory.text = worker.post
                workerShortName.text = worker.shortName

                // The badge shows when small is missing, even though the photo loaded below is the
                // medium one.
                if (worker.image?.small == null) {
                    workerShortName.visibility = View.VISIBLE
                    workerIcon.visibility = View.GONE
                } else {
                    workerShortName.visibility = View.GONE
                    workerIcon.visibility = View.VISIBLE
                }

                Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image?.medium)
                    .into(workerIcon)

                // When checkedItems is null, no background or text color is set in this pass.
                checkedItems?.let {
                    containerView.setBackgroundColor(
                        if (it[pos]) containerView.getClr(R.color.blue) else containerView.getClr(
                            R.color.white
                        )
                    )
                    if (it[pos]) {
                        workerName.setTextColor(containerView.getClr(R.color.white))
                        workerCategory.setTextColor(containerView.getClr(R.color.white))
                    } else {
                        workerName.setTextColor(containerView.getClr(R.color.color_text))
                        workerCategory.setTextColor(containerView.getClr(R.color.gray_2))
                    }
                }
            }
        }
    }
}
