package ru.garnetix.beauty.business.feature_chat

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.findNavigation
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.DialogsRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DialogsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MessagesBadgeResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BadgesHolder
import ru.garnetix.beauty.business.common.utils.DialogSignals
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.feature_chat.adapters.DialogsAdapter
import ru.garnetix.beauty.business.feature_chat.databinding.FragmentListDialogsBinding
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.ADD_DIALOG
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.FAV_CODE
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_DIALOG
import ru.garnetix.beauty.business.feature_chat.newUi.dialogs.DialogsFragment.Companion.UPDATE_LAST_MESSAGE

class DialogsFragment : BaseAppFragment(), ErrorView.ErrorListener {

    var paging: Paging? = null
    private var binding: FragmentListDialogsBinding? = null

    private val dialogsAdapter: DialogsAdapter by lazy {
        DialogsAdapter(object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (paging?.isLoading == true) return
                if (position < dialogs.size && position >= 0) {
                    val bundle = Bundle()
                    bundle.putInt("dialog_id", dialogs[position].id)
                    bundle.putBoolean("drawer_state", false)
                    context?.let {
                        it.findNavigation()?.replaceFragment(ChatWrapper.newInstance(bundle))
                    }
                }
            }
        })
    }

    var dialogs: ArrayList<Dialog> = ArrayList()
    private var project: Project = Repository.getInstance().checkedProject
    private var hasFavorites = false
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        val app = context?.application as App
        if (app.fromBackground()) {
            loadDialogsBackground()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentListDialogsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.sendView("Диалоги", this)
        paging = Paging(object : Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                loadDialogs(if (dialogs.isEmpty()) 0L else dialogs.last().updated / 1000)
            }
        }).also {
            it.limit = 20
        }
    }

    private fun addDialog(mode: Int) {
        context?.let {
            it.findNavigation()?.replaceFragment(ChooseParticipantsMain.newInstance(mode))
        }
    }

    override fun onResume() {
        super.onResume()
        enableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.dialogs_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.supportFragmentManager?.setFragmentResultListener(
            "REQUEST_BADGES",
            this
        ) { _, _ ->
            requestDialogBadge()
        }
        if (savedInstanceState != null) restore(savedInstanceState)
        setupRecycleView()
        initSwipe()
        binding?.addChat?.setOnClickListener { anchor ->
            val popup = context?.let { ctx -> PopupMenu(ctx, anchor) }
            val inflater = popup?.menuInflater
            if (project.isFreelancer) {
                inflater?.inflate(R.menu.create_freelancer_chat_menu, popup!!.menu)
            } else {
                inflater?.inflate(R.menu.create_chat_menu, popup!!.menu)
            }
            popup?.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.group -> addDialog(2)
                    R.id.chat -> addDialog(1)
                    R.id.support -> startSupport()
                }
                false
            }
            popup?.show()
        }
        refreshList()
        setupFabScrolling()
    }

    /**
     * Скрываем/показываем FAB при скролле списка диалогов
     */
    private fun setupFabScrolling() {
        binding?.rvDialogs?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || dy < 0 && binding?.addChat?.isShown == true) {
                    binding?.addChat?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding?.addChat?.show()
                }
            }
        })
    }

    fun restore(savedState: Bundle) {
        dialogs = savedState.getParcelableArrayListExtra("dialogs", Dialog::class.java)
        project = Repository.getInstance().checkedProject
        paging = savedState.getParcelableExtra("paging", Paging::class.java)?.apply { callback = paging?.callback }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("dialogs", dialogs)
        outState.putParcelable("project", project)
        outState.putParcelable("paging", paging)
    }

    private fun initSwipe() {
        binding?.refreshDialogs?.setOnRefreshListener {
            loadDialogsBackground()
        }
    }

    private fun setupRecycleView() {
        binding?.dialogsLayout?.visibility = View.VISIBLE
        binding?.rvDialogs?.let { paging?.bindRecyclerView(it) }
        binding?.rvDialogs?.itemAnimator = DefaultItemAnimator()
        binding?.rvDialogs?.adapter = dialogsAdapter
        val headersDecor =
            StickyRecyclerHeadersDecoration(dialogsAdapter as StickyRecyclerHeadersAdapter<*>)
        binding?.rvDialogs?.addItemDecoration(headersDecor)
        dialogsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
    }

    private fun requestDialogBadge() {
        viewModel.safeApiCall({
            Repository.getInstance().apiLoadChatBadge(
                "owner",
                project.id
            )
        }, {
            viewModel.runOnUi {
                setupBadges(it.data)
                dialogsAdapter.notifyDataSetChanged()
            }
        }, {

        })
    }

    private fun setupBadges(data: MessagesBadgeResponse.MessagesBadgeData) {
        for (dialog in dialogs) {
            if (data.dialogBadges.containsKey(dialog.id)) {
                dialog.badges = data.dialogBadges.getOrDefault(dialog.id, 0).toInt()
            } else {
                dialog.badges = 0
            }
        }
        BadgesHolder.updateBadgesChat(data.count, project.id)
    }

    private fun loadDialogs(updated: Long) {
        if (updated == 0L) {
            viewModel.showProgressBar()
        }
        viewModel.safeApiCall({
            Repository.getInstance().apiLoadDialogs(
                DialogsRequest(updated, false), 3
            )
        }, {
            viewModel.runOnUi {
                val list = ArrayList<Dialog>()
                val dialogsData = it.data as DialogsResponse.DialogsData
                list.addAll(dialogsData.dialogs)
                hideProgressBar()
                paging?.updateState(dialogsData.dialogs.size)
                dialogsAdapter.hasFavorites = hasFavorites
                if (updated == 0L) {
                    dialogs = list
                    dialogsAdapter.setAll(dialogs)
                } else {
                    dialogsAdapter.addAll(list)
                    dialogs.addAll(list)
                }

                binding?.emptyLayout?.visibility =
                    if (dialogs.isEmpty()) View.VISIBLE else View.GONE
                if (binding?.refreshDialogs?.isRefreshing == true) {
                    binding?.refreshDialogs?.isRefreshing = false
                }
            }
        }, {
            viewModel.runOnUi {
                paging?.isLoading = false
                binding?.refreshDialogs?.isRefreshing = false
            }
            viewModel.onPagingError(it, updated == 0L)
        })
    }

    private fun loadDialogsBackground() {
        paging?.reset()
        dialogs = ArrayList()
        hasFavorites = false
        loadDialogs(0)
    }

    private fun sortDialogs() {
        val favorites = ArrayList<Dialog>()
        val other = ArrayList<Dialog>()
        for (dialog in dialogs) {
            if (dialog.isFavorite) {
                favorites.add(dialog)
            } else {
                other.add(dialog)
            }
        }
        dialogsAdapter.hasFavorites = favorites.isNotEmpty()
        sortByDateFavorites(favorites)
        sortByDateOther(other)
        dialogs = ArrayList()
        dialogs.addAll(favorites)
        dialogs.addAll(other)
    }

    private fun sortByDateOther(other: ArrayList<Dialog>) {
        other.sortWith { first, second -> first.updated.compareTo(second.updated) }
        other.reverse()
    }

    private fun sortByDateFavorites(favorites: ArrayList<Dialog>) {
        favorites.sortWith { first, second -> first.updated.compareTo(second.updated) }
        favorites.reverse()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DialogSignals.MESSAGE_PUSH_CODE) {
            onMessageReceived(data)
        }
        if (requestCode == DialogSignals.DIALOG_PUSH_CODE) {
            onDialogsCodeReceived(data)
        }
        if (requestCode == DialogSignals.MESSAGE_UPDATE_CODE) {
            onUpdateMessageCodeReceived(data)
        }
        if (requestCode == FAV_CODE) {
            changeFavorite(data)
        }
        if (requestCode == UPDATE_LAST_MESSAGE) {
            onUpdateDialogReceived(data)
        }
        if (requestCode == DialogSignals.READ_MESSAGE_CODE) {
            onReadMessageReceived(data)
        }
        if (requestCode == ADD_DIALOG) {
            onAddDialogReceived(data)
        }
        if (requestCode == UPDATE_DIALOG) {
            onUpdateDialog(data)
        }
        if (requestCode == DialogSignals.WRITING) {
            val id = data?.getIntExtra("dialog_id", 0) ?: 0
            viewModel.runOnUi {
                dialogsAdapter.postWriting(id)
            }
        }
    }

    private fun onUpdateMessageCodeReceived(data: Intent?) {
        val messageId = data?.getIntExtra("message", 0) ?: 0
        val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
        if (messageId != 0 && isVisible) {
            loadSingleMessage(messageId, dialogId, true)
        }
    }

    private fun onUpdateDialog(data: Intent?) {
        val dialog: Dialog? = data?.getParcelable("dialog", Dialog::class.java)
        val messages: ArrayList<Message> =
            data?.getParcelableArrayList("messages", Message::class.java)
                ?: ArrayList()
        if (dialog == null || messages.isEmpty()) return
        dialog.message = messages[0]
        for (i in dialogs.indices) {
            if (dialogs[i].id == dialog.id) {
                dialogs[i] = dialog
                sortDialogs()
                refreshList()
                return
            }
        }
        dialogs.add(dialog)
        sortDialogs()
        refreshList()
    }

    private fun onAddDialogReceived(data: Intent?) {
        val dialog = data?.getParcelableExtra<Dialog>("dialog")
        if (dialog != null) {
            dialogs.add(dialog)
            sortDialogs()
            refreshList()
        }
    }

    private fun changeFavorite(data: Intent?) {
        val isFavorite = data?.getBooleanExtra("favorites", false)
        val dialogId = data?.getIntExtra("dialog_id", 0)
        for (dialog in dialogs) {
            val id = dialog.id
            if (dialogId != null && id == dialogId) {
                dialog.isFavorite = isFavorite == true
            }
        }
        sortDialogs()
        refreshList()
    }

    private fun onReadMessageReceived(data: Intent?) {
        requestDialogBadge()
        val messagesId = data?.getIntegerArrayListExtra("messages_id") ?: ArrayList()
        val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
        val readerId = data?.getIntExtra("reader", 0)
        for (dialog in dialogs) {
            if (dialog.id != dialogId) continue
            val message = dialog.message ?: return
            if (message.isFromMe() && !message.isMyReaded) {
                if (messagesId.contains(message.id)) {
                    message.updateReadersCount()
                    viewModel.runOnUi {
                        dialogsAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private fun onUpdateDialogReceived(data: Intent?) {
        val message: Message? = data?.getParcelable("message", Message::class.java)
        val dialog: Dialog? = data?.getParcelable("dialog", Dialog::class.java)
        insertNewMessage(message, dialog?.id ?: 0)
        refreshList()
    }

    private fun insertNewMessage(message: Message?, dialogId: Int) {
        val dialog = dialogs.firstOrNull { it.id == dialogId }
        if (dialog != null) {
            dialog.updated = message!!.added
            dialog.message = message
            sortDialogs()
        } else {
            loadData(dialogId, 45)
        }
    }

    private fun onDialogsCodeReceived(data: Intent?) {
        val mode = data?.getIntExtra("mode", 0) ?: 0
        val id = data?.getIntExtra("dialog_id", 0) ?: 0
        if (mode == 45) {
            loadData(id, mode)
        }
        if (mode == 56) {
            dialogs.removeIf { it.id == id }
            refreshList()
        }
        if (mode == 32) {
            loadData(id, mode)
        }
    }

    private fun loadData(dialogId: Int, mode: Int) {
        viewModel.safeApiCall({
            viewModel.repository.apiDialogLoad(
                DialogRequest(dialogId, false, false, true)
            )
        }, {
            viewModel.runOnUi {
                val dialog = it.data.dialog
                if (dialog != null) {
                    if (mode == 45) {
                        dialogs.add(dialog)
                    } else {
                        updateDialog(dialog)
                    }
                }
                sortDialogs()
                refreshList()
                hideProgressBar()
            }
        }, {
            viewModel.onError(it)
        })
    }

    private fun refreshList() {
        viewModel.runOnUi {
            dialogsAdapter.setAll(dialogs)
        }
    }

    private fun updateDialog(dialog: Dialog) {
        for (i in dialogs.indices) {
            if (dialogs[i].id == dialog.id) {
                dialogs[i] = dialog
                break
            }
        }
    }

    private fun onMessageReceived(data: Intent?) {
        val messageId = data?.getIntExtra("message", 0) ?: 0
        val dialogId = data?.getIntExtra("dialog_id", 0) ?: 0
        if (messageId != 0 && isVisible) {
            loadSingleMessage(messageId, dialogId)
        }
    }

    private fun loadSingleMessage(messageId: Int, dialogId: Int, updated: Boolean = false) {
        viewModel.safeApiCall({ viewModel.repository.apiGetMessage(messageId) }, {
            viewModel.runOnUi {
                context?.let { ctx ->
                    MediaPlayer.create(ctx, R.raw.hangouts_message).apply {
                        setOnCompletionListener { it.release() }
                        start()
                    }
                    val message = it.data
                    if (!message.isOut) {
                        requestDialogBadge()
                    }
                    if (updated) {
                        updateExistingMessage(message, dialogId)
                    } else {
                        insertNewMessage(message, dialogId)
                    }
                    refreshList()
                    dialogsAdapter.stopWrite(dialogId)
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    private fun updateExistingMessage(message: Message, dialogId: Int) {
        for (dialog in dialogs) {
            if (dialog.id == dialogId) {
                dialog.message = message
            }
        }
    }

    private fun startSupport() {
        OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
            override fun onSuccess(
                chat: Dialog?,
                usersList: ArrayList<ChatUser>,
                messages: ArrayList<Message>
            ) {
                context?.let { it ->
                    it.findNavigation()
                        ?.replaceFragment(ChatWrapper.newInstance(chat, usersList, messages))
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onReloadView() {
        loadDialogs(0)
    }
}
