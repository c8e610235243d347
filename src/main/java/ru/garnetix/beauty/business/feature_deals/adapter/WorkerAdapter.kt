/*
 * Lists the workers taking part in a discount, showing each one's name, service time, price after
 * the discount, price before it, online status and avatar. setItems fills the rows and the shared
 * excludedIds list, while setDiscount changes only the percentage; both redraw every row. When
 * listener is true, tapping a row moves that worker in or out of excludedIds. When the included
 * count is 1, the included worker cannot be taken out and an error dialog opens in the hosting
 * fragment instead. The caller reads the result from excludedIds and getCountWorkers.
 */
package ru.garnetix.beauty.business.feature_deals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_deals.DiscountInfoFragment
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.databinding.ListItemDiscountServiceWorkerBinding

/**
 * Адаптер для отображения работника скидки в списке скидки
 * @param context фрагмент, в котором показывается диалог ошибки
 * @param listener разрешено ли исключать работников нажатием
 */
class WorkerAdapter(
    private val context: DiscountInfoFragment,
    private val listener: Boolean
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The adapter keeps its own lists, and setItems refills them with addAll, so later changes to
     * the caller's lists do not reach the adapter.
     */
    private val workers = arrayListOf<Worker>()
    /**
     * Public so the host can read which worker ids the user excluded; row taps add and remove ids
     * here directly.
     */
    val excludedIds = arrayListOf<Int>()
    /**
     * Discount percentage used in the price formula; 0 leaves the discounted price equal to the
     * full cost.
     */
    private var discountValue = 0

    fun setItems(workers: ArrayList<Worker>, excludedIds: ArrayList<Int>, value: Int) {
        this.workers.clear()
        this.workers.addAll(workers)
        this.excludedIds.clear()
        this.excludedIds.addAll(excludedIds)
        discountValue = value
        notifyDataSetChanged()
    }

    /**
     * Обновляет размер скидки для текущей скидки
     * @param value скидка
     */
    fun setDiscount(value: Int) {
        this.discountValue = value
        notifyDataSetChanged()
    }

    /**
     * Возвращает количество работников, которые участвуют в скидке
     * @return количество работников
     */
    fun getCountWorkers(): Int = workers.size - excludedIds.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder = ViewHolder(
        LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_discount_service_worker, viewGroup, false)
    )

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount(): Int = workers.size

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemDiscountServiceWorkerBinding.bind(containerView)

        override fun render(pos: Int) {
            // Reads the worker at bindingAdapterPosition; the pos argument is not used.
            val worker = workers[bindingAdapterPosition]
            val cost = worker.service?.cost?.value ?: 0f

            binding.tvName.text = worker.username

            binding.serviceTime.text =
                DateUtil.getUiTime(worker.service?.time?.value ?: 0, true)

            // The float cost is multiplied by the remaining percentage before dividing, then
            // rounded. For example, cost 999.5 with discountValue 15 gives 999.5 * 85 / 100 =
            // 849.575, shown as 850.
            binding.serviceCost.text =
                FormatUtils.getMoneyValue(
                    ((cost) * ((100 - discountValue)) / 100)
                        .roundToInt().toString()
                )

            // The old price is left blank when the cost rounds to 0, and this includes a worker
            // with no service.
            binding.oldCost.text = if (cost.roundToInt() == 0) ""
            else FormatUtils.getMoneyValue(cost.roundToInt().toString())

            // The menu icon marks included workers and is hidden for excluded ones.
            binding.ivMenu.visibility =
                if (!excludedIds.contains(worker.id)) View.VISIBLE else View.GONE

            if (worker.isOnline)
                binding.serviceCost.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_online,
                    0,
                    0,
                    0
                )
            else
                binding.serviceCost.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_status_offline,
                    0,
                    0,
                    0
                )

            if (worker.image?.small != null) {
                Glide.with(itemView.context)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(worker.image?.small)
                    .into(binding.ivAvatar)
            } else {
                Glide.with(itemView.context)
                    .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                    .load(R.drawable.ic_user_ava)
                    .into(binding.ivAvatar)
            }

            if (listener) {
                itemView.setOnClickListener {
                    // With 5 workers and 4 ids excluded the count is 1, so tapping the one still
                    // included worker shows the error instead of excluding it, while tapping an
                    // excluded worker re-includes it. Each change redraws all rows so icons
                    // refresh.
                    if (workers.size - excludedIds.size == 1 && !excludedIds.contains(worker.id)) {
                        showMistake()
                    } else if (excludedIds.contains(worker.id)) {
                        excludedIds.remove(worker.id)
                        notifyDataSetChanged()
                    } else {
                        excludedIds.add(worker.id)
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Shown through the host fragment's childFragmentManager, so the dialog belongs to that
     * fragment.
     */
    private fun showMistake() {
        OneButtonDialog.Builder()
            .title(App.getStr(R.string.error))
            .description(App.getStr(R.string.discount_error_workers))
            .btnText(App.getStr(R.string.yes))
            .build()
            .show(context.childFragmentManager)
    }
}
