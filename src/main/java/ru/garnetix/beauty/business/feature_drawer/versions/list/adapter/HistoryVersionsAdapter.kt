/*
 * Binds app version entries to rows of a RecyclerView. Each bind reads the entry, the host-set
 * actualVersionCode and the row's position to choose which badges, buttons and alerts appear. Taps
 * on the more link flip a flag stored on the entry, and taps on the update button go to the
 * HistoryVersionCallback.
 */
package ru.garnetix.beauty.business.feature_drawer.versions.list.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.HistoryVersion
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.databinding.ItemHistoryVersionBinding

class HistoryVersionsAdapter(
    private val listener: HistoryVersionCallback
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Only assigning a new list redraws every row; changing the current list in place does not
     * notify the adapter.
     */
    var items: ArrayList<HistoryVersion> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no setter hook, so a new value shows only in rows bound after it changes.
     */
    var actualVersionCode: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HistoryVersionVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_version,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount() = items.size

    inner class HistoryVersionVH(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

        val binding = ItemHistoryVersionBinding.bind(containerView)

        override fun render(pos: Int) {
            val version = items[pos]

            // With actualVersionCode 450, the row for 450 shows the button and icon; if
            // actualVersionCode is 441 or lower, no row does.
            binding.btnUpdate.isVisible =
                version.version == actualVersionCode && version.version > 441

            binding.ivNewVersion.isVisible =
                version.version == actualVersionCode && version.version > 441

            // Only the first row can show the access alert, and only when the device SDK is below
            // the entry's minPlatform and versionCodeFromSDK is non-zero.
            binding.tvVersionAccessAlert.isVisible =
                (Build.VERSION.SDK_INT < version.minPlatform)
                        && version.versionCodeFromSDK != 0
                        && pos == 0

            binding.tvVersionAccessAlert.text = version.versionAlertTextUI

            binding.tvDescription.setOriginalText(version.description.toString())
            binding.tvVersionName.text = version.versionTextUI
            binding.tvVersionDate.text = version.releaseDate
            binding.tvCurrentVersion.isVisible = version.version == 441
            binding.tvCurrentVersion.text = App.getStr(R.string.current_version, "")

            binding.tvMore.text = App.getStr(
                if (version.expandDescription) R.string.collapse else R.string.repeat_visit_more
            )

            binding.tvMore.isVisible = binding.tvDescription.needMore

            // Looks the item up by bindingAdapterPosition at click time, so a moved row acts on
            // its current entry and a row with no position does nothing; keeping the flag on the
            // entry lets a recycled view show the right label.
            binding.tvMore.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                binding.tvDescription.toggle()
                item.expandDescription = item.expandDescription.not()
                binding.tvMore.text = App.getStr(
                    if (item.expandDescription) R.string.collapse else R.string.repeat_visit_more
                )
            }

            binding.btnUpdate.setOnClickListener {
                val item = items.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                listener.onUpdateClicked(historyVersion = item)
            }
        }
    }
}
