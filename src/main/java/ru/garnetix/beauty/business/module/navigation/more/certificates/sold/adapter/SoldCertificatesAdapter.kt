/*
 * Shows sold gift certificates as cards in a RecyclerView that has a single view type. Assigning
 * items replaces the whole list and redraws every row. onBindViewHolder passes the position to the
 * holder's render, which reads the item at that index, starts its background image load and fills
 * each text field from it. A tap on a card calls the listener given to the constructor with the
 * certificate bound to that card.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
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
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.ListItemSoldCertificateBinding

class SoldCertificatesAdapter(
        private var listener: SoldCertificateClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assignment notifies the adapter. Adding to or removing from the current list in place
     * leaves the rows stale until the next assignment or notify call.
     */
    var items = arrayListOf<SoldCertificatesResponse.SoldCertificate>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface SoldCertificateClickListener {
        fun onCertificateClicked(soldCertificate: SoldCertificatesResponse.SoldCertificate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SoldCertificateVH(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_sold_certificate, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

    override fun getItemCount(): Int = items.size

    /**
     * It is an inner class so render can read the adapter's items and listener directly. The
     * binding is made once per inflated row and reused on every rebind.
     */
    inner class SoldCertificateVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemSoldCertificateBinding.bind(containerView)

        override fun render(pos: Int) {

            items[pos].run certificate@ {

                loadBackground(this)

                binding.run {


                    tvBackgroundTitle.text = "${this@certificate.template?.title}"
                    tvBackgroundPrice.text = this@certificate.uIPrice

                    tvPrice.text = this@certificate.uIPrice

                    tvBackgroundDate.text = this@certificate.uIDateTo

                    // The span runs from index 0 to 1, so only the first character is tinted, and
                    // maskedNumber needs at least one character.
                    val number = SpannableString(this@certificate.maskedNumber)
                    number.setSpan(ForegroundColorSpan(Color.parseColor("#993C3C43")), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    tvNumber.text = number

                    // Colour the remaining part after "/": red when nothing is left, green otherwise
                    val denominationRemainingCount = "${this@certificate.amount} / ${this@certificate.amountLeft}"
                    val spannableDenominationRemainingCount = SpannableString(denominationRemainingCount)
                    // The span starts just after "/", so it covers the space and the remaining
                    // amount. For example, "500.0 / 0.0" has "/" at index 6, so index 7 to 11 ("
                    // 0.0") is coloured with the zero-left colour.
                    spannableDenominationRemainingCount.setSpan(ForegroundColorSpan(Color.parseColor(if (this@certificate.amountLeft == 0f) "#f15a4c" else "#34C759")),
                            denominationRemainingCount.indexOf("/") + 1,
                            denominationRemainingCount.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    tvDenominationRemainingCount.text = spannableDenominationRemainingCount

                    tvDateSale.text = DateUtil.createUiDigitDateFromString(this@certificate.soldAt)

                    tvStatus.text = this@certificate.uIStatus
                    tvStatus.setTextColor(this@certificate.statusTextColor)
                    // statusIcon is used as a drawable resource id for the left side, and 0 for
                    // the other sides means no drawable there.
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(this@certificate.statusIcon, 0, 0, 0)

                    tvUsedFor.text = "${this@certificate.template?.uIUsedFor}"

                    // The click listener is set again on every bind, so a recycled row reports the
                    // certificate it now shows rather than the one it held before.
                    cvContent.setOnClickListener {
                        listener.onCertificateClicked(this@certificate)
                    }
                }
            }
        }

        /**
         * The corner radius is 9 times Beauty.density, truncated to an Int: a density of 3 gives
         * 27 pixels. The placeholder shows until the image arrives.
         */
        private fun loadBackground(item: SoldCertificatesResponse.SoldCertificate) {
            val options = RequestOptions()
                    .transforms(CenterCrop(), RoundedCorners((9 * Beauty.density).toInt()))
                    .placeholder(R.drawable.background_dummy)

            // Glide.with(itemView) ties the request to this row's view. Loading into the same
            // ImageView replaces any earlier request when the row is recycled.
            Glide
                    .with(itemView)
                    .load(item.background)
                    .apply(options)
                    .into(binding.background)
        }
    }
}
