/*
 * Shows certificate templates as pager cards with a background image, a status and, unless the
 * template hides its text, its title, price and usage text. Assigning items rebinds all cards;
 * each bind fills the view binding, starts a Glide background load and routes a tap anywhere on
 * the card to CertificatesTemplatesPagerCallback.onTemplateClicked.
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
import ru.garnetix.beauty.business.databinding.ListItemCertificateTemplatePagerBinding

class CertificatesTemplatesPagerAdapter(
    val listener: CertificatesTemplatesPagerCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list notifies the adapter; changing the current list in place does not.
     */
    var items = arrayListOf<CertificateTemplate>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_certificate_template_pager, parent, false)
        return CertificateTemplateVH(layout)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    inner class CertificateTemplateVH(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemCertificateTemplatePagerBinding.bind(containerView)

        override fun render(pos: Int) {
            // Unlike the list adapter, this reads the template by the position passed to render.
            val item = items[pos]
            loadBackground(item)
            binding.tvStatus.text = item.uiStatus
            // Passes false to getStatusIcon, where the list adapter calls it with no argument.
            binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(item.getStatusIcon(false), 0, 0, 0)
            // Title, price and usage text are written only when the template's text is not hidden.
            // Otherwise these views are cleared.
            if (!item.isTextHidden) {
                binding.tvTitle.text = item.title
                binding.tvPrice.text = item.uiPrice
                binding.tvUsedFor.text = item.uiUsedFor
            } else {
                // Clearing is needed because holders are recycled; without it, a card with hidden
                // text would keep the previous template's title, price and usage text.
                binding.tvTitle.text = ""
                binding.tvPrice.text = ""
                binding.tvUsedFor.text = ""
            }

            // Set on every bind so that a recycled card reports the template it now shows.
            containerView.setOnClickListener {
                listener.onTemplateClicked(item)
            }
        }

        private fun loadBackground(item: CertificateTemplate) {
            // The corner radius comes from a dimension resource instead of being computed from
            // density as in the list adapter.
            val options = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(Beauty.getDimen(R.dimen.card_corner_radius_12dp)),
                )
                .placeholder(R.drawable.background_dummy)

            Glide.with(itemView)
                .load(item.backgrounds.default?.imageUrl)
                .apply(options)
                .into(binding.background)
        }
    }
}
