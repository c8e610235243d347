/*
 * Shows one chat conversation: it takes a dialog, its users and its messages from the fragment
 * arguments or saved state, loads them from the repository when only a dialog id is known, and
 * renders them through a ChatAdapter with sticky headers under a custom toolbar it inflates into
 * the host activity's toolbar. The `messages` list is kept oldest-first and its indexes are used
 * as adapter positions, so every insert, removal or history page changes both together. Outgoing
 * text and uploaded attachments are inserted locally first, then either create the dialog (when
 * dialogId is 0) or are sent, and the server reply patches the id, error flag and timestamp.
 * Pushes, confirmation results and picker results arrive through onActivityResult keyed by request
 * code, and changes are reported back to the dialogs list through the parent ChatWrapper. Scroll
 * listeners page in older history and mark visible incoming messages as read.
 */
package ru.garnetix.beauty.business.feature_chat

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Shader
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.TileDrawable
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.compose.gallery.models.toPhotoUi
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogCreateRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReadMessagesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.SendMessageRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogCreateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.common.utils.EdgeToEdge
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.common.utils.getClipDataUris
import ru.garnetix.beauty.business.common.utils.imeVisible
import ru.garnetix.beauty.business.common.utils.type.TypingFromManager
import ru.garnetix.beauty.business.common.utils.type.TypingToManager
import ru.garnetix.beauty.business.feature_chat.adapters.ChatAdapter
import ru.garnetix.beauty.business.feature_chat.adapters.MessageGalleryAdapter
import ru.garnetix.beauty.business.feature_chat.databinding.FragmentChatBinding
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.ADD_DIALOG
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.FAV_CODE
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_DIALOG
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_LAST_MESSAGE
import ru.garnetix.beauty.business.feature_chat.support.review.SupportReviewDialog
import ru.garnetix.beauty.business.feature_chat.support.start.StartSupportDialog
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

/**
 * Acts as the click listener for its own send, attach, toolbar and exit views, and as the
 * ErrorView listener whose retry reloads the dialog.
 */
class ChatFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {

    /**
     * Draft text from the "message" argument; it is put into the input field each time the view is
     * created.
     */
    private var message: String? = null
    /**
     * Set only between onCreateView and onDestroyView, so callbacks that can arrive later reach
     * views through safe calls.
     */
    private var binding: FragmentChatBinding? = null

    /**
     * Fragment-scoped view model that supplies safeApiCall, runOnUi, the repository and the
     * progress and error reporting used by every network call here.
     */
    override val viewModel: BlankViewModel by lazy {
        return@lazy ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Lives as long as the fragment, not the view, so it keeps its items across view recreation;
     * onPause clears it only when the chat is really left.
     */
    private val adapter by lazy { ChatAdapter(createItemClick()) }
    /**
     * Held so onDestroyView can unregister the sticky-header observer from the adapter, which
     * outlives the view.
     */
    private var headersObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Oldest message at index 0; positions reported by adapter clicks and scroll listeners are
     * used directly as indexes into this list.
     */
    private var messages = arrayListOf<Message>()
    private var dialog: Dialog? = null
    /**
     * 0 means the conversation has no server dialog yet: the first send then calls createDialog,
     * and sendMessageToDialogs reports nothing.
     */
    private var dialogId: Int = 0
    private var users = arrayListOf<ChatUser>()
    /**
     * Index of the message whose popup was opened last; a confirmed delete removes
     * messages[lastClickedPosition], and the value is kept in saved state.
     */
    private var lastClickedPosition: Int = 0
    /**
     * Becomes true when a loaded page reports a total below 30 or has no messages; it stops
     * loadListener from asking for more history.
     */
    private var isLoadingFinished = false
    /**
     * Set before a history request and cleared in both its success and error callbacks, so only
     * one page request runs at a time.
     */
    private var isLoading = false
    /**
     * The toolbar_chat view added to the activity toolbar; onPause removes it again by looking up
     * R.id.chat_toolbar.
     */
    private var customToolbar: View? = null
    private var typingManager: TypingFromManager? = null
    private var typingToManager: TypingToManager? = null

    /**
     * Files already uploaded and waiting for the next message; sendMessage copies them into that
     * message and then empties this list.
     */
    private var attachmentsList = arrayListOf<ServerFile>()
    private val attachmentsAdapter by lazy { MessageGalleryAdapter(createPhotoClick()) }

    /**
     * After the app returns from the background the dialog is reloaded silently, without the
     * progress bar that loadData shows.
     */
    override fun onStart() {
        super.onStart()
        if ((context?.application as App).fromBackground()) {
            loadDataBackground()
        }
    }

    /**
     * The chat toolbar is inflated again here because onPause always removes it; the navigation
     * drawer is disabled while the chat is shown.
     */
    override fun onResume() {
        super.onResume()
        initToolbar()
        if (activity is DrawerImpl)
            (activity as DrawerImpl?)?.disableDrawer()
    }

    /**
     * Set just before moving to the photo preview or dialog settings so that onPause keeps the
     * chat state; onViewCreated resets it when the chat comes back.
     */
    private var isDeep = false

    /**
     * Only the draft text and the dialog are read here; the dialog id, users and messages are read
     * in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        message = extras?.getString("message")
        dialog = extras?.let { Extensions.getParcelableExtra(it, "dialog", Dialog::class.java) }
        PermissionUtils.setup()
    }

    /**
     * Removing an attachment drops every file with that id and rebinds the strip, which hides
     * itself once the list is empty; taps on a photo do nothing.
     */
    private fun createPhotoClick(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onDeleteClick(id: Long) {
                attachmentsList.removeIf { it.id == id }
                setupAttachments()
            }

            override fun onPhotoClick(position: Int) {
            }
        }
    }

    /**
     * Routes the three ChatAdapter callbacks to the private handlers below.
     */
    private fun createItemClick(): OnMessageClick {
        return object : OnMessageClick {
            override fun onMessageClick(view: View, position: Int) = messageClick(view, position)
            override fun onFileClick(file: ServerFile) = fileClick(file)
            override fun onImageClick(images: ArrayList<ServerFile>, position: Int) = imageClick(images, position)
        }
    }

    /**
     * The position is stored for every tap, but the popup opens only for the user's own messages
     * that are neither system nor removed.
     */
    private fun messageClick(view: View, position: Int) {
        val message = messages[position]
        lastClickedPosition = position
        if (message.isFromMe() && !message.isSystem() && !message.isRemoved())
            showPopup(view, message)
    }

    /**
     * Queues a system download of file.linkWithoutExt into the public Downloads folder under the
     * file's fileName, with a notification shown when it completes.
     */
    private fun fileClick(file: ServerFile) {
        PermissionUtils.isGranted(context as AppCompatActivity?, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val request = DownloadManager.Request(Uri.parse(file.linkWithoutExt))
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setTitle("Downloading ${file.fileName}")

        manager.enqueue(request)
    }

    /**
     * Opens a preview of all images of the tapped message starting at the tapped one; isDeep keeps
     * the chat state through the resulting onPause.
     */
    private fun imageClick(images: ArrayList<ServerFile>, position: Int) {
        isDeep = true
        parent?.replaceFragment(
            PhotoPreviewFragment.newInstance(
                images.map { it.toPhotoUi() },
                position
            )
        )
    }

    /**
     * Shows menu item 1 for delivered messages and item 0 for failed ones, using the item order of
     * R.menu.menu_my_message; delete goes to delete() and retry_send resends the same Message
     * object, whose id and error flag are patched when the send succeeds.
     */
    private fun showPopup(view: View, message: Message) {
        activity?.let {
            with(PopupMenu(it, view)) {
                menuInflater.inflate(R.menu.menu_my_message, menu)
                menu.getItem(if (!message.isError()) 1 else 0).isVisible = true
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.delete -> delete(message)
                        R.id.retry_send -> sendMessage(message)
                    }
                    return@setOnMenuItemClickListener false
                }
                show()
            }
        }
    }

    /**
     * A failed message never reached the server, so it is marked removed locally without asking;
     * any other message gets a confirmation dialog whose DELETE_RESULT, received in
     * onActivityResult, deletes messages[lastClickedPosition].
     */
    private fun delete(message: Message) {
        if (message.isError()) {
            removeMessage(message)
            return
        }
        val dialog = DeleteDialog()
        dialog.header = App.getStr(R.string.attention)
        dialog.message = App.getStr(R.string.sure_delete_message)
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    /**
     * Reports a screen view to analytics and inflates the binding that the rest of the fragment
     * reads through `binding`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AnalyticsHelper.sendView("Чат", this)
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Inflates toolbar_chat only when no R.id.chat_toolbar is present yet and a dialog is known,
     * so repeated onResume calls do not stack copies and a chat still loading gets its toolbar
     * later through setupContent.
     */
    private fun initToolbar() {
        val toolbar = (activity as BaseActivity?)?.toolbar
        val view = toolbar?.findViewById<View>(R.id.chat_toolbar)
        if (view == null && dialog != null) {
            val inflater = LayoutInflater.from(context)
            customToolbar = inflater.inflate(R.layout.toolbar_chat, context?.toolbar)
            customToolbar?.findViewById<View>(R.id.chat_toolbar)?.setOnClickListener(this)
            setupToolbar()
        }
    }

    private fun setupToolbar() {
        setupDialogIcon()
        setupToolbarTitle()
    }

    /**
     * Without an icon, a group that is not a client dialog shows the generic chat icon with empty
     * initials and any other dialog shows its shortName; the initials background comes from
     * createFixedBackground with the dialog id, or 0 when there is none. With an icon the initials
     * are INVISIBLE, which keeps their space in the layout.
     */
    private fun setupDialogIcon() {
        val short_name = customToolbar?.findViewById<TextView>(R.id.short_name)
        val chat_icon = customToolbar?.findViewById<ImageView>(R.id.chat_icon)
        val iconSupport = customToolbar?.findViewById<ImageView>(R.id.icon_support)
        customToolbar?.setBackgroundColor(Extensions.getClr(activity as BaseActivity, R.color.color_toolbar))
        // The support badge is shown only for the "garnetix" concept.
        iconSupport?.visibility = if (dialog?.concept == "garnetix") View.VISIBLE else View.GONE
        if (dialog?.icon == null) {
            short_name?.visibility = View.VISIBLE
            if (dialog?.isGroup == true && dialog?.isClient != true) {
                chat_icon?.visibility = View.VISIBLE
                short_name?.text = ""
            } else {
                chat_icon?.visibility = View.GONE
                short_name?.text = dialog?.shortName
            }
            short_name?.background = ColorUtils.createFixedBackground(dialog?.id?.toLong() ?: 0L)
        } else
            short_name?.visibility = View.INVISIBLE

        val icon = customToolbar?.findViewById<ImageView>(R.id.dialog_icon)
        val context = context
        if (icon != null && context != null) {
            // "garnetix" dialogs get corners rounded by 12 and all others a circle crop; a null
            // icon is still passed to Glide.
            Glide.with(context)
                .applyDefaultRequestOptions(
                    if (dialog?.concept == "garnetix") RequestOptions.bitmapTransform(
                        RoundedCorners(
                            12
                        )
                    ) else RequestOptions.circleCropTransform()
                )
                .load(this.dialog?.icon)
                .into(icon)
        }
    }

    /**
     * Maps the dialog concept to a type label and color; any concept other than "support", "group"
     * and "personal" leaves that label unchanged.
     */
    private fun setupToolbarTitle() {
        val tv_chatName = customToolbar?.findViewById<TextView>(R.id.title_action)
        val tv_members = customToolbar?.findViewById<TextView>(R.id.count_members)
        val tv_typeChat = customToolbar?.findViewById<TextView>(R.id.type_chat)

        when (dialog?.concept) {
            "support" -> {
                tv_typeChat?.text = App.getStr(R.string.client)
                context?.let { tv_typeChat?.setTextColor(it.getColor(R.color.green)) }
            }
            "group" -> {
                tv_typeChat?.text = App.getStr(R.string.chat_group)
                context?.let { tv_typeChat?.setTextColor(it.getColor(R.color.salary_color)) }
            }
            "personal" -> {
                tv_typeChat?.text = App.getStr(R.string.employee)
                context?.let { tv_typeChat?.setTextColor(it.getColor(R.color.blue)) }
            }
        }

        tv_chatName?.text = dialog?.dialogName
        // Groups show a member count built from userCount, other dialogs show the online or
        // offline text from isOnline.
        if (dialog?.isGroup == true) {
            tv_members?.text = App.getStr(R.string.chat_count_members, dialog?.userCount.toString())
        } else {
            tv_members?.text = App.getStr(if (dialog?.isOnline == true) R.string.online_status else R.string.offline_status)
        }

        val exitDialog = customToolbar?.findViewById<ImageView>(R.id.exit_dialog)
        // The exit button appears only for private dialogs that already exist on the server, i.e.
        // with a non-zero dialogId.
        exitDialog?.visibility = if (dialog?.isPrivate == true && (dialogId != 0)) View.VISIBLE else View.GONE
        exitDialog?.setOnClickListener(this)
    }

    /**
     * Because the fragment fields survive a destroyed view, arguments are read only while dialogId
     * is still 0, and parseMessages returns the in-memory list when it is non-empty; saved state,
     * when present, replaces all of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivBackground?.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.background_chat) }?.let { TileDrawable(
            it, Shader.TileMode.REPEAT) })
        // New typing managers are created for each view; the outgoing one is bound to the input
        // field only after a dialog load succeeds.
        typingManager = TypingFromManager()
        typingToManager = TypingToManager(viewModel)
        isDeep = false

        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            if (dialogId == 0) {
                dialogId = arguments?.getInt("dialog_id") ?: 0
                if (dialog == null)
                    dialog = arguments?.let { Extensions.getParcelableExtra(it, "dialog", Dialog::class.java) }
                users = parseUsers()
                messages = parseMessages()
            }
        }

        setupRecycleView()
        setupAttachments()

        // With a DrawerImpl host only cutout and keyboard insets are applied, otherwise system
        // bars as well.
        val insetTypes =
            WindowInsetsCompat.Type.displayCutout() or if (context is DrawerImpl) WindowInsetsCompat.Type.ime() else WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime();
        binding?.root?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val imeBottom = insets.getInsets(insetTypes).bottom + (if (v.imeVisible()) 0 else EdgeToEdge.navigationBarHeight)
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, imeBottom)
                insets
            }
        }

        if (message != null)
            binding?.messageText?.setText(message)
        binding?.messageText?.setOnClickListener(this)
        binding?.sendButton?.setOnClickListener(this)
        binding?.attachButton?.setOnClickListener(this)

        // A network load is needed only when there is an id but neither messages nor a dialog;
        // otherwise the content already known is bound right away.
        if (messages.isEmpty() && dialog == null && dialogId != 0) {
            loadData()
        } else {
            setupContent()
        }
    }

    /**
     * Binds the strip to attachmentsList each time and shows it only while the list has files.
     */
    private fun setupAttachments() {
        binding?.attachments?.adapter = attachmentsAdapter
        binding?.attachments?.visibility = if (attachmentsList.isNotEmpty()) View.VISIBLE else View.GONE
        attachmentsAdapter.setImages(attachmentsList)
    }

    /**
     * Reads the keys written by onSaveInstanceState; both sides must keep the same key names.
     */
    fun restore(savedState: Bundle) {
        messages = Extensions.getParcelableArrayListExtra(savedState, "messages", Message::class.java)
        dialog = Extensions.getParcelableExtra(savedState, "dialog", Dialog::class.java)
        dialogId = savedState.getInt("dialog_id")
        users = Extensions.getParcelableArrayListExtra(savedState, "users", ChatUser::class.java)
        isLoadingFinished = savedState.getBoolean("load_down_finished")
        isLoading = savedState.getBoolean("load")
        lastClickedPosition = savedState.getInt("project_clicked")
        attachmentsList = Extensions.getParcelableArrayListExtra(savedState, "attachments", ServerFile::class.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("messages", messages)
        outState.putParcelable("dialog", dialog)
        outState.putInt("dialog_id", dialogId)
        outState.putParcelableArrayList("users", users)
        outState.putBoolean("load_down_finished", isLoadingFinished)
        outState.putBoolean("load", isLoading)
        outState.putInt("project_clicked", lastClickedPosition)
        outState.putParcelableArrayList("attachments", attachmentsList)
    }

    /**
     * A non-empty in-memory list wins; otherwise the argument list is reversed, the same way
     * server pages are reversed, into the oldest-first order used here. No arguments give an empty
     * list.
     */
    private fun parseMessages(): ArrayList<Message> {
        if (messages.isNotEmpty())
            return messages
        val messages: ArrayList<Message> = arguments?.let {
            Extensions.getParcelableArrayListExtra(it, "messages", Message::class.java)
        } ?: ArrayList()
        messages.reverse()
        return messages
    }

    /**
     * Keeps the current users when there are no arguments or no "users" entry in them.
     */
    private fun parseUsers(): ArrayList<ChatUser> {
        return arguments?.let { Extensions.getParcelableArrayListExtra(it, "users", ChatUser::class.java) } ?: users
    }

    private fun setupContent() {
        initToolbar()
        view?.findViewById<View>(R.id.chat_layout)?.visibility = View.VISIBLE
        setupAdapterParams()
    }

    /**
     * Hands the current messages, users and client flag to the adapter; it is called again after
     * each full reload.
     */
    private fun setupAdapterParams() {
        adapter.setAll(messages)
        adapter.setUsers(users)
        adapter.setClient(dialog?.isClient == true)
    }

    /**
     * Shows the progress bar, then loads the dialog the same way as the silent background reload.
     */
    private fun loadData() {
        viewModel.showProgressBar()
        loadDataBackground()
    }

    /**
     * The request concept follows the dialog flags in order: private gives "personal", client
     * gives "support", anything else "garnetix".
     */
    private fun loadDataBackground() {
        viewModel.safeApiCall({
            viewModel.repository.apiDialogLoad(
                DialogRequest(
                    dialogId, true,
                    true, false, 0,
                    if (dialog?.isPrivate == true)
                        "personal"
                    else if (dialog?.isClient == true)
                        "support"
                    else "garnetix"
                )
            )
        }, { response ->
            viewModel.runOnUi {
                hideProgressBar()
                val data = response.data as DialogCreateResponse.Data
                // A response without a dialog leaves the current state untouched, apart from the
                // hidden progress bar.
                if (data.dialog == null)
                    return@runOnUi
                // All local messages and the paging flags are reset before the fresh page replaces
                // them.
                clearState()
                if (data.messages == null)
                    isLoadingFinished = true
                else {
                    // A total below 30 means there is no older page, e.g. a total of 12 sets
                    // isLoadingFinished and scrolling up never requests history.
                    if (data.messages!!.total < 30)
                        isLoadingFinished = true
                    messages = data.messages!!.list
                }
                dialog = data.dialog
                // The server list is reversed to oldest-first before it reaches the adapter.
                messages.reverse()
                setupAdapter(data.usersList)
                // Reading waits 50 ms so the visible range reflects the list that was just bound.
                readWithDelay()
                typingToManager?.bindView(binding?.messageText, dialogId)
                // The review prompt opens only when no SupportReviewDialog is already showing, and
                // the feedback is then cleared on the stored dialog so a later reload does not
                // show it again.
                data.dialog?.feedback?.let {
                    if (context?.findDialogByClass(SupportReviewDialog::class.java) == null) {
                        showStartReviewDialog(it)
                        data.dialog?.feedback = null
                    }
                }
            }
        }, {
            viewModel.onGlobalError(it)
        })
    }

    private fun showStartReviewDialog(feedback: Feedback) {
        val dialog = StartSupportDialog.newInstance(feedback)
        dialog.show(childFragmentManager)
    }

    /**
     * Requests the page older than messages[0], the oldest loaded message; loadListener calls it
     * only while messages is non-empty.
     */
    private fun loadHistory() {
        viewModel.safeApiCall({
            viewModel.repository.apiLoadMessages(
                MessagesRequest(
                    dialogId,
                    messages[0].id
                )
            )
        }, { response ->
            viewModel.runOnUi {
                isLoading = false
                val data = response.data as MessagesResponse.Data
                val messages = data.messages
                // The page is passed to adapter.addTop, then reversed and put before the existing
                // messages so the local list stays oldest-first.
                adapter.addTop(messages)
                messages.reverse()
                this.messages.addAll(0, messages)
                if (data.total < 30)
                    isLoadingFinished = true
            }
        }, {
            // Clearing isLoading on error lets the next scroll try again; onPagingError is told
            // whether the list is still empty.
            viewModel.runOnUi { isLoading = false }
            viewModel.onPagingError(it, messages.isEmpty())
        })
    }

    /**
     * Stores the users and, if the view is visible, binds toolbar and layout; private dialogs
     * switch the adapter into private mode before its parameters are set.
     */
    private fun setupAdapter(usersList: ArrayList<ChatUser>) {
        users = usersList
        if (isVisible)
            setupContent()
        if (dialog?.isPrivate == true)
            adapter.setPrivate()
        setupAdapterParams()
    }

    /**
     * Empties messages and adapter and resets both paging flags so history can be requested again.
     */
    private fun clearState() {
        messages.clear()
        adapter.clear()
        isLoading = false
        isLoadingFinished = false
    }

    /**
     * Item animations are off; one scroll listener marks messages read, the other pages history.
     */
    private fun setupRecycleView() {
        binding?.messageList?.setItemAnimator(null)
        binding?.messageList?.addOnScrollListener(messageScrollListener())
        binding?.messageList?.addOnScrollListener(loadListener())
        binding?.messageList?.adapter = adapter
        val decoration = StickyRecyclerHeadersDecoration(adapter)
        binding?.messageList?.addItemDecoration(decoration)
        // Sticky headers are recomputed only on whole-data changes such as notifyDataSetChanged,
        // not on single item inserts or changes.
        val observer = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        }
        adapter.registerAdapterDataObserver(observer)
        headersObserver = observer
    }

    /**
     * On any scroll state change, if the first visible position is below 6 and no request is
     * running or finished, one older page is requested, e.g. first visible item 4 starts
     * loadHistory.
     */
    private fun loadListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (messages.isNotEmpty()) {
                    val layoutManager = binding?.messageList?.layoutManager as LinearLayoutManager?
                    val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
                    if (firstVisibleItem < 6 && !isLoading && !isLoadingFinished) {
                        isLoading = true
                        loadHistory()
                    }
                }
            }
        }
    }

    /**
     * Every scroll state change also runs the read check and hides the keyboard.
     */
    private fun messageScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                readMessages(newState)
                App.hideKeyboard(context as Activity?)
            }
        }
    }

    /**
     * Only when scrolling settles are the rows from the first to the last visible position
     * checked, e.g. positions 10 to 14 mark the unseen, incoming, non-system messages among them
     * as seen and send them in one request; indexes past the list end are skipped.
     */
    private fun readMessages(newState: Int) {
        val layoutManager = binding?.messageList?.layoutManager as LinearLayoutManager?
        val scrollPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val visibleMessagesCount = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (scrollPosition != RecyclerView.NO_POSITION && visibleMessagesCount != RecyclerView.NO_POSITION) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                val messagesForReading: ArrayList<Message> = ArrayList()
                if (messages.isNotEmpty()) {
                    for (i in scrollPosition..visibleMessagesCount) {
                        if (messages.size > i) {
                            val message = messages[i]
                            if (!message.isSeen() && !message.isOut && !message.isSystem()) {
                                message.makeSeen()
                                messagesForReading.add(message)
                            }
                        }
                    }
                    sendReadMessage(messagesForReading)
                }
            }
        }
    }

    /**
     * The read check is posted on the fragment view 50 ms later, after the adapter change just
     * made has had a chance to be laid out; without a view nothing is posted.
     */
    private fun readWithDelay() {
        view?.postDelayed({ readMessages(RecyclerView.SCROLL_STATE_IDLE) }, 50L)
    }

    /**
     * After the server accepts the read marks, the messages are marked seen again on the UI thread
     * and a REQUEST_BADGES signal carries the dialog id; failures are ignored.
     */
    private fun sendReadMessage(messagesForReading: ArrayList<Message>) {
        viewModel.safeApiCall({ viewModel.repository.apiReadMessages(ReadMessagesRequest(messagesForReading, dialogId)) }, {
            viewModel.runOnUi {
                messagesForReading.forEach {
                    it.makeSeen()
                }
            }
            val bundle = Bundle()
            bundle.putInt("dialog_id", dialogId)
            sendSignal("REQUEST_BADGES", bundle)
        }, {
        })
    }

    /**
     * Results and pushes are matched by request code, each code checked separately; nothing is
     * handled without a view or a dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        if (view == null || dialog == null)
            return
        if (requestCode == DialogSignals.MESSAGE_PUSH_CODE) {
            val messageId = result?.getIntExtra("message", 0) ?: 0
            val dialogId = result?.getIntExtra("dialog_id", 0) ?: 0
            // A pushed message is loaded only when it belongs to this dialog and the adapter does
            // not hold it yet, so a push for a message already inserted adds no duplicate.
            if (messageId != 0 && !adapter.containsMessage(messageId) && dialogId == this.dialogId)
                loadSingleMessage(messageId, false)
        }
        if (requestCode == DialogSignals.MESSAGE_UPDATE_CODE) {
            val messageId = result?.getIntExtra("message", 0) ?: 0
            val dialogId = result?.getIntExtra("dialog_id", 0) ?: 0
            if (messageId != 0 && dialogId == this.dialogId)
                // Update pushes reload the message so its status and text can be patched in place.
                loadSingleMessage(messageId, true)
        }
        if (requestCode == DialogSignals.READ_MESSAGE_CODE) {
            onReadMessageReceived(result)
        }
        if (requestCode == DialogSignals.MESSAGE_REMOVE_CODE) {
            onRemoveMessageReceived(result)
        }
        if (requestCode == DialogSignals.DIALOG_PUSH_CODE) {
            onUpdateDialogReceived(result)
        }
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            onDeleteCodeReceived()
        }
        if (requestCode == UPDATE_DIALOG) {
            onUpdateDialog(result)
        }
        if (requestCode == EXIT_DIALOG) {
            exitDialog()
        }

        // A typing signal for this dialog shows an indicator only for a user already in the users
        // list.
        if (requestCode == DialogSignals.WRITING && result != null && dialogId == result.getIntExtra("dialog_id", 0)) {
            val user = users.findUserById(result.getIntExtra("user", 0))
            if (user != null)
                typingManager?.addTypingUser(user)
        }

        if (requestCode == DialogSignals.NOTIFICATION) {
            // A missing intent or extra leaves notifications enabled.
            val notify = result?.getBooleanExtra("notification", true) ?: true
            dialog?.isNotifyEnabled = notify
        }

        if (requestCode == FAV_CODE) {
            setupFavoritesIcon(result)
        }

        // Picked URIs come from the intent's clip data; the upload starts only when that yields a
        // list.
        if (requestCode == PICK_FILE) {
            if (result != null) {
                val imagesUri = result.getClipDataUris()
                if (imagesUri != null)
                    onOnPickCodeReceived(imagesUri)
            }
        }
    }

    /**
     * Leaves the dialog on the server using its id, or 0 without one; on success the dialogs list
     * is told through DIALOG_PUSH_CODE and the back stack above the parent is popped. The parent
     * must be a ChatWrapper, since the cast throws otherwise.
     */
    private fun exitDialog() {
        viewModel.safeApiCall({
            viewModel.repository.apiExitDialog(dialog?.id ?: 0)
        }, {
            viewModel.runOnUi {
                val intent = Intent()
                intent.putExtra("mode", 56)
                intent.putExtra("dialog_id", dialogId)
                (parent as ChatWrapper).sendResultToDialogs(DialogSignals.DIALOG_PUSH_CODE, intent)
                parent?.parentFragment?.childFragmentManager?.popBackStack()
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Any permission result goes straight back into the gallery flow, which checkStoragePermission
     * lets through.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        checkPermissionGallery()
    }

    /**
     * Each URI is turned into a path with FileUtils.getPath; without a context no paths are added.
     * The upload shows a progress dialog and, when done, serverImageListener adds the returned
     * files to attachmentsList.
     */
    private fun onOnPickCodeReceived(result: ArrayList<Uri>) {
        val paths = arrayListOf<String>()
        for (uri in result) {
            context?.let {
                paths.add(
                    FileUtils.getPath(
                        it,
                        uri
                    ).toString()
                )
            }
        }
        val fileLoader = FileLoader(paths, serverImageListener(), viewModel)
        fileLoader.setLoadingWrapper(ProgressDialogLoader())
        fileLoader.upload()
    }

    /**
     * An intent without the extra gives false; only a null intent keeps the current flag, which is
     * false when there is no dialog. The intent is then forwarded unchanged to the dialogs list.
     */
    private fun setupFavoritesIcon(result: Intent?) {
        val favorites = result?.getBooleanExtra("favorites", false) ?: dialog?.isFavorite == true
        dialog?.isFavorite = favorites
        (parent as ChatWrapper).sendResultToDialogs(FAV_CODE, result)
    }

    private fun ArrayList<ChatUser>.findUserById(id: Int): ChatUser? {
        return this.find { it.id == id }
    }

    /**
     * Adds the received users to the current ones, replaces the dialog with the intent's dialog,
     * or null without an intent, and inserts the first received message; the intent must carry a
     * non-empty message list, otherwise the !! or the [0] throws.
     */
    private fun onUpdateDialog(data: Intent?) {
        val messages = data?.let { Extensions.getParcelableArrayList(it, "messages", Message::class.java) }
        val users = data?.let { Extensions.getParcelableArrayList(it, "users", ChatUser::class.java) } ?: arrayListOf()
        this.users.addAll(users)
        dialog = data?.let { Extensions.getParcelable(it, "dialog", Dialog::class.java) }
        insertMessage(messages!![0])
    }

    /**
     * Runs after the delete confirmation; the message comes from lastClickedPosition, and the
     * server's returned message is what removeMessage then matches by id.
     */
    private fun onDeleteCodeReceived() {
        val message = messages[lastClickedPosition]
        viewModel.apply {
            safeApiCall({
                repository.apiRemoveMessage(message.id, 2)
            }, {
                runOnUi {
                    removeMessage(it.data)
                }
            }, {
                onError(it)
            })
        }
    }

    /**
     * A dialog push for this dialog loads the new message and refreshes the dialog details in the
     * background.
     */
    private fun onUpdateDialogReceived(result: Intent?) {
        val dialogId = result?.getIntExtra("dialog_id", 0) ?: 0
        val messageId = result?.getIntExtra("message", 0) ?: 0
        if (dialogId == this.dialogId && messageId != 0) {
            loadSingleMessage(messageId, false)
            updateDialogBackground()
        }
    }

    /**
     * Refreshes dialog and users without a progress bar and ignores errors; the toolbar is redrawn
     * only while the fragment is visible.
     */
    private fun updateDialogBackground() {
        viewModel.safeApiCall({
            viewModel.repository.apiDialogLoad(
                DialogRequest(
                    dialogId, true,
                    false, false
                )
            )
        }, { response ->
            viewModel.runOnUi {
                val data = response.data as DialogCreateResponse.Data
                dialog = data.dialog
                users = data.usersList
                adapter.setUsers(users)
                if (isVisible)
                    setupToolbar()
            }
        }, {
        })
    }

    private fun onRemoveMessageReceived(data: Intent?) {
        val messageId = data?.getIntExtra("message", 0) ?: 0
        val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
        // Removal pushes for other dialogs, or while nothing is loaded, are ignored.
        if (dialogId == this.dialogId && messages.isNotEmpty()) {
            val message = messages.find { it.id == messageId }
            if (message != null)
                removeMessage(message)
        }
    }

    /**
     * The message stays in the list as a removed placeholder: its text is replaced, its status set
     * to removed and its files dropped, and only that row is redrawn. When it is the newest
     * message, the dialogs list gets the change as the new last message.
     */
    private fun removeMessage(message: Message) {
        val messageCurrent = messages.find { it.id == message.id }
        val index = messages.indexOf(messageCurrent)
        messageCurrent?.text = "Message deleted"
        messageCurrent?.setStatusRemoved()
        messageCurrent?.files = arrayListOf()
        if (index == messages.size - 1)
            sendMessageToDialogs(messageCurrent)
        adapter.notifyItemChanged(index)
    }

    /**
     * Readers counts go up only for the listed ids of this dialog, but the adapter is redrawn for
     * every read signal.
     */
    private fun onReadMessageReceived(data: Intent?) {
        val ids = data?.getIntegerArrayListExtra("messages_id") ?: arrayListOf<Int>()
        val dialogId = data?.getIntExtra("dialog_id", 0)
        if (dialogId != null && dialogId == this.dialogId)
            messages.forEach {
                if (ids.contains(it.id)) {
                    it.updateReadersCount()
                }
            }
        viewModel.runOnUi {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * With updated, only status and text of the matching messages are patched from the server
     * copy; otherwise a sound plays, the sender's typing indicator is stopped and the message is
     * inserted.
     */
    private fun loadSingleMessage(messageID: Int, updated: Boolean = false) {
        viewModel.safeApiCall({
            viewModel.repository.apiGetMessage(messageID)
        }, { response ->
            viewModel.runOnUi {
                if (updated) {
                    messages.forEach {
                        if (it.id == messageID) {
                            it.status = response.data.status
                            it.text = response.data.text
                        }
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    // The player releases itself when the sound finishes.
                    MediaPlayer.create(context, R.raw.hangouts_message).apply {
                        setOnCompletionListener { it.release() }
                        start()
                    }
                    val message = response.data
                    val user = users.findUserById(message.userId)
                    if (user != null)
                        typingManager?.stop(user)
                    insertMessage(message)
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Places a message by its added time, e.g. added times 10, 20, 30 and a new 25 put it at index
     * 2; then the list scrolls to the last row, the dialogs list gets the message as the last one
     * and visible messages are marked read.
     */
    private fun insertMessage(message: Message) {
        if (messages.isEmpty()) {
            messages.add(message)
            adapter.add(message)
        } else
        // insert before the first later message, otherwise append
        for (i in 1..messages.size) {
            // Reaching the list size means no later message was found, so the message goes at the
            // end.
            if (i == messages.size) {
                messages.add(message)
                adapter.add(message)
                break
            }
            if (messages[i].added > message.added) {
                messages.add(i, message)
                adapter.add(i, message)
                break
            }
        }

        // Always scrolls to the last row, even when the message went into the middle.
        binding?.messageList?.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        sendMessageToDialogs(message)
        readWithDelay()
    }

    /**
     * Only dialogs that exist on the server are reported; the dialogs list receives the message
     * together with the current dialog under UPDATE_LAST_MESSAGE.
     */
    private fun sendMessageToDialogs(message: Message?) {
        if (dialogId == 0)
            return
        val intent = Intent()
        intent.putExtra("message", message)
        intent.putExtra("dialog", dialog)
        (parent as ChatWrapper).sendResultToDialogs(UPDATE_LAST_MESSAGE, intent)
    }

    /**
     * Dispatches clicks by view id; the input field's own click matches none of these ids.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.sendButton)
            sendMessageClick()
        if (view.id == R.id.chat_toolbar)
            chatDataClick()
        if (view.id == R.id.exit_dialog)
            exitDialogClick()
        if (view.id == R.id.attach_button)
            checkPermissionGallery()
    }

    private fun checkPermissionGallery() {
        if (checkStoragePermission())
            startPicker()
    }

    /**
     * Opens the system document picker for any openable file type; its result returns under
     * PICK_FILE.
     */
    private fun startPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(intent, PICK_FILE)
    }

    private fun serverImageListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                attachmentsList.addAll(images)
                setupAttachments()
            }
        }
    }

    /**
     * customCode is set to EXIT_DIALOG, the request code onActivityResult maps to exitDialog().
     */
    private fun exitDialogClick() {
        val dialog = DeleteDialog()
        dialog.customCode = EXIT_DIALOG
        dialog.header = App.getStr(R.string.attention)
        dialog.message = App.getStr(R.string.sure_exit_dialog)
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    /**
     * Sends when there is text or at least one attachment, so files can go without text; the input
     * is then cleared and the outgoing typing manager is told a message went out.
     */
    private fun sendMessageClick() {
        if ((binding?.messageText?.text?.length ?: 0) > 0 || attachmentsList.isNotEmpty()) {
            sendMessage(binding?.messageText?.text.toString())
            binding?.messageText?.text?.clear()
            typingToManager?.send()
        }
    }

    /**
     * "garnetix" dialogs have no settings screen, and settings open only for a dialog with a
     * positive id.
     */
    private fun chatDataClick() {
        if (dialog?.isGarnetix == true)
            return
        isDeep = true
        if ((dialog?.id ?: 0) > 0)
            parent?.replaceFragment(DialogSettingsFragment.newInstance(dialog, users))
    }

    /**
     * The message gets a random local id and a copy of the attachments, so clearing
     * attachmentsList afterwards does not empty it; it is shown at once, then created as a new
     * dialog when dialogId is 0 or sent otherwise.
     */
    private fun sendMessage(message: String) {
        MediaPlayer.create(context, R.raw.facebook_pop).apply {
            setOnCompletionListener { it.release() }
            start()
        }
        val msg = Message(ColorUtils.createRandomID(), message)
        msg.files = ArrayList(attachmentsList)
        insertMessage(msg)
        if (dialogId == 0)
            createDialog(msg)
        else
            sendMessage(msg)
        attachmentsList.clear()
        setupAttachments()
    }

    /**
     * Support and private dialogs are created with the first user, if any; other dialogs with
     * none.
     */
    private fun createDialog(message: Message) {

        val dialogRequest: DialogCreateRequest = when {
            dialog?.isSupport == true -> DialogCreateRequest.createFromMessage("support", dialog, message, users.getOrNull(0))
            dialog?.isPrivate == true -> DialogCreateRequest.createFromMessage("personal", dialog, message, users.getOrNull(0))
            else -> DialogCreateRequest.createFromMessage("garnetix", dialog,  message, null)
        }

        viewModel.safeApiCall({
            viewModel.repository.apiDialogCreate(dialogRequest, 3)
        }, { response ->
            viewModel.runOnUi {
                // The locally inserted message is cleared here and replaced by the dialog's own
                // message from the response, if it has one.
                clearState()
                val data = response.data as DialogCreateResponse.Data
                dialog = data.dialog
                if (dialog != null) {
                    if (dialog!!.message != null)
                        messages.add(dialog!!.message!!)
                }
                setupDialogIcon()
                setupToolbarTitle()

                // The new dialog is announced to the dialogs list before dialogId takes its id,
                // which makes later sends go through sendMessage(Message).
                dialog?.let {
                    sendDialogsToFragment(it)
                    dialogId = it.id
                }

                setupAdapter(data.usersList)
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Passes the created dialog to the dialogs list under ADD_DIALOG, after writing it to the
     * debug log.
     */
    private fun sendDialogsToFragment(createdDialog: Dialog) {
        Log.d("onActivityResultTestChat", "onAddDialogReceived $createdDialog")
        val intent = Intent()
        intent.putExtra("dialog", createdDialog)
        (parent as ChatWrapper).sendResultToDialogs(ADD_DIALOG, intent)
    }

    /**
     * Also used for retries; on success the local message takes the server id and added time, its
     * error flag is cleared and the whole list is redrawn.
     */
    private fun sendMessage(myMessage: Message) {
        viewModel.safeApiCall({
            viewModel.repository.apiSendMessage(
                SendMessageRequest(
                    myMessage,
                    dialogId
                )
            )
        }, { response ->
            viewModel.runOnUi {
                val data = response.data
                myMessage.id = data.id
                myMessage.setError(false)
                myMessage.added = data.added
                adapter.notifyDataSetChanged()
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * When the chat is left for good, neither for a deeper screen nor while still visible, all
     * dialog state is reset so the next chat starts empty; the custom toolbar is removed on every
     * pause.
     */
    override fun onPause() {
        super.onPause()
        if (!isDeep && !isVisible) {
            messages.clear()
            adapter.setUnPrivate()
            adapter.clear()
            dialogId = 0
            users.clear()
            dialog = null
            isLoading = false
            isLoadingFinished = false
        }
        removeCustomToolbar()
        App.hideKeyboard(context as Activity?)
    }

    /**
     * The adapter outlives the view, so its header observer is unregistered here and the binding
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        headersObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        headersObserver = null
        binding = null
    }

    /**
     * Removes the chat toolbar only if one is present in the activity toolbar.
     */
    private fun removeCustomToolbar() {
        val view = context?.toolbar?.findViewById<View>(R.id.chat_toolbar)
        if (view != null)
            context?.toolbar?.removeView(context?.toolbar?.findViewById(R.id.chat_toolbar))
    }

    /**
     * Retry from the error view reloads the dialog with the progress bar.
     */
    override fun onReloadView() {
        loadData()
    }

    /**
     * Always returns true, so the attach button opens the picker directly.
     */
    private fun checkStoragePermission(): Boolean {
        return true
    }

    /**
     * Shows a progress dialog while an upload runs and hides it at the end; progress steps are not
     * displayed.
     */
    inner class ProgressDialogLoader : FileProgressCallback {

        override fun onCreate(max: Int) = showProgressDialog()

        override fun onDestroy() = hideProgressDialog()

        override fun onProgress(current: Int, max: Int) {
        }

    }

    /**
     * Request codes handled in onActivityResult; they must not match any other code checked there.
     */
    companion object {
        const val EXIT_DIALOG = 5860
        const val PICK_FILE = 2

        @JvmStatic
        fun newInstance(args: Bundle?): Fragment = ChatFragment().apply {
            arguments = args ?: Bundle()
        }
    }

}
