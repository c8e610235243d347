/*
 * Lists template placeholder fields as key and value rows, and copies a row's key to the system
 * clipboard when its square icon is tapped. setItems replaces the whole list and redraws it, and a
 * null list clears it.
 */
package ru.garnetix.beauty.business.fragment.sms.repeatVisit.notificationTemplate

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.data.model.Field

class RepeatVisitFieldAdapter : RecyclerView.Adapter<RepeatVisitFieldAdapter.FieldVH>(){

    private var items: List<Field> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_repeat_visit_field,parent,false)
        return FieldVH(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FieldVH, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Field>?){
        this.items =  items ?: listOf()
        notifyDataSetChanged()
    }

    inner class FieldVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvValue: TextView = itemView .findViewById(R.id.tvValue)
        /**
         * Read back by the click handler, so the copied text is whatever key this holder last
         * bound.
         */
        val tvKey: TextView = itemView.findViewById(R.id.tvKey)
        private val icSquare: View = itemView.findViewById(R.id.icSquare)

        fun bind(item: Field) {
            tvKey.text = item.key
            tvValue.text = item.value

            icSquare.setOnClickListener {
                // If the clipboard service is missing, the copy is skipped, but the toast still
                // appears.
                val clipboard: ClipboardManager? = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText(itemView.context.getString(R.string.copied), tvKey.text.toString())
                clipboard?.setPrimaryClip(clip)
                App.showToast(R.string.copied)
            }
        }

    }

}
