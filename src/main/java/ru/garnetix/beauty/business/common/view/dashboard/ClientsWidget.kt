/*
 * Shows client statistics for the current dashboard period. Data is loaded from LegacyService
 * through the view model and cached in clients, then drawn as totals, visited and new counts with
 * comparisons, plus a list of four client types. onBindView redraws from the cache unless
 * setPeriod has flagged a change; otherwise query fetches again. Taps on the new and visited
 * buttons go to the first ClientEvent in the events list, together with the period bounds.
 */
package ru.garnetix.beauty.business.common.view.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

import java.util.ArrayList

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.entity.dashboard.Clients
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue
import ru.garnetix.beauty.business.common.entity.retrofit.response.dashboard.ClientsResponse

class ClientsWidget(context: Context, events: ArrayList<DashboardEvent>?) : DashboardWidget(context, events),
	View.OnClickListener {

	private var clients: Clients? = null
	/**
	 * This runs from the base constructor, before this class's own property initializers. Because
	 * inflate is called with attachToRoot true, it returns the container, so the returned view is
	 * the widget itself and later findViewById calls search the inflated layout.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
		val view = inflater.inflate(R.layout.view_dashboard_clients, container, true)
		view.findViewById<View>(R.id.new_clients_button)?.setOnClickListener(this)
		view.findViewById<View>(R.id.visited_button)?.setOnClickListener(this)

		// The lateinit adapter keeps this value after construction because it has no initializer
		// to overwrite it.
		adapter = ClientTypesAdapter()
		val recycler = view.findViewById<RecyclerView>(R.id.client_types)
		recycler?.layoutManager = LinearLayoutManager(context)
		recycler?.itemAnimator = null
		recycler?.adapter = adapter

		return view
	}

	override fun onBindView() {
		if (clients != null && !isPeriodChanged) {
			setupView()

		} else {
			query()
		}
	}

	override fun query() {
		findViewById<View>(R.id.widget_body).visibility = View.INVISIBLE
		findViewById<View>(R.id.progress_bar).visibility = View.VISIBLE
		viewModel?.run {
			executeQuery((repository as LegacyService).apiLoadClientsDashboard(createRequest()),
				Consumer<ClientsResponse> { response ->
					if (response.isError) {
						onError(response.error)
					} else {
						findViewById<View>(R.id.progress_bar).visibility = View.GONE
						findViewById<View>(R.id.widget_body).visibility = View.VISIBLE
						findViewById<View>(R.id.error_view).visibility = View.GONE
						// This is cleared only on success, so after a failed load the next
						// onBindView queries again.
						isPeriodChanged = false
						clients = response.data
						setupView()
					}
				}) {
				onError(getApiError(it))
			}
		}
	}

	override fun onClick(view: View) {

		if (view.id == R.id.new_clients_button) {
			// The new-clients button passes the filter "new" and asserts that a ClientEvent
			// exists. The visited button passes null and does nothing when no ClientEvent is
			// found.
			getClientEvent()!!.onNewClicked("new", period.start, period.end)
		}

		if (view.id == R.id.visited_button) {
			getClientEvent()?.onNewClicked(null, period.start, period.end)
		}
	}

	private fun getClientEvent(): ClientEvent? {
		// Returns the first ClientEvent in events, or null if there is none; events!! throws if
		// the widget was built without an events list.
		this.events!!.forEach {
			if (it is ClientEvent) return it
		}
		return null
	}

	private lateinit var adapter: ClientTypesAdapter

	private fun setupView() {

		// The total of all clients becomes the adapter's maximum, and the event is reattached on
		// every draw.
		adapter?.setMax(clients!!.all)
		adapter?.event = getClientEvent()

		adapter?.setDescribedValues(createDescribedValues())

		val visited = findViewById<TextView>(R.id.visited_clients)
		val visitedCompare = findViewById<TextView>(R.id.visited_clients_compare)
		setValue(visited, visitedCompare, clients!!.visited)

		val newClients = findViewById<TextView>(R.id.new_clients)
		val newCompare = findViewById<TextView>(R.id.new_clients_compare)
		setValue(newClients, newCompare, clients!!.newClients)

		val all = findViewById<TextView>(R.id.all_clients)
		all.text = clients?.all.toString()


	}

	/**
	 * Builds the four client types in fixed order: regular, sleeping, missing and no visit. Each
	 * carries a key, label and description resources, a colour, and its count read from clients,
	 * which must be non-null here.
	 */
	private fun createDescribedValues(): ArrayList<DescribedValue> {
		val result = ArrayList<DescribedValue>()
		result.add(
			DescribedValue(
				"regular",
				R.string.label_regular,
				R.string.description_regular,
				Beauty.getClr(R.color.green),
				clients!!.regular
			)
		)
		result.add(
			DescribedValue(
				"sleeping",
				R.string.label_sleeping,
				R.string.description_sleeping,
				Beauty.getClr(R.color.yellow),
				clients!!.sleeping
			)
		)
		result.add(
			DescribedValue(
				"missing",
				R.string.label_lost,
				R.string.description_lost,
				Beauty.getClr(R.color.red),
				clients!!.missing
			)
		)
		result.add(
			DescribedValue(
				"novisit",
				R.string.label_no_visit,
				R.string.description_no_visit,
				Beauty.getClr(R.color.gray_2),
				clients!!.noVisit
			)
		)
		return result
	}


}
