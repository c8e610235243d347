/*
 * Shows each certificate template of a multi-certificate sale as an editable card in a
 * RecyclerView list and writes the user's edits straight back into the shared
 * certificateMultipleSale.templates list. Each view holder reads its template by position in
 * render, sets visibility, text and colours from the template's fields, and attaches watchers and
 * click handlers. Those handlers find the current template again through bindingAdapterPosition
 * when they fire, because the holder may have moved or been reused since binding. Count, delete
 * and price changes are reported to the SaleCertificatesCallback through updateChanges, and count
 * changes also rebind the row.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty.Companion.getClr
import ru.garnetix.beauty.business.common.Beauty.Companion.getDensity
import ru.garnetix.beauty.business.common.Beauty.Companion.getDrwbl
import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.common.entity.certificate.CertificateMultipleSale
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope.isDarkAppThemeOn
import ru.garnetix.beauty.business.databinding.ListItemCertificateSaleBinding

class ModifiedCertificatesAdapter(private val listener: SaleCertificatesCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replacing the whole sale rebinds every row, since notifyDataSetChanged gives no finer diff.
     */
    var certificateMultipleSale = CertificateMultipleSale()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_certificate_sale, parent, false)
        return ModifiedCertificateVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * One row per template; an empty templates list shows nothing.
     */
    override fun getItemCount(): Int = certificateMultipleSale.templates.size

    /**
     * Inner class, so it can read certificateMultipleSale and call the adapter's notify methods.
     */
    inner class ModifiedCertificateVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemCertificateSaleBinding.bind(containerView)
        /**
         * One backgrounds adapter per holder; it is refilled on each render rather than recreated.
         */
        private val backgroundsAdapter = BackgroundsAdapter()
        /**
         * The three watchers are kept so render can detach them before binding another template;
         * otherwise a reused holder would keep writing edits into the template it showed before.
         */
        private var numberWatcher: TextWatcher? = null
        private var typeNumberWatcher: TextWatcher? = null
        private var denominationWatcher: TextWatcher? = null

        init {
            binding.rvBackgrounds.adapter = backgroundsAdapter
        }

        override fun render(pos: Int) {
            val item = certificateMultipleSale.templates[pos]
            // Detach before any setText below, or the old watchers would fire and copy this item's
            // text into the previous item.
            numberWatcher?.let { binding.etNumber.removeTextChangedListener(it) }
            typeNumberWatcher?.let { binding.etNumber.removeTextChangedListener(it) }
            denominationWatcher?.let { binding.etDenomination.removeTextChangedListener(it) }

            // No default background means the last loaded image stays in place.
            item.backgrounds.default?.let {
                loadBackground(it)
            }

            binding.tvBackgroundTitle.text = item.title
            binding.tvUsedFor.text = item.getUIUsedFor()
            binding.tvBackgroundPrice.text = item.getUIPrice()
            binding.tvBackgroundDate.text = item.getUIDateTo()

            // The picker only appears when there is a real choice, so a single background hides
            // it.
            if (item.backgrounds.list.size > 1) {
                binding.rvBackgrounds.visibility = View.VISIBLE
                backgroundsAdapter.setItems(item.backgrounds.list)
            } else {
                binding.rvBackgrounds.visibility = View.GONE
            }

            // priceType "1" shows a fixed denomination, "2" an editable one; any other value hides
            // both.
            binding.tvDenomination.visibility = if (item.priceType == "1") View.VISIBLE else View.GONE
            binding.etDenomination.visibility = if (item.priceType == "2") View.VISIBLE else View.GONE
            binding.icDelete.visibility = if (certificateMultipleSale.templates.size > 1) View.VISIBLE else View.GONE
            // INVISIBLE keeps the space of the number block, so card height stays stable for types
            // other than 1.
            binding.certificateNumberViewGroup.visibility =
                if (item.type == 1) View.VISIBLE else View.INVISIBLE
            binding.certificateCountViewGroup.visibility =
                if (item.type == 2 && item.canSell()) View.VISIBLE else View.GONE

            binding.tvCount.text = item.count.toString()
            // Disabling remove at a count of 1 keeps the count from dropping to zero through this
            // button.
            binding.icRemove.isEnabled = item.count != 1
            binding.icRemove.setImageResource(
                if (item.count != 1) R.drawable.ic_circle_remove_enabled else R.drawable.ic_circle_remove
            )
            binding.icAdd.isEnabled = certificateMultipleSale.canAddCertificate
            binding.icAdd.setImageResource(
                if (certificateMultipleSale.canAddCertificate) R.drawable.ic_circle_add_blue
                else R.drawable.ic_circle_add_disabled
            )

            // Default price and discount come from the first price tier, so prices must hold at
            // least one entry. For example, a first tier with priceFrom "500" and discountPercent
            // "10" gives salePrice 500.0 and saleDiscount 10.
            if (item.salePrice == 0.0) {
                item.salePrice = item.prices[0].priceFrom.toDouble()
            }

            if (item.saleDiscount == 0) {
                item.saleDiscount = item.prices[0].discountPercent.toInt()
            }

            if (item.priceType == "1") {
                binding.tvDenomination.text = FormatUtils.trimTrailingZeros(
                    if (item.salePrice != 0.0) item.salePrice.toString() else item.prices[0].priceFrom
                )
                // With one tier there is nothing to choose, so no click handler is attached.
                if (item.prices.size > 1) {
                    binding.tvDenomination.setOnClickListener {
                        binding.denominationSpinner.background = getDrwbl(if (isDarkAppThemeOn()) R.color.black else R.color.white)
                        // The x offset adds the view's width, 16dp and five times 32dp; at density
                        // 2 and width 200 px that is 200 + 32 + 320 = 552 px, with a 20 px y
                        // offset.
                        binding.denominationSpinner.show(
                            binding.tvDenomination.width + (16 * getDensity()).toInt() + (32 * getDensity()).toInt() * 5,
                            (10 * getDensity()).toInt()
                        )
                    }
                }
                binding.tvNumberTitle.setTextColor(
                    getClr(
                        if (item.number.isEmpty() || (item.number.toBigIntegerOrNull()?.signum() ?: 0) == 0) {
                            R.color.red
                        } else {
                            R.color.gray_2
                        }
                    )
                )
                binding.etNumber.setText(item.number)
                // Only added for priceType "1". If type is also 1, the block further down attaches
                // a second watcher to the same field.
                binding.etNumber.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        val item = certificateMultipleSale.templates[bindingAdapterPosition]
                        item.number = p0.toString()
                        binding.tvNumberTitle.setTextColor(
                            getClr(
                                if (item.number.isEmpty() || (item.number.toBigIntegerOrNull()?.signum() ?: 0) == 0) {
                                    R.color.red
                                } else {
                                    R.color.gray_2
                                }
                            )
                        )
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }.also { numberWatcher = it })
            } else {
                binding.etDenomination.setText(item.salePrice.toString())
                binding.etDenomination.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        // Detaching for the length of the handler keeps any text change made while
                        // it runs from calling it again; it is re-added at the end.
                        binding.etDenomination.removeTextChangedListener(this)
                        val item = certificateMultipleSale.templates[bindingAdapterPosition]
                        if (p0.isNullOrEmpty()) {
                            item.salePrice = 0.0
                        } else {
                            // Text that is not a number, such as "12.", "." or "-", falls back to
                            // 0.0 and so shows the red title and an empty total.
                            item.salePrice = p0.toString().toDoubleOrNull() ?: 0.0
                        }
                        binding.tvDenominationTitle.setTextColor(
                            getClr(
                                if (item.salePrice == 0.0 || item.salePrice < item.prices[0].priceFrom.toDouble()) {
                                    R.color.red
                                } else {
                                    R.color.gray_2
                                }
                            )
                        )
                        updatePriceText(item)
                        binding.etDenomination.addTextChangedListener(this)
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }.also { denominationWatcher = it })
            }

            if (item.type == 1) {
                // Type 1 certificates carry a number; this watcher's rule only demands digits, so
                // "000" passes here.
                binding.etNumber.setText(item.number)
                binding.etNumber.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        val item = certificateMultipleSale.templates[bindingAdapterPosition]
                        item.number = p0.toString()
                        binding.tvNumberTitle.setTextColor(
                            getClr(
                                if (item.number.isEmpty() || !TextUtils.isDigitsOnly(item.number)) {
                                    R.color.red
                                } else {
                                    R.color.gray_2
                                }
                            )
                        )
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                }.also { typeNumberWatcher = it })
            }

            updateDiscountText(item)

            // An unset price shows nothing. Otherwise the total comes from updatePriceText.
            updatePriceText(item)

            // The listener is replaced on each render and looks up the template at click time, so
            // it never holds a stale item.
            backgroundsAdapter.setListener(object : BackgroundsAdapter.BackgroundChangeListener {
                override fun onBackgroundChange(item: Background) {
                    val certificate = certificateMultipleSale.templates[bindingAdapterPosition]
                    certificate.backgrounds.default = item
                    loadBackground(item)
                }
            })

            binding.icRemove.setOnClickListener {
                val item = certificateMultipleSale.templates[bindingAdapterPosition]
                // The count label and total update at once, and notifyItemChanged then rebinds the
                // row so the remove and add button states follow the new count.
                item.count--
                binding.tvCount.text = item.count.toString()
                updatePriceText(item)
                listener.updateChanges()
                notifyItemChanged(bindingAdapterPosition)
            }

            binding.icAdd.setOnClickListener {
                val item = certificateMultipleSale.templates[bindingAdapterPosition]
                item.count++
                binding.tvCount.text = item.count.toString()
                updatePriceText(item)
                listener.updateChanges()
                notifyItemChanged(bindingAdapterPosition)
            }

            binding.icDelete.setOnClickListener {
                // Only the listener is told about the removal; the adapter itself issues no notify
                // call here.
                certificateMultipleSale.templates.removeAt(bindingAdapterPosition)
                listener.updateChanges()
            }

            // Spinner positions match prices indices because the item list below is built from
            // prices in the same order.
            binding.denominationSpinner.setSpinnerAdapter(ChannelSpinnerAdapter(binding.denominationSpinner) { _, _, position, _ ->
                val item = certificateMultipleSale.templates[bindingAdapterPosition]
                item.salePrice = item.prices[position].priceFrom.toDouble()
                item.saleDiscount = item.prices[position].discountPercent.toInt()
                binding.tvDenomination.text = FormatUtils.trimTrailingZeros(item.salePrice)
                updatePriceText(item)
                updateDiscountText(item)
            })
            // Labels are each tier's priceFrom, formatted the same way as the denomination text.
            val priceList = arrayListOf<String>()
            item.prices.forEach { price -> priceList.add(FormatUtils.trimTrailingZeros(price.priceFrom)) }
            binding.denominationSpinner.setItems(priceList)
            binding.denominationSpinner.setIsFocusable(true)
            // A touch outside the popup closes it without changing the selection.
            binding.denominationSpinner.setOnSpinnerOutsideTouchListener { _, _ ->
                binding.denominationSpinner.dismiss()
            }
        }

        fun loadBackground(item: Background) {
            // Glide ties the request to itemView, and loading into the same target replaces any
            // pending load from an earlier binding.
            Glide.with(itemView).load(item.imageUrl)
                .apply(
                    RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners((10 * getDensity()).toInt()))
                        .placeholder(R.drawable.background_dummy)
                )
                .into(binding.background)
        }

        /**
         * A zero discount hides the label completely instead of showing 0%.
         */
        private fun updateDiscountText(item: CertificateTemplate) {
            binding.tvDiscount.text = getStr(R.string.discount) + " " + FormatUtils.trimTrailingZeros(item.saleDiscount.toString()) + "%"
            binding.tvDiscount.visibility = if (item.saleDiscount != 0) View.VISIBLE else View.GONE
        }

        /**
         * The total is the discounted unit price times count plus the checked project's currency
         * symbol; for example, a discounted price of 900 and a count of 3 give 2700 followed by
         * the symbol. It stays empty while either value is zero.
         */
        fun updatePriceText(item: CertificateTemplate) {
            binding.tvPrice.text =
                if (item.salePrice == 0.0 || item.count == 0) "" else FormatUtils.trimTrailingZeros(item.getSalePriceWithDiscount() * item.count) + " " + RepositoryImpl.instance.getCheckedProject().currencySymbol
        }
    }
}
