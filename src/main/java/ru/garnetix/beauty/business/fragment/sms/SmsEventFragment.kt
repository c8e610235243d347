/*
 * Shows the notification template for a single event, loaded from the server for the currently
 * checked project. Once the view exists, onActivityCreated calls query(), which sends
 * Queries.getEvent for the "event" argument through MultiPartQuery. The listener from
 * createEventListener turns the "data" object of the answer into an SmsEventTemplate. It then
 * attaches an AlertEventAdapter with sticky section headers to the alerts list. The adapter and
 * the list exist only after the first successful answer.
 */
package ru.garnetix.beauty.business.fragment.sms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.sms.AlertEventAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.sms.SmsEventTemplate

/**
 * Фрагмент уведомлений для всех видов событий
 */

class SmsEventFragment : ChildFragment() {

    /**
     * Read once when the fragment is constructed, so a project checked later does not change which
     * project's event is queried.
     */
    private var project: Project = ProjectsDao.getInstance().checkedProject
    private lateinit var adapter: AlertEventAdapter
    /**
     * Kept from onCreateView because MultiPartQuery takes the view; query() must not run before
     * onCreateView.
     */
    private lateinit var fragmentView: View

    override fun onResume() {
        super.onResume()
        (context as? BeautyActivity)?.disableDrawer()
        // The title falls back to "Событие" when the "value" argument is missing. context!! throws
        // if the fragment is no longer attached.
        context!!.setCurrentTitle(arguments?.getString("value", "Событие"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_template_event, container, false).also { fragmentView = it }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        query()
    }

    private fun query() {
        // arguments!! throws without a bundle. getInt gives 0 when "event" is absent, so that id
        // is then requested.
        val query = Queries.getEvent(project.id, arguments!!.getInt("event"))
        MultiPartQuery(
                query,
                createEventListener(),
                fragmentView
        ).execute()
    }

    private fun createEventListener(): HttpResponseListener? {
        return object : HttpResponseListener {
            override fun onAnswerReceived(answer: JSONObject) {
               val json = JSON(answer).getJSONObject("data")
                val list = SmsEventTemplate(json)
                adapter = AlertEventAdapter(list)
                // requireView() throws if the view was destroyed before the answer arrived.
                val recyclerView: RecyclerView = requireView().findViewById(R.id.alerts)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(context)
                val decoration = StickyRecyclerHeadersDecoration(adapter)

                recyclerView.addItemDecoration(decoration)
                // The sticky decoration caches header views, so they are rebuilt on onChanged.
                // Item-range notifications do not reach this observer.
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        decoration.invalidateHeaders()
                    }
                })
            }

            override fun onError(errorMessage: String, errorCode: Int) {
                Beauty.showToast(errorMessage)
            }
        }
    }
}
