/*
 * Shows written-off certificates in a RecyclerView, one inflated row per item, each filled by an
 * inner view holder that reads directly from the adapter's items. A row shows the negated sum with
 * the checked project's currency symbol, a masked certificate number, a background image loaded
 * with Glide and the client name. When a date is present, it also shows that date with the author.
 * Assigning items redraws the whole list.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff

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
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.ListItemWriteOffCertificateBinding

class WrittenOffsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter swaps the list and calls notifyDataSetChanged, so every row rebinds; adding to
     * the held list directly sends no notification.
     */
    var items = ArrayList<WriteOffCertificatesResponse.WriteOffCertificateData>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return WrittenOffVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_write_off_certificate, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder reads items by position itself, so only the position is passed.
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class WrittenOffVH(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * The binding is created once per holder and reused each time the holder is recycled.
         */
        val binding = ListItemWriteOffCertificateBinding.bind(containerView)

        override fun render(pos: Int) {
            val data = items[pos]
            // The leading minus marks the amount as written off; FormatUtils trims trailing zeros
            // before the currency symbol is appended.
            binding.tvOperationSum.text = "-${FormatUtils.trimTrailingZeros(data.sum)} ${
                RepositoryImpl.getInstance().checkedProject.currencySymbol
            }"
            // Mask every character of the number except the last three
            val numBuilder = StringBuilder()
            // A null or empty number leaves the builder empty, so only the № sign and a space are
            // shown.
            if (!data.certificateNumber.isNullOrEmpty()) {
                for (index in data.certificateNumber!!.indices) {
                    // Example: for 12345, indices 0 and 1 satisfy index + 3 < 5 and become stars,
                    // giving **345; numbers of three or fewer characters show in full.
                    if (index + 3 < data.certificateNumber!!.length) {
                        numBuilder.append("*")
                    } else {
                        numBuilder.append(data.certificateNumber!![index])
                    }
                }
            }
            // The span covers only index 0, the № sign, so it gets its own color while the digits
            // keep the TextView's color.
            val numSS = SpannableString("\u2116 $numBuilder").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#993C3C43")),
                    0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvNumber.text = numSS
            // The corner radius is 8 multiplied by Beauty.density and converted to an integer; the
            // placeholder shows while the image loads.
            Glide.with(itemView)
                .load(data.backgroundUrl)
                .apply(
                    RequestOptions().transforms(CenterCrop(), RoundedCorners((8 * Beauty.density).toInt()))
                        .placeholder(R.drawable.background_dummy)
                )
                .into(binding.background)
            binding.tvName.text = data.clientName
            // Rows without a usable date hide the whole date line, so the author name is hidden
            // too.
            if (!DateUtil.isNullDate(data.date)) {
                // "yyyy-MM-dd ..." is shown as "dd.MM.yyyy, author"
                data.date?.split(" ")?.get(0)?.split("-")?.let {
                    binding.tvStartDate.text = "${it[2]}.${it[1]}.${it[0]}, ${data.authorName}"
                    binding.tvStartDate.visibility = View.VISIBLE
                } ?: run {
                    // Reached only when the date split chain yields null.
                    binding.tvStartDate.visibility = View.GONE
                }
            } else {
                binding.tvStartDate.visibility = View.GONE
            }
        }
    }
}
