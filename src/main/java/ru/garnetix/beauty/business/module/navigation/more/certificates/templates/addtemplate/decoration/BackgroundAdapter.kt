/*
 * Shows certificate Background entries as RecyclerView rows, each with a center-cropped, rounded
 * image and a label when that entry is the default. Assigning items redraws the whole list. A row
 * click moves the default flag onto the clicked entry, redraws the rows it touched, then reports
 * the click to the listener given by the owner. The adapter and its inner holders share the items
 * list, and the holders change its entries directly.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration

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
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.databinding.ListItemLinearCertificateBackgroundBinding

class BackgroundAdapter(
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The setter redraws every row because no diff is computed, and the list is stored as given
     * rather than copied, so row clicks change the caller's Background objects.
     */
    var items: ArrayList<Background> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            BackgroundVH(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_linear_certificate_background, parent, false)
            )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    inner class BackgroundVH(
            override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ListItemLinearCertificateBackgroundBinding.bind(containerView)

        override fun render(pos: Int) {

            val item = items[pos]

            // Default is the string "1"; any other value, including "0", hides the label.
            binding.tvDefault.visibility = if (item.default == "1") View.VISIBLE else View.GONE
            itemView.setOnClickListener {
                // Only one background may be marked as default
                items.forEachIndexed { index, background ->
                    if (background.default == "1") {
                        background.default = "0"
                        notifyItemChanged(index)
                    }
                }

                // Set only after all flags are cleared, so the clicked row ends as the single
                // default even if it already was: clicking row 2 while row 0 holds "1" clears row
                // 0, marks row 2 and redraws both.
                item.default = "1"
                this@BackgroundAdapter.notifyItemChanged(bindingAdapterPosition)
                // The listener gets the position captured at bind time, and is called after the
                // flags have already changed.
                listener.onItemClick(containerView, pos)
            }

            Glide.with(itemView)
                .load(item.imageUrl)
                .apply(
                    RequestOptions()
                        .transforms(CenterCrop(), RoundedCorners(Beauty.getDimen(R.dimen.card_corner_radius_12dp)))
                        .placeholder(R.drawable.background_dummy)
                )
                .into(binding.background)
        }
    }
}
