/*
 * Shows certificate background images in a list where only one can be marked as chosen, storing
 * that choice in each Background's default field as "1" or "0". A tap rewrites those flags across
 * the items, refreshes the affected rows and reports the new choice to the optional listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter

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
import ru.garnetix.beauty.business.databinding.ListItemCertificateBackgroundSaleBinding

class BackgroundsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * The caller's list is kept, not copied, so the caller sees the selection flags changed on
   * click. Assigning a new list redraws every row.
   */
  var items: ArrayList<Background> = arrayListOf()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  var listener: BackgroundChangeListener? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      BackgroundVH(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_certificate_background_sale, parent, false))

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    holder.render(position)
  }

  override fun getItemCount() = items.size

  inner class BackgroundVH(override val containerView: View) :
      BaseViewHolder(containerView) {

    val binding = ListItemCertificateBackgroundSaleBinding.bind(containerView)

    override fun render(pos: Int) {
      val background = items[pos]
      binding.checkView.visibility = if (background.default == "1") View.VISIBLE else View.GONE

      // Single choice: with A at "1", tapping B sets A to "0" and redraws row 0, then sets B to
      // "1" and redraws B's row. If listener is null, nothing is reported.
      itemView.setOnClickListener {
        items.forEachIndexed { i, b ->
          if (b.default == "1") {
            b.default = "0"
            notifyItemChanged(i)
          }
        }
        background.default = "1"
        notifyItemChanged(bindingAdapterPosition)
        listener?.onBackgroundChange(background)
      }

      val options =
          RequestOptions()
              .transforms(CenterCrop(), RoundedCorners((10 * Beauty.density).toInt()))
              .placeholder(R.drawable.background_dummy)

      Glide.with(itemView).load(background.imageUrl).apply(options).into(binding.background)
    }
  }

  interface BackgroundChangeListener {
    fun onBackgroundChange(background: Background)
  }
}
