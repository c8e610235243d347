/*
 * Shows a project's bonus programs as a paged, pull-to-refresh list, and opens the edit screen for
 * a new or an existing program. Further pages are requested through the Paging callback and
 * appended. A swipe resets paging and replaces the whole list. Each response is parsed into Bonus
 * objects that go into both `programs` and the adapter in the same order, because clicks and
 * results look items up in `programs`. Results from other screens insert, remove or replace one
 * entry by request code, or reload everything for RC_PAY. A failed request hides the list and
 * shows a retry view.
 */
package ru.garnetix.beauty.business.fragment.bonus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.bonus.BonusProgramsAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.wrappers.CreateEntryWrapper
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.bonus.Bonus
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.Paging

class BonusProgramsFragment : ChildFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private lateinit var fragmentView: View
	private lateinit var adapter: BonusProgramsAdapter
	/**
	 * Mirrors the adapter's items in the same order, so an adapter position is also an index here.
	 */
	private var programs = arrayListOf<Bonus>()
	private lateinit var refreshLayout: SwipeRefreshLayout
	private lateinit var paging: Paging
	/**
	 * Read once when the fragment is constructed. Later pages, refresh and retry read the id from
	 * Preferences.
	 */
	private var project: Project = ProjectsDao.getInstance().checkedProject
	/**
	 * Id of the program last opened from the list.
	 */
	private var openedDiscount = 0

	override fun onResume() {
		super.onResume()
		GoogleAnalyticsHelper.sendView("Список бонусных программ")
		if (context is BeautyActivity) {
			(context as BeautyActivity?)!!.enableDrawer()
		}
		context?.setCurrentTitle(Beauty.getStr(R.string.bonuses))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHasOptionsMenu(true)
		// Built here so both exist before onActivityCreated binds them to the RecyclerView.
		adapter = BonusProgramsAdapter(createItemClick())
		paging = Paging(createPagingCallback())
	}

	private fun createItemClick(): SimpleItemClickListener {
		return object : SimpleItemClickListener {
			override fun onItemClick(view: View, position: Int) {
				// Position comes from the adapter and is valid here only while `programs` and the
				// adapter hold the same items in the same order.
				openedDiscount = programs[position].id
				val b = Bundle()
				b.putInt(KEY_BONUS_PROGRAM_ID, programs[position].id)
				context?.setFragment(EditBonusProgramFragment(), b, true)
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		fragmentView = inflater.inflate(R.layout.fragment_bonus_pager, container, false)
		return fragmentView
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Relies on fragmentView having been set in onCreateView.
		val list = fragmentView.findViewById<RecyclerView>(R.id.bonuses)
		val add = fragmentView.findViewById<FloatingActionButton>(R.id.add_bonus)

		refreshLayout = fragmentView.findViewById(R.id.refresh_layout)
		refreshLayout.setOnRefreshListener(this)
		list.adapter = adapter
		list.layoutManager = LinearLayoutManager(context)
		setupFabScrolling(list, add)

		add.setOnClickListener(this)
		fragmentView.findViewById<View>(R.id.btnTryAgain).setOnClickListener(this)
		// Later pages are requested through the callback from createPagingCallback, with Paging
		// supplying the limit and offset.
		paging.bindRecyclerView(list)
	}

	override fun onRefresh() {
		// Reset comes first so that the query below reads the first page's offset; the listener
		// built with true then replaces the list instead of appending.
		paging.reset()
		val q = Queries.getBonuses(Preferences.getInstance().checkedProjectID, paging.limit, paging.offset)
		MultiPartQuery(q, createDiscountsListener(true), fragmentView).execute()
	}

	private fun setupFabScrolling(list: RecyclerView, fab: FloatingActionButton) {
		// Inside a CreateEntryWrapper the button is left out of this scroll-driven hiding.
		if (wrapper is CreateEntryWrapper) return

		list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// && binds tighter than ||, so any downward scroll (dy 5) hides the button, and an
				// upward scroll (dy -5) hides it only while it is shown.
				if (dy > 0 || dy < 0 && fab.isShown)
					fab.hide()
			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// The button comes back once scrolling stops.
					fab.show()
				}
			}
		})
	}

	private fun createPagingCallback(): Paging.PagingCallback {
		return object : Paging.PagingCallback {
			override fun onNextPartNeed(limit: Int, offset: Int) {
				// Built with false, so these results are appended after the current items.
				MultiPartQuery(Queries.getBonuses(Preferences.getInstance().checkedProjectID, limit, offset), createDiscountsListener(false), fragmentView).execute()
			}
		}
	}

	private fun createDiscountsListener(update: Boolean): HttpResponseListener {
		return object : HttpResponseListener() {
			override fun onAnswerReceived(jsonObject: JSONObject) {
				val json = JSON(jsonObject)
				// The response is expected to hold its items in data.list.
				val jsonArray: JSONArray = json.getJSONObject("data").getArray("list")
				val newPrograms = ArrayList<Bonus>()
				for (i in 0 until jsonArray.size()) newPrograms.add(Bonus(jsonArray.getJSONObject(i)))
				if (update) {
					programs.clear()
					programs.addAll(newPrograms)
					adapter.setItems(newPrograms)
				} else {
					programs.addAll(newPrograms)
					adapter.addItems(newPrograms)
				}
				// Paging is told how many items this response held.
				paging.updateState(jsonArray.size())
				refreshLayout.isRefreshing = false
			}

			/**
			 * The error view holds btnTryAgain, which reloads at the current offset, replacing the
			 * list when that offset is the first page.
			 */
			override fun onError(error: String, code: Int) {
				// Swaps the list layout for the error view.
				fragmentView.findViewById<View>(R.id.bonus_layout).visibility = View.GONE
				fragmentView.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
				refreshLayout.isRefreshing = false
				Beauty.showToast(error)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Code 111 puts a newly created program at the top of both the list and the adapter.
		if (requestCode == 111) {
			val newPS = data?.getParcelableExtra<Bonus>("bonus_program")
			if (newPS != null) {
				programs.add(0, newPS)
				adapter.addToTop(newPS)
			}
		}

		if (requestCode == 333) {
			// With no data, id is null and nothing matches; with data but no extra, it is 0.
			val id = data?.getIntExtra(KEY_BONUS_PROGRAM_ID, 0)
			val presetsIterator = programs.iterator()
			var position = 0
			while (presetsIterator.hasNext()) {
				val preset = presetsIterator.next()
				val dID = preset.id
				if (id != null && dID == id) {
					// Returning right after removeAt keeps the iterator from advancing over a list
					// it no longer matches, which would throw ConcurrentModificationException.
					programs.removeAt(position)
					adapter.setItems(programs)
					return
				}
				position++
			}
		}

		if (requestCode == 222) {
			val updatePS = data?.getParcelableExtra<Bonus>("bonus_program")
			for (ps in programs) {
				val dID = ps.id
				if (updatePS != null && dID == updatePS.id) {
					// Replacing by index leaves the list size unchanged, and the return ends the
					// loop at the first match.
					programs[programs.indexOf(ps)] = updatePS
					adapter.setItems(programs)
					return
				}
			}
		}
		if(requestCode == RC_PAY) {
			// A payment result reloads the list from the first page.
			onRefresh()
		}
	}

	override fun onClick(view: View) {
		val id = view.id
		if (id == R.id.add_bonus) {
			val bund = Bundle()
			// Id 0 is sent for the add button; item clicks send the program's own id.
			bund.putInt(KEY_BONUS_PROGRAM_ID, 0)
			context?.setFragment(EditBonusProgramFragment(), bund, true)
		}

		if (id == R.id.btnTryAgain) {
			// Unlike onRefresh, paging is not reset here, so the request repeats the current limit
			// and offset.
			val q = Queries.getBonuses(Preferences.getInstance().checkedProjectID, paging.limit, paging.offset)
			MultiPartQuery(q, createDiscountsListener(paging.offset == 0), fragmentView).execute()
		}
	}
}
