/*
 * Shows a list of workers as cards in a RecyclerView that takes its items from the
 * RecyclerArrayAdapter base class. Each card shows the worker's name, post, service count,
 * work-time status and avatar. A selected card gets a blue background and white text. When
 * selection mode is off, unavailable workers are drawn half transparent. Taps are passed to the
 * given listener with the row's current adapter position.
 */
package ru.garnetix.beauty.business.legacy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ColorUtils.Companion.createFixedBackground
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemWorkerEditBinding

class CategoryWorkerAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerArrayAdapter<Worker, BaseViewHolder>() {

    /**
     * When true, every row is drawn fully opaque; when false, unavailable workers are dimmed.
     */
    var workersMode = false

    /**
     * Builds a bare holder around the parent, and the header callbacks below do nothing.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup) =
        object : RecyclerView.ViewHolder(parent) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolderWorker(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_worker_edit, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    /**
     * Every position reports header id -1.
     */
    override fun getHeaderId(position: Int) = -1L

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    inner class ViewHolderWorker(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemWorkerEditBinding.bind(containerView)

        init {
            // Set once per holder, so the position is read when the tap happens rather than when
            // the row is bound.
            containerView.setOnClickListener {
                listener.onItemClick(it, bindingAdapterPosition)
            }
        }

        /**
         * The order of the setup calls matters. setupWorkTime and setupServicesCount run after
         * setupSelection, so their text colors replace the selection colors on workerDate and
         * servicesCount. setupWorkTime also overwrites the date text set above.
         */
        override fun render(pos: Int) {
            val worker = items[pos]
            binding.workerPost.text = worker.post
            binding.workerDate.text = worker.lastWorkDay
            binding.workerName.text = worker.username
            setupSelection(pos)
            setupServicesCount()
            setupWorkTime(pos)
            setupWorkerIcon()

            // если режим выбора, то все работники отображаются как доступные
            if (!workersMode)
                // An unavailable worker gets alpha 0.5. Setting 1f in the other branch resets a
                // recycled view that was dimmed before.
                containerView.alpha = if (worker.isAvailable) 1f else .5f
            else
                containerView.alpha = 1f
        }

        /**
         * Picks the background and text colors from whether the worker's id is selected; the
         * colors are not tracked per view.
         */
        private fun setupSelection(pos: Int) {
            val isSelected = isSelected(items[pos].id)
            binding.cardView.setCardBackgroundColor(
                if (isSelected) containerView.getClr(R.color.blue) else containerView.getClr(
                    R.color.color_card
                )
            )
            binding.workerName.setTextColor(
                if (isSelected) containerView.getClr(R.color.white) else containerView.getClr(
                    R.color.color_text
                )
            )

            binding.workerPost.setTextColor(
                if (isSelected) containerView.getClr(R.color.white) else containerView.getClr(
                    R.color.color_text
                )
            )

            binding.servicesCount.setTextColor(
                if (isSelected) containerView.getClr(R.color.white) else containerView.getClr(
                    R.color.gray_2
                )
            )

            binding.workerDate.setTextColor(
                if (isSelected) containerView.getClr(R.color.white) else containerView.getClr(
                    R.color.gray_2
                )
            )
        }

        private fun setupWorkTime(pos: Int) {
            val worker = items[pos]
            // The deadline is compared with the current time. For example, a last work day already
            // in the past shows the red "not filled" text, while a future one shows "filled to"
            // with that date in dotted form.
            if (DateUtil.getMillis(
                    worker.lastWorkDay
                ) < System.currentTimeMillis()
            ) {
                binding.workerDate.text = R.string.worktime_not_filled.getStr()
                binding.workerDate.setTextColor(containerView.getClr(R.color.red))
            } else {
                binding.workerDate.text = R.string.worktime_filled_to.getStr(
                    DateUtil.createDottedDate(
                        DateUtil.getMillis(
                            worker.lastWorkDay
                        )
                    )
                )
                binding.workerDate.setTextColor(containerView.getClr(R.color.gray_2))
            }
        }

        private fun setupServicesCount() {
            // Reads the worker by bindingAdapterPosition instead of the position passed to render.
            val worker = items[bindingAdapterPosition]
            binding.servicesCount.text =
                R.string.services_count.getStr(worker.serviceCount.toString())


            // A worker with zero services is shown in red; any other count is shown in gray.
            if (worker.serviceCount == 0) {
                binding.servicesCount.setTextColor(containerView.getClr(R.color.red))
            } else {
                binding.servicesCount.setTextColor(containerView.getClr(R.color.gray_2))
            }
        }

        private fun setupWorkerIcon() {
            val worker = items[bindingAdapterPosition]
            //показываем аватарку
            if (worker.imageWorker.image != null) {
                binding.workerShortName.visibility = View.GONE
                binding.workerIcon.visibility = View.VISIBLE
                // Loads the avatar cropped to a circle, and hides the short-name text.
                Glide
                    .with(containerView.context)
                    .load(worker.imageWorker.medium)
                    .apply(RequestOptions().circleCrop())
                    .into(binding.workerIcon)

            } else {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
                binding.workerShortName.text = worker.shortName
                // With no image, the short name is shown on a background created from the worker
                // id.
                binding.workerShortName.background =
                    worker.id.createFixedBackground()
            }
        }

    }


}
