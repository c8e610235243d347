/*
 * Shows each certificate template of a sale as a list row with its prices, count, validity text
 * and a rounded background image loaded by Glide. Replacing items refreshes the whole list, and
 * each row reads its item by position from the adapter's current list when it is bound.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo.adapter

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
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.ListItemCertificateInfoBinding

class CertificatesInfoAdapter() : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list calls notifyDataSetChanged so all rows are rebound; changing the
     * existing list in place does not notify.
     */
    var items: ArrayList<CertificateTemplate> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_certificate_info, parent, false)
        // Every position uses the same row layout and holder type.
        return SaleCertificateVH(v)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class SaleCertificateVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemCertificateInfoBinding.bind(containerView)

        /**
         * tvSalePrice shows the unit sale price, while tvPrice shows the discounted price times
         * count; for example, 450.0 with count 2 gives 900.0 before trimming, followed by the
         * currency symbol.
         */
        override fun render(pos: Int) {
            val item = items[pos]
            binding.tvSalePrice.text = "${FormatUtils.trimTrailingZeros(item.salePrice)} ${
                RepositoryImpl.getInstance().checkedProject.currencySymbol
            }"
            binding.tvCount.text = Beauty.getStr(R.string.text_count, item.count.toString())
            binding.tvBackgroundTitle.text = item.title.toString()
            binding.tvBackgroundPrice.text = item.uiPrice
            binding.tvBackgroundDate.text = item.uiDateTo
            binding.tvUsedFor.text = item.uiUsedFor
            binding.tvPrice.text = "${
                FormatUtils.trimTrailingZeros(
                    item.salePriceWithDiscount * item.count
                )
            } ${RepositoryImpl.getInstance().checkedProject.currencySymbol}"

            loadBackground(item)
        }

        /**
         * The corner radius is 8 scaled by screen density, for example 24 pixels at density 3.0.
         * The placeholder shows while loading, and a missing default background passes a null URL
         * to Glide.
         */
        private fun loadBackground(item: CertificateTemplate) {
            val options = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners((8 * Beauty.density).toInt()))
                .placeholder(R.drawable.background_dummy)
            Glide.with(itemView).load(item.backgrounds.default?.imageUrl).apply(options)
                .into(binding.background)
        }

    }
}
