/*
 * Shows a paged, pull-to-refresh list of deals and lets the user open, publish, repeat, start or
 * stop, archive or delete each one. onCreate builds the adapter and Paging once, onViewCreated
 * binds the list to Paging, and Paging's callback calls load, which fetches a page through
 * viewModel.safeApiCall and then replaces or extends both `discounts` and the adapter. `discounts`
 * mirrors the adapter and is indexed by adapter position in the click handler, so every change
 * updates both. Server actions finish with onRefresh, which resets paging and reloads from offset
 * zero, and onActivityResult merges deals returned from other screens into the local list.
 */
package ru.garnetix.beauty.business.feature_deals

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App.Companion.getDimen
import ru.garnetix.beauty.business.common.App.Companion.getStr
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.setTitleColor
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.feature_deals.adapter.DiscountsAdapter
import ru.garnetix.beauty.business.feature_deals.adapter.EmptyAdapter
import ru.garnetix.beauty.business.feature_deals.dialog.DiscountPublishedDialog

/**
 * The fragment is itself the listener for the add buttons (click), for the SwipeRefreshLayout
 * (refresh) and for the ErrorView (reload).
 */
class DiscountsFragment : BaseAppFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, ErrorView.ErrorListener {

    private var fragmentView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var adapter: DiscountsAdapter? = null
    /**
     * Id of the deal clicked most recently, set on every row click including the menu button.
     * updateDeal reloads this id after a STATUS_UPDATE result, and it stays 0 until a row has been
     * clicked.
     */
    private var openedDeal: Int = 0

    /**
     * Holds limit and offset for page requests; load falls back to 0 for both when this is null.
     */
    private var paging: Paging? = null

    /**
     * Created lazily and scoped to this fragment, so it is not built until first used.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }


    /**
     * Runs on every return to the screen, so the drawer lock, the analytics view event and the
     * title are reapplied each time.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Список акций", this)
        context?.setCurrentTitle(getStr(R.string.discounts))
    }

    /**
     * Lives on the fragment instance rather than the view, so loaded deals survive view
     * recreation; onViewCreated relies on this when it checks for an empty, finished list.
     */
    private val discounts: ArrayList<Deal> = arrayListOf()

    /**
     * The adapter and Paging are created once per fragment instance, not per view, so a recreated
     * view reuses the loaded data and paging state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = DiscountsAdapter(createItemClick())
        paging = Paging(createPagingCallback())
    }

    /**
     * Dispatches on the id of the clicked child view. The publish button opens
     * PublicationFragment, repeat and the default row click open EditDiscountFragment, and the
     * menu button opens the popup.
     */
    private fun createItemClick() = object : SimpleItemClickListener() {

        override fun onItemClick(v: View, position: Int) {
            openedDeal = discounts[position].id
            val deal = discounts[position]
            when (v.id) {
                R.id.publish_button -> {
                    val bundle = Bundle()
                    bundle.putString("type", deal.type)
                    bundle.putInt("discount_id", deal.id)
                    bundle.putLong("start_time", deal.startPublic)
                    bundle.putLong("end_time", deal.endPublic)
                    // Only the discount end goes through DateUtil.getMillisWithTime; the
                    // publication start and end are passed exactly as stored on the deal.
                    bundle.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))

                    parent?.replaceFragment(PublicationFragment.newInstance(bundle))
                }

                R.id.repeat_button -> {
                    val bundle = Bundle()
                    bundle.putInt("discount_id", discounts[position].id)
                    // Repeat always passes status "created" regardless of the deal's own status;
                    // the default row branch below passes the deal's current status instead.
                    bundle.putString("status", "created")

                    parent?.replaceFragment(EditDiscountFragment.newInstance(bundle))
                }

                R.id.button_menu -> shopClientPopup(v, discounts[position])

                else -> {
                    val bundle = Bundle()
                    bundle.putInt("discount_id", discounts[position].id)
                    bundle.putString("status", discounts[position].status)

                    parent?.replaceFragment(EditDiscountFragment.newInstance(bundle))
                }
            }
        }
    }

    /**
     * If context is null the popup is null, and every later step is skipped through the safe
     * calls. Repeat is hidden for canceled or archived deals. The remove item reads delete for
     * archived deals and send-to-archive otherwise, and both choices call removeDeals. The
     * stop/start item is shown only when btnText is a nonzero resource id, using that string as
     * its title.
     */
    fun shopClientPopup(v: View, deal: Deal) {
        val popup = context?.let { PopupMenu(it, v) }
        val inflater = popup?.menuInflater
        if (popup != null && inflater != null) {
            inflater.inflate(R.menu.discount_item_menu, popup.menu)
        }
        popup?.menu?.findItem(R.id.repeat_discount)?.isVisible = !deal.isCanceled && !deal.isArchive
        popup?.menu?.findItem(R.id.remove_discount)?.let {
            if (deal.isArchive) {
                it.title = getStr(R.string.delete)
                it.setTitleColor(R.color.red)
            } else {
                it.title = getStr(R.string.send_to_archive)
                it.setTitleColor(R.color.red)
            }
        }
        if (deal.resources.btnText != 0) {
            popup?.menu?.findItem(R.id.stop_start_discount)?.isVisible = true
            popup?.menu?.findItem(R.id.stop_start_discount)?.title = getStr(deal.resources.btnText)
        } else {
            popup?.menu?.findItem(R.id.stop_start_discount)?.isVisible = false
        }

        popup?.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.stop_start_discount -> performStatusClick(deal)
                R.id.repeat_discount -> {
                    val bundle = Bundle()
                    bundle.putInt("discount_id", deal.id)
                    bundle.putString("status", "created")
                    parent?.replaceFragment(EditDiscountFragment.newInstance(bundle))
                }
                R.id.remove_discount -> {
                    removeDeals(deal)
                }
            }
            // The listener returns false for every item.
            return@setOnMenuItemClickListener false
        }
        popup?.show()
    }

    /**
     * Asks for confirmation first. The description comes from two checks: published and "active"
     * gives discount_stop_public, published and any other status gives discount_start_public,
     * unpublished and "active" gives discount_stop_message, and anything else gives
     * discount_start_message. The positive action runs startStop on Dispatchers.IO in
     * viewModelScope, so the work is tied to the ViewModel rather than to the dialog.
     */
    private fun performStatusClick(deal: Deal) {
        TwoButtonsDialog.Builder()
            .positiveText(getStr(R.string.ok))
            .positiveAction {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    startStop(deal)
                }
            }
            .negativeText(getStr(R.string.cancel))
            .title(getStr(R.string.attention))
            .description(if (deal.isPublished) if (deal.status.equals("active"))
                getStr(R.string.discount_stop_public)
            else getStr(R.string.discount_start_public)
            else {
                if (deal.status.equals("active")) getStr(R.string.discount_stop_message) else
                    getStr(R.string.discount_start_message)
            })
            .build().show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Picks the API by comparing the localized text of btnText with the start and stopped action
     * strings. Any other text yields null, and then nothing is sent. The repository call runs
     * here, and its result is handed to safeApiCall through the { it } lambda. On success the
     * progress dialog is hidden and the whole list reloads.
     */
    suspend fun startStop(deal: Deal) {
        val status = getStr(deal.resources.btnText)

        val method = when (status) {
            getStr(R.string.discount_action_start) -> viewModel.repository.apiStartDeal(deal.id)
            getStr(R.string.discount_action_stopped) -> viewModel.repository.apiStopDeal(deal.id)
            else -> null
        }

        method?.let {
            viewModel.safeApiCall(
                { it }, {
                    viewModel.runOnUi {
                        viewModel.hideProgressDialog()
                        onRefresh()
                    }
                }, {
                    viewModel.onError(it)
                }
            )
        }
    }

    /**
     * Shows the progress dialog before the request. On success it hides the dialog and reloads the
     * whole list, so the removed deal disappears without any local removal.
     */
    private fun removeDeals(deal: Deal) {
        viewModel.showProgressDialog()
        viewModel.safeApiCall({
            viewModel.repository.apiRemoveDeals(deal.id)
        }, {
            viewModel.runOnUi {
                viewModel.hideProgressDialog()
                onRefresh()
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Keeps the inflated root in fragmentView because every later lookup goes through it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_discounts_pager, container, false)
        return fragmentView
    }

    /**
     * The empty-state list gets its own EmptyAdapter. The FAB gets a 16dp margin through
     * applyNavigationBarMargin, and the deals list gets an 8dp clip-to-padding inset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = fragmentView?.findViewById<RecyclerView>(R.id.discounts)
        val emptyListView = fragmentView?.findViewById<RecyclerView>(R.id.empty_list)
        val addDiscount = fragmentView?.findViewById<FloatingActionButton>(R.id.add_discount)
        addDiscount?.applyNavigationBarMargin(getDimen(R.dimen.margin_16dp), getDimen(R.dimen.margin_16dp))
        refreshLayout = fragmentView?.findViewById(R.id.refresh_layout)
        refreshLayout?.setOnRefreshListener(this)
        emptyListView?.layoutManager = LinearLayoutManager(context)
        emptyListView?.adapter = EmptyAdapter()
        listView?.adapter = adapter
        listView?.applyClipToPadding(getDimen(R.dimen.margin_8dp))
        listView?.layoutManager = LinearLayoutManager(context)
        setupFabScrolling(listView, addDiscount)
        addDiscount?.setOnClickListener(this)
        fragmentView?.findViewById<TextView>(R.id.add_button)?.setOnClickListener(this)
        paging?.bindRecyclerView(listView)
        // If paging already finished with nothing loaded, no further load will call
        // setupVisibility, so the empty state is shown here directly.
        if (paging?.isFinished == true && discounts.isEmpty()) setupVisibility()
    }

    /**
     * Resets paging before loading, and isUpdate = true makes the response replace the list rather
     * than append to it.
     */
    override fun onRefresh() {
        paging?.reset()
        load(true)
    }

    /**
     * Any scroll movement, up or down, hides the FAB. It reappears only when scrolling becomes
     * idle.
     */
    private fun setupFabScrolling(list: RecyclerView?, fab: FloatingActionButton?) {
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy > 0 -> {
                        fab?.hide()
                    }
                    dy < 0 -> {
                        if (fab?.isShown == true) fab.hide()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fab?.show()
            }
        })
    }

    private fun createPagingCallback() = object : Paging.PagingCallback {

        // The limit and offset arguments are ignored; load reads both from paging itself.
        override fun onNextPartNeed(limit: Int, offset: Int) {
            load()
        }
    }

    private fun load(isUpdate: Boolean = false) {
        // The full-screen progress bar appears only while the list is empty, so loading later
        // pages does not cover the visible items.
        if (discounts.isEmpty()) showProgressBar()
        // Captured before the request, so the choice between replace and append reflects the
        // offset this page was requested with. For example, offset 0 clears and sets the items,
        // while offset 20 appends.
        val firstPage = (paging?.offset ?: 0) == 0
        viewModel.safeApiCall({
            viewModel.repository.apiLoadDeals(paging?.limit ?: 0, paging?.offset ?: 0)
        }, {
            viewModel.runOnUi {
                hideProgressBar()
                hideErrorView()
                it.data.deals.let { deals ->
                    if (isUpdate || firstPage) {
                        discounts.clear()
                        discounts.addAll(deals)
                        adapter?.setItems(deals)
                    } else {
                        discounts.addAll(deals)
                        adapter?.addItems(deals)
                    }

                    // Passes the count of items received so Paging can update its state for the
                    // next request.
                    paging?.updateState(it.data.deals.size)
                }
                refreshLayout?.isRefreshing = false
                setupVisibility()
            }
        }, {
            // onPagingError is told whether the list is empty. The refresh spinner is stopped on
            // failure as well as on success.
            viewModel.onPagingError(it, discounts.isEmpty())
            viewModel.runOnUi { refreshLayout?.isRefreshing = false }
        })
    }

    /**
     * Switches between the deals layout and the empty layout based only on whether `discounts` is
     * empty.
     */
    private fun setupVisibility() {
        if (discounts.isEmpty()) {
            fragmentView?.findViewById<View>(R.id.discount_layout)?.visibility = View.GONE
            fragmentView?.findViewById<View>(R.id.empty_layout)?.visibility = View.VISIBLE
        } else {
            fragmentView?.findViewById<View>(R.id.discount_layout)?.visibility = View.VISIBLE
            fragmentView?.findViewById<View>(R.id.empty_layout)?.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            val item: Deal? = data?.getParcelable(
                "discount", Deal::class.java
            )

            item?.let {
                // Guards against inserting the same new deal twice, but only compares it with the
                // first element.
                if (discounts.isNotEmpty() && discounts[0].id == it.id) return
                discounts.add(0, it)
                adapter?.addToTop(item)
                setupVisibility()
            }

        }

        // Replaces the deal with the matching id and resets the adapter from `discounts`. The
        // return skips the remaining request-code checks.
        if (requestCode == 222) {
            val item: Deal? = data?.getParcelable(
                "discount", Deal::class.java
            )

            item?.let {
                discounts.firstOrNull { it2 ->
                    it2.id == it.id
                }?.let {  edit ->
                    discounts[discounts.indexOf(edit)] = item
                    if (discounts.isNotEmpty() && discounts.indexOf(edit) == 1) {
                        discounts.removeAt(1)
                    }
                    adapter?.setItems(discounts)
                    return
                }
            }
        }

        // Reloads the deal stored in openedDeal.
        if (requestCode == STATUS_UPDATE) {
            updateDeal()
        }

        // Pops two back-stack entries, then reloads the list from the first page.
        if (requestCode == 444) {
            parent?.popBackStack()
            parent?.popBackStack()
            onRefresh()
        }
    }

    /**
     * Fetches openedDeal with the arguments 1 and 1. On success it always shows
     * DiscountPublishedDialog, then replaces the first deal whose id matches the response and
     * resets the adapter. The return@runOnUi stops the loop after that first match. If no id
     * matches, the list is left unchanged.
     */
    private fun updateDeal() {
        viewModel.safeApiCall({
            viewModel.repository.apiLoadDeal(openedDeal, 1, 1)
        }, {
            viewModel.runOnUi {
                val dialog = DiscountPublishedDialog()
                dialog.show(childFragmentManager, "DiscountPublishedDialog")
                discounts.forEach { deal ->
                    if (deal.id == it.data.id) {
                        discounts[discounts.indexOf(deal)] = it.data
                        adapter?.setItems(discounts)
                        return@runOnUi
                    }
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Both the FAB and the empty-state add button open the editor with id 0 and status "created".
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_discount -> parent?.replaceFragment(EditDiscountFragment.newInstance(0, "created"))
            R.id.add_button -> parent?.replaceFragment(EditDiscountFragment.newInstance(0, "created"))
        }
    }

    /**
     * Called from the error view. It calls load() without isUpdate, so whether the result replaces
     * or extends the list depends on the current paging offset.
     */
    override fun onReloadView() {
        load()
    }

    companion object {
        /**
         * Request code compared in onActivityResult. It is declared var, so its value (333) is
         * read at comparison time.
         */
        var STATUS_UPDATE = 333
    }
}
