/*
 * Lays out a message's attachments, giving image rows and other file rows different layouts. The
 * view type is the row layout id itself, so onCreateViewHolder inflates it directly and picks the
 * holder from it. Cell size is half the screen width split by colons, which must be set to a
 * nonzero value before any row binds. Clicks go to the OnMessageClick listener: a file is sent on
 * its own, and an image is sent together with the list of all image attachments.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_chat.OnMessageClick
import ru.garnetix.beauty.business.feature_chat.R

class FilesAdapter(private val listener: OnMessageClick) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var files: ArrayList<ServerFile> = arrayListOf()
    /**
     * This is half the screen width. For example, a 1080 px screen gives 540 px, and with colons =
     * 2 each cell is 270 px wide.
     */
    private val maxPixels: Int = (App.width * 0.5).toInt()
    /**
     * Every bind divides maxPixels by this value, so if it is still 0 at that point the division
     * throws ArithmeticException.
     */
    var colons: Int = 0

    fun setFiles(files: ArrayList<ServerFile>) {
        this.files = files
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val file = files[position]
        return if (file?.isImage == true) {
            R.layout.list_item_chat_image
        } else {
            R.layout.list_item_chat_file
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.list_item_chat_image) {
            ImageHolder(view)
        } else {
            FileHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = files[position]

        if (holder is ImageHolder) {
            // An image row only gets a minimum width. With no transformation applied, the picture
            // keeps its own proportions.
            holder.imageView.minimumWidth = maxPixels / colons
            Glide.with(holder.itemView.context)
                .load(file?.big)
                .apply(RequestOptions.noTransformation())
                .into(holder.imageView)
        } else {
            val vh = holder as FileHolder
            // A non-image file gets a square tile whose side equals an image cell's minimum width.
            val params = LinearLayout.LayoutParams((maxPixels / colons), (maxPixels / colons))

            vh.internal.layoutParams = params
            vh.size.text = file?.fileSize

            // The background is derived from the file id, so the same file always gets the same
            // background.
            vh.itemView.background = ColorUtils.createRoundedBackground(file?.id ?: 0L)

            vh.extension.text = file?.extension
        }
    }

    override fun getItemCount(): Int = files.size

    inner class FileHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val internal: LinearLayout = itemView.findViewById(R.id.internal_layout)
        val size: TextView = itemView.findViewById(R.id.size)
        val extension: TextView = itemView.findViewById(R.id.extension)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val file = files[bindingAdapterPosition]
            file?.let { listener.onFileClick(it) }
        }

    }

    inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val imageView: ImageView = itemView.findViewById(R.id.image)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The gallery holds only images, in list order, so the index passed on is the clicked
            // image's position among the images. For example, with files [document, image A, image
            // B], clicking image B at position 2 passes index 1.
            val clickedFile = files[bindingAdapterPosition]
            val gallery = arrayListOf<ServerFile>()

            for (i in 0 until files.size) {
                val file = files[i]
                if (file?.isImage == true) {
                    gallery.add(file)
                }
            }

            // indexOf compares entries with equals, so if two images are equal, the index of the
            // first one is used.
            val indexInGallery = gallery.indexOf(clickedFile)

            listener.onImageClick(gallery, indexInGallery)

        }

    }
}
