/*
 * Lists the visible payment methods as icon and title rows and reports the tapped method's type to
 * a click listener. Assigning payments keeps only the entries flagged adapterVisibility and
 * redraws the list, so row positions index that filtered list.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.certificate.PaymentMethod
import ru.garnetix.beauty.business.databinding.ListItemPaymentBinding

class PaymentsAdapter(val paymentClickListener: PaymentClickListener) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var payments: ArrayList<PaymentMethod> = arrayListOf()
        set(value) {
            // Entries with adapterVisibility false are dropped, so getItemCount and render use the
            // filtered list, not the one assigned.
            field = value.filter { it.adapterVisibility } as ArrayList<PaymentMethod>
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_payment, parent, false)
        return PaymentVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = payments.size

    inner class PaymentVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemPaymentBinding.bind(containerView)

        override fun render(pos: Int) {
            val method = payments[pos]

            binding.icon.setImageDrawable(AppCompatResources.getDrawable(containerView.context, method.payment.icon))
            binding.title.setText(method.payment.name)
            // The listener is reset on every bind, so a recycled row reports the method it
            // currently shows.
            containerView.setOnClickListener {
                paymentClickListener.onPaymentClick(method.type)
            }
        }
    }

    /**
     * Callers get the method's type rather than its position.
     */
    interface PaymentClickListener {
        fun onPaymentClick(type: PaymentMethod.Type)
    }
}
