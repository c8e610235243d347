/*
 * Shows a discount publication screen with a list, a requirements text and activate and cancel
 * buttons. One onClick handler routes the clicks: it opens the requirements page in a web view,
 * moves on to DiscountPeriodFragment, or goes back. Setup runs in onActivityCreated, which copies
 * the fragment arguments, attaches the list, registers listeners and fills the requirements text.
 * The copied arguments are later handed on unchanged to the period screen. onResume reports the
 * screen to analytics, disables the drawer when the host is a BeautyActivity and sets the title.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.discount.PublicationAdapter
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class PublicationFragment : ChildFragment(), View.OnClickListener {

    private var needUpdate = true
    /**
     * Holds the arguments captured in onActivityCreated so the activate button can forward them;
     * it starts as an empty Bundle, so it is never null before then.
     */
    private var args: Bundle = Bundle()

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Публикация акции")
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.discount_title_public))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_publication_pager, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the fragment was created without arguments.
        args = arguments!!
        // The list gets a PublicationAdapter constructed with no data passed in.
        requireView().findViewById<RecyclerView>(R.id.empty_list).run {
            layoutManager = LinearLayoutManager(this@PublicationFragment.context)
            adapter = PublicationAdapter()
        }
        // Listeners are registered before the text is filled; both steps look views up by id each
        // time rather than caching them.
        initViews()
        setupView()
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.requirements).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.activate_button).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.cancel_button).setOnClickListener(this)
    }

    private fun setupView() {
        requireView().findViewById<TextView>(R.id.requirements).run {
            // The color string is passed as a format argument of the resource string, and the
            // result is parsed as HTML so markup in the resource shows as styled text.
            text = Html.fromHtml(Beauty.getStr(R.string.publication_discount_requirements_public,"#02aec4"))
        }
    }

    /**
     * The three ids are checked one after another; a click matches at most one of them, since a
     * view has a single id.
     */
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.requirements) {
            val bundle = Bundle()
            // The page address goes under the "link" key, where the web view fragment is given it.
            bundle.putString("link", "https://support.salon.example/hc/articles/360000767613")
            wrapper.setFragment(SimpleWebViewFragment(), bundle, true)
        }
        if (id == R.id.activate_button) {
            // Forwards exactly the arguments this fragment received.
            wrapper.setFragment(DiscountPeriodFragment(), args, true)
        }
        if (id == R.id.cancel_button) popBackStack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // Only request code 454 sets the flag; any other code is ignored.
            454 -> needUpdate = true
        }
    }
}
