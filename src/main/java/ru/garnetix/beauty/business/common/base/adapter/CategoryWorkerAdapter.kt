/*
 * Shows Worker items as cards with post, name, work-time status, service count and an avatar, and
 * passes card taps and settings-button taps to callbacks. onBindViewHolder hands each position to
 * ViewHolderWorker.render, which fills the texts and then runs helper steps that recolor the same
 * views in a fixed order. The selection state comes from isSelected in RecyclerArrayAdapter, keyed
 * by worker id. The outside-set workersMode flag changes only how unavailable workers are dimmed.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemWorkerEditBinding
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil

class CategoryWorkerAdapter(private val listener: SimpleItemClickListener, private val openSettings: ((workerId: Int) -> Unit)? = null) :
    RecyclerArrayAdapter<Worker, BaseViewHolder>() {

    /**
     * When true, unavailable workers keep full opacity; when false, their inner container is drawn
     * at half opacity. It is a plain field with no setter, so changing it does not rebind rows by
     * itself.
     */
    var workersMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.list_item_worker_edit, parent, false)
        return ViewHolderWorker(layout)
    }

    /**
     * Headers inflate no layout; the holder wraps the parent view as its item view.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup) =
        object : RecyclerView.ViewHolder(parent) {}

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Every position returns the same header id, -1.
     */
    override fun getHeaderId(position: Int): Long {
        return (-1).toLong()
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

    }

    inner class ViewHolderWorker(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemWorkerEditBinding.bind(containerView)

        init {
            // The position is read when the click happens, not when the row is bound, so the
            // listener gets the row's current adapter position.
            itemView.setOnClickListener { listener.onItemClick(it, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val worker: Worker = items[pos]

            with(binding) {

                // The listener is replaced on each bind so it captures this row's worker id; with
                // a null openSettings the button does nothing.
                btnSetting.setOnClickListener {
                    openSettings?.invoke(worker.id)
                }

                workerPost.text = worker.post
                // This raw value is replaced right away by setupWorkTime.
                workerDate.text = worker.lastWorkDay
                workerName.text = worker.username

                // Order matters: setupSelection colors the date and count texts, then
                // setupServicesCount and setupWorkTime overwrite those two colors.
                setupSelection(pos)
                setupServicesCount()
                setupWorkTime(pos)
                setupWorkerIcon()

                if (workersMode) {
                    // In both modes the settings button is shown only for unavailable workers.
                    btnSetting.visibility = if (worker.isAvailable) View.GONE else View.VISIBLE
                    containerView.alpha = 1f
                } else {
                    // For example, an unavailable worker in this mode gets the container at 0.5
                    // alpha while the settings button stays at full alpha.
                    relativeContainer.alpha = if (worker.isAvailable) 1f else 0.5f
                    btnSetting.visibility = if (worker.isAvailable) View.GONE else View.VISIBLE
                    btnSetting.alpha = 1f
                }

            }

        }

        private fun setupSelection(pos: Int) {
            val worker: Worker = items[pos]
            // The worker id is widened to Long to match the selection keys.
            val selected = isSelected(worker.id.toLong())
            binding.cardView.setCardBackgroundColor(containerView.getClr(if (selected) R.color.blue else R.color.color_card))
            binding.workerName.setTextColor(containerView.getClr(if (selected) R.color.white else R.color.color_text))
            binding.workerPost.setTextColor(containerView.getClr(if (selected) R.color.white else R.color.color_text))
            binding.servicesCount.setTextColor(containerView.getClr(if (selected) R.color.white else R.color.gray_2))
            binding.workerDate.setTextColor(containerView.getClr(if (selected) R.color.white else R.color.gray_2))
        }

        private fun setupWorkTime(pos: Int) {
            val worker: Worker = items[pos]
            // A last work day at or after the current time shows the "filled to" date in gray; any
            // earlier value shows the not-filled text in red.
            if (DateUtil.getMillis(worker.lastWorkDay) >= System.currentTimeMillis()) {
                val workDate = DateUtil.getMillis(worker.lastWorkDay)
                binding.workerDate.text =
                    App.getStr(R.string.worktime_filled_to, DateUtil.createDottedDate(workDate))
                binding.workerDate.setTextColor(containerView.getClr(R.color.gray_2))
            } else {
                binding.workerDate.text = App.getStr(R.string.worktime_not_filled)
                binding.workerDate.setTextColor(containerView.getClr(R.color.red))
            }
        }

        private fun setupServicesCount() {
            // This step and setupWorkerIcon read the item through bindingAdapterPosition, while
            // render and setupSelection use the pos argument.
            val worker: Worker = items[bindingAdapterPosition]
            binding.servicesCount.text =
                App.getStr(R.string.services_count, worker.serviceCount.toString())
            // A count of zero is highlighted in red; any other count is gray.
            if (worker.serviceCount == 0) {
                binding.servicesCount.setTextColor(containerView.getClr(R.color.red))
            } else {
                binding.servicesCount.setTextColor(containerView.getClr(R.color.gray_2))
            }
        }

        private fun setupWorkerIcon() {
            val worker: Worker = items[bindingAdapterPosition]
            // The presence check uses image, but the medium variant is what gets loaded, cropped
            // to a circle, with the initials view hidden.
            if (worker.imageWorker.image != null) {
                binding.workerShortName.isGone = true
                binding.workerIcon.isVisible = true
                Glide.with(containerView.context)
                    .load(worker.imageWorker.medium)
                    .apply(RequestOptions().circleCrop())
                    .into(binding.workerIcon)
                    ?: setShortNameIcon(worker.id, worker.shortName)
            } else {
                setShortNameIcon(worker.id, worker.shortName)
            }
        }

        private fun setShortNameIcon(idx: Int, shortName: String) {
            with(binding) {
                workerShortName.isVisible = true
                workerIcon.isGone = true
                workerShortName.text = shortName
                // The initials background is built from the worker id through ColorUtils.
                workerShortName.background = ColorUtils.createFixedBackground(idx)
            }
        }

    }

}
