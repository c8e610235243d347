/*
 * Lets the user pick, for one service, the master who will perform it in slot 0 of the parent
 * CreateEntryWrapper during appointment creation. When the view is created, the service is read
 * from the arguments. If no rows are kept, the service's masters are fetched from the API and
 * turned into two parallel lists, one of workers and one of per-master services, which are sorted
 * and handed to WorkerServicesAdapter. A row tap opens the edit dialog, opens the graphics dialog
 * for an unavailable master, or selects that master; edited values come back through
 * onActivityResult. The menu item moves the wrapper to its next step only when its validation
 * passes.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.screen.workerGraphicsDialog.OpenWorkerGraphicsDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.adapters.WorkerServicesAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentServicesWorkerChooseBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment

class SingleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Supplies safeApiCall, repository and runOnUi, which loadServiceInfo relies on.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentServicesWorkerChooseBinding? = null

    /**
     * Read once, when the fragment is constructed; only its currency is used, as the adapter's
     * currency.
     */
    private val project: Project = Repository.getInstance().checkedProject

    private var service: Service? = null

    /**
     * Parallel to workerServices: index i of both lists describes the same master, and adapter
     * positions index both, so they are added, reordered and cleared together.
     */
    private var checkedWorkers: ArrayList<Worker> = ArrayList()

    private var workerServices: ArrayList<Service> = ArrayList()

    /**
     * Set on every row tap; showEditDialog and onActivityResult use it to find the row being
     * edited.
     */
    private var lastClickedPosition = 0

    /**
     * The trailing lambda gets a worker id and opens WorkerScheduleFragment with the same bundle
     * keys that setFragmentResultDialog uses.
     */
    private val adapter: WorkerServicesAdapter by lazy {
        WorkerServicesAdapter(
            object : SimpleItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    lastClickedPosition = position
                    // A tap on the settings view edits the row's price and time instead of
                    // selecting the master.
                    if (view.id == R.id.settings) {
                        showEditDialog()
                        return
                    }
                    singleClick(position)
                }
            },
            project.currency,
        ) { workerId ->
            context?.let {
                val bundle = Bundle().apply {
                    putBoolean("OUT_OF_MAIN_SCREEN", true)
                    putInt("worker_id", workerId)
                }
                it.replaceFragment(WorkerScheduleFragment.newInstance(bundle))
            }
        }
    }

    private var isChooseData = false

    /**
     * Masters returned by the API are matched against this list by id and refreshed in
     * onViewCreated, so a master missing from it gets no row.
     */
    private var workersList = GlobalScope.getWorkers()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Called in onCreate, so it runs once per fragment instance and not again each time the
        // view is recreated.
        adapter.setChoosing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AnalyticsHelper.sendView("Запись - выбор мастера к услуге", this)
        binding = FragmentServicesWorkerChooseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner, so the listener is dropped together with the view
        // and added again on recreation.
        setFragmentResultDialog()
        isChooseData = false
        workersList = GlobalScope.getWorkers()
        // Falls back to an empty Service() when the argument is missing; loadServiceInfo then
        // requests info for that object's id.
        service = arguments?.getParcelableExtra("service", Service::class.java) ?: Service()
        // Marks the master already held in wrapper slot 0, or id 0 when there is no wrapper.
        adapter.setCheckedWorker(wrapper?.getWorkerIDAt(0) ?: 0)
        binding?.workersServices?.applyClipToPadding()
        binding?.workersServices?.adapter = adapter
        // Rows kept from an earlier view of this same instance are reused here without another
        // request.
        initInstanceState()
    }

    override fun onPause() {
        // The lists are emptied only when the fragment is actually being removed, so a trip
        // through the back stack keeps the loaded rows.
        if (isRemoving && !isChooseData) {
            workerServices = ArrayList()
            checkedWorkers = ArrayList()
            service = null
            adapter.clear()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        context?.currentTitle = App.getStr(R.string.choose_worker)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Menu clicks on that toolbar are routed to onMenuItemClick below.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val wrapper = wrapper
        if (wrapper != null && wrapper.validateServicesAndWorkers()) {
            wrapper.nextStep()
        } else {
            App.showToast(App.getStr(R.string.worker_is_not_checked))
        }
        // Returns false on both branches.
        return false
    }

    private fun setFragmentResultDialog() {
        parentFragmentManager.setFragmentResultListener(
            "OPEN_GRAPHICS",
            viewLifecycleOwner,
        ) { _, bundle ->
            val workerId = bundle.getInt("worker_id")
            context?.let {
                val resultBundle = Bundle().apply {
                    putBoolean("OUT_OF_MAIN_SCREEN", true)
                    putInt("worker_id", workerId)
                }
                it.replaceFragment(WorkerScheduleFragment.newInstance(resultBundle))
            }
        }
    }

    private fun showEditDialog() {
        val dialog = WorkerServiceDialog()
        val bundle = Bundle()
        // The dialog gets this row's own Service object, so the values it returns are applied to
        // that same row.
        bundle.putParcelable("service", workerServices[lastClickedPosition])
        bundle.putBoolean("type", false)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "WorkerServiceDialog")
    }

    private fun singleClick(position: Int) {
        // An unavailable master is not selected; the graphics dialog for that master opens
        // instead.
        if (!checkedWorkers[position].isAvailable) {
            OpenWorkerGraphicsDialog.newInstance(checkedWorkers[position].id)
                .show(parentFragmentManager, OpenWorkerGraphicsDialog::class.java.simpleName)
            return
        }
        // The selection is written to wrapper slot 0 and then read back from it, so the adapter
        // shows what the wrapper holds.
        wrapper?.setWorker(0, checkedWorkers[position].id)
        adapter.setCheckedWorker(wrapper!!.getWorkerIDAt(0))
    }

    private fun setupService() {
        binding?.serviceLabelArea?.visibility = View.VISIBLE
        binding?.serviceName?.text = service?.title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        isChooseData = false

        // Only an OK result with request code 2112 is handled. The changed time and cost go into
        // the clicked row and, when that master is the chosen one or none is chosen yet, into
        // wrapper slot 0, and the list is then redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.EDIT_SERVICE) {
            val result = data?.getParcelable("service", Service::class.java)
            val updateService = workerServices[lastClickedPosition]
            result?.let {
                updateService.changedTime = it.timeValue
                updateService.changedCost = it.costValue
                val chosenWorkerId = wrapper?.getWorkerIDAt(0)
                if (chosenWorkerId == 0 || checkedWorkers[lastClickedPosition].id == chosenWorkerId)
                    wrapper?.updateService(result, 0)
            }
            // The list is redrawn even when the returned Intent carries no service.
            adapter.setModels(checkedWorkers, workerServices)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initInstanceState() {
        // Empty on the first load, and after onPause has cleared the lists.
        if (workerServices.isEmpty()) {
            loadServiceInfo()
        } else {
            setupService()
            adapter.setModels(checkedWorkers, workerServices)
        }
    }

    private fun loadServiceInfo() {
        showProgressBar()
        viewModel.safeApiCall(
            call = {
                viewModel.repository.apiServiceInfo(service!!.id)
            },
            onSuccess = { response ->
                viewModel.runOnUi {
                    hideProgressBar()
                    hideErrorView()

                    // Each master's id is added to the service, even when that master ends up
                    // without a row.
                    for (i in response.data.masters) {
                        val masterId = i.id
                        service?.addWorkerID(masterId)
                        // The master already chosen in slot 0 reuses the wrapper's service at (0,
                        // 0), so values edited earlier are kept; every other master gets a fresh
                        // service from getWorkerService.
                        val masterService = if (wrapper?.getWorkerIDAt(0) == masterId) {
                            wrapper?.getServiceAt(0, 0)!!
                        } else {
                            getWorkerService(i)
                        }

                        workersList.firstOrNull {
                            it.id == masterId
                        }?.let {
                            checkedWorkers.add(it)
                            workerServices.add(masterService)
                        }
                    }
                    // Workers whose last work day has already passed go to the end
                    val order = checkedWorkers.indices.sortedBy {
                        // Sorting on a Boolean puts false before true, and the sort is stable. For
                        // example, [A past, B future, C future] gives the order [1, 2, 0], so B
                        // and C keep their relative order and A moves to the end.
                        DateUtil.getMillis(checkedWorkers[it].lastWorkDay) < System.currentTimeMillis()
                    }
                    // Both lists are rebuilt from the same index order so they stay parallel.
                    checkedWorkers = ArrayList(order.map { checkedWorkers[it] })
                    workerServices = ArrayList(order.map { workerServices[it] })
                    adapter.setModels(checkedWorkers, workerServices)
                    setupService()
                }
            },
            onError = { e ->
                viewModel.onGlobalError(e)
            },
        )
    }

    private fun getWorkerService(workerService: ServiceInfo.Worker): Service {
        // The base is built from the screen's service. Cost and time replace the base values only
        // when they are nonzero, so for null cost and time 45 the base cost stays and timeValue
        // becomes 45. The floating and online flags are always copied.
        val worker = Service(service!!)
        val cost = workerService.cost?.toFloat() ?: 0f
        val time = workerService.time?.toInt() ?: 0
        val floating = workerService.floating
        val online = workerService.online

        if (cost != 0f) worker.costValue = cost
        if (time != 0) worker.timeValue = time

        worker.isFloatingCost = floating
        worker.isOnline = online

        return worker
    }

    /**
     * Casts the parent fragment. It is null when there is no parent, and the cast throws
     * ClassCastException if the parent is of another type.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun onReloadView() {
        // The error view's retry runs the same load again.
        loadServiceInfo()
    }
}
