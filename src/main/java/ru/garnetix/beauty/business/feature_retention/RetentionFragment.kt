/*
 * Shows client retention statistics for a pair of periods. A period is built from saved
 * preferences, retention data is requested through the view model, and the result fills the header
 * figures, a per-worker list and an optional banner. The returnedPeriod field is the shared state:
 * onViewCreated rebuilds it, a "PERIOD" fragment result replaces it, and loadRetention, setupDates
 * and the lost-clients navigation read it. The loaded response is kept in retention, so later row
 * taps and the info menu work from the last successful load.
 */
package ru.garnetix.beauty.business.feature_retention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.percent
import ru.garnetix.beauty.business.common.base.factory.ReturnPeriodFactory
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.web.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.retrofit.request.RetentionRequest
import ru.garnetix.beauty.business.common.entity.retrofit.response.Banner
import ru.garnetix.beauty.business.common.entity.retrofit.response.RetentionResponse
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentRetentionBinding
import ru.garnetix.beauty.business.feature_retention.lostClients.LostClientsFragment
import ru.garnetix.beauty.business.legacy.adapter.returnAbility.FilterAdapter
import ru.garnetix.beauty.business.legacy.adapter.returnAbility.WorkerAdapter

class RetentionFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Inflated in onCreateView and cleared in onDestroyView; every access uses safe calls, so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentRetentionBinding? = null

    /**
     * Last successful response, null until the first load finishes; click handlers fall back to
     * zero or do nothing before then.
     */
    private var retention: RetentionResponse.Retention? = null
    private var visit = 0
    /**
     * Read once when the fragment is constructed; its id and isFreelancer flag go into the
     * lost-clients arguments, and the flag also switches the company label.
     */
    private var project = RepositoryImpl.getInstance().getCheckedProject()
    private val factory = ReturnPeriodFactory()
    private val filterAdapter by lazy() { FilterAdapter(createItemClick()) }

    /**
     * Both worker callbacks pass on the tapped worker id and its count, and differ only in the
     * isNewLostClients flag.
     */
    private val workerAdapter by lazy {
        WorkerAdapter(object : WorkerAdapter.ItemClickListener {
            override fun onLostClientsViewClick(workerId: Int, lostClientsCount: Int) {
                navigateToLostClientsFragment(
                    isNewLostClients = false,
                    workerId = workerId,
                    lostClientsCount = lostClientsCount
                )
            }

            override fun onNewLostClientsViewClick(workerId: Int, lostClientsCount: Int) {
                navigateToLostClientsFragment(
                    isNewLostClients = true,
                    workerId = workerId,
                    lostClientsCount = lostClientsCount
                )
            }

        })
    }
    /**
     * Built from the saved group and primary preferences, the same way onViewCreated rebuilds it.
     */
    private var returnedPeriod: MainPeriod =
        factory.createPeriod(
            Preferences.getInstance().returnGroup,
            Preferences.getInstance().returnPrimary,
        )

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Возвращаемость клиентов", this)
        // Only a host that implements DrawerImpl gets its drawer disabled while this screen is
        // shown.
        if (context is DrawerImpl) {
            (context as DrawerImpl?)?.disableDrawer()
        }
        context?.setCurrentTitle(Beauty.getStr(R.string.customer_return_rate))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        visit = Preferences.getInstance().returnVisit

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // the period picker can post a MainPeriod under key "period". The handler stores it,
        // reloads the data and refreshes the date labels. The !! makes a result without that
        // parcelable throw.
        requireActivity().supportFragmentManager.setFragmentResultListener("PERIOD", this) { _, args ->
            val item = args.getParcelable<MainPeriod>("period")!!
            returnedPeriod = item
            loadRetention()
            setupDates()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRetentionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        returnedPeriod =
            factory.createPeriod(
                Preferences.getInstance().returnGroup,
                Preferences.getInstance().returnPrimary
            )
        // Uses allLost, or 0 before data has loaded, and a count of 0 stops the navigation with a
        // toast.
        binding?.rlTotalLost?.setOnClickListener {
            navigateToLostClientsFragment(
                lostClientsCount = retention?.overall?.allLost ?: 0
            )
        }
        binding?.rlNewLost?.setOnClickListener {
            // Does nothing until a response with an overall block has loaded.
            retention?.overall?.run {
                navigateToLostClientsFragment(
                    isNewLostClients = true,
                    lostClientsCount = newLost,
                )
            }
        }
        binding?.rvFilters?.adapter = filterAdapter
        binding?.rvWorkers?.adapter = workerAdapter
        if (project.isFreelancer) {
            binding?.tvCompany?.text = Beauty.getStr(R.string.by_specialist)
        }
        setupDates()
        loadRetention()
    }

    /**
     * Shared by the header rows and the worker rows. A count of 0 shows a "data not found" toast
     * instead of navigating. The header rows leave workerId at its default of 0. For example,
     * tapping new lost clients for worker 12 with count 5 sends is_new_lost_clients=true and
     * worker_id=12, plus both date ranges. Nothing happens when parent is null.
     */
    fun navigateToLostClientsFragment(
        isNewLostClients: Boolean = false,
        workerId: Int = 0,
        lostClientsCount: Int
    ) {
        if (lostClientsCount == 0) {
            Beauty.showToast(R.string.data_not_found)
            return
        }
        parent?.let {
            val bundle = Bundle().apply {
                putBoolean("is_new_lost_clients", isNewLostClients)
                putInt("worker_id", workerId)
                putInt("company_id", project.id)
                putBoolean("is_freelancer", project.isFreelancer)
                putString("start_return_date", returnedPeriod.start)
                putString("end_return_date", returnedPeriod.end)
                putString("start_visit_date", returnedPeriod.comparedPeriod.start)
                putString("end_visit_date", returnedPeriod.comparedPeriod.end)
            }
            it.replaceFragment(LostClientsFragment.newInstance(bundle))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.info_menu, menu)
        // Registers this fragment as the toolbar's item listener after the info menu is inflated.
        context?.toolbar?.setOnMenuItemClickListener(this)

    }

    /**
     * Only the info item is handled: it opens the banner article when the loaded response has one
     * and a context is available. The method returns false in every case.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.info -> {
                retention?.links?.banner?.bannerArticle?.let {
                    context?.let { context ->
                        GoogleTabsUtils.openGoogleTabs(
                            context,
                            it
                        )
                    }
                }
            }
        }
        return false
    }

    private fun setupHeader() {
        // Missing counts default to 0 so the labels show a number even when the response leaves
        // them out.
        val newVisited = retention?.overall?.visit?.new ?: 0
        val totalReturned = retention?.overall?.retention?.all ?: 0
        val newReturned = retention?.overall?.retention?.new ?: 0

        binding?.totalVisited?.text = (retention?.overall?.visit?.all ?: 0).toString()
        binding?.newVisited?.text = newVisited.toString()
        binding?.totalReturned?.text = totalReturned.toString()
        binding?.newReturned?.text = newReturned.toString()
        binding?.totalLost?.text = retention?.overall?.allLost.toString()
        binding?.newLost?.text = retention?.overall?.newLost.toString()
        binding?.newVisitedPercent?.text = retention?.overall?.newVisitedPercent?.percent()
        binding?.totalReturnedPercent?.text = retention?.overall?.allRetentionPercent?.percent()
        binding?.totalLostPercent?.text = retention?.overall?.allLostPercent?.percent()
        binding?.newReturnedPercent?.text = retention?.overall?.newRetentionPercent?.percent()
        binding?.newLostPercent?.text = retention?.overall?.newLostPercent?.percent()
        binding?.tvProgress?.text = retention?.overall?.allRetentionPercent?.percent()
        // The outer bar shows overall retention and the inner bar new-client retention, each 0
        // when absent.
        binding?.pbOut?.progress = retention?.overall?.allRetentionPercent ?: 0
        binding?.pbInner?.progress = retention?.overall?.newRetentionPercent ?: 0
        // The card is made visible only after every field has been filled.
        binding?.cardHeader?.visibility = View.VISIBLE
    }

    private fun setupDates() {
        // returnedPeriod is the return window and comparedPeriod the visit window; the filter
        // adapter takes the visit dates first, then the return dates.
        binding?.returnPeriod?.text = returnedPeriod.uiDate()
        binding?.visitedPeriod?.text = returnedPeriod.comparedPeriod.uiDate()
        filterAdapter.setPeriods(returnedPeriod.comparedPeriod.uiDate(), returnedPeriod.uiDate())
    }

    private fun setupRadioArea() {
        // Segment 1 turns the worker detail view on and segment 0 turns it off, keeping the
        // segmented control in step with the adapter.
        binding?.rbItem?.setOnClickListener {
            workerAdapter.setDetails(true)
            binding?.radioArea?.setSelectedSegmentPosition(1)
        }
        binding?.rbList?.setOnClickListener {
            workerAdapter.setDetails(false)
            binding?.radioArea?.setSelectedSegmentPosition(0)

        }
    }

    /**
     * A banner tap opens its article in WebFragment. The image is fetched on a background
     * dispatcher with Glide's blocking submit().get(), capped at 256 pixels high and cached as a
     * resource. Any failure becomes a null bitmap through runCatching, and sizing then runs on the
     * main thread.
     */
    private fun setupBannerArea(banner: Banner) {
        binding?.bannerArea?.visibility = View.VISIBLE
        binding?.bannerArea?.setOnClickListener {
            parent?.replaceFragment(WebFragment.newInstance(banner.bannerArticle, ""))
        }
        GlobalScope.launch(Dispatchers.Default) {
            val bitmap = context?.let {
                runCatching {
                    Glide.with(it).asBitmap().load(banner.bannerImage)
                        .apply(RequestOptions().override(0, 256).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .submit().get()
                }.getOrNull()
            }

            GlobalScope.launch(Dispatchers.Main) {
                // A null bitmap falls back to 1 by 1, which makes the image area square.
                val bitmapWidth = bitmap?.width ?: 1
                val bitmapHeight = bitmap?.height ?: 1

                // Fit the banner to the screen width minus margins, keeping the image's aspect ratio
                val areaWidth = Beauty.getWidth() - Beauty.getDimen(R.dimen.margin_16dp) * 2
                // Height keeps the image's aspect ratio: with an area width of 1000 and a 2000 by
                // 500 bitmap the ratio is 4, so the height is 250.
                val areaHeight = areaWidth / (bitmapWidth.toFloat() / bitmapHeight)

                val layoutParams = binding?.imageArea?.layoutParams
                // Rounds up, so a height such as 250.4 becomes 251 and the image is not cropped by
                // a pixel.
                layoutParams?.height =  Math.ceil(areaHeight.toDouble()).toInt()
                layoutParams?.width =  areaWidth
                binding?.imageArea?.layoutParams = layoutParams
                binding?.ivBanner?.setImageBitmap(bitmap)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept in memory.
        binding = null
    }

    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {

            override fun onItemClick(view: View, position: Int) {
                // Any filter item opens ReturnPeriodFragment whatever its position; the chosen
                // period comes back through the "PERIOD" listener set up in onCreate.
                parent?.replaceFragment(ReturnPeriodFragment())
            }
        }
    }

    /**
     * Shows progress and sends a request built from the current returnedPeriod. A result flagged
     * as an error goes to onGlobalError and returns before retention is touched. On success the
     * data is stored, progress is hidden and the view is rebuilt. The second lambda passes request
     * failures to onGlobalError.
     */
    private fun loadRetention() {
        showProgressBar()
        viewModel.executeQuery(viewModel.repository.apiLoadRetention(RetentionRequest(returnedPeriod)), {
            if (it.isError) {
                viewModel.onGlobalError(it.getError())
                return@executeQuery
            }
            retention = it.data
            hideProgressBar()
            setupView()
        }, { viewModel.onGlobalError(it) })
    }

    /**
     * The header is filled first. The worker list is then cleared and refilled, with an empty list
     * when workers is null. The worker area and its segment toggles are set up only when at least
     * one worker is present.
     */
    private fun setupView() {
        setupHeader()
        retention?.links?.banner?.let { setupBannerArea(it) }
        workerAdapter.clear()
        workerAdapter.addItems(retention?.workers ?: arrayListOf())
        if (workerAdapter.getWorkers().isNotEmpty()) {
            binding?.workersArea?.visibility = View.VISIBLE
            setupRadioArea()
        }
        retention?.links?.banner?.let { setupBannerArea(it) }
    }

    /**
     * Reload callback: reruns loadRetention with the current period.
     */
    override fun onReloadView() {
        loadRetention()
    }
}
