/*
 * Lists sale certificate groups. Each row shows a title, an add button and a nested list of the
 * group's templates, driven by ModifiedCertificatesAdapter. Adding copies the group's default
 * template into its templates list, then rebinds all rows so the nested adapter receives the grown
 * group. The callback given to this adapter is passed on to every nested adapter.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.certificate.CertificateMultipleSale
import ru.garnetix.beauty.business.databinding.ListItemCommonCertificateSaleBinding

class SaleCertificatesAdapter(private val listener: SaleCertificatesCallback) :
    RecyclerView.Adapter<BaseViewHolder>() {

  var items: ArrayList<CertificateMultipleSale> = arrayListOf()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      SaleCertificateVH(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.list_item_common_certificate_sale, parent, false))

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    holder.render(position)
  }

  override fun getItemCount() = items.size

  inner class SaleCertificateVH(override val containerView: View) :
      BaseViewHolder(containerView) {

    val binding = ListItemCommonCertificateSaleBinding.bind(containerView)

    /**
     * Created once per view holder and reused across rebinds. render only passes it the current
     * sale.
     */
    private val modifiedCertificatesAdapter: ModifiedCertificatesAdapter =
        ModifiedCertificatesAdapter(listener)

    init {
      binding.rvCertificates.adapter = modifiedCertificatesAdapter
    }

    override fun render(pos: Int) {
      val sale = items[pos]
      binding.tvTitle.text = sale.title
      // When adding is not allowed, the button is disabled and drawn with the gray background.
      binding.tvAdd.isEnabled = sale.canAddCertificate
      binding.tvAdd.background =
          if (sale.canAddCertificate) Beauty.getDrwbl(R.drawable.background_item_clicked_blue_12)
          else Beauty.getDrwbl(R.drawable.background_item_clicked_gray_2)
      binding.tvAdd.setOnClickListener {
        // The backgrounds, their default and each list item are copied into new objects. In-place
        // changes to one template's backgrounds, such as the flag BackgroundsAdapter rewrites,
        // then stay out of the default template and other copies.
        sale.templates.add(
            sale.defaultTemplate.copy(
                backgrounds =
                    sale.defaultTemplate.backgrounds.copy(
                        default = sale.defaultTemplate.backgrounds.default?.copy(),
                        list = ArrayList(sale.defaultTemplate.backgrounds.list.map { it.copy() }))))
        notifyDataSetChanged()
      }

      modifiedCertificatesAdapter.setCertificateMultipleSale(sale)
    }
  }
}
