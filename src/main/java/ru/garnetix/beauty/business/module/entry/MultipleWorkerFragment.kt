/*
 * Lets the user choose, for each service in the entry being created, the worker who performs it,
 * and edit that worker's version of the service. When first shown, or when the set of first
 * services in the wrapper's sources has changed, it requests service info for every source. It
 * fills servicesModel with a per-worker Service copy for each service id, and builds the adapter
 * only once every distinct service id has a response. Otherwise it reuses the cached
 * servicesModel. Worker choices and edits go to the parent CreateEntryWrapper. lastClickedPosition
 * tells onActivityResult which entry the 2112 dialog result belongs to.
 */
package ru.garnetix.beauty.business.module.entry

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

import io.reactivex.functions.Consumer

import java.util.HashMap

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceInfoResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.adapter.entry.ServicesWorkerAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentServicesWorkerBinding
import ru.garnetix.beauty.business.legacy.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.legacy.listener.ServiceWorkerClick

class MultipleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    private var binding: FragmentServicesWorkerBinding? = null
    /**
     * Maps service id to worker id to that worker's Service, carrying its cost, time, floating and
     * online values. onDestroyView does not clear it, so isNeedToUpdate can reuse it while the
     * fragment instance lives.
     */
    private val servicesModel: HashMap<Int, HashMap<Int, Service>> = hashMapOf()
    /**
     * Returns the host activity cast to EntryActivity. Calls throw if the fragment is detached or
     * hosted by another activity.
     */
    override fun getContext(): EntryActivity = activity as EntryActivity
    private var adapter: ServicesWorkerAdapter? = null
    private var lastClickedPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Запись - выбор мастеров к услугам", this)
        binding = FragmentServicesWorkerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isNeedToUpdate()) {
            loadServiceInfo()
        } else {
            setupView()
        }
    }

    override fun onResume() {
        super.onResume()
        context.setCurrentTitle(Beauty.getStr(R.string.choose_workers))
    }

    private fun createItemClickListener(): ServiceWorkerClick {
        return object : ServiceWorkerClick {
            override fun onServiceChangeClick(service: Service?, position: Int) {
                lastClickedPosition = position
                // A worker id of 0 counts as no worker chosen yet, so a toast is shown and no
                // dialog opens.
                if (wrapper?.getWorkerIDAt(position) == 0) {
                    Beauty.showToast(Beauty.getStr(R.string.worker_not_checked))
                } else {
                    service?.let { startChangeServiceDialog(it) }
                }
            }

            override fun onServiceWorkerClick(position: Int, workerID: Int) {
                lastClickedPosition = position
                wrapper?.setWorker(position, workerID)
            }

            override fun onMove() {
                wrapper?.clearState()
            }
        }
    }

    private fun startChangeServiceDialog(service: Service) {
        WorkerServiceDialog().apply {
            arguments = Bundle().apply {
                putParcelable("service", service)
                putBoolean("type", false)
            }
        }.show(childFragmentManager, WorkerServiceDialog::class.java.simpleName)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (wrapper?.validateServicesAndWorkers() == true) {
            wrapper?.nextStep()
        } else {
            Beauty.showToast(Beauty.getStr(R.string.workers_is_not_checked))
        }
        return false
    }


    override fun onReloadView() {
        loadServiceInfo()
    }

    private fun loadServiceInfo() {
        // Cleared first so that the completion check below counts only responses from this load.
        servicesModel.clear()
        wrapper?.getSources()?.forEach { csr ->
            val service = csr.services[0] as Service
            // One request is sent per source. Each successful response hides the progress bar
            // again.
            showProgressBar()
            viewModel.executeQuery(
                viewModel.repository.apiServiceInfo(service.id),
                Consumer<ServiceInfoResponse> { response ->
                    if (response.isError) {
                        // An error response stores nothing, so this load never reaches setupView.
                        viewModel.onGlobalError(response.error)
                        return@Consumer
                    }
                    hideProgressBar()
                    hideErrorView()
                    val modelList = hashMapOf<Int, Service>()
                    // The worker ids are rebuilt to match exactly the masters in this response.
                    service.clearWorkersID()
                    for (workerService in response.data.masters) {
                        val workerID = workerService.id
                        service.addWorkerID(workerID)

                        // If this worker is the one chosen for entry 0 and entry 0's first service
                        // is this service, the wrapper's service is reused. This keeps edits
                        // already made to it. Example: entry 0 has worker 5 with service 12, and
                        // the masters are 5 and 7. Worker 5 maps to the wrapper's service and
                        // worker 7 to a fresh copy.
                        if (wrapper?.getWorkerIDAt(0) == workerID && wrapper?.getServiceAt(0, 0)?.id == service.id) {
                            modelList[workerID] = wrapper?.getServiceAt(0, 0)!!
                        } else {
                            modelList[workerID] = getWorkerService(workerService, service)
                        }
                    }
                    servicesModel[service.id] = modelList
                    wrapper?.getSources()?.let { entries ->
                        if (servicesModel.size == entries.map { (it.services[0] as Service).id }.distinct().size) {
                            setupView()
                        }
                    }
                },
                {
                    viewModel.onGlobalError(it)
                }
            )

        }
    }

    /**
     * Returns true when nothing is cached, when the counts differ, or when any current id is
     * missing from the cache. Example: cached {12,30} and current [30,12] give false. Current
     * [12,40] gives true. Throws if there is no wrapper.
     */
    private fun isNeedToUpdate(): Boolean {
        val oldServices = mutableListOf<Int>()
        val newServices = mutableListOf<Int>()

        for (i in servicesModel.keys) {
            oldServices.add(i)
        }

        if (oldServices.isEmpty()) {
            return true
        }

        wrapper!!.getSources().forEach { csr ->
            newServices.add((csr.services[0] as Service).id)
        }
        if (oldServices.size == newServices.size) {
            for (i in oldServices.indices) {
                if (!oldServices.contains(newServices[i])) return true
            }
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the edit dialog for lastClickedPosition. The wrapper is updated first, then
        // servicesModel at that service id and the entry's workerId. If no map exists for the id,
        // the second step is skipped. The `!!` throws when "service" is absent.
        if (requestCode == 2112) {
            val service = data?.getParcelable("service", Service::class.java)
            wrapper?.updateService(service!!, lastClickedPosition)
            servicesModel[service?.id ?: 0]?.set(
                wrapper?.getSources()?.get(lastClickedPosition)?.workerId ?: 0, service!!
            )
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupView() {
        // Each call builds a new adapter from the activity's worker list, servicesModel and the
        // wrapper's entries.
        adapter = ServicesWorkerAdapter(context.getWorkerList(), binding?.servicesList, createItemClickListener())
        adapter?.setServicesWorkers(servicesModel)
        adapter?.setEntries(wrapper?.getSources())
        binding?.servicesList?.adapter = adapter
    }

    /**
     * Builds a new Service with the base id and title. Cost and time are copied only when
     * non-zero, so a null or zero value leaves the Service's own default. Floating and online are
     * always copied.
     */
    private fun getWorkerService(workerService: ServiceInfo.Worker, service: Service): Service {
        val s = Service()
        s.id = service.id
        s.title = service.title
        val cost: Float = workerService.cost?.toFloat() ?: 0f
        val time = workerService.time?.toInt() ?: 0
        val floating = workerService.floating
        val online = workerService.online

        if (cost != 0f) s.costValue = cost
        if (time != 0) s.timeValue = time
        s.floatingCost = floating
        s.online = online
        return s
    }

    /**
     * Reads parentFragment on every access. It is null without a parent, and the cast throws for a
     * parent that is not a CreateEntryWrapper.
     */
    val wrapper: CreateEntryWrapper?
        get() = parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        super.onDestroyView()
        // Only binding is released. adapter and servicesModel stay on the fragment instance.
        binding = null
    }
}
