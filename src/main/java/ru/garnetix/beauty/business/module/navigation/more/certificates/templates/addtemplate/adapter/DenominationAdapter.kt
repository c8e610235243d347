/*
 * Shows one editable row per TemplatePrice (denomination): face value, a discount as an absolute
 * amount or a percent, and the retail price derived from them. Edits are written straight into the
 * TemplatePrice objects held in items, so the owner sees them without any copy. Row removal and a
 * Done press on the keyboard are reported through DenominationCallback. Each bind first detaches
 * the watchers the recycled holder had attached, then sets the texts and attaches fresh watchers.
 * Every discount or price edit ends in updateRetailPrice, which caps the discount and rewrites the
 * retail field.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.TemplatePrice
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControlListener
import ru.garnetix.beauty.business.databinding.ListItemDenominationBinding

class DenominationAdapter(private val listener: DenominationCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list triggers the full redraw; adding to or removing from the current
     * list in place does not notify the adapter.
     */
    var items: ArrayList<TemplatePrice> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_denomination, parent, false)
        return DenominationViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class DenominationViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemDenominationBinding.bind(containerView)
        /**
         * These keep the watchers last attached to this recycled view, so the next render can
         * remove them before attaching new ones.
         */
        private var discountWatcher: TextWatcher? = null
        private var denominationWatcher: TextWatcher? = null

        override fun render(pos: Int) {
            val item = items[pos]
            with(binding) {
                // Removed before the setText calls below, so filling the fields does not run the
                // watchers from a previous binding and watchers do not pile up on the view.
                discountWatcher?.let { etDiscount.removeTextChangedListener(it) }
                denominationWatcher?.let { etDenomination.removeTextChangedListener(it) }
                // A face value of "0" shows as an empty field.
                etDenomination.setText(if (item.priceFrom == "0") "" else FormatUtils.trimTrailingZeros(item.priceFrom))
                tvAbbr.text = RepositoryImpl.getInstance().checkedProject.currencySymbol
                // The separator is drawn only above the first row.
                priceUpperSeparator.visibility = if (pos == 0) View.VISIBLE else View.GONE
                // discountType picks the stored discount: 0 shows discountAbsolute and 1 shows
                // discountPercent.
                etDiscount.setText(FormatUtils.trimTrailingZeros(if (item.discountType == 0) item.discountAbsolute else item.discountPercent))
                // Starting retail price is priceFrom minus the discount of the item's type, e.g.
                // 1000 - 150 = 850.
                etRetailPrice.setText(FormatUtils.trimTrailingZeros(if (item.discountType == 0) item.priceFrom.toDouble() - item.discountAbsolute.toDouble() else item.priceFrom.toDouble() - item.priceFrom.toDouble() * item.discountPercent.toDouble() / 100).toString())
                scDiscount.setSelectedSegmentPosition(item.discountType)
                // The only remaining denomination cannot be removed
                clRemove.visibility = if (items.size == 1 && pos == 0) View.INVISIBLE else View.VISIBLE

                // Passes the position from this render to the callback, which decides how the row
                // is removed.
                clRemove.setOnClickListener {
                    listener.onDeleteTemplatePriceClick(pos)
                }
                scDiscount.setSelectedSegmentPosition(item.discountType)
                // Switching the segment converts the stored discount into the other unit, so its
                // value is kept.
                scDiscount.setListener(object : SegmentedControlListener {
                    override fun onSegmentSelected(position: Int) {
                        // bindingAdapterPosition reads the row's position when the event fires,
                        // not when it was bound.
                        val tp = items[bindingAdapterPosition]

                        when (position) {
                            0 -> {
                                // With a zero face value there is nothing to convert, so the
                                // discount is reset and the field cleared.
                                if (FormatUtils.trimTrailingZeros(tp.priceFrom.toDoubleOrNull() ?: 0.0) == "0") {
                                    tp.discountAbsolute = "0"
                                    etDiscount.setText("")
                                } else {
                                    // The percent becomes an amount with two decimals: 1000 * 15 =
                                    // 15000, rounded, / 100 = 150.
                                    tp.discountAbsolute = FormatUtils.leave2Decimals(
                                        FormatUtils.trimTrailingZeros(
                                            ((tp.priceFrom.toDoubleOrNull()
                                                    ?: 0.0) * (tp.discountPercent.toDoubleOrNull()
                                                ?: 0.0)).roundToInt() / 100.0
                                        )
                                    )
                                    // setText fires the discount watcher, which recalculates the
                                    // retail price. A zero result leaves the field empty.
                                    if (tp.discountAbsolute != "0")
                                        etDiscount.setText(tp.discountAbsolute)
                                    else
                                        etDiscount.setText("")
                                }

                                // The type is changed only after the converted value has been
                                // stored.
                                tp.discountType = 0
                            }
                            1 -> {
                                // This check also prevents the division by priceFrom below from
                                // dividing by zero.
                                if (FormatUtils.trimTrailingZeros(tp.priceFrom.toDoubleOrNull() ?: 0.0) == "0") {
                                    tp.discountPercent = "0"
                                    etDiscount.setText("")
                                } else {
                                    // The amount becomes a percent: 150 * 100 = 15000, rounded, /
                                    // 1000 = 15. A priceFrom that does not parse is treated as
                                    // 1.0.
                                    tp.discountPercent = FormatUtils.leave2Decimals(
                                        FormatUtils.trimTrailingZeros(
                                            ((tp.discountAbsolute.toDoubleOrNull()
                                                    ?: 0.0) * 100).roundToInt() / (tp.priceFrom.toDoubleOrNull()
                                                ?: 1.0)
                                        )
                                    )

                                    if (tp.discountPercent != "0")
                                        etDiscount.setText(tp.discountPercent)
                                    else
                                        etDiscount.setText("")
                                }

                                tp.discountType = 1
                            }
                        }
                    }
                })

                // When leave2Decimals alters the text, the new text is written back. That
                // re-enters this watcher, and only the unaltered pass updates the item. An empty
                // field counts as "0".
                etDiscount.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        val tp = items[bindingAdapterPosition]
                        val filteredValue = FormatUtils.leave2Decimals(p0.toString())
                        if (filteredValue != p0.toString()) {
                            etDiscount.setText(filteredValue)
                        } else {
                            updateRetailPrice(if (!p0.isNullOrEmpty()) p0.toString() else "0", tp)
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }.also { discountWatcher = it })

                // The filter array is replaced on every bind, not added to.
                etDenomination.filters = arrayOf<InputFilter>(MoneyValueFilter())

                etDenomination.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        val tp = items[bindingAdapterPosition]

                        val filteredValue = FormatUtils.leave2Decimals(p0.toString())

                        if (filteredValue != p0.toString()) {
                            etDenomination.setText(filteredValue)
                        } else {
                            // An empty field is stored as "0". priceTo follows priceFrom, so each
                            // row keeps one price, not a range.
                            tp.priceFrom = if (filteredValue.isEmpty()) "0" else p0.toString()
                            tp.priceTo = tp.priceFrom

                            // No discount text is passed, so updateRetailPrice uses the stored
                            // discount of the item's discountType.
                            updateRetailPrice(item = tp)
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }.also { denominationWatcher = it })

                // Done on either field tells the listener that prices changed. Returning false
                // leaves the event unconsumed, so the default Done handling still runs.
                etDenomination.setOnEditorActionListener { p0, p1, _ ->
                    if (p1 == EditorInfo.IME_ACTION_DONE) {
                        listener.priceTemplateChanged()
                    }

                    false
                }

                etDiscount.setOnEditorActionListener { p0, p1, _ ->
                    if (p1 == EditorInfo.IME_ACTION_DONE) {
                        listener.priceTemplateChanged()
                    }

                    false
                }
            }
        }

        /**
         * d is the raw discount text, or null to use the item's stored discount. The branch
         * follows the segment currently selected on screen, not item.discountType.
         */
        fun updateRetailPrice(d: String? = null, item: TemplatePrice) {
            var tempDiscount = d ?: if (item.discountType == 0) item.discountAbsolute else item.discountPercent

            // A leading dot gets a zero in front, so ".5" is stored as "0.5".
            if (tempDiscount.startsWith("."))
                tempDiscount = "0$tempDiscount"

            when (binding.scDiscount.selectedSegmentPosition) {
                0 -> {
                    item.discountAbsolute = tempDiscount

                    // An absolute discount cannot exceed the face value: price 500 with discount
                    // 700 is capped to 500, giving a retail price of 0. Rewriting the field fires
                    // the watcher again with the capped value.
                    if (item.discountAbsolute.toDouble() > item.priceFrom.toDouble()) {
                        item.discountAbsolute = FormatUtils.leave2Decimals(item.priceFrom)
                        binding.etDiscount.setText(item.discountAbsolute)
                    }

                    val retailPrice =
                        FormatUtils.leave2Decimals((item.priceFrom.toDouble() - item.discountAbsolute.toDouble()).toString())

                    binding.etRetailPrice.setText(
                        FormatUtils.trimTrailingZeros(
                            retailPrice
                        )
                    )
                }
                1 -> {
                    item.discountPercent = tempDiscount

                    val discount = tempDiscount.toDoubleOrNull() ?: 0.0

                    // A percent above 100 is capped: 120 becomes 100, so the retail price is 0.
                    if (discount > 100.0) {
                        binding.etDiscount.setText("100")
                        item.discountPercent = "100"
                    }

                    // Example: 1000 - 1000 * 12.5 / 100 = 875.
                    val discountedTotalPrice =
                        item.priceFrom.toDouble() - item.priceFrom.toDouble() * item.discountPercent.toDouble() / 100
                    val retailPrice =
                        FormatUtils.leave2Decimals(discountedTotalPrice.toString())

                    binding.etRetailPrice.setText(
                        FormatUtils.trimTrailingZeros(
                            retailPrice
                        )
                    )
                }
            }


        }
    }
}
