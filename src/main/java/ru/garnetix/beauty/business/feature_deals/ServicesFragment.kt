/*
 * Shows a paged, searchable list of services and lets the user pick several of them through the
 * action mode of the base selection class. The list can be narrowed to a worker, a deal or only
 * non-free services. Paging asks for pages of 30 through its callback, which runs executeQuery;
 * each page is appended to items, copied into searchedItems and added to the adapter. items holds
 * everything loaded and searchedItems is what the adapter shows; both are saved with the instance
 * state and restored from it. Changes made on other screens arrive as onActivityResult request
 * codes and edit both lists in place, while selection changes, the add button and the final choice
 * are reported to the parent fragment under their own request codes.
 */
package ru.garnetix.beauty.business.feature_deals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.adapter.DropDownServicesAdapter
import ru.garnetix.beauty.business.common.base.adapter.ServicesAdapter
import ru.garnetix.beauty.business.common.base.fragment.ActionModeSelection
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersDecoration
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ServicesResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.common.utils.applyClipToPadding

class ServicesFragment : ActionModeSelection<Service, ServicesAdapter, DropDownServicesAdapter>(),
    ErrorView.ErrorListener {
    /**
     * Created in onCreate, so it is null only before then; every use goes through a safe call.
     */
    private var paging: Paging? = null
    /**
     * Zero means no deal, and for workerId no worker; both are read from arguments in
     * onViewCreated and are 0 when the key is absent.
     */
    private var discountId = 0
    private var workerId = 0
    private var showOnlyNotFree: Boolean = false

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * Holds the query after newSearch has normalized it: trimmed, with spaces as '+'. Empty means
     * no search.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback ignores the limit and offset it is given, and executeQuery reads both back
        // from paging instead.
        paging = Paging(createPagingCallback()).apply {
            limit = 30
        }
    }

    //---------------------------
    // VIEWS
    //---------------------------//

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept so that the later setup methods can look up views in it.
        fragmentView = inflater.inflate(R.layout.fragment_services, container, false)
        return fragmentView
    }

    override val hintImage: Int
        get() = R.drawable.hint_add_entry

    override fun onResume() {
        super.onResume()
        // A choosing screen always gets the "choose services" title; otherwise setupTitle picks
        // the title by workerId.
        if (isChoosing) {
            (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.choose_services))
            AnalyticsHelper.sendView("Выбор услуг", this)
        } else {
            setupTitle()
        }
    }

    private fun setupTitle() {
        if (workerId != 0) {
            (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.worker_services))

            AnalyticsHelper.sendView("Услуги сотрудника", this)
        } else {
            (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.services))
            AnalyticsHelper.sendView("Услуги компании", this)
        }
    }

    private fun createPagingCallback() = object : Paging.PagingCallback {
        override fun onNextPartNeed(limit: Int, offset: Int) {
            executeQuery()
        }
    }

    //---------------------------
    // API
    //---------------------------//
    override fun executeQuery() {
        // paging is marked busy before the request, and updateState on success receives the size
        // of the page that came back.
        paging?.setLoading()
        // Both values fall back to 0 when paging is null.
        val limit = paging?.limit ?: 0
        val offset = paging?.offset ?: 0

        val request = ServicesRequest(workerId, offset, limit).apply {
            dealId = discountId
            query = searchQuery
            showOnlyNotFree = this@ServicesFragment.showOnlyNotFree
        }

        showProgressBar()
        viewModel.safeApiCall(
            { Repository.instance.getServicesApiCall(request.params) },
            { response ->
                viewModel.runOnUi {
                    hideProgressBar()
                    hideErrorView()

                    // The cast expects ServicesResponse.Data. A null services list counts as an
                    // empty page, so updateState then receives 0.
                    val data = response.data as ServicesResponse.Data
                    paging?.count = data.total
                    // Добавляем еще
                    val services = data.services ?: ArrayList()
                    // items grows page by page, and searchedItems is rebuilt as a full copy after
                    // each page. The server filters by the query, so during a search items already
                    // holds only the matches.
                    items.addAll(services)
                    // Копируем массив услуг
                    searchedItems = ArrayList(items)
                    setupMessage(
                        searchedItems,
                        if (searchQuery.isNotEmpty()) R.string.nothing_is_founded else R.string.no_services
                    )
                    // Новые
                    listAdapter?.addAll(services)
                    // Восстановить выбранное из выделенного
                    readSelection()
                    paging?.updateState(services.size)
                }
            },
            { error ->
                viewModel.onPagingError(error, items.isEmpty())
            }
        )
    }

    override fun onCreateAdapter(itemClick: SimpleItemClickListener) =
        ServicesAdapter(itemClick, Repository.instance.checkedProject.currency).apply {
            // Скрываем кнопку добавления внутри контейнера скидок
            showAdd = parentFragment !is DiscountsContainer

            // Both flags are false when the argument is missing.
            val menuVisibility = arguments?.getBoolean("menu") ?: false
            val settingsVisibility = arguments?.getBoolean("settings") ?: false
            setMenuVisibility(menuVisibility)
            setSettingsVisibility(settingsVisibility)
        }

    override fun onMultiClick(view: View, absPosition: Int) {
        // Set before the position guard, so it stays true even when the click is dropped.
        isActionClicked = true
        if (absPosition < 0) return
        val currItem = searchedItems[absPosition]
        // A service with no workers cannot be selected, and a toast is shown instead.
        if (currItem.masters == 0) {
            App.showToast(App.getStr(R.string.service_has_no_workers))
            return
        }
        // Action mode starts on the first selection only. If there is no toolbar it stays null,
        // and the next click tries again.
        if (actionMode == null) {
            actionMode = (context as? BaseActivity)?.toolbar?.startActionMode(
                this as ActionMode.Callback
            )
        }
        // Выбираем элемент
        toggleSelection(currItem.id)
        // Runs after toggleSelection so that the adapter already reports the new state.
        sendActionsToWrapper(currItem)
        listAdapter?.notifyDataSetChanged()
    }

    private fun addService() {
        var data: Intent? = null
        // With a deal id the current items travel back to the parent; otherwise the data is null.
        // The parent gets 233 in both cases.
        if (discountId != 0) {
            // При редактировании
            data = Intent()
            data.putParcelableArrayListExtra("services", items)
        }
        parentFragment?.onActivityResult(233, Activity.RESULT_OK, data)
    }

    private fun sendActionsToWrapper(item: Service) {
        val data = Intent()
        data.putExtra("service", item)
        // The parent gets 666 when the item is now selected and 444 when it is now deselected.
        if (listAdapter?.isSelected(item.id.toLong()) == true) {
            parentFragment?.onActivityResult(666, Activity.RESULT_OK, data)
        } else {
            parentFragment?.onActivityResult(444, Activity.RESULT_OK, data)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first because setupList depends on workerId. restoreState runs before
        // setupViews because setupViews reads items.
        discountId = arguments?.getInt("discount_id") ?: 0
        workerId = arguments?.getInt("worker_id") ?: 0
        showOnlyNotFree = arguments?.getBoolean("SHOW_ONLY_NOT_FREE_SERVICES", false) ?: false
        // Отображаем выбранные
        checkedItems = arguments?.getParcelableArrayListExtra("services", Service::class.java) ?: arrayListOf()

        savedInstanceState?.let { restoreState(it) }

        fragmentView?.findViewById<View>(R.id.hint_button)?.setOnClickListener { addService() }
        setupList()
        setupRecyclerView()
        setupViews()
    }

    private fun setupRecyclerView() {
        val generalList = fragmentView?.findViewById<RecyclerView>(R.id.general_list)
        generalList?.layoutManager = LinearLayoutManager(context)
        generalList?.applyClipToPadding()
        generalList?.adapter = listAdapter
        // listAdapter must exist by now, or the !! throws. The observer drops the cached sticky
        // headers on every onChanged, which notifyDataSetChanged in onMultiClick triggers.
        val headersDecor = StickyRecyclerHeadersDecoration(listAdapter!!)
        generalList?.addItemDecoration(headersDecor)
        listAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                headersDecor.invalidateHeaders()
            }
        })
        paging?.bindRecyclerView(generalList)
    }

    private fun setupViews() {
        // On first creation items is empty and the list fills through paging; after a restore, the
        // saved rows are shown at once.
        if (items.isNotEmpty()) {
            fragmentView?.findViewById<View>(R.id.list_area)?.visibility = View.VISIBLE
            searchedItems = ArrayList(items)
            listAdapter?.setAll(searchedItems)
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        newSearch(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Only clearing the field restarts the list; typed text waits for submit.
        if (newText == "") {
            newSearch("")
        }
        return true
    }

    private fun newSearch(q: String) {
        // Only characters up to ' ' are trimmed, and only at the ends. Each inner space becomes
        // '+': "  hair cut " gives "hair+cut", and "a  b" gives "a++b".
        searchQuery = q.trim { it <= ' ' }.replace(" ", "+")
        //Обнуляем текущий список
        items.clear()
        searchedItems.clear()
        listAdapter?.clear()
        paging?.reset()
        paging?.load()
    }

    override fun getIdFromItem(item: Service) = item.id.toLong()

    /**
     * A null title becomes an empty string.
     */
    override fun getTitleFromItem(item: Service) = item.title ?: ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // restoreState reads these back under the same keys.
        outState.putParcelableArrayList("services", items)
        outState.putParcelableArrayList("searched", searchedItems)
    }

    // Родитель известен только после присоединения фрагмента
    override val actionButtonText: String
        get() = if (parentFragment != null) App.getStr(R.string.next) else App.getStr(R.string.ok)
    override val actionTitleId = R.string.services_selected

    private fun restoreState(savedState: Bundle) {
        // Called from onViewCreated after checkedItems has been set from the arguments; the base
        // class restores its own state first.
        super.restore(savedState)
        items = savedState.getParcelableArrayListExtra("services", Service::class.java)
        searchedItems = savedState.getParcelableArrayListExtra("searched", Service::class.java)
    }

    private fun setupList() {
        // The workers column shows only when the list is not filtered by a worker.
        listAdapter?.setWorkersVisibility(workerId == 0)
        listAdapter?.setChoosing()
    }

    override fun onDestroyActionMode() {
        // Sent with null data whenever action mode ends.
        parentFragment?.onActivityResult(555, Activity.RESULT_OK, null)
    }

    override fun onCreateDropDownAdapter(
        listener: SimpleItemClickListener
    ) = DropDownServicesAdapter(listener, Repository.instance.checkedProject.currency)

    override fun onDropDownDelete(l: Long, position: Int) {
        // Without a parent fragment the delete is ignored. Otherwise the parent gets 444, the same
        // code as a deselection.
        if (parentFragment == null) return
        val data = Intent()
        data.putExtra("service", findItemByID(l))
        parentFragment?.onActivityResult(444, Activity.RESULT_OK, data)
    }

    //---------------------------
    // Активити результат
    //---------------------------//

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The checks are separate ifs, each handling its own code. Code 2112 is also passed on to
        // the parent before the local edit.
        if (requestCode == 3213231) {
            enableDestroySelectionOnPause()
        }
        if (requestCode == 1221) {
            val newItem = data?.getParcelable("service", Service::class.java)
            newItem?.let { onAddCodeReceived(it) }
        }
        if (requestCode == 2112) {
            parentFragment?.onActivityResult(requestCode, resultCode, data)
            onEditCodeReceived(data)
        }
        if (requestCode == 2121) {
            onDeleteCodeReceived(data)
        }
        if (requestCode == 233) {
            onAddServicesCodeReceived(data)
        }
    }

    private fun onAddServicesCodeReceived(data: Intent?) {
        // A masters value of 0 is raised to 1, so that onMultiClick does not refuse these
        // services.
        val services = data?.getParcelableArrayList("services", Service::class.java)
        services?.let {
            for (currItem in it) {
                if (currItem.masters == 0) {
                    currItem.masters = 1
                }
                onAddCodeReceived(currItem)
            }
        }
    }

    /**
     * Inserts before the first entry with the same categoryName, which keeps categories grouped.
     * For example [A/X, B/Y, C/Y] plus D/Y gives [A, D, B, C]; with no match the item goes at the
     * end. Each call raises the paging count by one.
     */
    private fun addToList(itemList: ArrayList<Service>, item: Service) {
        for (i in itemList.indices) {
            if (item.categoryName != itemList[i].categoryName) continue
            itemList.add(i, item)
            paging?.increaseCount(1)
            return
        }
        itemList.add(item)
        paging?.increaseCount(1)
    }

    private fun onEditCodeReceived(data: Intent?) {
        val item = data?.getParcelable("service", Service::class.java)
        editInList(items, item)
        editInList(searchedItems, item)
        // Both lists are edited first, then the adapter is refilled from searchedItems.
        listAdapter?.setAll(searchedItems)
    }

    private fun editInList(itemList: ArrayList<Service>, item: Service?) {
        // Every entry with a matching id is replaced, because the loop does not stop at the first.
        // The copy keeps the old categoryID and categoryName, so the item stays under its current
        // header.
        for (i in itemList.indices) if (item != null
            && item.id == itemList[i].id
        ) {
            val old = Service(item)
            old.categoryID = itemList[i].categoryID
            old.categoryName = itemList[i].categoryName
            itemList[i] = old
        }
    }

    private fun onDeleteCodeReceived(data: Intent?) {
        val item = data?.getParcelable("service", Service::class.java)
        deleteInList(items, item)
        deleteInList(searchedItems, item)
        listAdapter?.setAll(searchedItems)
        // The empty message is checked against items, not searchedItems. The count drops by one
        // even when no id matched.
        setupMessage(items, R.string.no_services)
        paging?.decreaseCount(1)
    }

    private fun deleteInList(itemList: ArrayList<Service>, item: Service?) {
        // Returns right after the first removal, so removeAt never shifts the indices the loop is
        // still walking.
        for (i in itemList.indices) if (item != null
            && itemList[i].id == item.id
        ) {
            itemList.removeAt(i)
            return
        }
    }

    private fun onAddCodeReceived(item: Service) {
        // addToList raises the count by one. A search match adds the item to searchedItems too,
        // with a second increment that decreaseCount cancels, for a net +1. The match compares
        // lowercased titles with '+' turned back into spaces, so "hair+cut" matches "Hair cut
        // short". In every other case, including an active search the title does not match,
        // searchedItems becomes a full copy of items.
        addToList(items, item)
        // Проверка на поиск в списке
        if (searchQuery.isNotEmpty() &&
            FormatUtils.toLowerCase(item.title ?: "").contains(FormatUtils.toLowerCase(searchQuery.replace("+", " ")))
        ) {
            addToList(searchedItems, item)
            paging?.decreaseCount(1)
        } else {
            // Проверка для сброса результата поиска при добавлении новых услуг
            searchedItems = ArrayList(items)
        }
        listAdapter?.setAll(searchedItems)
        setupMessage(items, R.string.no_services)
    }

    override fun onNextClick(view: View) {
        val data = Intent()
        // The checked list goes to parent with 567, parent pops its back stack, and the same list
        // is also posted as fragment result "SERVICES" under "SERVICES_CODE" on the activity's
        // fragment manager.
        data.putParcelableArrayListExtra("services", checkedItems)
        parent?.onActivityResult(
            567,
            Activity.RESULT_OK, data
        )
        parent?.popBackStack()

        (activity as BaseActivity?)?.supportFragmentManager?.setFragmentResult(
            "SERVICES",
            Bundle().apply {
                putParcelableArrayList("SERVICES_CODE", checkedItems)
            }
        )
    }

    /**
     * A retry from the error view reruns the query with the current paging offset.
     */
    override fun onReloadView() = executeQuery()
    override fun onSingleClick(view: View, absPosition: Int) {}

    companion object {
        /**
         * Only services, mode and the non-free flag are stored. worker_id, discount_id, menu and
         * settings are not, so a fragment built here reads them as 0 or false.
         */
        fun newInstance(
            mode: Int,
            services: ArrayList<Service>,
            onlyNotFree: Boolean = false
        ): Fragment {
            val args = Bundle()
            args.putParcelableArrayList("services", services)
            args.putInt("mode", mode)
            args.putBoolean("SHOW_ONLY_NOT_FREE_SERVICES", onlyNotFree)
            val fragment = ServicesFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
