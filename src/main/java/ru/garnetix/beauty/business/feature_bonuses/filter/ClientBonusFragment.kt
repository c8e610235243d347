/*
 * Shows a paged, searchable list of clients and hands the picked client back to the calling
 * screen. onCreate builds the adapter, a Handler and a Paging object whose onLoadMore runs
 * query(). query() fetches a page from Repository using searchQuery and the paging limit and
 * offset, adds the results to both items and the adapter, and refreshes the empty-state views.
 * Typed search text is debounced through the handler, then clears the list and loads from the
 * first page. needUpdate makes every resume after the first one reload the list from scratch.
 */
package ru.garnetix.beauty.business.feature_bonuses.filter

import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.ClientsResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_bonuses.adapter.BonusClientAdapter
import ru.garnetix.beauty.business.feature_bonuses.databinding.DialogBonusClientBinding

class ClientBonusFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Scoped to this fragment and created on first use; query() relies on its safeApiCall, runOnUi
     * and onPagingError.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        /**
         * Request code that the click listener passes to sendResultToChilds along with the chosen
         * client.
         */
        const val CLIENT_CODE = 12301
        /**
         * Minimum typed length before a search starts; an empty query also starts one, so clearing
         * the text lists all clients again.
         */
        private const val SYMBOLS_FOR_SEARCHING = 3

        /**
         * Factory method.
         *
         * @return Instance of [ClientBonusFragment].
         **/
        fun newInstance(): ClientBonusFragment {
            // The factory takes no parameters, so the arguments bundle stays empty.
            val args = Bundle()
            /** Creating an instance of ClientBonusFragment and setting its arguments to the ones we've created. **/
            val fragment = ClientBonusFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** DialogBonusClientBinding instance **/
    private var binding: DialogBonusClientBinding? = null

    /** BonusClientAdapter instance **/
    private var mAdapter: BonusClientAdapter? = null

    /** Handler instance **/
    private var handler: Handler? = null

    /** Paging instance. **/
    private var paging: Paging? = null

    /** Boolean field, true if clients list should be updated **/
    private var needUpdate = false

    /** Client list**/
    protected var items: ArrayList<Client> = java.util.ArrayList()

    /** Search request **/
    private var searchQuery = ""

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(R.string.clients)
        // needUpdate is false on the first resume, so nothing reloads then, because the list is
        // loaded through paging after the view is bound. Every later resume resets paging and
        // reloads from offset 0.
        if (needUpdate) {
            paging?.reset()
            paging?.load()
        }
        needUpdate = true
    }

    /**
     * Listener for client clicks.
     */
    private val bonusProgramClickListener: ClientClickListener

    /** Interface that returns client and their name. **/
    interface ClientClickListener {
        /**
         * This method is provided by this object.
         * @param id Client id.
         * @param value Client name.
         */
        fun onClick(id: Long, value: String)
    }

    /**
     * The listener is built in init so the val is set before the adapter in onCreate needs it. A
     * click sends the result twice, as an Intent to the parent and as a fragment result keyed
     * "client", and then pops this screen.
     */
    init {
        bonusProgramClickListener = object : ClientClickListener {
            override fun onClick(id: Long, value: String) {
                val intent = Intent()
                intent.putExtra("client_id", id)
                intent.putExtra("client", value)
                parent?.sendResultToChilds(CLIENT_CODE, Activity.RESULT_OK, intent)
                // The name is stored under "name" here but under "client" in the Intent above, so
                // each receiver must read its own key.
                val bundle = bundleOf("client_id" to id, "name" to value)
                requireActivity().supportFragmentManager.setFragmentResult(
                    "client",
                    bundle
                )
                parent?.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = BonusClientAdapter(bonusProgramClickListener)
        handler = Handler()
        // The limit and offset arguments are ignored, because query() reads them from paging
        // itself. Each page holds 20 clients.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                query()
            }
        }.apply { limit = 20 }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBonusClientBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        binding?.bonusClients?.applyClipToPadding()
        binding?.bonusClients?.adapter = mAdapter
        binding?.bonusClients?.let { paging?.bindRecyclerView(it) }
        // When the view is recreated after items were loaded or a search was set, the adapter is
        // cleared and refilled from items so rows are not repeated. Otherwise only the empty-state
        // message is set up.
        if (items.isEmpty() && searchQuery.isEmpty()) {
            setupMessage()
        } else {
            mAdapter?.clear()
            mAdapter?.addBonuses(items)
        }
    }

    /**
     * Method for setting click listeners on widgets.
     */
    private fun setupListeners() {
        // Pull-to-refresh starts again from the first page; the refresh spinner is switched off in
        // the success branch of query().
        binding?.refreshLayout?.setOnRefreshListener {
            paging?.reset()
            paging?.load()
        }
    }

    /**
     * Method that sends search request to server.
     */
    private fun query() {
        // If paging is null, both limit and offset fall back to 0.
        viewModel.safeApiCall(
                { Repository.instance.apiGetClients(searchQuery, paging?.limit ?: 0, paging?.offset ?: 0) },
                {
                    // Offset 0 means a first page, so earlier results are dropped. With a limit of
                    // 20, the second page arrives at offset 20 and is appended instead.
                    if (paging?.offset == 0) {
                        items.clear()
                        mAdapter?.clear()
                    }
                    needUpdate = true
                    // The cast assumes the response data is ClientsData. A null client list
                    // becomes empty, so updateState gets 0.
                    val clients = (it.data as ClientsResponse.ClientsData).clients ?: arrayListOf()
                    items.addAll(clients)
                    // items is changed in the callback itself, while the adapter, spinner, paging
                    // state and message are updated inside runOnUi.
                    viewModel.runOnUi {
                        mAdapter?.addBonuses(clients)
                        binding?.refreshLayout?.isRefreshing = false
                        paging?.updateState(clients.size)
                        setupMessage()
                    }
                },
                { viewModel.onPagingError(it, items.isEmpty()) }
            )
    }

    /**
     * Retry from the error view repeats query() with the current paging offset, so it reloads the
     * page that failed.
     */
    override fun onReloadView() {
        query()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returning false passes toolbar item clicks on to normal menu handling.
        context?.toolbar?.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener false
        }
        inflater.inflate(R.menu.clients_menu, menu)

        // The first item in clients_menu is used as the search item, and the second one is hidden.
        val searchMenuItem = menu.getItem(0)
        menu.getItem(1).isVisible = false

        val searchManager = context?.getSystemService(Context.SEARCH_SERVICE) as SearchManager?
        val searchView = searchMenuItem.actionView as SearchView
        /** Restore `expand` state of the searchView after rotate screen **/
        if (searchQuery.isNotEmpty()) {
            searchView.isIconified = false
            searchView.setQuery(searchQuery, false)
        }
        searchView.maxWidth = Int.MAX_VALUE

        var info: SearchableInfo? = null
        if (searchManager != null) {
            info = searchManager.getSearchableInfo(context?.componentName)
        }
        searchView.setSearchableInfo(info)
        searchView.inputType = InputType.TYPE_CLASS_TEXT
        // Closing the search clears the query through the same debounced path. Returning false
        // keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener {
            onTextChange("")
            return@setOnCloseListener false
        }
        searchView.setOnQueryTextListener(this.createQueryListener())
    }

    /**
     * Method that creates QueryListener on [SearchView].
     * @return [SearchView.OnQueryTextListener]
     */
    private fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryText: String): Boolean {
                this@ClientBonusFragment.onTextChange(queryText)
                return true
            }

            override fun onQueryTextChange(queryText: String): Boolean {
                // For example, "ab" is ignored, "abc" starts a search, and deleting back to ""
                // reloads the unfiltered list. Submit bypasses this length check.
                if (queryText.length >= SYMBOLS_FOR_SEARCHING || queryText.isEmpty()) {
                    this@ClientBonusFragment.onTextChange(queryText)
                }
                return true
            }
        }
    }

    fun onTextChange(queryText: String) {
        // Each call cancels the pending post, so only the last text entered within 400 ms is
        // searched.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(
                {
                    setupMessage()
                    // Characters up to and including space are trimmed from both ends before the
                    // text is stored.
                    searchQuery = queryText.trim { it <= ' ' }
                    // reset() sets the offset back to 0 and empties the list first, so load()
                    // fetches a fresh first page for the new query.
                    reset()
                    paging?.load()
                }, 400L
            )
    }

    /** Method that sets up message about content, that fragment display at the moment. **/
    private fun setupMessage() {
        binding?.hintImage?.setImageResource(R.drawable.hint_search)
        checkEmpty(binding?.noClients, binding?.message)
    }

    /** Method that resets recyclerView and items. **/
    private fun reset() {
        paging?.reset()
        mAdapter?.clear()
        items.clear()
    }

    /**
     * Method that hides or shows views that display message if there is no data in client list.
     * @param noClients View that displays message if there are no clients.
     * @param message TextView that holds message.
     */
    private fun checkEmpty(noClients: View?, message: TextView?) {
        // The empty-state view appears only when there are no items and paging reports that
        // loading has finished. Its text depends on whether a search query is set.
        if (items.isEmpty() && paging?.loadFinished == true) {
            noClients?.visibility = View.VISIBLE
            if (searchQuery.isEmpty()) {
                message?.setText(R.string.hint_no_clients)
            } else message?.setText(R.string.nothing_is_founded)
            binding?.clients?.visibility = View.GONE
        } else {
            noClients?.visibility = View.GONE
            binding?.clients?.visibility = View.VISIBLE
        }
    }
}
