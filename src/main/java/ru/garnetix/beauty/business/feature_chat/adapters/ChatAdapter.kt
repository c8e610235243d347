/*
 * Renders a chat's messages in a RecyclerView using three row kinds, plus a date header for each
 * group. getItemViewType picks a layout resource id, and onCreateViewHolder inflates that same id
 * and picks the matching holder. Binding then only calls the holder's render. Sender details for
 * incoming messages come from the map built by setUsers, and the private flag hides avatars. The
 * constructor's OnMessageClick callback receives row clicks and is also handed to each holder's
 * FilesAdapter.
 */
package ru.garnetix.beauty.business.feature_chat.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_chat.OnMessageClick
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.ListItemChatHeaderBinding
import ru.garnetix.beauty.business.feature_chat.databinding.ListItemMessageFromBinding

class ChatAdapter(val callback: OnMessageClick) : RecyclerArrayAdapter<Message, BaseViewHolder>() {

    /**
     * Maps user id to user. It is null until setUsers runs, and until then incoming messages
     * render without sender details.
     */
    private var users: HashMap<Int, ChatUser>? = null
    private var isPrivate: Boolean = false
    private var client: Boolean = false

    /**
     * Layout resource ids double as view types. System messages are checked first, so a system
     * message sent by this user still gets the system layout. A missing item falls through to the
     * incoming layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position)?.isSystem() == true -> {
                R.layout.list_item_system_message
            }
            getItem(position)?.isFromMe() == true || getItem(position)?.isOut == true -> {
                R.layout.list_item_message_me
            }
            else -> R.layout.list_item_message_from
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewRes: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewRes, parent, false)
        return when (viewRes) {
            R.layout.list_item_system_message -> SystemMessageHolder(view)
            // The "me" layout gets WorkerMessageHolder, and any other type gets
            // ContactMessageHolder.
            R.layout.list_item_message_me -> WorkerMessageHolder(view)
            else -> ContactMessageHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun containsMessage(messageId: Int): Boolean {
        // Builds a list of every item id on each call, so the cost grows with the number of
        // messages.
        return getItems().map { it.id }.contains(messageId)
    }

    fun setPrivate() {
        isPrivate = true
    }

    fun setUnPrivate() {
        isPrivate = false
    }

    fun setUsers(userArrayList: ArrayList<ChatUser>) {
        // Replaces the whole map; if two users share an id, the later one wins.
        users = HashMap()

        for (u in userArrayList) {
            users!![u.id] = u
        }
    }

    override fun getHeaderId(position: Int): Long {
        // A missing item gets header id 0. HeaderHolder treats this id as a time in milliseconds.
        return getItem(position)?.getHeaderID() ?: 0
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_chat_header, parent, false)
        )
    }

    /**
     * Headers made by onCreateHeaderViewHolder are HeaderHolders, which extend BaseViewHolder, so
     * the cast holds for them.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as BaseViewHolder?)?.render(position)
    }

    fun setClient(client: Boolean) {
        this.client = client
    }

    inner class SystemMessageHolder(override val containerView: View) : BaseViewHolder(containerView) {

        init {
            // bindingAdapterPosition is read at click time, so it reflects the row's current
            // position rather than the one it was bound at.
            containerView.setOnClickListener { clickedView: View ->
                callback.onMessageClick(clickedView, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            // The root of the system layout must be a TextView, or this cast throws.
            val systemMessage: TextView = containerView as TextView
            systemMessage.text = getItem(pos)?.text
        }
    }

    abstract inner class MessageHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Every message layout must contain rvFiles; otherwise the !! throws when the holder is
         * constructed.
         */
        val files = itemView.findViewById<RecyclerView>(R.id.rvFiles)!!

        /**
         * Each holder owns one files adapter, which is reused across binds and refilled in render.
         */
        private val filesAdapter: FilesAdapter = FilesAdapter(callback)
        var layoutManager: RecyclerView.LayoutManager? = null

        init {
            files.adapter = filesAdapter
            itemView.setOnClickListener { clickedView: View -> callback.onMessageClick(clickedView, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val item = getItem(pos)

            itemView.findViewById<TextView>(R.id.user_name)?.apply {
                // Messages from this user show the name stored in Preferences rather than the name
                // on the message.
                text = if (item?.isFromMe() == true) {
                    Preferences.getInstance().userName
                } else {
                    item?.userName
                }
            }

            itemView.findViewById<TextView>(R.id.message_time)?.apply {
                text =  DateUtil.createTime(getItem(pos)?.date ?: System.currentTimeMillis())
            }

            itemView.findViewById<TextView>(R.id.user_name)?.apply {
                // A null item counts as removed here, since only an explicit false makes the name
                // visible.
                visibility = if (item?.isRemoved() != false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            itemView.findViewById<TextView>(R.id.message_text)?.apply {
                text = item?.text
                // Empty or null text hides the text view, so only the attachments show.
                visibility = if (!text.isNullOrEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            if (item?.hasAttachments() == true) {
                val filesList = item.files ?: ArrayList()
                var defaultColumns = 1

                // Columns follow the attachment count: 1 file gives 1 column, 3 give 2, 7 give 3,
                // and 10 or more stay at 1.
                if (2 <= filesList.size && filesList.size < 5)
                    defaultColumns = 2

                if (5 <= filesList.size && filesList.size < 10)
                    defaultColumns = 3

                // When the message contains files, the column count becomes the file count capped
                // at 3, overriding the values above. So 2 files give 2 columns and 6 give 3.
                if (item.containsFiles()) {
                    defaultColumns = if (filesList.size < 3)
                        filesList.size
                    else
                        3
                }
                // A new GridLayoutManager is made on each bind because the column count can differ
                // between messages.
                layoutManager = GridLayoutManager(itemView.context, defaultColumns)

                itemView.findViewById<RecyclerView>(R.id.rvFiles)?.apply {
                    visibility = View.VISIBLE
                    layoutManager = this@MessageHolder.layoutManager
                }

                // FilesAdapter is told 3 columns whenever the message contains files, even when
                // the grid itself uses fewer.
                filesAdapter.colons = if (item.containsFiles()) {
                    3
                } else {
                    defaultColumns
                }
                filesAdapter.setFiles(item.files ?: ArrayList())
            } else {
                // The grid is hidden explicitly because a recycled holder may still show the grid
                // from an earlier message.
                itemView.findViewById<RecyclerView>(R.id.rvFiles).visibility = View.GONE
            }
        }
    }

    inner class ContactMessageHolder(override val containerView: View) : MessageHolder(containerView) {

        val binding = ListItemMessageFromBinding.bind(containerView)

        override fun render(pos: Int) {
            super.render(pos)
            val message = getItem(pos)
            // The sender is looked up by the message's userId. An unknown id or a missing map
            // leaves user null, which also hides the online dot.
            val user = if (users != null && message != null) {
                users!![message.userId]
            } else {
                null
            }
            binding.userAvatar.visibility = if (isPrivate) View.GONE else View.VISIBLE

            binding.onlineStatus.visibility = if (user?.online == true) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Without an icon, the initials are shown on a background derived from the user id,
            // using 0 when there is no user. With an icon, INVISIBLE keeps the initials' space in
            // the layout.
            if (user?.icon == null) {
                binding.userShortName.visibility = View.VISIBLE
                binding.userShortName.text = user?.getShortName()
                binding.userShortName.background = ColorUtils.createFixedBackground(user?.id?.toLong() ?: 0)
            } else {
                binding.userShortName.visibility = View.INVISIBLE
            }
            // This later assignment overrides the one above. The avatar shows only in non-private
            // chats, for a message that exists and is not removed.
            binding.userAvatar.visibility = if (!isPrivate && message != null && !message.isRemoved()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(user?.icon)
                .into(binding.userIcon)
        }
    }

    inner class WorkerMessageHolder(override val containerView: View) : MessageHolder(containerView) {
        override fun render(pos: Int) {
            // A removed message takes priority over read state when the bubble tint is chosen.
            val background = if (getItem(pos)?.isRemoved() == true)
                containerView.getClr(R.color.gray_6)
            else if (getItem(pos)?.isMyReaded == true)
                containerView.getClr(R.color.color_chat_me_red)
            else
                containerView.getClr(R.color.color_chat_me)

            // The tint is applied before super.render, and the base render does not touch the
            // bubble background.
            ViewCompat.setBackgroundTintList(containerView.findViewById(R.id.message_layout), ColorStateList.valueOf(background))
            super.render(pos)
        }
    }

    inner class HeaderHolder(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemChatHeaderBinding.bind(containerView)

        override fun render(pos: Int) {
            val m = getItem(pos)
            // Both timestamps are reduced to day numbers, so the comparison ignores time of day. A
            // missing item falls back to now and so shows the today label.
            val messageDayNumber = DateUtil.getDayNumber(m?.getHeaderID() ?: System.currentTimeMillis())
            val currantDayNumber = DateUtil.getDayNumber(System.currentTimeMillis())

            if (messageDayNumber == currantDayNumber) {
                binding.headerDate.text = App.getStr(R.string.now)
            } else if (messageDayNumber == currantDayNumber - 1) {
                binding.headerDate.text = App.getStr(R.string.yesterday)
            } else {
                binding.headerDate.text = DateUtil.createUiDateWithoutTime(m?.getHeaderID() ?: System.currentTimeMillis())
            }
        }
    }
}
