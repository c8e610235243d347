/*
 * Shows a paged, pull-to-refresh list of deals and routes taps to the edit or publication screens.
 * A Paging helper bound to the RecyclerView calls load() whenever it needs the next part. load()
 * then keeps the local discounts list and the adapter in step, replacing both on the first page or
 * a refresh and appending otherwise. Results from other screens arrive through onActivityResult
 * and patch that same list in place, add a deal to its top, reload one deal by id or refresh the
 * whole list. openedDeal carries the id of the last tapped deal from the click handler to the
 * later single-deal reload.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealResponse
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealsResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.legacy.adapter.discount.DiscountsAdapter
import ru.garnetix.beauty.business.legacy.adapter.extension.EmptyAdapter
import ru.garnetix.beauty.business.legacy.dialog.discount.DiscountPublishedDialog

class DiscountsFragment : BaseAppFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    ErrorView.ErrorListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Created in onCreate. It supplies the limit and offset for each request and is reset before a
     * refresh.
     */
    private var paging: Paging? = null

    /**
     * Mirrors the adapter's contents so that adapter positions can be mapped back to Deal objects.
     * Every change here is paired with a matching adapter call.
     */
    private val discounts = ArrayList<Deal>()
    private var adapter: DiscountsAdapter? = null
    private var fragmentView: View? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Set on every item tap and read later by updateDeal when the status-update result comes back.
     * It stays 0 until the first tap.
     */
    private var openedDeal: Int = 0

    companion object {
        var STATUS_UPDATE = 333
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Список акций", this)
        (context as BaseActivity?)?.setCurrentTitle(Beauty.getStr(R.string.discounts))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapter and paging are built in onCreate rather than onViewCreated, so they outlive view
        // re-creation and the already loaded list is kept when the view is rebuilt.
        adapter = DiscountsAdapter(createItemClick())
        paging = Paging(createPagingCallback())
    }

    private fun createItemClick() = object : SimpleItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            // The id is recorded before branching, so both the publish path and the edit path can
            // be followed by a status reload of this deal.
            openedDeal = discounts[position].id
            if (view.id == R.id.publish_button) {
                val bundle = Bundle()
                val deal = discounts[position]
                bundle.putString("type", deal.type)
                bundle.putInt("discount_id", deal.id)
                bundle.putLong("start_time", deal.startPublic)
                bundle.putLong("end_time", deal.endPublic)
                // The deal's end value goes through DateUtil into millis, while the public start
                // and end are passed as stored.
                bundle.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))
                parent?.replaceFragment(PublicationFragment.newInstance(bundle))
            } else {
                val bundle = Bundle()
                bundle.putInt("discount_id", discounts[position].id)
                bundle.putString("status", discounts[position].status)
                parent?.replaceFragment(EditDiscountFragment.newInstance(bundle))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_discounts_pager, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val discountList = fragmentView?.findViewById<RecyclerView>(R.id.discounts)
        val emptyList = fragmentView?.findViewById<RecyclerView>(R.id.empty_list)
        val fabAddDiscount = fragmentView?.findViewById<FloatingActionButton>(R.id.add_discount)
        refreshLayout = fragmentView?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.setOnRefreshListener(this)
        emptyList?.layoutManager = LinearLayoutManager(context)
        emptyList?.adapter = EmptyAdapter()
        discountList?.adapter = adapter
        discountList?.layoutManager = LinearLayoutManager(context)
        setupFabScrolling(discountList, fabAddDiscount)
        fabAddDiscount?.setOnClickListener(this)
        fragmentView?.findViewById<TextView>(R.id.add_button)?.setOnClickListener(this)

        // Binding lets the paging helper watch scrolling and trigger onNextPartNeed.
        paging?.bindRecyclerView(discountList)
        // If paging already finished with nothing loaded, no further load callback will update the
        // layout, so the empty state is applied directly on a recreated view.
        if (paging?.isFinished == true && discounts.isEmpty()) {
            setupVisibility()
        }
    }

    override fun onRefresh() {
        // Resetting first brings the offset back to zero. Passing true also forces the replace
        // branch in load.
        paging?.reset()
        load(true)
    }

    private fun setupFabScrolling(list: RecyclerView?, fabAddService: FloatingActionButton?) {
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any non-zero vertical scroll hides the button. For example, dy = 5 hides it, and
                // dy = -5 hides it only if it is currently shown.
                if (dy > 0 || dy < 0 && fabAddService?.isShown == true) {
                    fabAddService?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The button reappears once scrolling stops, whichever direction it went.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabAddService?.show()
                }
            }
        })
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                // The limit and offset arguments are ignored here, because load reads them from
                // paging itself.
                load()
            }
        }
    }

    private fun load(isUpdate: Boolean = false) {
        // The progress bar is shown only when the list is empty, so loading later pages does not
        // cover the rows already shown.
        if (discounts.isEmpty()) showProgressBar()
        // The offset is captured before the request is sent. An offset of 0 means the response
        // replaces the list, and an offset of 20 means it is appended.
        val firstPage = (paging?.offset ?: 0) == 0
        val single: Single<DealsResponse> = viewModel.repository.apiLoadDeals(
            paging?.limit ?: 0, paging?.offset ?: 0
        )
        val onSuccess = Consumer<DealsResponse> {
            if (it.isError) {
                // The empty flag tells the error handler whether anything is already shown. The
                // refresh spinner is stopped on every outcome.
                viewModel.onPagingError(it.error, discounts.isEmpty())
                refreshLayout?.isRefreshing = false
            } else {
                hideProgressBar()
                hideErrorView()
                val deals = it.data.deals
                // A pull-to-refresh or any first page replaces the whole list. A later page
                // is appended instead. The discounts list and the adapter must get the same change
                // so that click positions keep matching.
                if (isUpdate || firstPage) {
                    discounts.clear()
                    discounts.addAll(deals)
                    adapter?.setItems(deals)
                } else {
                    discounts.addAll(deals)
                    adapter?.addItems(deals)
                }
                // The number of deals received is reported back, so paging can decide whether more
                // pages remain.
                paging?.updateState(it.data.deals.size)
                refreshLayout?.isRefreshing = false
                setupVisibility()
            }
        }
        // A transport failure takes the same error path as an error flagged inside the response.
        viewModel.executeQuery(single, onSuccess, Consumer {
            viewModel.onPagingError(it, discounts.isEmpty())
            refreshLayout?.isRefreshing = false
        })
    }

    /**
     * Swaps between the list layout and the empty placeholder based only on the local list.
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
            val deal = data?.getParcelable("discount", Deal::class.java)
            if (deal != null) {
                // сделка уже стоит первой в списке
                if (discounts.any() && discounts.get(0).id == deal.id) {
                    return
                }
                discounts.add(0, deal)
                adapter?.addToTop(deal)
                setupVisibility()
            }
        }
        if (requestCode == 222) {
            val deal = data?.getParcelable("discount", Deal::class.java)
            if (deal != null) {
                // The first item with a matching id is overwritten by the returned deal and the
                // adapter is reset from the whole list. The return then ends onActivityResult, so
                // the later request-code checks are skipped for this call.
                discounts.forEach { item ->
                    if (item.id == deal.id) {
                        discounts[discounts.indexOf(item)] = deal
                        if (discounts.any() && discounts.indexOf(item) == 1) {
                            discounts.removeAt(1)
                        }
                        adapter?.setItems(discounts)
                        return
                    }
                }
            }
        }
        if (requestCode == STATUS_UPDATE) {
            // Reloads the deal recorded in openedDeal from the server.
            updateDeal()
        }
        if (requestCode == 444) {
            // Two screens are popped off the parent's stack before the list is reloaded from the
            // first page.
            parent?.popBackStack()
            parent?.popBackStack()
            onRefresh()
        }
    }

    private fun updateDeal() {
        // The repository is cast to MainService here, so this path needs the view model's
        // repository to be that type.
        val single: Single<DealResponse> = (viewModel.repository as MainService).apiLoadDeal(openedDeal)
        val onSuccess = Consumer<DealResponse> {
            val deal = it.data
            // The dialog is shown on every successful reload, whether or not the deal is found in
            // the current list.
            DiscountPublishedDialog().show(childFragmentManager, DiscountPublishedDialog::class.java.simpleName)
            discounts.forEach { item ->
                if (item.id == deal.id) {
                    discounts[discounts.indexOf(item)] = deal
                    adapter?.setItems(discounts)
                    // Returning from the Consumer stops the loop after the first id match.
                    return@Consumer
                }
            }
        }
        viewModel.executeQuery(single, onSuccess, Consumer { viewModel.onError(it) })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The floating button and the text button both open an empty editor with id 0 and
            // status "created".
            R.id.add_discount -> {
                parent?.replaceFragment(EditDiscountFragment.newInstance(0, "created"))
            }
            R.id.add_button -> {
                parent?.replaceFragment(EditDiscountFragment.newInstance(0, "created"))
            }
        }
    }

    override fun onReloadView() {
        // A retry from the error view loads from the current paging offset without resetting it.
        load()
    }
}
