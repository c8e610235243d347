/*
 * Lets the user pick a worker for the first service of each appointment entry held by the parent
 * CreateEntryWrapper. On resume it compares its cached map with the wrapper's entries and either
 * rebuilds the list from the cache or sends one service-info request per entry. It builds the list
 * only after every distinct first service id has a response. Row clicks write the chosen worker
 * back into the wrapper. The edit-service result updates both the wrapper and the map, and the
 * toolbar item advances only after the wrapper validates every entry.
 */
package ru.garnetix.beauty.business.feature_appointment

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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.screen.workerGraphicsDialog.OpenWorkerGraphicsDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_appointment.adapters.ServicesWorkerAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentServicesWorkerBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.WorkerServiceDialog
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment

class MultipleWorkerFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    private val blankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }
    /**
     * Outer key is a service id and inner key a worker id, giving the Service shown for that pair
     * with the worker's own cost, time and flags. The same map instance is handed to the adapter
     * in setupView, and it is read again by isNeedToUpdate and onActivityResult.
     */
    private val servicesModel = hashMapOf<Int, HashMap<Int, Service>>()

    private var binding: FragmentServicesWorkerBinding? = null
    private var adapter: ServicesWorkerAdapter? = null
    /**
     * Entry index of the last row click, later read by onActivityResult to decide which entry an
     * edited service belongs to.
     */
    private var lastClickedPosition: Int = 0

    override val viewModel: BlankViewModel
        get() = blankViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Запись - выбор мастеров к услугам", this)
        binding = FragmentServicesWorkerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentResultDialog()
        binding?.servicesList?.applyClipToPadding()
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(App.getStr(R.string.choose_workers))
        // Navigating back with unchanged entries only rebuilds the adapter from the cached map, so
        // no requests are repeated.
        if (isNeedToUpdate())
            loadServiceInfo()
        else setupView()
    }

    private fun createItemClickListener(): ServiceWorkerClick =
        object : ServiceWorkerClick {
            override fun onServiceChangeClick(service: Service?, position: Int) {
                lastClickedPosition = position
                // A worker id of 0 means no worker is chosen for that row, so editing its service
                // is refused with a toast.
                if (getWrapper()?.getWorkerIDAt(position) == 0) {
                    App.showToast(App.getStr(R.string.worker_not_checked))
                } else
                    service?.let {
                        startChangeServiceDialog(it)
                    }
            }

            override fun onServiceWorkerClick(position: Int, workerID: Int) {
                lastClickedPosition = position
                getWrapper()?.setWorker(position, workerID)
            }

            override fun openAlert(workerId: Int) {
                OpenWorkerGraphicsDialog
                    .newInstance(workerId).show(
                        parentFragmentManager,
                        OpenWorkerGraphicsDialog::class.java.simpleName
                    )
            }

            override fun onMove() {
                getWrapper()?.clearState()
            }
        }

    private fun setFragmentResultDialog() {
        // The listener is bound to viewLifecycleOwner, so it is removed with the view. A result
        // carrying worker_id opens that worker's schedule with OUT_OF_MAIN_SCREEN set.
        parentFragmentManager.setFragmentResultListener(
            "OPEN_GRAPHICS",
            viewLifecycleOwner
        ) { _, result ->
            val workerId = result.getInt("worker_id")
            // Holds the context despite its name; the result is dropped when the fragment is
            // detached.
            val fragment = context ?: return@setFragmentResultListener
            fragment.replaceFragment(
                WorkerScheduleFragment.newInstance(
                    Bundle().apply {
                        putBoolean("OUT_OF_MAIN_SCREEN", true)
                        putInt("worker_id", workerId)
                    }
                )
            )
        }
    }

    private fun startChangeServiceDialog(service: Service) {
        val args = Bundle().apply {
            putParcelable("service", service)
            putBoolean("type", false)
        }
        val dialog = WorkerServiceDialog().apply { arguments = args }
        dialog.show(childFragmentManager, "WorkerServiceDialog")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Re-registered each time the menu is created so toolbar item clicks reach
        // onMenuItemClick.
        context?.toolbar?.setOnMenuItemClickListener(this@MultipleWorkerFragment)
        inflater.inflate(R.menu.next_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // A missing wrapper counts as invalid and shows the same toast; the method returns false
        // in every case.
        val isValid = getWrapper()?.validateServicesAndWorkers() ?: false
        if (isValid)
            getWrapper()?.nextStep()
        else App.showToast(App.getStr(R.string.workers_is_not_checked))
        return false
    }

    private fun loadServiceInfo() {
        // Cleared first so keys from an earlier entry list cannot count toward the completion
        // check below.
        servicesModel.clear()
        val wrapper = getWrapper() ?: return
        wrapper.sources?.forEachIndexed { index, entry ->
            val service = entry.services[0]
            showProgressBar()
            blankViewModel.safeApiCall(
                { blankViewModel.repository.apiServiceInfo(service.id) },
                { response ->
                    blankViewModel.runOnUi {
                        hideProgressBar()
                        hideErrorView()
                        val data = response.data
                        servicesModel[service.id] = hashMapOf<Int, Service>()
                            .apply {
                                // The wrapper's service has its worker ids reset and refilled from
                                // the response's masters, so it lists exactly the workers the
                                // server returned.
                                service.clearWorkersID()
                                data.masters.forEach { wk ->
                                    val workerId = wk.id
                                    service.addWorkerID(workerId)
                                    // The worker already set for this entry keeps the wrapper's
                                    // existing service object instead of one built from the
                                    // response.
                                    if (getWrapper()?.getWorkerIDAt(index) == workerId) {
                                        this[workerId] = getWrapper()?.getServiceAt(index, 0)!!
                                    } else
                                        this[workerId] = getWorkerService(wk, service)
                                }
                            }

                        val sources = getWrapper()?.sources
                        // One request is sent per entry, so the list is built only once the map
                        // holds as many keys as there are distinct first service ids. Until then,
                        // responses only fill the map.
                        if (sources != null && servicesModel.size == sources.map { it.services[0].id }.distinct().size)
                            // For example, entries whose first ids are 5, 5 and 7 need keys 5 and
                            // 7. setupView runs on the response that adds the second key, and a
                            // later response for 5 calls it again.
                            setupView()
                    }
                },
                {
                    // Failures go to the view model's global handler; a retry through onReloadView
                    // repeats every request.
                    blankViewModel.onGlobalError(it)
                })
        }
    }

    /**
     * Returns true when the cached keys differ from the wrapper's first service ids. For example,
     * keys {3, 8} against ids [3, 8] keep the cache, while [3, 9] triggers a reload.
     */
    private fun isNeedToUpdate(): Boolean {
        if (servicesModel.keys.isEmpty())
            return true
        var needToUpdate = false
        val list = ArrayList(servicesModel.keys)
        val other = ArrayList<Int>()
        // Safe to dereference here only because an empty map already returned above, and the
        // wrapper is expected to be present.
        getWrapper()!!.sources.forEach {
            other.add(it.services[0].id)
        }

        // Duplicate first ids make the lists differ in size, so entries such as [5, 5, 7] against
        // keys {5, 7} reload on every resume.
        if (list.size != other.size)
            return true

        for (i in list.indices) {
            if (!list.contains(other[i])) {
                needToUpdate = true
                break
            }
        }
        return needToUpdate
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Updates the wrapper first, then replaces the cached entry under the clicked entry's
        // worker. For example, an edited service 5 at a row whose workerId is 14 sets
        // servicesModel[5][14].
        if (requestCode == RequestCodes.EDIT_SERVICE) {
            val service = data?.getParcelable("service", Service::class.java)
            getWrapper()?.updateService(
                service = service!!,
                entryPosition = lastClickedPosition
            )

            val list = servicesModel[service?.id ?: 0]
            if (list != null) {
                val entry = getWrapper()?.sources?.get(lastClickedPosition)
                val ind = entry?.workerId ?: 0
                list[ind] = service!!
            }
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupView() {
        // A new adapter is built on every call from the global workers list, the shared map and
        // the wrapper's current entries; without a binding it stays null.
        adapter = binding
            ?.servicesList
            ?.let {
                ServicesWorkerAdapter(GlobalScope.workers, it, createItemClickListener())
            }
        adapter?.setServicesWorkers(servicesModel)
        adapter?.setEntries(getWrapper()?.sources ?: ArrayList())
        binding?.servicesList?.adapter = adapter
    }

    private fun getWorkerService(
        workerService: ServiceInfo.Worker,
        service: Service
    ): Service {
        // Builds a per-worker copy carrying only the base service's id and title plus the worker's
        // pricing and flags.
        val serviceForWorker = Service()
        serviceForWorker.id = service.id
        serviceForWorker.title = service.title
        val cost = workerService.cost?.toFloat() ?: 0F
        val time = workerService.time?.toInt() ?: 0
        val floatingCost = workerService.floating
        val online = workerService.online
        // A null or zero cost or time leaves the value Service() starts with. For example, a cost
        // of null becomes 0F, so costValue is left untouched.
        if (cost != 0F)
            serviceForWorker.costValue = cost
        if (time != 0)
            serviceForWorker.timeValue = time
        serviceForWorker.isFloatingCost = floatingCost
        serviceForWorker.isOnline = online
        return serviceForWorker
    }

    /**
     * Returns null without a parent fragment; a non-null parent of another type makes the cast
     * throw.
     */
    fun getWrapper(): CreateEntryWrapper? = parentFragment as CreateEntryWrapper?

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
    }

    override fun onReloadView() {
        loadServiceInfo()
    }
}
