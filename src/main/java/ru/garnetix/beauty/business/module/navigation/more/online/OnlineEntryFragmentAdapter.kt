/*
 * Pager adapter that shows one image per string in items, loading each with Glide and no
 * transformation. Assigning items replaces the list and refreshes every page.
 */
package ru.garnetix.beauty.business.module.navigation.more.online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.legacy.databinding.FragmentInstanceImageBinding

class OnlineEntryFragmentAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Only assignment notifies the adapter; changing the current list in place does not refresh
     * the pages.
     */
    var items = ArrayList<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ImageVH(
            inflater.inflate(R.layout.fragment_instance_image, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ImageVH(private val containerView: View) :
        BaseViewHolder(containerView) {
        val binding: FragmentInstanceImageBinding = FragmentInstanceImageBinding.bind(containerView)

        override fun getContainerView(): View {
            return containerView
        }

        override fun render(pos: Int) {
            val data: String = items[pos]
            // The request is bound to the item view, and noTransformation stops Glide from
            // applying any crop or fit of its own.
            Glide.with(itemView).load(data).apply(RequestOptions.noTransformation()).into(binding.viewPagerImage)
        }


    }
}
