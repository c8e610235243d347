package ru.garnetix.beauty.business.feature_chat.adapters

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.type.TypeCallback
import ru.garnetix.beauty.business.common.utils.type.TypingFromManager
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.ListItemDialogBinding

/**
 * Dialog list with sticky headers that split favourites from the rest while hasFavorites is set.
 * It also receives the end-of-typing callbacks from every row's TypingFromManager.
 */
class DialogsAdapter(private val listener: SimpleItemClickListener) : RecyclerArrayAdapter<Dialog, BaseViewHolder>(),
    TypeCallback, StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {

    /**
     * Ids of dialogs where someone is typing. The same id can be added more than once, so
     * onTypeEnd removes every copy.
     */
    private val writingDialogs = arrayListOf<Int>()

    var hasFavorites: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog, parent, false)
        return ViewHolderDialogs(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    fun stopWrite(dialogID: Int) {
        onTypeEnd(dialogID)
    }

    /**
     * Only the sender prefix gets the span: grey in the dark theme, black otherwise. The message
     * text keeps the TextView's own colour. For "You: " + "hi", the span covers 0..5.
     */
    private fun createLastMessage(nameContact: String, lastMessage: String): Spannable {
        val mutableTextStr = SpannableString(nameContact + lastMessage)
        val colorPrimary = if (GlobalScope.isDarkAppThemeOn()) Color.GRAY else Color.BLACK
        val lastMessageColor = ForegroundColorSpan(colorPrimary)
        mutableTextStr.setSpan(lastMessageColor, 0, nameContact.length, 0)
        return mutableTextStr
    }

    /**
     * Only ids present in the current items are recorded. An unknown id is ignored.
     */
    fun postWriting(dialogId: Int) {
        val items = items
        if (items != null) {
            for (item in items) {
                if (item.id == dialogId) {
                    writingDialogs.add(item.id)
                    return
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * With favourites, favourite rows share header id 222 and the others share 333. Without
     * favourites, every row gets -1. A missing item gets 0.
     */
    override fun getHeaderId(position: Int): Long {
        if (getItem(position) == null) {
            return 0
        }
        return if (hasFavorites) {
            if (getItem(position)?.isFavorite == true) 222 else 333
        } else {
            -1
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dialog_category, parent, false)
        return ViewHolderCategory(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (getItem(position) == null) return
        val dialog = getItem(position) as Dialog
        val category = (holder as ViewHolderCategory).category

        category.text = App.getStr(if (dialog.isFavorite) R.string.text_favourite else R.string.text_all)
    }

    /**
     * remove() drops only the first match, so the loop runs until no copy is left.
     */
    override fun onTypeEnd(dialogID: Int) {
        while (writingDialogs.contains(dialogID)) {
            writingDialogs.remove(dialogID)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolderDialogs(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

        val binding: ListItemDialogBinding = ListItemDialogBinding.bind(containerView)
        /**
         * Each row has its own manager, but all of them report to this adapter. makeEmpty resets
         * it before the first bind.
         */
        val manager = TypingFromManager()

        init {
            manager.setCallback(this@DialogsAdapter)
            manager.makeEmpty()
            itemView.setOnClickListener(this)
        }


        override fun onClick(v: View) {
            listener.onItemClick(v, bindingAdapterPosition)
        }

        override fun render(pos: Int) {
            val model = getItem(pos)

            binding.dialogName.text = model?.dialogName
            setupItem(model)
            setupBadges(model)
            setupItemDate(model)
            setupDialogIcon(model)
            // A missing model binds the indicator to id 0.
            manager.bindView(binding.indicator, model?.id ?: 0)
            // Both branches set visibility and animation because holders are recycled. A row that
            // was typing must not keep the indicator or the hidden text. INVISIBLE keeps the row
            // height while the indicator shows.
            if (writingDialogs.contains(model?.id)) {
                manager.addTypingUser(ChatUser())
                binding.lastMessage.visibility = View.INVISIBLE

            } else {
                manager.disableAnim()
                binding.lastMessage.visibility = View.VISIBLE
            }

        }

        private fun setupItemDate(model: Dialog?) {
            // With no model, the current time is used, so the row shows today's time.
            val timestamp = model?.updated ?: System.currentTimeMillis()
            val lastMessageDayNumber = DateUtil.getDayNumber(timestamp)
            val todayDayNumber = DateUtil.getDayNumber(System.currentTimeMillis())

            if (lastMessageDayNumber == todayDayNumber) {
                binding.timeText.text = DateUtil.createTime(timestamp)
                return
            }

            // This assumes getDayNumber gives consecutive numbers for consecutive days. If today
            // is n, yesterday is n - 1.
            val yesterdayDayNumber = todayDayNumber - 1

            if (lastMessageDayNumber == yesterdayDayNumber) {
                binding.timeText.text = FormatUtils.dialogDate(App.getStr(R.string.yesterday), DateUtil.createTime(timestamp))
                return
            }

            // Anything older than yesterday shows the date only.
            binding.timeText.text = DateUtil.createUiDateWithoutTime(timestamp)
        }

        /**
         * At most one of the three icon views is visible. The loaded icon wins, then the group
         * icon for groups, then the short name.
         */
        private fun setupDialogIcon(dialog: Dialog?) {
            binding.chatIcon.visibility =
                if (dialog?.isGroup == true && dialog.icon == null) View.VISIBLE else View.GONE
            binding.userShortName.visibility =
                if (dialog?.isGroup == false && dialog.icon == null) View.VISIBLE else View.GONE
            binding.dialogIcon.visibility = if (dialog?.icon != null) View.VISIBLE else View.GONE

            if (dialog?.icon == null) {
                if (dialog?.isGroup == true) {
                    // The colour comes from the dialog id, so a dialog keeps the same colour
                    // across binds.
                    binding.chatIcon.background = ColorUtils.createFixedBackground(dialog.id)
                    return
                }
                binding.userShortName.text = dialog?.shortName
                binding.userShortName.background = ColorUtils.createFixedBackground(dialog?.id ?: 0)
                return
            }
            Glide.with(binding.dialogIcon)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(dialog.icon)
                .into(binding.dialogIcon)

        }

        /**
         * With no last message, the text is cleared. The return stops a recycled row from keeping
         * old text.
         */
        private fun setupItem(model: Dialog?) {
            model?.message ?: run {
                binding.lastMessage.text = ""
                return
            }
            val lastUser = getLastUser(model.message!!)
            // Empty text with attachments shows the "files" label. Empty text without them stays
            // empty but still gets the sender prefix.
            val text = if (model.message !!.text != "") {
                model.message!!.text
            } else {
                if (model.message!!.files != null && model.message!!.files !!.isNotEmpty()) {
                    App.getStr(R.string.files)
                } else {
                    model.message!!.text
                }
            }
            val message = createLastMessage(lastUser, text.orEmpty())
            binding.lastMessage.text = message
        }

        private fun setupBadges(model: Dialog?) {

            binding.onlineStatus.visibility = if (model?.isOnline == true) View.VISIBLE else View.GONE

            // A null or non-positive count hides the badge. INVISIBLE keeps its space in the row.
            if ((model?.badges ?: 0) > 0) {
                binding.badge.visibility = View.VISIBLE
                binding.badge.background = createBadgeBackground(R.color.blue)
                binding.badge.text = model?.badges.toString()
            } else {
                binding.badge.visibility = View.INVISIBLE
            }

            model?.message ?: run {
                binding.readBadge.visibility = View.INVISIBLE
                return
            }
            // The read mark shows only for messages from this side whose isMyReaded is false.
            if (!model.message !!.isMyReaded && model.message !!.isFromMe()) {
                binding.readBadge.visibility = View.VISIBLE
            } else {
                binding.readBadge.visibility = View.INVISIBLE
            }
        }

        private fun getLastUser(message: Message): String = if (message.isFromMe()) {
            App.getStr(
                R.string.you_with_colon
            )
        } else {
            message.userName + ": "
        }

    }


    private fun createBadgeBackground(@ColorRes colorId: Int): Drawable {
        val background = GradientDrawable()
        // A radius of 360 dp is larger than half of any badge height, so the badge is fully
        // rounded.
        background.cornerRadius = 360 * App.density
        background.setColor(App.getClr(colorId))
        return background
    }

    inner class ViewHolderCategory(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val category: TextView = itemView.findViewById(R.id.category)
    }
}
