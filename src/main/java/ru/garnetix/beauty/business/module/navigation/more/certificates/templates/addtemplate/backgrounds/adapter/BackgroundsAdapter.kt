/*
 * Binds certificate backgrounds into a grid where position 0 is always an add cell and every other
 * position is an image tile. Assigning items drops blocked backgrounds and redraws the whole grid,
 * so callers pass a list whose first entry is a placeholder. Tapping the add cell forwards to the
 * BackgroundClickListener. Tapping a tile toggles its numeric id in the adapter's selection, and
 * rendering shows a tick for selected ids.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds.adapter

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
import ru.garnetix.beauty.business.common.entity.certificate.Background
import ru.garnetix.beauty.business.databinding.ListItemGridCertificateBackgroundBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class BackgroundsAdapter(
    val listener: BackgroundClickListener
) : RecyclerArrayAdapter<Background, BaseViewHolder>() {


    /**
     * A fresh filtered copy is stored, so later changes to the caller's list do not show up
     * without another assignment.
     */
    var items = ArrayList<Background>()
        set(value) {
            field = ArrayList(value.filter {
                !it.isBackgroundBlocked()
            })
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is itself a layout resource id (see getItemViewType), so it is inflated
        // directly.
        val view = inflater.inflate(viewType, parent, false)
        return if (viewType == R.layout.list_item_grid_add_certificate_background) {
            AddBackgroundVH(view)
        } else {
            BackgroundVH(view)
        }
    }

    override fun onBindViewHolder(h: BaseViewHolder, pos: Int) {
        // Only image tiles need binding; the add cell is static and wires its click once at
        // creation.
        when (h) {
            is BackgroundVH -> h.render(pos)
            else -> {
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * Every position shares header id 0, and no header view is created or bound.
     */
    override fun getHeaderId(position: Int) = 0L

    /**
     * Decided by position alone, never by item content, so items[0] is never drawn as an image.
     */
    override fun getItemViewType(position: Int) =
        if (position == 0) R.layout.list_item_grid_add_certificate_background else R.layout.list_item_grid_certificate_background

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {

    }

    inner class AddBackgroundVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        init {
            itemView.setOnClickListener {
                listener.onAddBackgroundFromFiles()
            }
        }

        override fun render(pos: Int) {

        }
    }

    inner class BackgroundVH(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding: ListItemGridCertificateBackgroundBinding =
            ListItemGridCertificateBackgroundBinding.bind(containerView)

        override fun render(pos: Int) {
            val item = items[pos]
            // The listener is set on every bind because a recycled holder may now show a different
            // item.
            itemView.setOnClickListener { toggleSelection(item.id.toLong()) }
            setCertificateBg(item)
            // Unselected items get the transparent resource, so a recycled tile does not keep a
            // stale tick.
            binding.checkView.setImageResource(
                if (isSelected(item.id.toLong()))
                    R.drawable.ic_certificate_bg_check_tick
                else
                    R.color.transparent
            )
        }

        private fun setCertificateBg(item: Background) {

            // Corner radius scales with screen density, e.g. 10 at density 3.0 gives 30 px, and
            // the dummy drawable shows until the image arrives.
            val options = RequestOptions()
                .transforms(
                    CenterCrop(),
                    RoundedCorners((10 * Beauty.density).toInt())
                )
                .placeholder(R.drawable.background_dummy)

            // Passing itemView ties the request to that view's lifecycle, and loading into the
            // same ImageView replaces any earlier request for it.
            Glide.with(itemView)
                .load(item.imageUrl)
                .apply(options)
                .into(binding.background)

        }
    }
}
