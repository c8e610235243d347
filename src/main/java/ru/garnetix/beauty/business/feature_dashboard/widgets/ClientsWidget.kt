/*
 * Clients dashboard widget that shows visited, new and total client counts plus a list of client
 * categories, loaded from the repository for the current period. onBindView either loads data with
 * query or redraws cached data with setupView. query hides the body behind the progress bar and
 * hands the call to the view model. On success it stores the response and redraws through runOnUi;
 * on failure it passes the error to the base class onError. Button taps and the category list
 * report to the first ClientEvent found in events. setupView dereferences clients with !!, so it
 * must run only after a load has succeeded.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.entity.dashboard.Clients
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.adapter.ClientTypesAdapter

class ClientsWidget : DashboardWidget, View.OnClickListener {

    private var adapter: ClientTypesAdapter? = null
    /**
     * Last successful response; null means nothing has been loaded, which onBindView treats as a
     * reason to query.
     */
    private var clients: Clients? = null

    constructor(context: Context, events: ArrayList<DashboardEvent>?) : super(context, events)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // With attachToRoot true, the layout is added to this widget and inflate returns the
        // container, so the lookups below search the whole widget.
        return inflater.inflate(R.layout.view_dashboard_clients, container, true).also { view ->
            view.findViewById<View>(R.id.new_clients_button)?.setOnClickListener(this)
            view.findViewById<View>(R.id.visited_button)?.setOnClickListener(this)
            adapter = ClientTypesAdapter()
            view.findViewById<RecyclerView>(R.id.client_types)?.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.itemAnimator = null
                recyclerView.adapter = adapter
            }
        }
    }

    override fun onBindView() {
        // A first bind (clients null) or a bind after setPeriod (flag true) reloads; any other
        // bind reuses the cached response.
        if (clients == null || isPeriodChanged) {
            query()
        } else {
            setupView()
        }
    }

    override fun query() {
        // INVISIBLE rather than GONE keeps the body's layout space while the progress bar shows.
        findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
        findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
        // Takes three lambdas: the repository call, the success handler and the error handler. If
        // viewModel is null nothing runs and the progress bar stays visible.
        viewModel?.safeApiCall({
            viewModel!!.repository.apiLoadClientsDashboard(createRequest())
        }, { response ->
            viewModel?.runOnUi {
                findViewById<View>(R.id.progress_bar).visibility = View.GONE
                findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
                findViewById<View>(R.id.error_view).visibility = View.GONE
                // The flag is cleared only on success, so after a failed load the next onBindView
                // tries again.
                isPeriodChanged = false
                clients = response.data
                setupView()
            }
        }, { error ->
            onError(error = viewModel!!.getApiError(error))
        })
    }

    override fun onClick(view: View) {
        if (view.id == R.id.new_clients_button) {
            // The new-clients button sends the key "new" with the period's start and end. The
            // visited button sends "regular" with no dates.
            getClientEvent()?.onNewClicked("new", period.start, period.end)
        }
        if (view.id == R.id.visited_button) {
            getClientEvent()?.onSimpleTypeClicked("regular")
        }
    }

    /**
     * Returns the first ClientEvent in events, or null when there is none, in which case taps do
     * nothing. events must be non-null here, or !! throws.
     */
    private fun getClientEvent(): ClientEvent? {
        for (event in events!!) {
            if (event is ClientEvent) {
                return event
            }
        }
        return null
    }

    private fun setupView() {
        // The adapter receives the total client count, the listener and the four category rows.
        adapter?.setMax(clients!!.all)
        adapter?.setEvent(getClientEvent())
        adapter?.setDescribedValues(createDescribedValues())
        // Each setValue call writes the count and shows or hides its comparison text.
        setValue(findViewById(R.id.visited_clients), findViewById(R.id.visited_clients_compare), clients!!.visited)
        setValue(findViewById(R.id.new_clients), findViewById(R.id.new_clients_compare), clients!!.newClients)
        (findViewById(R.id.all_clients) as TextView).text = clients?.all.toString()
    }

    /**
     * Builds the category rows in a fixed order: regular, sleeping, missing, novisit. Each row
     * holds a string key, label and description resources, a colour and its count from clients.
     */
    private fun createDescribedValues(): ArrayList<DescribedValue> {
        val list = ArrayList<DescribedValue>()
        list.add(
            DescribedValue(
                "regular",
                R.string.label_regular,
                R.string.description_regular,
                App.getClr(R.color.green),
                clients!!.regular
            )
        )
        list.add(
            DescribedValue(
                "sleeping", R.string.label_sleeping, R.string.description_sleeping,
                App.getClr(R.color.yellow), clients!!.sleeping
            )
        )
        list.add(
            DescribedValue(
                "missing", R.string.label_lost, R.string.description_lost, App.getClr(R.color.red),
                clients!!.missing
            )
        )
        list.add(
            DescribedValue(
                "novisit", R.string.label_no_visit, R.string.description_no_visit,
                App.getClr(R.color.gray_2), clients!!.noVisit
            )
        )
        return list
    }
}
