/*
 * Shows the current project's discounts as a list that the server sends in parts, and routes taps
 * to the publication or editing screens. Paging receives the next-part callback in onCreate, and
 * each request made there, on refresh or on retry goes through createDiscountsListener. That
 * listener merges the answer into both `discounts` and the adapter. The two must stay in step,
 * because click positions index `discounts`. Results from the opened screens come back through
 * onActivityResult, which inserts, replaces or re-fetches one discount, or reloads the whole list,
 * depending on the request code.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.discount.DiscountsAdapter
import ru.garnetix.beauty.business.adapter.discount.EmptyAdapter
import ru.garnetix.beauty.business.dialog.discount.DiscountPublishedDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Discount
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.Paging

/**
 * Request code whose result makes onActivityResult reload the whole list through onRefresh.
 */
const val RC_PAY = 444
class DiscountsFragment : ChildFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Copy of what the adapter shows; click positions are read from it, so every change to it is
     * also passed to the adapter.
     */
    private var discounts = arrayListOf<Discount>()
    private lateinit var fragmentView: View
    private lateinit var adapter: DiscountsAdapter
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Id of the most recently tapped item, set for both tap branches; a STATUS_UPDATE result
     * re-fetches the discount with this id.
     */
    private var openedDiscount: Int = 0
    private lateinit var paging: Paging

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Список акций")
        (context as? BeautyActivity)?.enableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.discounts))
    }

    /**
     * The adapter and paging are built here rather than with the view, so they and the loaded
     * items outlive a recreated view, and onActivityCreated can check their state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        adapter = DiscountsAdapter(createItemClick())

        paging = Paging(createPagingCallback())
    }

    /**
     * A tap on the view with id `pay` opens the publication screen with the item's type and times;
     * any other tap opens the editor for that discount with its current status.
     */
    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {

            override fun onItemClick(view: View?, position: Int) {
                openedDiscount = discounts[position].id
                if(view?.id == R.id.pay){
                    val args = Bundle()
                    val item = discounts[position]

                    args.putString("type", item.type)
                    args.putInt("discount_id", item.id)
                    args.putLong("start_time", item.startPublic)
                    args.putLong("end_time", item.endPublic)
                    args.putLong("end_discount", item.end)

                    wrapper.setFragment(PublicationFragment(), args, true)
                }else {
                    val args = Bundle()
                    args.putInt("discount_id", discounts[position].id)
                    args.putString("status", discounts[position].status)
                    wrapper.setFragment(EditDiscountFragment(), args, true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_discounts_pager, container, false)
        return fragmentView
    }

    /**
     * Runs after onCreateView, so fragmentView is already inflated; it wires the list, the
     * empty-state list, the FAB and the retry and add buttons.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val list = fragmentView.findViewById<RecyclerView>(R.id.discounts)
        val emptyList = fragmentView.findViewById<RecyclerView>(R.id.empty_list)
        val addFab = fragmentView.findViewById<FloatingActionButton>(R.id.add_discount)
        refreshLayout = fragmentView.findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(this)
        emptyList.layoutManager = LinearLayoutManager(context)
        emptyList.adapter = EmptyAdapter()
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
        setupFabScrolling(list, addFab)
        addFab.setOnClickListener(this)
        fragmentView.findViewById<View>(R.id.retry).setOnClickListener(this)
        fragmentView.findViewById<Button>(R.id.add_button).setOnClickListener(this)
        // Paging gets the list here; the part requests it makes arrive through the callback built
        // in createPagingCallback.
        paging.bindRecyclerView(list)

        // When paging reports it is finished and nothing is held, no listener answer will arrive
        // to call setupVisibility, so the empty layout is chosen here.
        if(paging.isFinished && discounts.isEmpty()) setupVisibility()
    }

    /**
     * Paging is reset before the query is built, so the limit and offset read here are the reset
     * values; isUpdate true makes the answer replace the list.
     */
    override fun onRefresh() {
        paging.reset()
        MultiPartQuery(Queries.discountsList(Preferences.getInstance().checkedProjectID, paging.limit, paging.offset), createDiscountsListener(true), fragmentView).execute()
    }

    /**
     * Does nothing under a CreateEntryWrapper; otherwise the FAB hides while the list scrolls and
     * shows again once scrolling stops.
     */
    private fun setupFabScrolling(list: RecyclerView, addFab: FloatingActionButton) {
        if (wrapper is CreateEntryWrapper) return
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 || dy < 0 && addFab.isShown) {
                    addFab.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addFab.show()
                }
            }
        })
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback{
            override fun onNextPartNeed(limit: Int, offset: Int) {
                // Passes false for isUpdate, but the listener records whether offset was 0 when it
                // was created, so a first part still replaces rather than appends.
                MultiPartQuery( Queries.discountsList(Preferences.getInstance().checkedProjectID, limit, offset), createDiscountsListener(false), fragmentView).execute()
            }
        }
    }

    /**
     * The listener for list requests; isUpdate marks a pull-to-refresh.
     */
    private fun createDiscountsListener(isUpdate: Boolean): HttpResponseListener {
        // Read when the listener is created, just before the request is sent, not when the answer
        // arrives. For example, after a reset offset is 0, so that part replaces the list.
        val firstPage = paging.offset == 0
        return object : HttpResponseListener {
            override fun onAnswerReceived(`object`: JSONObject) {
                val json = JSON(`object`)
                val newList: JSONArray = json.getJSONObject("data").getArray("list")
                val newDiscounts = arrayListOf<Discount>()
                (0 until newList.size()).mapTo(newDiscounts) { Discount((newList.getJSONObject(it))) }
                // A refresh or a first page replaces the list; a later page or retry appends to it. An empty page
                // changes nothing but the visibility.
                if(isUpdate || firstPage){
                    discounts.clear()
                    discounts.addAll(newDiscounts)
                    adapter.setItems(newDiscounts)
                }else {
                    discounts.addAll(newDiscounts)
                    adapter.addItems(newDiscounts)
                }

                // Tells paging how many items this part held, after the items are stored.
                paging.updateState(newList.size())
                refreshLayout.isRefreshing = false
                // Clears an error view left by an earlier failed attempt.
                fragmentView.findViewById<View>(R.id.error_view).visibility = View.GONE
                setupVisibility()
            }

            /**
             * The refresh spinner is stopped. The retry button requests the same limit and
             * offset again and appends the result.
             */
            override fun onError(error: String, code: Int) {
                refreshLayout.isRefreshing = false
                fragmentView.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
                Beauty.showToast(error)
            }

        }
    }

    /**
     * Shows either the discount layout or the empty layout, based only on whether `discounts` has
     * items.
     */
    private fun setupVisibility() {
        if (discounts.isEmpty()) {
            fragmentView.findViewById<View>(R.id.discount_layout).visibility = View.GONE
            fragmentView.findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
        } else {
            fragmentView.findViewById<View>(R.id.discount_layout).visibility = View.VISIBLE
            fragmentView.findViewById<View>(R.id.empty_layout).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A new discount is inserted at position 0 in both `discounts` and the adapter. If the
        // first item already has the same id, nothing changes, so a repeated result adds no second
        // copy.
        if (requestCode == EditDiscountFragment.ADD_DISCOUNT) {
            val discount = data?.getParcelableExtra<Discount>("discount") ?: throw NullPointerException("null cannot be cast to non-null type ru.garnetix.beauty.business.model.Discount")
            if(discounts.isNotEmpty() && (discounts[0].id == discount.id)) return
            discounts.add(0, discount)
            adapter.addToTop(discount)
            setupVisibility()
        }
        // The item with a matching id is replaced and the whole list is given to the adapter. The
        // method returns after the first match, so the loop never continues over the changed list.
        if (requestCode == EditDiscountFragment.EDIT_DISCOUNT) {
            val discount = data?.getParcelableExtra<Discount>("discount") ?: throw NullPointerException("null cannot be cast to non-null type ru.garnetix.beauty.business.model.Discount")

            for(d: Discount in discounts){
                if(d.id == discount.id){
                    discounts[discounts.indexOf(d)] = discount
                    if(discounts.isNotEmpty() && discounts.indexOf(d) == 1) discounts.removeAt(1)
                    adapter.setItems(discounts)
                    return
                }
            }
        }
        // Re-fetches only the discount that was last tapped, using openedDiscount.
        if(requestCode == STATUS_UPDATE){
            MultiPartQuery( Queries.discount(Preferences.getInstance().checkedProjectID, openedDiscount),
                    createDiscountListener(),
                    fragmentView
            ).execute()
        }
        if(requestCode == RC_PAY) onRefresh()
    }

    /**
     * Handles the single-discount answer. It shows the discount layout and the published dialog,
     * then swaps in the fresh copy of the item with the same id. If no held item has that id, the
     * list is left as it is.
     */
    private fun createDiscountListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(`object`: JSONObject?) {
                fragmentView.findViewById<View>(R.id.discount_layout).visibility = View.VISIBLE
                val json = JSON(`object`?.getJSONObject("data"))

                val discount = Discount(json)

                DiscountPublishedDialog().show(childFragmentManager, DiscountPublishedDialog::class.java.simpleName)

                for(d: Discount in discounts){
                    if(d.id == discount.id){
                        discounts[discounts.indexOf(d)] = discount
                        adapter.setItems(discounts)
                        break
                    }
                }
            }

            override fun onError(error: String, code: Int) {
                Beauty.showToast(error)
            }

        }
    }

    /**
     * add_discount and add_button both open the editor with id 0 and status "created", which is
     * the new-discount path whose result is handled under ADD_DISCOUNT.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.add_discount -> {
                val args = Bundle()
                args.putInt("discount_id", 0)
                args.putString("status", "created")
                wrapper.setFragment(EditDiscountFragment(), args, true)
            }
            R.id.retry -> MultiPartQuery( Queries.discountsList(Preferences.getInstance().checkedProjectID, paging.limit, paging.offset), createDiscountsListener(false), fragmentView).execute()
            R.id.add_button -> {
                val args = Bundle()
                args.putInt("discount_id", 0)
                args.putString("status", "created")
                wrapper.setFragment(EditDiscountFragment(), args, true)
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult compares against to re-fetch openedDiscount.
         */
        var STATUS_UPDATE = 333
    }
}
