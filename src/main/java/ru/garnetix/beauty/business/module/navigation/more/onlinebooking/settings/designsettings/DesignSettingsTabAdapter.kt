/*
 * Renders a row of tab labels in a RecyclerView and keeps track of which tab is selected. The
 * selected index lives in the adapter, and each TabVH reads it to pick its background. The
 * selection moves when a tab is clicked or when setSelectedTab is called, and in both cases
 * RecyclerView is asked to redraw the affected rows. Only a click reports the change to the
 * TabChangeListener.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.databinding.ListItemOnlineEntryDesignTabBinding

class DesignSettingsTabAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Starts with two labels taken from string resources, so tabs appear even if setItems is never
     * called.
     */
    private var items: List<String> = listOf(
        Beauty.getStr(R.string.text_setting),
        Beauty.getStr(R.string.view)
    )

    private var listener: TabChangeListener? = null

    /**
     * Index of the highlighted tab, starting at the first one.
     */
    private var selectedItemPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_online_entry_design_tab, parent, false)
        return TabVH(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<String>?) {
        this.items = items ?: emptyList()
        // A new list always starts with its first tab selected, so an old index can't point past
        // the end of a shorter list.
        selectedItemPosition = 0
        notifyDataSetChanged()
    }

    fun setListener(listener: TabChangeListener?) {
        this.listener = listener
    }

    fun setSelectedTab(position: Int) {
        // Passing the current position does nothing. Otherwise only the old and new rows are
        // rebound, and the listener is not called.
        if (selectedItemPosition == position) return
        val oldSelectedItemPosition = selectedItemPosition
        selectedItemPosition = position
        notifyItemChanged(oldSelectedItemPosition)
        notifyItemChanged(selectedItemPosition)
    }

    /**
     * Declared inner so it can read the adapter's items and selectedItemPosition directly.
     */
    inner class TabVH(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemOnlineEntryDesignTabBinding.bind(containerView)

        private fun changeBackground() {
            // Compares against bindingAdapterPosition rather than a passed position, so the check
            // follows the holder's current place in the adapter.
            binding.ivBackground.background =
                if (selectedItemPosition == bindingAdapterPosition) Beauty.getDrwbl(R.drawable.background_tab_online_entry)
                else null
        }

        override fun render(pos: Int) {
            binding.name.text = items[pos]

            changeBackground()

            // Ширина в пикселях, чтобы обе вкладки были одинаковой ширины
            binding.main.layoutParams = binding.main.layoutParams.apply {
                // For example, a Beauty.width of 1080 gives (1080 - 124) / 2 = 478 pixels per tab.
                width = (Beauty.width - 124) / 2
            }

            // The click handler is replaced on every bind, so it always compares against the
            // current selection.
            containerView.setOnClickListener {
                if (bindingAdapterPosition != selectedItemPosition) {
                    val lastSelectedItemPosition = selectedItemPosition
                    selectedItemPosition = bindingAdapterPosition
                    // This row is redrawn at once by changeBackground, so only the previously
                    // selected row needs notifyItemChanged to clear its highlight.
                    changeBackground()
                    listener?.onTabChange(bindingAdapterPosition)
                    notifyItemChanged(lastSelectedItemPosition)
                }
            }
        }
    }
}
