/*
 * Shows services in a RecyclerView, optionally preceded by an add row at position 0, with sticky
 * category headers keyed by category ID. When showAdd is on, every adapter position is shifted by
 * fixPosition before it reaches items, and service-row clicks report that shifted item index.
 * Header and add-row clicks pass the raw adapter position instead. The visibility flags are read
 * each time a row binds, and only setWorkersVisibility refreshes the list itself, so the other
 * setters need a later notify before rows change. Rows that isSelected reports as selected get a
 * blue background and white text.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemServiceBinding
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * The callback receives every row, button, header and add-row click, and currency supplies the
 * abbreviation appended to prices.
 */
class ServicesAdapter(private val callback: SimpleItemClickListener, private val currency: Currency) :
    RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * Shows the menu button, keeps the additional info area visible, and makes rows without a
     * discount show realTime instead of timeValue.
     */
    private var menuVisibility = false

    private var settingsVisibility = false

    private var workersVisible = false

    /**
     * When true, an extra row sits at position 0 and every service moves down by one; changing it
     * does not notify the adapter.
     */
    var showAdd = false

    /**
     * Once setChoosing sets it, nothing here clears it; while it is set, services with zero
     * masters are faded.
     */
    private var isChoosing = false

    /**
     * Read in the service holder's init, so the padding change applies only to holders created
     * while it is set; it also switches non-discounted prices to realPrice.
     */
    private var hideDividers = false

    fun setMenuVisibility(state: Boolean) {
        menuVisibility = state
    }

    /**
     * The view type is a layout resource ID from getItemViewType, so it picks both the layout to
     * inflate and the holder that wraps it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (layoutId == R.layout.list_item_service) {
            ViewHolderService(inflater)
        } else {
            ViewHolderAdd(inflater)
        }
    }

    /**
     * The holder receives the raw adapter position and applies fixPosition itself.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    /**
     * With showAdd on, position 0 is the add row and position 3 shows items[2].
     */
    override fun getItemViewType(position: Int): Int {
        return if (showAdd && position == 0) {
            R.layout.list_item_services_add
        } else {
            R.layout.list_item_service
        }
    }

    /**
     * Counts the add row on top of the services.
     */
    override fun getItemCount(): Int {
        val extraItem = if (showAdd) 1 else 0
        return items.size + extraItem
    }

    fun setWorkersVisibility(state: Boolean) {
        workersVisible = state
        notifyDataSetChanged()
    }

    /**
     * Consecutive rows with equal IDs share one sticky header; the add row gets -1, and a missing
     * item or null categoryID falls back to 0.
     */
    override fun getHeaderId(position: Int): Long {
        return when {
            showAdd && position == 0 -> {
                -1
            }
            getItem(fixPosition(position)) == null -> {
                0
            }
            else -> {
                getItem(fixPosition(position))?.categoryID?.toLong() ?: 0
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category_service, parent, false)
        return ViewHolderCategory(inflater)
    }

    /**
     * If getItem yields null, the header keeps whatever text it had before.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val service = getItem(fixPosition(position)) ?: return
        val realHolder = holder as ViewHolderCategory
        realHolder.category.text = service.categoryName
    }

    fun setSettingsVisibility(settingsVisible: Boolean) {
        settingsVisibility = settingsVisible
    }

    fun setChoosing() {
        isChoosing = true
    }

    /**
     * Converts an adapter position to an index into items; with showAdd on, position 0 maps to -1.
     */
    private fun fixPosition(position: Int): Int {
        return if (showAdd) {
            position - 1
        } else {
            position
        }
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemServiceBinding.bind(containerView)

        init {
            // Positions are resolved when the click happens, not when the row binds, so they
            // follow moves; the clicked view is passed so the row, settings and menu buttons can
            // be told apart.
            containerView.setOnClickListener { v -> callback.onItemClick(v, fixPosition(bindingAdapterPosition)) }
            binding.settingButton.setOnClickListener { v ->
                callback.onItemClick(
                    v,
                    fixPosition(bindingAdapterPosition)
                )
            }
            binding.menuButton.setOnClickListener { v -> callback.onItemClick(v, fixPosition(bindingAdapterPosition)) }
            if (hideDividers) containerView.findViewById<View>(R.id.service_layout).setPadding(0, 0, 0, 0)
        }

        override fun render(pos: Int) {
            val service: Service? = getItem(fixPosition(pos))

            binding.menuButton.visibility = if (menuVisibility) View.VISIBLE else View.GONE
            // The settings button shows only on selected rows; a missing service is checked as ID
            // 0.
            binding.settingButton.visibility = if (settingsVisibility && isSelected(getItem(fixPosition(pos))?.id?.toLong() ?: 0)) View.VISIBLE else View.GONE
            binding.divider.visibility = if (hideDividers) View.GONE else View.VISIBLE
            // Hidden only when menu and settings are both off; setupItem turns it back on for
            // discounted services.
            val hideAdditionalView = !menuVisibility && !settingsVisibility
            binding.additionalInfo.visibility = if (hideAdditionalView) View.GONE else View.VISIBLE

            // With a null service the texts keep their previous values while the colours below are
            // still reset.
            if (service != null) setupItem(service)
            if (isSelected(service?.id?.toLong())) {
                containerView.setBackgroundColor(containerView.getClr(R.color.blue))
                binding.serviceName.setTextColor(containerView.getClr(R.color.white))
                binding.serviceCost.setTextColor(containerView.getClr(R.color.white))
                binding.serviceTime.setTextColor(containerView.getClr(R.color.white))
                binding.discountText.setTextColor(containerView.getClr(R.color.white))
                binding.oldCost.setTextColor(containerView.getClr(R.color.white_2))
                binding.crossLine.setBackgroundColor(containerView.getClr(R.color.white_2))
            } else {
                containerView.setBackgroundColor(containerView.getClr(R.color.color_card))
                binding.serviceName.setTextColor(containerView.getClr(R.color.black_or_white))
                binding.serviceTime.setTextColor(containerView.getClr(R.color.black_or_white))
                binding.serviceCost.setTextColor(containerView.getClr(R.color.black_or_white))
                binding.serviceTime.setTextColor(containerView.getClr(R.color.black_or_white))
                // Unselected rows colour the discount with the service's own colour resource, or
                // red when the service is null.
                binding.discountText.setTextColor(containerView.getClr(service?.color ?: R.color.red))
                binding.oldCost.setTextColor(containerView.getClr(R.color.gray_2))
                binding.crossLine.setBackgroundColor(containerView.getClr(R.color.gray_2))
            }

            if (isChoosing) {
                // A null service compares as null rather than 0 here, so it stays fully opaque.
                containerView.alpha = if (service?.masters == 0) {
                    0.15F
                } else {
                    1F
                }
            } else {
                containerView.alpha = 1.0F
            }

            setupWorkersCount(service?.masters ?: 0)
        }

        /**
         * Discounted services show discountCost plus the struck-through original price and a
         * percentage; otherwise only a single price is shown. A realCost of 0 counts as free in
         * both branches.
         */
        private fun setupItem(model: Service) {
            if (model.hasDiscount) {
                binding.discountText.setTextColor(containerView.getClr(model.color))
                binding.serviceName.text = model.title
                binding.serviceTime.text = DateUtil.getUiTime(model.timeValue, true)
                binding.serviceCost.text = if (model.realCost == 0f) {
                    App.getStr(R.string.for_free)
                } else {
                    val cost = if (model.isFloatingCost) "${App.getStr(R.string.from)} ${model.discountCost}" else model.discountCost
                    "$cost ${currency.abbr}"
                }
                // The old price is blank when price equals the localized free string; otherwise it
                // gets the from prefix for floating costs, followed by the currency.
                binding.oldCost.text = if (model.price != App.getStr(R.string.for_free)) "${if (model.isFloatingCost) "${App.getStr(R.string.from)} ${model.price}" else model.price } ${currency.abbr}" else ""
                // A nonzero changedDiscount takes precedence over discount.
                binding.discountText.text = if (model.changedDiscount == 0) {
                    "${model.discount}%"
                } else {
                    "${model.changedDiscount}%"
                }
                binding.oldCostArea.visibility = View.VISIBLE
                binding.discountText.visibility = View.VISIBLE
                binding.additionalInfo.visibility = View.VISIBLE
                binding.workersCount.visibility = if (workersVisible) View.VISIBLE else View.GONE
            } else {
                binding.serviceName.text = model.title
                val price = if (hideDividers) model.realPrice else model.price
                binding.serviceCost.text = if (model.realCost == 0f) {
                    // A free floating-cost service shows from followed by a price with no
                    // currency; if that price is the free string, realCost formatted by
                    // FormatUtils is used instead.
                    if (model.isFloatingCost) "${App.getStr(R.string.from)} ${if(price == App.getStr(R.string.for_free)) FormatUtils.getMoneyValue(model.realCost) else price}" else App.getStr(R.string.for_free)
                } else {
                    val cost = if (model.isFloatingCost) "${App.getStr(R.string.from)} $price" else price
                    "$cost ${currency.abbr}"
                }
                // Editing modes, with settings or menu visible, show realTime, while plain listing
                // shows timeValue.
                binding.serviceTime.text = DateUtil.getUiTime(if (settingsVisibility || menuVisibility) model.realTime else model.timeValue, true)
                binding.oldCostArea.visibility = View.GONE
                binding.discountText.visibility = View.GONE
                binding.workersCount.visibility = if (workersVisible) View.VISIBLE else View.GONE
            }
        }

        /**
         * Picks a noun form by count: 1 uses employee lowercased in the app locale, 2 to 4 uses
         * of_master, and 0 or 5 to 20 uses of_masters. Any other count, such as 21 or a negative
         * one, clears the text.
         */
        private fun setupWorkersCount(workerCount: Int) {
            val pos = workerCount
            val info = when {
                pos == 1 -> {
                    "$pos ${App.getStr(R.string.employee).lowercase(Preferences.getInstance().appLocale)}"
                }
                pos in 2..4 -> {
                    "$pos ${App.getStr(R.string.of_master)}"
                }
                (pos in 5..20) || pos == 0 -> {
                    "$pos ${App.getStr(R.string.of_masters)}"
                }
                else -> {
                    ""
                }
            }
            binding.workersCount.text = info
        }
    }

    inner class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val category: TextView

        init {
            itemView.setOnClickListener(this)
            category = itemView.findViewById(R.id.category)
        }

        override fun onClick(v: View) {
            // Header clicks pass the raw adapter position, not an item index.
            callback.onItemClick(v, bindingAdapterPosition)
        }
    }

    inner class ViewHolderAdd(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            // Passes the raw position, which is always 0 because only position 0 gets this view
            // type.
            containerView.setOnClickListener { v -> callback.onItemClick(v, bindingAdapterPosition) }
        }

        /**
         * The add row has static content, so there is nothing to bind.
         */
        override fun render(pos: Int) = Unit
    }
}
