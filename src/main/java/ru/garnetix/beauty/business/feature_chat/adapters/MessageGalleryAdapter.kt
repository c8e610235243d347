/*
 * Shows a list of attached server files in a RecyclerView, drawing images as thumbnails and other
 * files as a name card with extension and size. getItemViewType returns the layout resource itself
 * as the view type, so onCreateViewHolder can inflate it directly and pick the holder class from
 * it. Both holders extend RenderViewHolder and report delete taps to the PhotoClickListener by
 * file id. The adapter does not drop the item itself, so a removal shows only after removeAt is
 * called.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.feature_chat.R

class MessageGalleryAdapter(
    private val listener: PhotoClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Backing list that every holder callback reads by position; setImages replaces it and removeAt
   * shrinks it.
   */
  private var files: ArrayList<ServerFile> = ArrayList()

  override fun getItemViewType(position: Int): Int {
    val model = files[position]
    // Chooses the layout by isImage: an image file gets list_item_chat_add_image and any other
    // file gets list_item_chat_add_file.
    return if (model.isImage) {
      R.layout.list_item_chat_add_image
    } else {
      R.layout.list_item_chat_add_file
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      R.layout.list_item_chat_add_image -> ImageHolder(
          inflater.inflate(viewType, parent, false)
      )
      else -> FileHolder(inflater.inflate(viewType, parent, false))
    }
  }

  /**
   * The cast holds because both holder classes extend RenderViewHolder of ServerFile.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as RenderViewHolder<ServerFile>).render(files[position])
  }

  override fun getItemCount() = files.size

  fun setImages(images: ArrayList<ServerFile>) {
    // Copies into a fresh list, so later changes to the caller's list do not reach the adapter.
    files = arrayListOf()
    files.addAll(images)
    notifyDataSetChanged()
  }

  fun removeAt(position: Int) {
    // position must be a valid index; notifyItemRemoved lets the RecyclerView animate just that
    // row instead of rebinding every row.
    files.removeAt(position)
    notifyItemRemoved(position)
  }

  inner class ImageHolder(itemView: View) : RenderViewHolder<ServerFile>(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.example)
    private val removeButton: ImageView = itemView.findViewById(R.id.delete_button)

    init {
      removeButton.setOnClickListener {
        // Reads the position at click time rather than bind time, because rows shift after
        // removeAt; NO_POSITION means the row is no longer bound to data, and the tap is dropped.
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
        listener.onDeleteClick(
            files[position].id
        )
      }
    }

    override fun render(model: ServerFile) {
      Glide.with(itemView.context)
          .load(model.medium)
          .apply(RequestOptions.noTransformation())
          .into(imageView)

      removeButton.background = createRemoveBackground()
    }
  }

  inner class FileHolder(itemView: View) : RenderViewHolder<ServerFile>(itemView),
      View.OnClickListener {
    private val removeButton: ImageView = itemView.findViewById(R.id.delete_button)
    private val name: TextView = itemView.findViewById(R.id.tvName)
    private val background = itemView.findViewById<ImageView>(R.id.example)
    private val extensionSize = itemView.findViewById<TextView>(R.id.type_and_size)

    init {
      removeButton.setOnClickListener(this)
    }

    override fun render(model: ServerFile) {
      background.background = createBackground()
      removeButton.background = createRemoveBackground()

      name.text = model.fileName
      extensionSize.text = "${model.extension}, ${model.fileSize}"
    }

    override fun onClick(view: View) {
      val position = bindingAdapterPosition
      if (position == RecyclerView.NO_POSITION) return
      listener.onDeleteClick(files[position].id)
    }

    fun createBackground(): Drawable {
      return GradientDrawable().apply {
        cornerRadius = 2 * App.density
        setColor(App.getClr(R.color.gray_4))
      }
    }
  }

  abstract inner class RenderViewHolder<M>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun render(model: M)

    fun createRemoveBackground(): Drawable {
      return GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        cornerRadius = 2 * App.density
        setColor(App.getClr(R.color.gray_2))
      }
    }
  }
}
