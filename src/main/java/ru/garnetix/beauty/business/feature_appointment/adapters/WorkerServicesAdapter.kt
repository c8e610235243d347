/*
 * Lists workers as cards in a RecyclerView, each worker paired by index with one service.
 * setModels copies both lists and redraws. render reads workers[pos] and workerServices[pos], so
 * the service list must be at least as long as the worker list. The worker whose id equals
 * checkedWorker gets a blue card with white text. setChoosing puts every card into a mode that
 * shows the settings button instead of the menu and online icon. Taps on the card, menu or
 * settings view go to the listener, while the card's setting button calls openSettings with the
 * worker id.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemServiceWorkerBinding

class WorkerServicesAdapter(
    val listener: SimpleItemClickListener,
    val currency: Currency,
    val openSettings: (Int) -> Unit,
) : RecyclerView.Adapter<BaseViewHolder>() {

    private var workers: ArrayList<Worker> = arrayListOf()
    private var workerServices: ArrayList<Service> = arrayListOf()
    /**
     * Holds a worker id, not a list position; render and the color helpers compare it with
     * Worker.id. It is zero until set.
     */
    private var checkedWorker: Int = 0
    /**
     * Only ever set to true. setChoosing does not notify, so cards already drawn change only on
     * their next bind.
     */
    private var choosing: Boolean = false

    fun setChoosing() {
        choosing = true
    }

    fun setModels(workersList: ArrayList<Worker>, workerServicesList: ArrayList<Service>) {
        // Copies the lists, so later changes to the caller's lists do not reach the adapter behind
        // RecyclerView's back.
        this.workers = ArrayList(workersList)
        this.workerServices = ArrayList(workerServicesList)
        notifyDataSetChanged()
    }

    fun clear() {
        this.workers = ArrayList()
        this.workerServices = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Redraws every row, since the old and the new checked worker may sit anywhere in the list.
     */
    fun setCheckedWorker(checkedWorker: Int) {
        this.checkedWorker = checkedWorker
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ViewHolderService(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_service_worker, parent, false
            )
        )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int {
        return workers.size
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        val binding = ListItemServiceWorkerBinding.bind(containerView)

        init {
            containerView.setOnClickListener(this)
            binding.menu.setOnClickListener(this)
            binding.settings.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // One listener serves the card, the menu and the settings view; the receiver tells
            // them apart by the view argument.
            listener.onItemClick(view, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val worker = workers[pos]
            val service = workerServices[pos]

            setupWorkerIcon(worker)
            // A missing last work day counts as 0 ms, which is before the current time, so the
            // setup prompt is shown.
            val lastWorkDate =
                if (worker.lastWorkDay != null) worker.lastWorkDay!!.toMillis() else 0L

            // Work time setup prompt is shown once the worker's last work day has passed
            binding.workTimeSetting.isVisible = lastWorkDate < System.currentTimeMillis()
            binding.btnSetting.setOnClickListener {
                openSettings.invoke(worker.id)
            }

            binding.workerName.text = worker.username
            binding.workerShortName.text = worker.shortName

            containerView.setBackgroundColor(worker.getBackgroundColor())
            binding.costText.setTextColor(worker.getSecondaryTextColor())
            binding.durationText.setTextColor(worker.getSecondaryTextColor())

            binding.workerName.setTextColor(worker.getMainTextColor())
            // The settings icon also follows the checked state: white on the blue card, gray
            // otherwise.
            binding.settings.setTint(if (worker.id == checkedWorker) R.color.white else R.color.gray_3)

            binding.floating.isVisible = service.isFloatingCost
            binding.durationText.text = service.timeString
            // Only a cost value of exactly 0.0f reads as free. A null cost also compares unequal
            // to 0.0f, so it shows realPrice followed by the currency abbreviation.
            binding.costText.text = if(service.cost?.value != 0.0f){
                "${service.realPrice} ${currency.abbr}"
            } else{
                App.getStr(R.string.for_free)
            }
            setupButtons(service)
        }

        private fun setupButtons(service: Service) {
            binding.onlineIcon.isVisible = service.isOnline
            // In choosing mode the settings button replaces the menu, and the online marker is
            // hidden even for online services.
            if (choosing) {
                binding.settings.isVisible = true
                binding.onlineIcon.isVisible = false
                binding.menu.isVisible = false
            } else {
                binding.settings.isVisible = false
                binding.onlineIcon.isVisible = service.isOnline
                binding.menu.isVisible = true
            }
        }

        private fun setupWorkerIcon(worker: Worker) {
            // The short name stands in for the photo when there is no image or no small variant.
            // Visibility depends on small, while Glide loads medium.
            if (worker.image == null) {
                binding.workerShortName.visibility = View.VISIBLE
                binding.workerIcon.visibility = View.GONE
            } else {
                if (worker.image?.small == null) {
                    binding.workerShortName.visibility = View.VISIBLE
                    binding.workerIcon.visibility = View.GONE
                } else {
                    binding.workerShortName.visibility = View.GONE
                    binding.workerIcon.visibility = View.VISIBLE
                }
                // Loads the medium image, circle-cropped, into the icon view even when that view
                // is hidden.
                Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image?.medium)
                    .into(binding.workerIcon)
            }
        }

        /**
         * Blue card for the checked worker, the regular card color otherwise.
         */
        private fun Worker.getBackgroundColor(): Int {
            return if (this.id == checkedWorker) containerView.getClr(R.color.blue) else containerView.getClr(
                R.color.color_card
            )
        }

        private fun Worker.getMainTextColor(): Int {
            return if (this.id == checkedWorker) containerView.getClr(R.color.white) else containerView.getClr(
                R.color.color_text
            )
        }

        private fun Worker.getSecondaryTextColor(): Int {
            return if (this.id == checkedWorker) containerView.getClr(R.color.white) else containerView.getClr(
                R.color.gray_2
            )
        }
    }
}
