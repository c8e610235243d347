/*
 * Lists workers with a checkbox for each, showing the name and either a photo or a short-name
 * badge, and records each checkbox state in visibilities at the same index as workers. Assigning
 * workers redraws the list. visibilities is filled by the caller and must have at least as many
 * entries as workers, because render reads it by position.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemMultiChooseWorkersBinding

class ChooseWorkerAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    var workers: ArrayList<Worker> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var visibilities: ArrayList<Boolean> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_multi_choose_workers, parent, false)
        return ChooseWorkerHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = workers.size

    inner class ChooseWorkerHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = ListItemMultiChooseWorkersBinding.bind(itemView)

        /**
         * render replaces this listener on every bind.
         */
        init {
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                visibilities[bindingAdapterPosition] = isChecked
            }
        }

        override fun render(pos: Int) {
            val worker = workers[pos]
            binding.workerName.text = worker.username
            // The listener is detached first so that restoring the saved state through isChecked
            // does not fire the write-back into visibilities.
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = visibilities[pos]
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                visibilities[bindingAdapterPosition] = isChecked
            }
            if (worker.imageWorker.image == null) {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerShortName.text = worker.shortName
                // The badge background is built from the worker id.
                binding.workerShortName.background = ColorUtils.createFixedBackground(worker.id.toLong())
            } else {
                // INVISIBLE keeps the badge's space in the layout while the photo is shown.
                binding.workerShortName.visibility = View.INVISIBLE
            }
            Glide.with(itemView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker.imageWorker.image).into(binding.workerIcon)
        }
    }
}
