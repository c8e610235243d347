/*
 * Shows the online-booking landing screen: a vertical list of options plus a connect button, each
 * of which opens another fragment through `wrapper.setFragment` with the third argument `true`.
 * `onCreateView` inflates the layout and finds the button. `onViewCreated` then finds the
 * `RecyclerView`, gives it an adapter wired to `clickListener`, and attaches the button's handler.
 * `onStart` refills that adapter from a new `OnlinePayDataSource` every time the fragment starts,
 * and `onResume` enables the drawer and sets the title.
 */
package ru.garnetix.beauty.business.fragment.online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.online.OnlineListAdapterNew
import ru.garnetix.beauty.business.adapter.online.OnlineListClickListener
import ru.garnetix.beauty.business.adapter.online.OnlinePayDataSource
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class TitleOnlineEntryFragment : ChildFragment() {

    private var recycler: RecyclerView? = null
    private var btnConnect: Button? = null

    private var fragmentView: View? = null

    /**
     * Rows are mapped to screens by index alone, so positions 0 to 4 follow the order of
     * `OnlinePayDataSource().list`; any other position does nothing.
     */
    private val clickListener = object : OnlineListClickListener {
        override fun onClick(position: Int) {
            when (position) {
                0 -> wrapper.setFragment(PersonalAppFragment(), null, true)

                1 -> {
                    wrapper.setFragment(AppOnlineEntryFragment(), null, true)
                }

                2 -> wrapper.setFragment(SocialFragment(), null, true)

                3 -> {
                    wrapper.setFragment(SiteOnlineEntryFragment(), null, true)
                }

                4 -> {
                    wrapper.setFragment(LinkOnlineEntryFragment(), null, true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_title_online_entry, container, false)
        // Only the lookup happens here; the click handler is attached in `onViewCreated`, which
        // runs after this method returns.
        btnConnect = fragmentView?.findViewById(R.id.btn_enable_online_booking)

        GoogleAnalyticsHelper.sendView("Подключите онлайн-запись")
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.list_online_pays)

        // No field keeps this adapter; `updateData` gets it back by casting `recycler.adapter`.
        val adapter = OnlineListAdapterNew(clickListener)
        recycler?.adapter = adapter
        recycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler?.isNestedScrollingEnabled = false
        btnConnect?.setOnClickListener { wrapper.setFragment(CheckOnlineEntryFragment(), null, true) }

    }

    override fun onStart() {
        super.onStart()
        updateData()
    }


    private fun updateData() {
        // Before the view exists, or if the adapter has another type, the safe cast gives null and
        // nothing is bound.
        val adapter = recycler?.adapter as? OnlineListAdapterNew
        adapter?.bindOnlineListPays(OnlinePayDataSource().list)
    }


    override fun onResume() {
        super.onResume()
        // The drawer is enabled only when the host is a `BeautyActivity`, but the title call below
        // assumes `context` is non-null.
        if (context is BeautyActivity) {
            (context as BeautyActivity).enableDrawer()
        }
        context!!.setCurrentTitle(Beauty.getStr(R.string.online_entry))
    }

}
