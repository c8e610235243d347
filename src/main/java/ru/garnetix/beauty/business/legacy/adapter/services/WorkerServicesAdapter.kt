/*
 * Shows a list of workers as RecyclerView rows, each paired by position with one service.
 * setModels copies both lists and redraws. Each bound row reads workers[pos] and
 * workerServices[pos], so the service list must be at least as long as the worker list. The worker
 * whose id equals checkedWorker is drawn highlighted, and choosing mode swaps the menu and online
 * icon for a settings button. Clicks on a row, its menu or its settings button all go to the one
 * listener with the row's position.
 */
package ru.garnetix.beauty.business.legacy.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.setTint
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemServiceWorkerBinding

class WorkerServicesAdapter(
    val listener: SimpleItemClickListener,
    val currency: Currency
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Set once by setChoosing and never cleared here; setupButtons reads it on every bind.
     */
    private var choosing = false

    /**
     * Compared against worker.id, so the default 0 highlights only a worker whose id is 0.
     */
    private var checkedWorker = 0

    /**
     * Does not notify the adapter, so rows already on screen keep their old buttons until they are
     * bound again, for example after setModels.
     */
    fun setChoosing() {
        choosing = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_service_worker, parent, false)
        return ViewHolderService(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * Counts workers only; a shorter service list makes render throw on the missing index.
     */
    override fun getItemCount(): Int = workers.size

    private var workers: ArrayList<Worker> = arrayListOf()

    private var workerServices: ArrayList<Service> = arrayListOf()

    fun setModels(workersList: ArrayList<Worker>, workerServicesList: ArrayList<Service>) {
        // Both lists are copied, so later changes to the caller's lists do not reach the adapter
        // until setModels is called again.
        workers = ArrayList(workersList)
        workerServices = ArrayList(workerServicesList)
        notifyDataSetChanged()
    }

    fun clear() {
        workers = ArrayList()
        workerServices = ArrayList()
        notifyDataSetChanged()
    }

    fun setCheckedWorker(checkedWorker: Int) {
        this.checkedWorker = checkedWorker
        // Every row is redrawn because both the previously checked worker and the newly checked
        // one change colours.
        notifyDataSetChanged()
    }

    inner class ViewHolderService(

        override val containerView: View,

        ) : BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemServiceWorkerBinding.bind(containerView)

        override fun onClick(view: View) {
            // One handler serves the row, menu and settings views; the listener tells them apart
            // by the view it receives. bindingAdapterPosition is RecyclerView.NO_POSITION if the
            // row is no longer bound.
            listener.onItemClick(view, bindingAdapterPosition)
        }

        init {
            with(containerView) {
                setOnClickListener(this@ViewHolderService)
                binding.menu.setOnClickListener(this@ViewHolderService)
                binding.settings.setOnClickListener(this@ViewHolderService)
            }
        }

        override fun render(pos: Int) {
            val worker = workers[pos]
            val service = workerServices[pos]

            setupWorkerIcon(worker)

            binding.workerName.text = worker.username
            binding.workerShortName.text = worker.shortName
            containerView.setBackgroundColor(getBackgroundColor(worker))
            binding.costText.setTextColor(getSecondaryTextColor(worker))
            binding.durationText.setTextColor(getSecondaryTextColor(worker))
            binding.workerName.setTextColor(getMainTextColor(worker))
            binding.settings.setTint(if (worker.id == checkedWorker) R.color.white else R.color.gray_3)
            binding.floating.visibility = if (service.isFloatingCost) View.VISIBLE else View.GONE
            binding.durationText.text = service.timeString
            // A null cost gives null != 0f, so the row still shows realPrice with the currency;
            // only a value of exactly 0f shows the free label.
            binding.costText.text =
                if (service.cost?.value != 0f) "${service.realPrice} ${currency.abbr}" else Beauty.getStr(
                    R.string.for_free
                )
            setupButtons(service)
        }

        private fun setupButtons(service: Service) {
            binding.onlineIcon.visibility = if (service.isOnline) VISIBLE else GONE
            // In choosing mode only the settings button shows. Otherwise the menu shows, and the
            // online icon shows for online services.
            if (choosing) {
                binding.settings.visibility = VISIBLE
                binding.onlineIcon.visibility = GONE
                binding.menu.visibility = GONE
            } else {
                binding.settings.visibility = GONE
                binding.onlineIcon.visibility = if (service.isOnline) VISIBLE else GONE
                binding.menu.visibility = VISIBLE
            }
        }

        /**
         * The short name shows unless image.small is present. Whenever image exists, the medium
         * picture is loaded into the icon, even if the icon stays hidden.
         */
        private fun setupWorkerIcon(worker: Worker) {
            if (worker.image == null) {
                binding.workerShortName.visibility = VISIBLE
                binding.workerIcon.visibility = GONE
            } else {
                if (worker.image?.small == null) {
                    binding.workerShortName.visibility = VISIBLE
                    binding.workerIcon.visibility = GONE
                } else {
                    binding.workerShortName.visibility = GONE
                    binding.workerIcon.visibility = VISIBLE
                }
                Glide.with(containerView)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image?.medium)
                    .into(binding.workerIcon)
            }
        }

        /**
         * The checked worker gets a blue background and every other worker gets the card colour;
         * the two text-colour methods below use white for the checked worker.
         */
        @ColorInt
        private fun getBackgroundColor(worker: Worker): Int {
            return containerView.getClr(if (worker.id == checkedWorker) R.color.blue else R.color.color_card)
        }

        @ColorInt
        private fun getMainTextColor(worker: Worker): Int {
            return containerView.getClr(if (worker.id == checkedWorker) R.color.white else R.color.color_text)
        }

        @ColorInt
        private fun getSecondaryTextColor(worker: Worker): Int {
            return containerView.getClr(if (worker.id == checkedWorker) R.color.white else R.color.gray_2)
        }
    }

}
