/*
 * Shows the SMS notification events of the currently checked project and opens an event's template
 * editor on click. onActivityCreated puts an EventAdapter into the RecyclerView, then either
 * requests the events from the server through MultiPartQuery or, if `events` already holds them,
 * hands that cached list back to the adapter. The response listener reads the list from the reply,
 * turns each entry into an SmsEvent, stores it in `events` and passes it to the adapter. The click
 * handler reads `events` by adapter position, so the order in `events` must match the order shown
 * in the list.
 */
package ru.garnetix.beauty.business.fragment.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.sms.EventAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.sms.SmsEvent
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class SmsTemplatesFragment : ChildFragment() {
    private lateinit var adapter: EventAdapter
    /**
     * Read once when the fragment object is built, so checking another project later does not
     * change which project's events this instance requests.
     */
    private var project: Project =  ProjectsDao.getInstance().checkedProject
    lateinit var fragmentView: View
    /**
     * Lives on the fragment instance, not the view, so a recreated view can refill the adapter
     * without another request.
     */
    private val events = ArrayList<SmsEvent>()


    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Шаблоны уведомлений")

        // The title call below still runs for any host; only the drawer step needs the
        // BeautyActivity cast.
        if (context is BeautyActivity)
            (context as BeautyActivity).disableDrawer()

        context!!.setCurrentTitle(Beauty.getStr(R.string.notification_templates))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentView = inflater.inflate(R.layout.fragment_templates_sms, container, false)

        return fragmentView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = EventAdapter(createItemClick())

        val rv = view!!.findViewById<RecyclerView>(R.id.templates)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(context)


        // An empty server reply leaves `events` empty, so the request is repeated every time the
        // view is created.
        if (events.isEmpty()){
            getEvents()
        } else
            adapter.setItems(events)
    }


    // ждет клика по итему
    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bundle = Bundle()
                // `position` indexes `events` directly; this holds because parsePastPack fills
                // `events` and the adapter from the same parsed elements in the same order.
                bundle.putInt("event", events[position].id)
                bundle.putString("value", events[position].value)
                context!!.setFragment(SmsEventFragment(), bundle, true)
            }
        }
    }


    private fun getEvents() {
        val query = MultiPartQuery(Queries.getSmsEvents(project.id), smsEventsListener())
        query.execute()
    }


    private fun smsEventsListener(): HttpResponseListener = object : HttpResponseListener {
        override fun onError(error: String?, code: Int) {
            Beauty.showToast(error)
        }

        override fun onAnswerReceived(response: JSONObject?) {

            // The reply can arrive after the fragment is detached; returning here skips parsing
            // and touching the adapter for a screen that is gone.
            if (!isAdded)
                return

            // Expects a reply shaped like {"data": {"list": [...]}}; a missing key throws
            // JSONException here.
            val list = response!!.getJSONObject("data").getJSONArray("list")
            parsePastPack(JSONArray(list))
        }
    }


    private fun parsePastPack(array: JSONArray) {
        // Clearing first keeps a repeated load from appending duplicates to the cached list.
        events.clear()
        val temp = ArrayList<SmsEvent>()

        for (i in 0 until array.size()){
            temp.add(SmsEvent(array.getJSONObject(i)!!))
        }

        events.addAll(temp)
        adapter.setItems(temp)
    }

}
