/*
 * Lets the user pick a single master for one service inside an entry-creation flow run by a parent
 * CreateEntryWrapper. When the view is created it reads the service from the arguments. If no
 * master rows are cached, it loads the service info and builds two parallel lists, checkedWorkers
 * and workerServices, both indexed by adapter position. A row click either opens
 * WorkerServiceDialog, whose result comes back through onActivityResult with request 2112, or puts
 * that master into wrapper slot 0. The toolbar item validates through the wrapper and advances,
 * and the cached lists outlive view recreation unless onPause clears them.
 */
package ru.garnetix.beauty.business.module.entry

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
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import io.reactivex.functions.Consumer

import java.util.ArrayList

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.legacy.adapter.services.WorkerServicesAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentServicesWorkerChooseBinding
import ru.garnetix.beauty.business.legacy.dialog.WorkerServiceDialog

class SingleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Created on first access and scoped to this fragment, so it survives view recreation along
     * with the cached lists.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    private var binding: FragmentServicesWorkerChooseBinding? = null
    override val viewModel: BlankViewModel
        get() = viewModelLazy.value

    /**
     * Read once when the fragment is constructed; only its currency is used, for the adapter.
     */
    private val project: Project = RepositoryImpl.instance.checkedProject
    private var isChooseData: Boolean = false
    private var service: Service? = null
    /**
     * Kept index-aligned with workerServices: row i in both lists describes the same master, and
     * adapter positions index both.
     */
    private var checkedWorkers = ArrayList<Worker>()
    private var workerServices = ArrayList<Service>()
    private var workersList: List<Worker> = GlobalScope.workers
    /**
     * Set on every row click before branching, so the dialog and the later onActivityResult both
     * refer to the row that was tapped.
     */
    internal var lastClickedPosition = 0

    private val adapterLazy = lazy {
        WorkerServicesAdapter(
            object : SimpleItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    lastClickedPosition = position
                    // The settings view opens the editor; a tap anywhere else on the row tries to
                    // select that master.
                    if (view.id == R.id.settings) {
                        showEditDialog()
                    } else
                        singleClick(position)
                }
            },
            project.currency
        )
    }

    private val adapter: WorkerServicesAdapter
        get() = adapterLazy.value


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs before any models are set, so the adapter is in choosing mode from its first bind.
        adapter.setChoosing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Запись - выбор мастера к услуге", this)
        binding = FragmentServicesWorkerChooseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isChooseData = false
        // Re-read on each view creation so the lookup in loadServiceInfo sees the current global
        // list.
        workersList = GlobalScope.workers

        // A missing argument falls back to an empty Service, whose id is then what loadServiceInfo
        // requests.
        service = with(Extensions) { arguments?.getParcelableExtra("service", Service::class.java) } ?: Service()

        // Highlights whoever already sits in wrapper slot 0; with no wrapper the id is 0.
        adapter.setCheckedWorker(wrapper?.getWorkerIDAt(0) ?: 0)

        binding?.apply {
            workersServices?.adapter = adapter
        }
        initInstanceState()
    }

    override fun onPause() {
        // Cached rows are dropped only when the fragment is being removed and isChooseData is
        // false; in every other case they are kept so initInstanceState can reuse them without a
        // reload.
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
        context?.currentTitle = Beauty.getStr(R.string.choose_worker)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The activity toolbar's click listener is replaced by this fragment, so the next item
        // routes to onMenuItemClick.
        context
            ?.toolbar
            ?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true)
            wrapper?.nextStep()
        else
            Beauty.showToast(Beauty.getStr(R.string.worker_is_not_checked))
        // Returns false on both branches.
        return false
    }

    internal fun showEditDialog() {
        val fragment = WorkerServiceDialog()
        val args = Bundle()
        // The dialog edits the service row at lastClickedPosition; "type" is passed as false.
        args.putParcelable("service", workerServices[lastClickedPosition])
        args.putBoolean("type", false)
        fragment.arguments = args
        fragment.show(
            childFragmentManager,
            WorkerServiceDialog::class.java.simpleName
        )
    }

    internal fun singleClick(position: Int) {
        // Because the lists are aligned, the clicked position picks the master matching the
        // service row at the same index.
        val checkedWorker = checkedWorkers[position]
        if (!checkedWorker.isAvailable) {
            Beauty.showToast(Beauty.getStr(R.string.worker_is_no_available))
            return
        }
        wrapper?.setWorker(0, checkedWorker.id)
        // The highlight is read back from the wrapper rather than taken from checkedWorker, so the
        // list shows what the wrapper actually stored.
        adapter.setCheckedWorker(wrapper!!.getWorkerIDAt(0))
    }

    private fun setupService() {
        binding?.serviceLabelArea?.isVisible = true
        binding?.serviceName?.text = service?.title
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        isChooseData = false
        if (resultCode == Activity.RESULT_OK && requestCode == 2112) {
            val serv = with(Extensions) { data?.getParcelable("service", Service::class.java) }
            val oldServ = workerServices[lastClickedPosition]
            if (serv != null) {
                // Edited values go into changedTime and changedCost on the listed service, and
                // slot 0 of the wrapper is updated as well when that master is the chosen one or
                // no master is chosen yet.
                oldServ.changedTime = serv.timeValue
                oldServ.changedCost = serv.costValue
                val chosenWorkerID = wrapper?.getWorkerIDAt(0)
                // For example, with nothing chosen (0) the wrapper is updated; with master 7
                // chosen and row master 7 it is updated too; with row master 5 only the row
                // changes.
                if (chosenWorkerID == 0 || checkedWorkers[lastClickedPosition].id == chosenWorkerID)
                    wrapper?.updateService(serv, 0)
            }
            // Rebinds the whole list even when no service came back, dropping nothing.
            adapter.setModels(checkedWorkers, workerServices)
            adapter.notifyDataSetChanged()
        }
    }

    private fun initInstanceState() {
        // An empty list means either a first load or that onPause cleared the rows.
        if (workerServices.isEmpty()) {
            loadServiceInfo()
        } else {
            setupService()
            adapter.setModels(checkedWorkers, workerServices)
        }
    }

    private fun loadServiceInfo() {
        showProgressBar()
        viewModel.executeQuery(
            viewModel.repository.apiServiceInfo(service!!.id),
            Consumer { response: ServiceInfoResponse ->
                if (response.isError) {
                    // The error goes to the view model and the method returns before either list
                    // is touched or the progress bar is hidden.
                    viewModel.onGlobalError(response.error)
                    return@Consumer
                }

                hideProgressBar()
                hideErrorView()
                val workers = response.data.masters
                for (worker in workers) {
                    val masterID = worker.id
                    // Every returned master id is recorded on the service, including masters that
                    // the lookup below skips.
                    service?.addWorkerID(masterID)
                    // Masters missing from GlobalScope.workers get neither a service entry nor a
                    // place in checkedWorkers, so both lists stay aligned.
                    val checkedWorker =
                        workersList.find { worker -> worker.id == masterID }
                    if (checkedWorker == null) continue
                    if (wrapper?.getWorkerIDAt(0) == masterID)
                        // When this master is already chosen in slot 0, the wrapper's stored
                        // service is reused so earlier edits stay visible; the !! requires the
                        // wrapper to hold a service there.
                        workerServices.add(wrapper?.getServiceAt(0,0)!!)
                    else
                        workerServices.add(getWorkerService(worker))
                    checkedWorkers.add(checkedWorker)
                }
                adapter.setModels(checkedWorkers, workerServices)
                setupService()
            },
            Consumer { throwable: Throwable -> viewModel.onGlobalError(throwable) })
    }

    @Suppress("DEPRECATION")
    private fun getWorkerService(workerService: ServiceInfo.Worker): Service {
        val s = Service(service!!)
        val cost = workerService.cost?.toFloat() ?: 0F
        val time = workerService.time?.toInt() ?: 0
        val floatingCost = workerService.floating
        val online = workerService.online
        if (cost != 0F) s.costValue = cost
        if (time != 0) s.timeValue = time
        s.floatingCost = floatingCost
        s.isOnline = online
        return s
    }

    /**
     * The parent fragment cast to the wrapper; null when there is no parent.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun getContext(): EntryActivity {
        // Narrows the return type, so calls such as context?.toolbar and currentTitle reach
        // EntryActivity members directly.
        return super.getActivity() as EntryActivity
    }

    /**
     * An ErrorView retry runs the same load again with the current service.
     */
    override fun onReloadView() {
        loadServiceInfo()
    }
}
