/*
 * Shows client return statistics for the checked project: visit, return and lost counts with
 * percents, an optional banner and a per-worker list. onActivityCreated builds the return and
 * visit periods from saved preferences, then either sends a request whose response fills
 * returnModel and the views, or rebinds the model already held. Tapping the totals or a worker row
 * opens LostClientsFragment with both period bounds in a bundle, and tapping a filter opens
 * ReturnPeriodFragment. needToUpdate is cleared just before opening the lost clients screen and
 * set again at the end of every onActivityCreated, so only the first view rebuild after that skips
 * the request.
 */
package ru.garnetix.beauty.business.fragment.returnAbility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.returnAbility.FilterAdapter
import ru.garnetix.beauty.business.adapter.returnAbility.WorkerAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.factory.ReturnPeriodFactory
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.returnAbility.lostClients.LostClientsFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.Period
import ru.garnetix.beauty.business.model.returnAbility.ReturnAbilityModel
import ru.garnetix.beauty.business.model.returnAbility.ReturnWorker
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.ui.web.WebFragment
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper

class ReturnAbilityFragment : ChildFragment() , View.OnClickListener, Toolbar.OnMenuItemClickListener {
    /**
     * Read once at construction, so later changes to the checked project do not reach this
     * instance.
     */
    private val project: Project
    /**
     * Assigned only when a response arrives; onMenuItemClick checks isInitialized before reading
     * it, while the rebind branch and the total click listeners read it directly.
     */
    private lateinit var returnModel: ReturnAbilityModel
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var workerAdapter: WorkerAdapter
    /**
     * Starts from the stored preference and turns true when the banner is dismissed, so a rebind
     * of the cached model keeps the banner hidden.
     */
    private var bannerHide: Boolean
    /**
     * True means the next onActivityCreated requests fresh data; false means it reuses returnModel
     * and the worker adapter contents.
     */
    private var needToUpdate: Boolean
    /**
     * Index into returnedPeriod.comparedPeriods, read from preferences in onActivityCreated.
     */
    private var visit = 0
    private lateinit var returnedPeriod: MainPeriod
    private lateinit var visitedPeriod: Period
    private lateinit var fragmentView: View

    /**
     * Sends an analytics screen view, enables the drawer only when hosted by BeautyActivity, and
     * sets the screen title on every resume.
     */
    override fun onResume() {
        super.onResume()

        GoogleAnalyticsHelper.sendView("Возвращаемость клиентов")
        if (context is BeautyActivity) (context as BeautyActivity).enableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.customer_return_rate))
    }

    /**
     * Runs before onCreate, so the project and banner flag are fixed before any view exists.
     */
    init {
        project = ProjectsDao.getInstance().checkedProject
        bannerHide = Preferences.getInstance().hideReturnBanner
        needToUpdate = true
    }

    /**
     * The adapters are made here rather than with the view, so they outlive a view rebuild; the
     * rebind branch relies on workerAdapter still holding its items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        filterAdapter = FilterAdapter(createItemClick())
        workerAdapter = WorkerAdapter(object : WorkerAdapter.ItemClickListener {
            override fun onLostClientsViewClick(workerId: String, lostClientsCount: Int) {
                navigateToLostClientsFragment(false, workerId, lostClientsCount)
            }

            override fun onNewLostClientsViewClick(workerId: String, lostClientsCount: Int) {
                navigateToLostClientsFragment(true, workerId, lostClientsCount)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_return_ability, container, false)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
    }

    private fun setListeners() {
        // If the layout has no such view, the safe call simply leaves it without a listener.
        val totalLostView: RelativeLayout? = requireView().findViewById(R.id.rl_total_lost)
        totalLostView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null worker id asks for the whole company; the count is read from returnModel
                // at click time.
                navigateToLostClientsFragment(false, null, returnModel.totalLost)
            }
        })

        val newLostView: RelativeLayout? = requireView().findViewById(R.id.rl_new_lost)
        newLostView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                navigateToLostClientsFragment(true, null, returnModel.newLost)
            }
        })
    }

    private fun navigateToLostClientsFragment(isNewLostClients: Boolean, workerId: String? = null, lostClientsCount: Int) {
        // A zero count shows a toast and returns before needToUpdate is touched, so nothing is
        // reused later.
        if (lostClientsCount == 0) {
            Beauty.showToast(R.string.data_not_found)
            return
        }
        // Cleared so that coming back to this screen rebinds the loaded data instead of sending a
        // new request.
        needToUpdate = false

        val wrapper = wrapper
        val fragment = LostClientsFragment()
        // Carries the list kind, the worker (null for all), the company id, the freelancer flag
        // and the start and end of both periods.
        val bundle = Bundle().apply {
            putBoolean("is_new_lost_clients", isNewLostClients)
            putString("worker_id", workerId)
            putInt("company_id", project.id)
            putBoolean("is_freelancer", project.isFreelancer)

            putString("start_return_date", returnedPeriod.start)
            putString("end_return_date", returnedPeriod.end)
            putString("start_visit_date", visitedPeriod.start)
            putString("end_visit_date", visitedPeriod.end)
        }

        wrapper.setFragment(fragment, bundle, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initRecyclerView()
        // For freelancer projects the company label is replaced with the by-specialist text.
        if (project.isFreelancer) {
            val tvCompany: TextView = fragmentView.findViewById(R.id.tv_company)
            tvCompany.text = Beauty.getStr(R.string.by_specialist)
        }
        val factory: ReturnPeriodFactory = ReturnPeriodFactory()

        val periodType = Preferences.getInstance().returnGroup
        val primaryType = Preferences.getInstance().returnPrimary

        visit = Preferences.getInstance().returnVisit

        returnedPeriod = factory.createPeriod(periodType, primaryType)
        // With periodType 1 the visit period comes from the factory with primary type 1, apart
        // from returnedPeriod; otherwise it is the compared period at index visit, so visit = 2
        // picks the third entry.
        visitedPeriod = if (periodType == 1){
            factory.createPeriod(periodType, 1)
        } else {
            returnedPeriod.comparedPeriods[visit]
        }

        // Coming back from the lost clients screen reuses the already loaded data
        if (needToUpdate) {
            getReturnAbilityList()
        } else {
            setupHeader()
            if (returnModel.linksModel.bannerArticle != "" && !bannerHide) {
                setupBannerArea()
            }
            // The worker area is shown again only if the adapter kept items from the earlier
            // response.
            if (workerAdapter.itemCount > 0) {
                fragmentView.findViewById<ConstraintLayout>(R.id.workers_area)?.also { layout ->
                    layout.visibility = View.VISIBLE
                    setupRadioArea()
                }
            }
        }
        // Reset after either branch so any later rebuild fetches again unless navigation clears it
        // first.
        needToUpdate = true

        // Runs in both branches because the periods are rebuilt from preferences each time.
        setupDates()
    }


    /**
     * Filters scroll horizontally and workers vertically; both use the adapters created in
     * onCreate.
     */
    private fun initRecyclerView() {
        val rvFilters = requireView().findViewById<RecyclerView>(R.id.rv_filters)
        rvFilters.layoutManager =  LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvFilters.adapter = filterAdapter

        val rvWorker = requireView().findViewById<RecyclerView>(R.id.rv_workers)
        rvWorker.layoutManager =  LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvWorker.adapter = workerAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Routes toolbar item clicks to onMenuItemClick before the info menu is inflated.
        context?.toolbar?.setOnMenuItemClickListener(this)

        inflater.inflate(R.menu.info_menu, menu)
    }

    /**
     * The info item opens the support page only once the model exists and its support link is not
     * empty; every other case returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.info) {
            if (::returnModel.isInitialized && returnModel.linksModel.support != "") {
                context?.setFragmentWithoutTransition(WebFragment.newInstance(returnModel.linksModel.support, ""), null, true)
                return true
            }
        }
        return false
    }

    /**
     * The lost percent values are shown as given, while the other percents get a percent sign
     * added; the outer bar shows the total return percent and the inner bar the new return
     * percent, and the header card becomes visible last.
     */
    private fun setupHeader() {
        val visitAll = returnModel.visitAll
        val visitNew = returnModel.visitNew

        val returnAll = returnModel.returnAll
        val returnNew = returnModel.returnNew

        fragmentView.findViewById<TextView>(R.id.total_visited).text = "$visitAll"
        fragmentView.findViewById<TextView>(R.id.new_visited).text = "$visitNew"
        fragmentView.findViewById<TextView>(R.id.total_returned).text = "$returnAll"
        fragmentView.findViewById<TextView>(R.id.new_returned).text = "$returnNew"

        fragmentView.findViewById<TextView>(R.id.total_lost).text = "${returnModel.totalLost}"
        fragmentView.findViewById<TextView>(R.id.new_lost).text = "${returnModel.newLost}"

        fragmentView.findViewById<TextView>(R.id.new_visited_percent).text = "${returnModel.newVisitedPercent}%"
        fragmentView.findViewById<TextView>(R.id.total_returned_percent).text = "${returnModel.totalReturnedPercent}%"
        fragmentView.findViewById<TextView>(R.id.total_lost_percent).text = returnModel.totalLostPercent
        fragmentView.findViewById<TextView>(R.id.new_returned_percent).text = "${returnModel.newReturnedPercent}%"
        fragmentView.findViewById<TextView>(R.id.new_lost_percent).text = returnModel.newLostPercent

        fragmentView.findViewById<TextView>(R.id.tvProgress).text = "${returnModel.totalReturnedPercent}%"
        fragmentView.findViewById<ProgressBar>(R.id.pb_out).progress = returnModel.totalReturnedPercent
        fragmentView.findViewById<ProgressBar>(R.id.pb_inner).progress = returnModel.newReturnedPercent

        fragmentView.findViewById<CardView>(R.id.card_header).visibility = View.VISIBLE
    }

    /**
     * Writes both period labels and passes them to the filter adapter, visit period first, then
     * return period.
     */
    private fun setupDates() {
        val returnDate = requireView().findViewById<TextView>(R.id.return_period)
        val visitDate = requireView().findViewById<TextView>(R.id.visited_period)
        returnDate.text = returnedPeriod.uiDate()
        visitDate.text = visitedPeriod.uiDate()

        val visitPeriod = visitedPeriod.uiDate()
        val returnPeriod = returnedPeriod.uiDate()
        filterAdapter.setPeriods(visitPeriod, returnPeriod)
    }

    /**
     * Choosing rb_list turns worker details on and rb_item turns them off; each call replaces the
     * previous listener.
     */
    private fun setupRadioArea() {
        val radioGroup = fragmentView.findViewById<RadioGroup>(R.id.radio_area)
        radioGroup.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkId: Int) {
                if(checkId == R.id.rb_item) workerAdapter.setDetails(false)
                if(checkId == R.id.rb_list) workerAdapter.setDetails(true)
            }
        })
    }

    /**
     * Dismissing the banner hides it and stores the choice in preferences, so it stays hidden on
     * later screens.
     */
    private fun setupBannerArea() {
        fragmentView.findViewById<ConstraintLayout>(R.id.banner_area).visibility = View.VISIBLE

        fragmentView.findViewById<ImageView>(R.id.delete_button).setOnClickListener {
            fragmentView.findViewById<ConstraintLayout>(R.id.banner_area).visibility = View.GONE
            bannerHide = true
            Preferences.getInstance().hideReturnBanner = true
        }

        fragmentView.findViewById<ConstraintLayout>(R.id.banner_area).setOnClickListener{
            // Tapping anywhere on the banner opens its article in a web screen.
            context?.setFragmentWithoutTransition(WebFragment.newInstance(returnModel.linksModel.bannerArticle, ""), null, true)
        }

        // The image is loaded only when a URL is given, skipping both Glide caches so it is
        // fetched again each time.
        if (returnModel.linksModel.bannerImage != ""){
            context?.let {
                Glide.with(it).load(returnModel.linksModel.bannerImage)
                        .apply(RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(fragmentView.findViewById(R.id.iv_banner))
            }

        }
    }



    /**
     * Every filter item opens the period picker, whatever its position.
     */
    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                wrapper.setFragment(ReturnPeriodFragment(), null, true)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }


    private fun getReturnAbilityList() {
        // The request sends the project id with the start and end of the return period, then of
        // the visit period.
        val q = Queries.getReturnAbilityList(project.id, returnedPeriod.start, returnedPeriod.end, visitedPeriod.start, visitedPeriod.end)
        val listener = createResponse()
        MultiPartQuery(q, listener, fragmentView).execute()
    }

    private fun createResponse(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val json = JSON(jsonObject)
                // Counters come from data.all and links from data.links; both are required here,
                // unlike data.list.
                returnModel = ReturnAbilityModel(json.getJSONObject("data").getJSONObject("all"))
                returnModel.linksModel = ReturnAbilityModel.LinksModel(json.getJSONObject("data").getJSONObject("links"))
                setupHeader()
                if(returnModel.linksModel.bannerArticle != "" && !bannerHide){
                    setupBannerArea()
                }
                // Cleared before adding so a repeat load does not append to the old rows.
                workerAdapter.clear()
                // When the response has no list, the adapter stays empty and the worker area keeps
                // its current visibility.
                if(json.getJSONObject("data").contains("list")){
                    val list = json.getJSONObject("data").getArray("list")
                    val tmpList:MutableList<ReturnWorker> = mutableListOf<ReturnWorker>()
                    for (i in 0 until list.size()) {
                        val model: ReturnWorker = ReturnWorker(list.getJSONObject(i))
                        tmpList.add(model)
                    }
                    workerAdapter.addItems(tmpList)
                    // The worker area and its radio toggle are set up only when at least one
                    // worker arrived.
                    if(tmpList.isNotEmpty()){
                        requireView().findViewById<ConstraintLayout>(R.id.workers_area)?.also { layout ->
                            layout.visibility = View.VISIBLE
                            setupRadioArea()
                        }
                    }
                }
            }

            /**
             * On error only a toast is shown; any earlier model and views stay as they were.
             */
            override fun onError(error: String, statusCode: Int) {
                Beauty.showToast(error)
            }
        }
    }
}
