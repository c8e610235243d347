/*
 * Lists the chat members of one category (clients or staff) for a dialog, loads them page by page
 * from the repository filtered by a search query, and lets the user open a chat with one member or
 * select several to create a dialog. Loading is driven by Paging, whose callback calls
 * executeQuery; that call sends the current limit and offset and appends each page to both the
 * adapter and items. A search change clears both and resets paging. The dialog, category, items,
 * query and paging are saved and restored, and restore runs before setupContentViews binds paging
 * to the list.
 */
package ru.garnetix.beauty.business.feature_chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.MembersRequest
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.feature_chat.adapters.DropDownUsersAdapter
import ru.garnetix.beauty.business.feature_chat.adapters.UsersAdapter

class EditParticipants : ActionModeSelection<ChatUser, UsersAdapter, DropDownUsersAdapter>(), ErrorView.ErrorListener {

    /**
     * Created on first access; it owns the coroutine scope and the error and progress handling
     * used by executeQuery.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    /**
     * Kept so that a new request can cancel one still in flight.
     */
    private var currentQueryJob: Job? = null
    private var paging: Paging? = null

    private var messageLayout : View? = null

    /**
     * Only a comparison with CLIENT is made; any other value, including the default 0, is treated
     * as staff.
     */
    private var category: Int = 0
    private var dialog: Dialog? = null

    private var currentQuery: String = ""

    companion object {
        const val STAFF = 3
        const val CLIENT = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paging = Paging(object: Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                executeQuery()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSearchView()

        // Arguments use the key "category_id", but saved state uses "categories", so each source
        // is read only with its own key.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        } else {
            dialog = arguments?.let { Extensions.getParcelableExtra(it, "dialog", Dialog::class.java) }
            category = arguments?.getInt("category_id") ?: 0
        }

        messageLayout = fragmentView?.findViewById(R.id.message_text)

        fragmentView?.findViewById<View>(R.id.hint_button)?.setOnClickListener { showSms() }

        setupContentViews()
    }

    override fun getHintImage(): Int = R.drawable.hint_add_worker

    override fun restore(savedState: Bundle) {
        super.restore(savedState)
        dialog = savedState.getParcelable("dialog")
        items = savedState.getParcelableArrayList<ChatUser>("users") ?:  ArrayList()

        category = savedState.getInt("categories")
        currentQuery = savedState.getString("search") ?: ""
        // The Paging instance rebuilt from the bundle has no callback, so it takes the one from
        // the instance made in onCreate, which runs first. Without it, later pages would never
        // call executeQuery.
        paging = savedState.getParcelable<Paging>("paging")?.apply { callback = paging?.callback }
    }

    override fun onSaveInstanceState(outState: Bundle)  {
        super.onSaveInstanceState(outState)
        outState.putParcelable("dialog", dialog)
        outState.putParcelableArrayList("users", items)
        outState.putInt("categories", category)
        outState.putString("search", currentQuery)
        outState.putParcelable("paging", paging)
    }

    private fun showSms() {
        val project = Repository.getInstance().getCheckedProject()

        App.showSms(
            App.getStr(
                R.string.garnetix_invite_text,
                App.getStr(if (project.isFreelancer) R.string.to_me else R.string.to_us)
            ), "", context as AppCompatActivity)
    }

    override fun getActionTitleId(): Int = R.string.checked

    override fun getActionButtonText(): String = App.getStr(R.string.ok)

    override fun onCreateAdapter(itemClick: SimpleItemClickListener) = UsersAdapter(itemClick)

    override fun onCreateDropDownAdapter(listener: SimpleItemClickListener) = DropDownUsersAdapter(listener)

    override fun getIdFromItem(item: ChatUser) = item.id.toLong()

    override fun getTitleFromItem(item: ChatUser) = item.name

    override fun executeQuery() {
        // The progress bar appears only for the first page; later pages are appended without it.
        if (items.isEmpty()) {
            showProgressBar()
        }

        // Cancelling the earlier job stops results for an old query or page from being appended
        // after a reset.
        currentQueryJob?.cancel()
        // A missing dialog is sent as id 0, and missing paging as limit and offset 0.
        currentQueryJob = viewModel.viewModelScope.launch (Dispatchers.Main){
            viewModel.safeApiCall(
                call = {
                    Repository.getInstance().apiLoadMembers(
                        MembersRequest(
                            dialog?.id ?: 0,
                            specifyCategory(),
                            currentQuery,
                            paging?.limit ?: 0,
                            paging?.offset ?: 0
                        )
                    )
                },
                onSuccess = { response ->
                    viewModel.hideProgressBar()

                    val clients = response.data.list
                    paging?.updateState(clients.size)
                    listAdapter?.addAll(clients)
                    items.addAll(clients)

                    setupHint()

                    fragmentView?.findViewById<View>(R.id.list_area)?.visibility = View.VISIBLE
                }, onError = { throwable ->
                    viewModel.onPagingError(throwable, items.isEmpty())
                }
            )
        }
    }

    /**
     * For example, category 4 gives "client", while 3, 0 or any other value gives "staff".
     */
    private fun specifyCategory() = if (category == CLIENT) "client" else "staff"


    /**
     * An empty list shows a hint: the not-found hint when a query is set, otherwise a create-chat
     * hint that depends on the category. A non-empty list hides the message area.
     */
    private fun setupHint() {
        if (items.isEmpty()) {
            if (currentQuery.isNotEmpty()) {
                setupHintParams(R.drawable.hint_search, R.string.hint_query_not_found, View.VISIBLE)
            } else {
                if (category == CLIENT) {
                    setupHintParams(R.drawable.hint_add_worker, R.string.hint_no_clients_create_dialog, View.VISIBLE)
                } else {
                    setupHintParams(R.drawable.hint_add_worker, R.string.hint_create_chat, View.VISIBLE)
                }
            }

            messageLayout?.visibility = View.VISIBLE
        } else {
            messageLayout?.visibility = View.GONE
        }
    }

    /**
     * The visibility argument applies only to the button. The button label depends on category
     * alone, not on which hint was chosen.
     */
    private fun setupHintParams(drawableID: Int, stringID: Int, visibility: Int) {
        val messageText = fragmentView?.findViewById<TextView>(R.id.message)
        val hintImage = fragmentView?.findViewById<ImageView>(R.id.hint_image)
        val hintButton = fragmentView?.findViewById<TextView>(R.id.hint_button)

        hintButton?.text = if (category == CLIENT)  App.getStr(R.string.invite) else App.getStr(R.string.setup_permission)
        hintButton?.visibility = visibility

        messageText?.text = App.getStr(stringID)
        hintImage?.setImageResource(drawableID)
    }


    private fun setupContentViews() {
        val list = fragmentView?.findViewById<RecyclerView>(R.id.general_list)
        list?.adapter = listAdapter

        // The cast requires the adapter from onCreateAdapter to also implement
        // StickyRecyclerHeadersAdapter.
        val decoration = StickyRecyclerHeadersDecoration(listAdapter as StickyRecyclerHeadersAdapter<*>)
        list?.addItemDecoration(decoration)
        list?.applyClipToPadding()

        // The observer only reacts to onChanged, where it recomputes the sticky headers after a
        // full data change.
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                decoration.invalidateHeaders()
            }
        })

        // Binding happens after the adapter is attached. When state was restored, this is the
        // restored Paging instance.
        paging?.bindRecyclerView(list)
    }

    /**
     * Nothing is requested here; the next executeQuery reads the stored query.
     */
    public override fun onTextChange(query: String) {
        currentQuery = query
        reset()
    }

    /**
     * The adapter and items are cleared together so that click positions into items still match
     * the rows shown.
     */
    private fun reset() {
        listAdapter?.clear()
        items.clear()
        paging?.reset()
    }

    /**
     * The when has a single branch. Without a dialog, it pops the parent's back stack and opens
     * CreateDialogFragment on the grandparent with the checked users.
     */
    override fun onNextClick(view: View) {
        val users = checkedItems

        when {
            dialog == null -> {
                parent?.childFragmentManager?.popBackStack()
                parent?.parent?.replaceFragment(CreateDialogFragment.newInstance(users))
            }
        }
    }

    /**
     * The grandparent's back stack is popped before the chat wrapper replaces it, so the list is
     * not returned to from the chat.
     */
    private fun startChat(args: Bundle) {
        parent?.parent?.childFragmentManager?.popBackStack()
        parent?.parent?.replaceFragment(
            ChatWrapper.newInstance(args)
        )
    }

    /**
     * The position indexes items, so items must stay in the same order as the adapter.
     */
    override fun onSingleClick(view: View, position: Int) {
        val clientStat = items[position]
        // The chat opens only when the listener receives non-null arguments.
        OpenClientChatService.createDialog(clientStat, viewModel, object : OpenClientChatService.DialogCreateListener {
            override fun onDialogCreated(args: Bundle?) {
                args?.let { startChat(it) }
            }
        })
    }

    /**
     * Action mode starts on the first multi-click only. Each click then toggles the user's id in
     * the selection.
     */
    override fun onMultiClick(view: View, position: Int) {
        actionClicked = true
        if (actionMode == null) {
            actionMode = context?.toolbar?.startActionMode(this)
        }
        toggleSelection(items[position].id.toLong())
    }


    /**
     * Retrying after an error is left to Paging, which leads back to executeQuery through its
     * callback.
     */
    override fun onReloadView() {
        paging?.load()
    }
}
