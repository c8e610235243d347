/*
 * Binds a list of Service items into a RecyclerView, optionally putting an add row at adapter
 * position 0 and grouping rows under category headers keyed by categoryID. When showAdd is true,
 * each adapter position is shifted down by one through fixPosition before an item is read or a
 * position is passed to the shared click listener. Row appearance depends on mutable flags that
 * are read when a row is bound or a holder is created. Only setWorkersVisibility refreshes the
 * list itself, so the other setters show on the next bind.
 */
package ru.garnetix.beauty.business.legacy.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemServiceBinding

@Suppress("DEPRECATION")
class ServicesAdapter(
    private val callback: SimpleItemClickListener,
    private val currency: Currency
) : RecyclerArrayAdapter<Service?, BaseViewHolder>() {
    /**
     * Set only by setChoosing and never reset here; while true, rows whose service has zero
     * masters are dimmed.
     */
    private var isChoosing = false
    /**
     * Read in three places: holder creation (padding), render (divider) and setupItem (which price
     * field is shown).
     */
    private var hiddenCost = false
    private var settingsVisibility = false
    private var menuVisibility = false
    /**
     * No notify here, so already bound rows keep the old menu and settings state until they are
     * rebound.
     */
    fun setSettingsVisibility(settingsVisibility: Boolean) {
        this.settingsVisibility = settingsVisibility
    }

    fun setMenuVisibility(menuVisibility: Boolean) {
        this.menuVisibility = menuVisibility
    }

    /**
     *
     * @param state если true то показывает кол-во мастеров
     */
    private var workersVisibility = false
    /**
     * Rebinds every row so the workersCount visibility set in setupItem follows the new state.
     */
    fun setWorkersVisibility(state: Boolean) {
        workersVisibility = state
        notifyDataSetChanged()
    }

    fun setChoosing() {
        isChoosing = true
    }

    /**
     * Changing this shifts every position, because getItemCount, getItemViewType, getHeaderId and
     * fixPosition all branch on it.
     */
    var showAdd = false

    /**
     * Maps an adapter position to an item index: with showAdd true, position 3 reads item 2, and
     * position 0 (the add row) would give -1.
     */
    private fun fixPosition(position: Int): Int {
        return if (showAdd) {
            position - 1
        } else {
            position
        }
    }

    /**
     * Holder for the category header; its click reports the raw bindingAdapterPosition without
     * passing it through fixPosition.
     */
    inner class ViewHolderCategory(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val category: TextView

        init {
            itemView.setOnClickListener(this)
            category = itemView.findViewById(R.id.category)
        }

        override fun onClick(view: View) {
            callback.onItemClick(view, bindingAdapterPosition)
        }
    }

    inner class ViewHolderService(override val containerView: View) :
        BaseViewHolder(containerView) {
        val binding =  ListItemServiceBinding.bind(containerView)

        init {
            // All three click targets report the same item index, so the listener tells them apart
            // by the clicked view.
            itemView.setOnClickListener { view ->
                callback.onItemClick(view, fixPosition(bindingAdapterPosition))
            }
            binding.settingButton.setOnClickListener { view ->
                callback.onItemClick(view, fixPosition(bindingAdapterPosition))
            }
            binding.menuButton.setOnClickListener { view ->
                callback.onItemClick(view, fixPosition(bindingAdapterPosition))
            }
            // Checked once when the holder is created, so a recycled holder keeps the padding it
            // was built with.
            if (hiddenCost) {
                itemView.findViewById<View>(R.id.service_layout).setPadding(0, 0, 0, 0)
            }
        }

        /**
         * Receives the adapter position from onBindViewHolder and converts it to an item index
         * before reading.
         */
        override fun render(pos: Int) {
            val model = getItem(fixPosition(pos))
            binding.menuButton.visibility = if (menuVisibility) View.VISIBLE else View.GONE
            // The settings button appears only on a selected row, and only while
            // settingsVisibility is on.
            binding.settingButton.visibility = if (settingsVisibility && isSelected(
                    getItem(
                        fixPosition(pos)
                    )!!.id
                )
            ) View.VISIBLE else View.GONE
            binding.divider.visibility =
                if (hiddenCost) View.GONE else View.VISIBLE
            // Must run before setupItem, which forces additionalInfo visible for discounted
            // services.
            binding.additionalInfo.visibility =
                if (!menuVisibility && !settingsVisibility) View.GONE else View.VISIBLE
            setupItem(model!!)
            // Both branches set every color because holders are recycled and would otherwise keep
            // the previous row's colors.
            if (isSelected(model.id)) {
                containerView.setBackgroundColor(Extensions.getClr(itemView, R.color.blue))
                binding.serviceName.setTextColor(Extensions.getClr(itemView, R.color.white))
                binding.serviceCost.setTextColor(Extensions.getClr(itemView, R.color.white))
                binding.serviceTime.setTextColor(Extensions.getClr(itemView, R.color.white))
                binding.discountText.setTextColor(Extensions.getClr(itemView, R.color.white))
                binding.oldCost.setTextColor(Extensions.getClr(itemView, R.color.white_2))
                binding.crossLine.setBackgroundColor(Extensions.getClr(itemView, R.color.white_2))
            } else {
                containerView.setBackgroundColor(Extensions.getClr(itemView, R.color.color_card))
                binding.serviceName.setTextColor(Extensions.getClr(itemView, R.color.black_or_white))
                binding.serviceTime.setTextColor(Extensions.getClr(itemView, R.color.black_or_white))
                binding.serviceCost.setTextColor(Extensions.getClr(itemView, R.color.black_or_white))
                binding.serviceTime.setTextColor(Extensions.getClr(itemView, R.color.black_or_white))
                binding.discountText.setTextColor(Extensions.getClr(itemView, model.color))
                binding.oldCost.setTextColor(Extensions.getClr(itemView, R.color.gray_2))
                binding.crossLine.setBackgroundColor(Extensions.getClr(itemView, R.color.gray_2))
            }
            if (isChoosing) {
                containerView.alpha = if (model.masters == 0) 0.15f else 1f
            } else {
                containerView.alpha = 1.0f
            }
            setupWorkersCount(model.masters)
        }

        @SuppressLint("SetTextI18n")
        private fun setupItem(model: Service) {
            // Discounted services show the discounted cost, the struck-out old price and a
            // percentage badge.
            if (model.hasDiscount) {
                binding.discountText.setTextColor(Extensions.getClr(itemView, model.color))
                binding.serviceName.text = model.title
                binding.serviceTime.text = DateUtil.getUiTime(
                    model.timeValue,
                    true
                )
                // A realCost of 0 shows the free string; otherwise, with isFloatingCost true and
                // discountCost 900, the text is the from string, a space, 900, a space and
                // currency.abbr.
                binding.serviceCost.text = if (model.realCost == 0f) Beauty.getStr(
                    R.string.for_free
                ) else "${if (model.isFloatingCost)
                    Beauty.getStr(
                        R.string.from
                    ) + " " else ""}${model.discountCost} ${currency.abbr}"
                // The old price is compared with the localized free string, and the text is left
                // empty when they match.
                binding.oldCost.text =
                    if (model.price != Beauty.getStr(R.string.for_free))
                        "${if (model.isFloatingCost) Beauty.getStr(R.string.from) + " " else ""}${model.price} ${currency.abbr}"
                    else
                        ""
                // A changedDiscount of 0 falls back to the base discount, so a discount of 15
                // shows as 15%.
                if (model.changedDiscount == 0) {
                    binding.discountText.text = model.discount.toString() + "%"
                } else {
                    binding.discountText.text = model.changedDiscount.toString() + "%"
                }
                binding.oldCostArea.visibility = View.VISIBLE
                binding.discountText.visibility = View.VISIBLE
                binding.additionalInfo.visibility =
                    View.VISIBLE
                binding.workersCount.visibility =
                    if (!workersVisibility) View.GONE else View.VISIBLE
            } else {
                binding.oldCostArea.visibility = View.GONE
                binding.discountText.visibility = View.GONE
                binding.serviceName.text = model.title
                val displayPrice =
                    if (hiddenCost) model.realPrice else model.price
                // When realCost is 0 and the cost floats, the text is the from string plus
                // displayPrice, or realCost formatted by FormatUtils when displayPrice equals the
                // free string. When realCost is 0 and the cost is fixed, the free string alone is
                // shown. Any other cost shows the optional from prefix, displayPrice and
                // currency.abbr.
                binding.serviceCost.text = if (model.realCost == 0f) if (model.isFloatingCost) Beauty.getStr(
                    R.string.from
                ) + " " + (if (displayPrice == Beauty.getStr(
                        R.string.for_free
                    )
                ) FormatUtils.getMoneyValue(
                    model.realCost
                ) else displayPrice) else Beauty.getStr(R.string.for_free) else "${if (model.isFloatingCost) Beauty.getStr(
                    R.string.from
                ) + " " else ""}$displayPrice ${currency.abbr}"
                // timeValue is shown only when neither the menu nor the settings controls are
                // visible; otherwise realTime is shown.
                binding.serviceTime.text = DateUtil.getUiTime(
                    if (!settingsVisibility && !menuVisibility) model.timeValue else model.realTime,
                    true
                )
                binding.workersCount.visibility =
                    if (!workersVisibility) View.GONE else View.VISIBLE
            }
        }

        /**
         * Picks the noun form by count. 1 uses the employee string lowercased in the app locale, 2
         * to 4 use of_master, and 0 or 5 to 20 use of_masters. Negative counts and counts above
         * 20, such as 21, produce an empty string.
         */
        private fun setupWorkersCount(workerCount: Int) {
            val workersStr: String = if (workerCount == 1) {
                workerCount.toString() + " " + Beauty.getStr(R.string.employee)
                    .lowercase(
                        Preferences.getInstance().appLocale
                    )
            } else if (workerCount in 2..4) {
                "$workerCount " + Beauty.getStr(R.string.of_master)
            } else if (workerCount in 5..20 || workerCount == 0) {
                "$workerCount " + Beauty.getStr(R.string.of_masters)
            } else {
                ""
            }
            binding.workersCount.text = workersStr
        }
    }

    inner class ViewHolderAdd(override val containerView: View) :
        BaseViewHolder(containerView) {
        init {
            // This row only exists at adapter position 0, so the raw position is reported.
            containerView.setOnClickListener { view -> callback?.onItemClick(view, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {}
    }

    /**
     * The view type is the layout id itself (see getItemViewType), so it can be inflated directly.
     */
    public override fun onCreateViewHolder(
        parent: ViewGroup,
        layoutId: Int
    ): BaseViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return if (layoutId == R.layout.list_item_service) ViewHolderService(v) else ViewHolderAdd(v)
    }

    public override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (showAdd && position == 0) R.layout.list_item_services_add else R.layout.list_item_service
    }

    override fun getItemCount(): Int {
        return if (showAdd) items.size + 1 else items.size
    }

    /**
     * The add row gets -1 as its header id, and a null item maps to 0; otherwise rows are grouped
     * by categoryID.
     */
    override fun getHeaderId(position: Int): Long {
        if (showAdd && position == 0) {
            return -1
        }
        return if (getItem(fixPosition(position)) == null) 0 else getItem(
            fixPosition(
                position
            )
        )!!.categoryID
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_category_service, parent, false)
        return ViewHolderCategory(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns early and leaves the header's previous text in place.
        val item: Service = getItem(fixPosition(position))?: return
        (holder as ViewHolderCategory).category.text = item.categoryName
    }
}
