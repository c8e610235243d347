/*
 * Shows sellable certificate templates as checkable cards. Assigning `certificates` keeps only
 * templates with statusId 1 whose canSell() is true, then redraws the list. Each card shows the
 * title, price, date and usage text, an icon for type 2, and a discount badge when there is
 * exactly one price. The check mark comes from the selection kept by the base adapter. A click
 * toggles that selection and reports the id and its new state to the listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist.adapter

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
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.ListItemChooseCertificateTemplateBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class CertificatesForSaleAdapter(
    private var listener: TemplateClickListener
) : RecyclerArrayAdapter<CertificateTemplate, BaseViewHolder>() {

    interface TemplateClickListener {
        fun onTemplateChecked(id: Int, isChecked: Boolean)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    var certificates = ArrayList<CertificateTemplate>()
        set(value) {
            // The filter builds a new list, so the caller's list is not held, and filtered-out
            // templates never reach getItemCount or render.
            field = ArrayList(value.filter { it.statusId == 1 && it.canSell() })
            notifyDataSetChanged()
        }

    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun getItemCount(): Int = certificates.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_choose_certificate_template, parent, false)
        return TemplateVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class TemplateVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {
        val binding = ListItemChooseCertificateTemplateBinding.bind(containerView)
        override fun render(pos: Int) {
            val item = certificates[pos]
            loadBackground(item)

            binding.tvTitle.text = item.title
            binding.tvPrice.text = item.getUIPrice()
            binding.tvStartDate.text = item.getUIDateTo()
            binding.tvUsedFor.text = item.getUIUsedFor()

            binding.icElCertificate.visibility =  if (item.type == 2) View.VISIBLE else View.GONE

            // The badge appears only for a single price. With several prices it stays hidden.
            if (item.getPrices().size == 1) {
                val discount = FormatUtils.trimTrailingZeros(item.getPrices().first().discountPercent)

                if (discount.isNotEmpty() && discount != "0") {
                    binding.tvDiscount.visibility = View.VISIBLE
                    // For example, a trimmed value of "15" shows as "-15%".
                    binding.tvDiscount.text =  "-${discount}%"
                } else {
                    // Each branch sets visibility explicitly, because a recycled holder may still
                    // show another item's badge.
                    binding.tvDiscount.visibility = View.GONE
                }
            } else {
                binding.tvDiscount.visibility = View.GONE
            }

            // When selectedItems is null, the check view is left as the previous bind drew it.
            selectedItems?.let {
                if (isSelected(item.id)) {
                    binding.checkView.setBackgroundResource(R.drawable.ic_certificate_bg_check_fill_bg)
                    binding.checkView.setImageResource(R.drawable.ic_certificate_bg_check_tick)
                } else {
                    binding.checkView.setBackgroundResource(R.drawable.ic_certificate_bg_unchecked)
                    binding.checkView.setImageResource(R.color.transparent)
                }
            }

            binding.clMain.setOnClickListener {
                // The position is read at click time rather than using `pos`, since the holder may
                // have moved. NO_POSITION means it is no longer bound, so the click is ignored.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val currentItem = certificates[position]
                toggleSelection(currentItem.id)
                // The selection is toggled first, so the listener receives the state after the
                // click.
                listener.onTemplateChecked(currentItem.id, isSelected(currentItem.id))
            }
        }

        private fun loadBackground(item: CertificateTemplate) {
            val requestOptions: RequestOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners((10 * Beauty.density).toInt()))
                .placeholder(R.drawable.background_dummy)
            // Glide ties the request to the item view, and loading into the same ImageView
            // replaces any earlier request for that recycled holder.
            Glide.with(itemView)
                .load(item.backgrounds.default?.imageUrl)
                .apply(requestOptions)
                .into(binding.background)
        }
    }
}
