/*
 * Shows a RecyclerView list of certificate templates, one card per entry in items, with status,
 * price, counts, validity and sale period, and forwards taps on the card's controls to a
 * CertificatesTemplatesListCallback. Assigning items rebinds every row; onCreateViewHolder
 * inflates a card and wraps it in CertificateVH, and onBindViewHolder hands off to its render,
 * which reads the template at the holder's adapter position, fills the view binding and starts a
 * Glide load for the background. Click listeners are reattached on every bind, so a recycled card
 * reports the template it currently shows.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.ListItemCertificateMvvmBinding

class CertificatesTemplatesListAdapter(
    private val listener: CertificatesTemplatesListCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list runs this setter and notifyDataSetChanged; adding to or removing
     * from the current list in place does not refresh the rows.
     */
    var items = arrayListOf<CertificateTemplate>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * attachToRoot is false because the RecyclerView adds the inflated card to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_certificate_mvvm, parent, false)
        return CertificateVH(layout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class CertificateVH(override val containerView: View): BaseViewHolder(containerView) {
        val binding = ListItemCertificateMvvmBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[bindingAdapterPosition]
            loadBackground(item)
            binding.tvTitle.text = item.title
            binding.tvPrice.text = item.priceWithDiscount
            // This end date stays on screen only when dateToTypeId is neither 1 nor 2; for those
            // two values the when block below overwrites it.
            binding.tvValidity.text =  item.uiDateTo
            binding.tvStatus.text = item.uiStatus
            binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(item.getStatusIcon(), 0, 0, 0)
            binding.tvStatus.setTextColor(item.statusTextColor)
            binding.tvCount.text = item.uiAmountStats
            binding.tvShoppingCount.text = item.soldAmount.toString()
            binding.tvUsedFor.text = item.uiUsedFor
            binding.onlineSaleGroup.visibility = if (item.type == 2) View.VISIBLE else View.GONE
            // The sell button is dimmed to 30 percent opacity and disabled for any statusId other
            // than 1.
            binding.btnSell.alpha = if (item.statusId == 1) 1.0f else 0.3f
            binding.btnSell.isEnabled = item.statusId == 1

            // The switch state is set before any listener is attached, and only a click listener
            // is used, so setting isChecked here does not call back into the listener.
            binding.swActivateOnlineSale.isChecked = item.isOnline == 1
            binding.tvOnlineSaleStatus.setTextColor(
                if (item.isOnline == 1) Beauty.getClr(R.color.green) else Beauty.getClr(R.color.red)
            )
            binding.tvOnlineSaleStatus.text = if (item.isOnline == 1) Beauty.getStr(R.string.activated)
            else Beauty.getStr(R.string.disabled)

            // A max amount of 0 means no limit; otherwise selling stops once the limit is reached
            binding.btnSell.visibility = if (
                item.maxAmount == 0 || (item.soldAmount ?: 0) < (item.maxAmount ?: 0)
            ) View.VISIBLE else View.GONE

            // Type 1 shows the validity range, type 2 the single end date
            when (item.dateToTypeId) {
                1 -> {
                    binding.tvValidity.text = item.uiDateToRange
                    binding.tvValidityTitle.visibility =
                        if (item.uiDateToRange.isNotEmpty()) View.VISIBLE else View.GONE
                }
                2 -> {
                    binding.tvValidity.text = item.uiDateTo
                    binding.tvValidityTitle.visibility =
                        if (item.uiDateTo.isNotEmpty()) View.VISIBLE else View.GONE
                }
                else -> binding.tvValidityTitle.visibility = View.GONE
            }

            // With both selling dates set, the text uses the from-to format; with only sellingFrom
            // set, it uses the from format; without sellingFrom, both sale period views are hidden
            // even if sellingTo is set.
            if (!DateUtil.isNullDate(item.sellingFrom)) {
                if (!DateUtil.isNullDate(item.sellingTo)) {
                    binding.tvSalePeriod.text =
                        Beauty.getStr(R.string.date_from_to, item.uiSellingFrom, item.uiSellingTo)
                } else {
                    binding.tvSalePeriod.text = Beauty.getStr(R.string.date_from, item.uiSellingFrom)
                }
                binding.tvSalePeriodTitle.visibility = View.VISIBLE
                binding.tvSalePeriod.visibility = View.VISIBLE
            } else {
                binding.tvSalePeriodTitle.visibility = View.GONE
                binding.tvSalePeriod.visibility = View.GONE
            }

            // The switch state and the holder's position are read at click time, while item is the
            // template captured when this card was bound.
            binding.swActivateOnlineSale.setOnClickListener {
                listener.onSwitchButtonOnlineSaleClicked(
                    item,
                    binding.swActivateOnlineSale.isChecked,
                    bindingAdapterPosition
                )
            }

            binding.btnSell.setOnClickListener {
                listener.onBtnSellClicked(item)
            }

            binding.icEdit.setOnClickListener {
                listener.onEditClicked(item)
            }

            binding.icHistory.setOnClickListener {
                listener.onBtnSalesClicked(item)
            }

            binding.tvHistory.setOnClickListener {
                listener.onBtnSalesClicked(item)
            }
        }

        /**
         * The image is cropped to fill the view, then its corners are rounded by 8 times
         * Beauty.getDensity() in pixels, for example 16 px when that returns 2.0.
         */
        private fun loadBackground(item: CertificateTemplate) {
            val options = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners((8 * Beauty.getDensity()).toInt()),
                ).placeholder(R.drawable.background_dummy)

            // Glide.with(itemView) ties the request to the view's lifecycle, and loading into the
            // same ImageView replaces the request left over from the card's previous bind.
            Glide.with(itemView)
                .load(item.backgrounds.default?.imageUrl)
                .apply(options)
                .into(binding.background)
        }
    }
}
