/*
 * Lists payment methods as cards and paints the card whose position equals selectedPosition in the
 * accent colour, with all others white. A tap on any card goes to the SimpleItemClickListener with
 * its adapter position. The highlight moves only when setSelection is called, and each setter
 * rebinds every row.
 */
package ru.garnetix.beauty.business.adapter.discount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.PaymentMethod

 class PaymentAdapter
    (
        private var listener: SimpleItemClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Defaults to 0, so the first method is highlighted before any setSelection call; there is no
    // range check, and a value outside the list highlights nothing.
    private var selectedPosition: Int = 0
    private var paymentMethods: ArrayList<PaymentMethod> = arrayListOf()


    override fun getItemCount(): Int {

        return paymentMethods.size
    }



    fun setPaymentsMethods(paymentMethods: ArrayList<PaymentMethod>) {
        // Keeps the passed list itself rather than a copy; selectedPosition is left unchanged.
        this.paymentMethods = paymentMethods
        notifyDataSetChanged()
    }

    fun setSelection(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }
    fun getSelection() = selectedPosition
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val method = paymentMethods[position]
        val paymentHolder = holder as PaymentHolder

        // Both branches set a colour because holders are reused; without the else, a recycled
        // holder would keep the accent colour from its earlier row.
        if (selectedPosition == position)
            paymentHolder.cardView.setCardBackgroundColor(Beauty.getClr(R.color.theme_accent_2).toInt())
        else paymentHolder.cardView.setCardBackgroundColor(Beauty.getClr(R.color.white).toInt())

        paymentHolder.image.setImageResource(method.icon)
        paymentHolder.image.background = method.createBackground()

        paymentHolder.name.text = method.value

        // A null description hides the view so it takes no space; the text is still assigned
        // afterwards.
        if (method.description == null) paymentHolder.description.visibility = View.GONE
        else paymentHolder.description.visibility = View.VISIBLE

        paymentHolder.description.text = method.description

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_payment_method, parent, false)
        return PaymentHolder(view)
    }

    inner class PaymentHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var cardView : CardView
        var image  : ImageView
        var name : TextView
        var description : TextView
        init {
            cardView = itemView.findViewById(R.id.container)
            image = itemView.findViewById(R.id.image)
            name = itemView.findViewById(R.id.name)
            description = itemView.findViewById(R.id.full_description)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            listener.onItemClick(view, adapterPosition)
        }

    }

}
