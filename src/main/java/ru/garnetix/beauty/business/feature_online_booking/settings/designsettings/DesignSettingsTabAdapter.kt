/*
 * Renders a row of tab labels, by default the text_setting and view strings, and highlights the
 * one at selectedItemPosition with a background drawable. Both the click handler in TabVH and
 * setSelectedTab change that shared position and rebind the affected rows. Only clicks notify the
 * TabChangeListener.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.databinding.ListItemOnlineEntryDesignTabBinding

class DesignSettingsTabAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var items = listOf(
        App.getStr(R.string.text_setting),
        App.getStr(R.string.view)
    )
    private var listener: TabChangeListener? = null
    private var selectedItemPosition = 0

    /**
     * Null becomes an empty list. Selection resets to the first tab and all rows are redrawn.
     */
    fun setItems(items: List<String>?) {
        this.items = items ?: emptyList()
        selectedItemPosition = 0
        notifyDataSetChanged()
    }

    fun setListener(listener: TabChangeListener?) {
        this.listener = listener
    }

    /**
     * Moves the highlight without notifying the listener. Old and new rows are rebound so each
     * recomputes its background.
     */
    fun setSelectedTab(position: Int) {
        if (selectedItemPosition == position) return

        val oldSelectedPos = selectedItemPosition

        selectedItemPosition = position
        notifyItemChanged(oldSelectedPos)
        notifyItemChanged(selectedItemPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabVH {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_online_entry_design_tab, parent, false
        )

        return TabVH(view)
    }

    inner class TabVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemOnlineEntryDesignTabBinding.bind(containerView)

        /**
         * Compares the current adapter position with the selection and clears the background
         * otherwise, since a recycled holder may still carry an old highlight.
         */
        private fun changeBackground() {
            binding.ivBackground.background =
                if (selectedItemPosition == bindingAdapterPosition)
                    App.getDrwbl(R.drawable.background_tab_online_entry) else null
        }

        override fun render(pos: Int) {
            with(binding) {
                val item = items[pos]
                name.text = item

                changeBackground()

                val params = main.layoutParams
                // Half of App.width minus 124; for example 1080 gives (1080 - 124) / 2 = 478.
                params.width = (App.width - 124) / 2
                main.layoutParams = params
            }

            // установка слушетелей
            with(this) {

                val self = this
                val declaredAdapter = this@DesignSettingsTabAdapter

                // Reassigned on every bind. It reads bindingAdapterPosition at click time rather
                // than pos, and ignores clicks on the already selected tab.
                containerView.setOnClickListener handle@{
                    if (self.bindingAdapterPosition == declaredAdapter.selectedItemPosition) return@handle

                    val oldSelectedPos = declaredAdapter.selectedItemPosition

                    declaredAdapter.selectedItemPosition = self.bindingAdapterPosition
                    changeBackground()

                    declaredAdapter.listener?.onTabChange(self.bindingAdapterPosition)
                    // The clicked row was redrawn directly above, so only the previous selection
                    // needs rebinding.
                    declaredAdapter.notifyItemChanged(oldSelectedPos)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }
}
