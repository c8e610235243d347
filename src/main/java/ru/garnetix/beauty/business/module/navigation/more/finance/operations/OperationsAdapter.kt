/*
 * Shows finance operations as swipeable rows and reports taps on a row's body or its delete button
 * through onItemClick, along with the adapter position. The adapter keeps a reference to the list
 * passed into items and reads it for every bind and click. Each holder binds one row and closes
 * any swipe left open. It picks the icon, arrow and separator from the operation's fields. Residue
 * operations ignore taps on the content, while their delete button still responds.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operations

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout
import ru.garnetix.beauty.business.common.entity.retrofit.response.OperationsResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.databinding.ListItemOperationParentBinding

/**
 * Адаптер операций.
 */
class OperationsAdapter(val onItemClick: (View, Int) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list refreshes the rows. Adding to or removing from the current list in
     * place calls no notify, so the caller has to do that.
     */
    var items: MutableList<OperationsResponse.Operation> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clear() {
        // Empties the same list object that was assigned, so any caller still holding that list
        // sees it cleared too.
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // There is a single view type, so every row comes from the same layout. It is inflated
        // with the parent for layout params but not attached, because RecyclerView attaches it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_operation_parent, parent, false)
        return OperationHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class OperationHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        /**
         * The binding and the listeners set in init last for the holder's whole life. That works
         * because onClick looks up the current position on each tap.
         */
        val binding: ListItemOperationParentBinding = ListItemOperationParentBinding.bind(containerView)

        init {
            binding.operationContent.root.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
        }

        override fun render(pos: Int) {
            val operation = items[pos]
            (containerView as SwipeRevealLayout).close(false)
            binding.operationContent.tvSum.text = StringUtils.priceToString(operation.sum)
            // Only "debt" and "cred" have their own icons. Any other type string falls back to the
            // move icon.
            binding.operationContent.ivType.setImageResource(
                when (operation.type) {
                    "debt" -> R.drawable.ic_finance_debt
                    "cred" -> R.drawable.ic_finance_cred
                    else -> R.drawable.ic_finance_move
                }
            )
            // INVISIBLE keeps the arrow's space, so residue rows stay aligned with the rest. Such
            // rows also do not open on tap.
            binding.operationContent.ivArrow.visibility = if (operation.residue) View.INVISIBLE else View.VISIBLE
            // The title is parsed as HTML, so any markup in it is rendered rather than shown as
            // text.
            binding.operationContent.tvUsername.text = Html.fromHtml(operation.title)
            binding.operationContent.tvArticle.text = operation.articlesString
            binding.operationContent.tvStartDate.text = DateUtil.createDottedDate(DateUtil.getMillisWithTime(operation.dateTime))
            // Only the last row hides its separator. For example, with 5 items the row at position
            // 4 has none.
            binding.operationContent.separator.visibility = if (pos == items.size - 1) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View) {
            // The position is NO_POSITION while the item is being removed or the layout is
            // pending, so the tap is ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            if (items[bindingAdapterPosition].residue && v.id == R.id.operationContent) return
            onItemClick.invoke(v, bindingAdapterPosition)
        }
    }
}
