/*
 * Shows finance operations in a RecyclerView as swipeable rows and passes taps on a row's content
 * or its delete button to the callback given to the constructor. Holders read `items` by position
 * both when binding and when clicked, so the list must not change between the two without
 * notifying the adapter. Rows whose residue flag is set show no arrow and ignore content taps, but
 * their delete button still reaches the callback.
 */
package ru.garnetix.beauty.business.feature_finance.operations

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.swipe.SwipeRevealLayout
import ru.garnetix.beauty.business.common.data.network.entity.response.OperationsResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.StringUtils
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.ListItemOperationParentBinding

class OperationsAdapter(val onItemClick: (view: View, position: Int) -> Unit) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list redraws everything. Adding to or removing from the list in place does
     * not notify the adapter, so callers must assign a new list or use clear.
     */
    var items = mutableListOf<OperationsResponse.Operation>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Empties the list object that was last assigned, in place, so any other holder of that same
     * reference sees it emptied too.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_operation_parent, parent, false)
        return OperationHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inner so that it reads the adapter's current `items` at bind and click time.
     */
    inner class OperationHolder(override val containerView: View) :
        BaseViewHolder(containerView), View.OnClickListener {

        val binding = ListItemOperationParentBinding.bind(containerView)

        /**
         * Holders are reused, so the swipe layout is closed without animation first; otherwise a
         * recycled row could show up still swiped open.
         */
        override fun render(pos: Int) {
            val item = items[pos]

            (containerView as SwipeRevealLayout).close(false)

            binding.operationContent.tvSum.text = StringUtils.priceToString(item.sum)
            // Only "cred" and "debt" get their own icons; any other type string falls back to the
            // movement icon.
            binding.operationContent.ivType.setImageResource(
                when (item.type) {
                    "cred" -> R.drawable.ic_finance_cred
                    "debt" -> R.drawable.ic_finance_debt
                    else -> R.drawable.ic_finance_move
                }
            )

            // INVISIBLE rather than GONE keeps the arrow's space, so residue rows stay aligned
            // with the others.
            binding.operationContent.ivArrow.visibility =
                if (!item.residue) View.VISIBLE else View.INVISIBLE
            // The title is parsed as HTML, so markup in it is shown as styled text.
            binding.operationContent.tvUsername.text = Html.fromHtml(item.getTitle())
            binding.operationContent.tvArticle.text = item.getArticlesString()
            binding.operationContent.tvStartDate.text =
                (DateUtil.createDottedDate(DateUtil.getMillisWithTime(item.getDateTime())))
            // Only the last row hides its separator; with 5 items, position 4 gets GONE.
            binding.operationContent.separator.visibility =
                if (pos != items.size - 1) View.VISIBLE else View.GONE
        }

        override fun onClick(v: View) {
            // NO_POSITION means the holder is no longer bound to an adapter position, and indexing
            // `items` with it would throw.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            if (items[bindingAdapterPosition].residue && v.id == R.id.operationContent)
                return

            onItemClick.invoke(v, bindingAdapterPosition)

        }

        /**
         * Both views share one listener, and the callback tells them apart by view id.
         */
        init {
            binding.operationContent.root.setOnClickListener(this)
            binding.btnDelete.setOnClickListener(this)
        }
    }
}
