/*
 * Screen listing the chosen services, each with its masters, plus a total sum. Both are fed from
 * `ServicesMastersViewModel` through LiveData observers. The view model doubles as the adapter's
 * click listener, so remove taps on service rows reach it directly. The "continue" button copies
 * each service's selected master onto the matching entry of `viewModel.services`, posts that list
 * as the fragment result "services", and pops back twice. `sendRemovedServices` instead posts the
 * remaining service ids under "selected_services".
 */
package ru.garnetix.beauty.business.feature_services.workers.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.DetailedServicesFragmentBinding

class ServicesMastersFragment : BaseAppFragment(), ServicesMastersView, View.OnClickListener {

    private var serviceAdapter: ServicesMastersAdapter? = null
    override val viewModel: ServicesMastersViewModel by lazy {
        ViewModelProvider(this).get(ServicesMastersViewModel::class.java)
    }
    private var binding: DetailedServicesFragmentBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let { viewModel.readArguments(it) }
        // The adapter is created once per fragment instance, so it outlives any single view.
        // `onViewCreated` reattaches it to each new view.
        serviceAdapter = ServicesMastersAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DetailedServicesFragmentBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvServices?.adapter = serviceAdapter

        setListeners()
        // Each emission replaces the adapter's list, which redraws all rows, and toggles the
        // empty-state label.
        viewModel.providerServices.observe(viewLifecycleOwner, Observer {
            (binding?.rvServices?.adapter as ServicesMastersAdapter).servicesItems = it
            binding?.tvEmpty?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.providerTotalSum.observe(viewLifecycleOwner, Observer {
            binding?.tvTotalSum?.text = it
        })

    }

    private fun setListeners() {
        binding?.addService?.setOnClickListener(this)
        binding?.cvContinue?.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addService -> {
                parent?.popBackStack()
            }
            R.id.cvContinue -> {
                sendSaleServices()
            }
        }
    }
    /**
     * Services are matched to their `ServiceInfo` entry by `serviceId == id`. The first selected
     * master is then resolved to the full worker in `GlobalScope.workers` by id.
     */
    private fun sendSaleServices() {
        val bundle = Bundle()
        val workers = viewModel.servicesInfo
        val centralServices = viewModel.services
        if (!workers.isNullOrEmpty()) {
            for (nestedWorker in workers) {
                for (base in centralServices) {
                    if (nestedWorker.serviceId == base.id) {
                        // Attach the first selected master of this service, if any
                        var selectedWorker: ServiceInfo.Worker? = null

                        for (i in nestedWorker.masters)
                            if (i.isSelected) {
                                selectedWorker = i
                                break
                            }

                        // `selectedWorker` is reset first, so it ends up null if no master is
                        // selected or no worker with that id exists.
                        base.selectedWorker = null

                        for (x in GlobalScope.workers)
                            if (selectedWorker?.let { x.id == it.id } == true) {
                                base.selectedWorker = x
                                break
                            }
                    }
                }
            }
        } else {
            // An empty or null `servicesInfo` only shows a toast. The result is still sent and the
            // screen is still popped below.
            App.showToast(App.getStr(R.string.add_services) + "!")
        }

        bundle.putParcelableArrayList("services", centralServices)
        // Posted on the activity's fragment manager under "services", so a listener registered
        // there for that key receives the updated list.
        requireActivity().supportFragmentManager.setFragmentResult("services", bundle)
        // `popBackStack` is called twice here, against once for `addService`.
        parent?.popBackStack()
        parent?.popBackStack()
    }
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Услуги", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.services))
    }

    companion object {
        /**
         * Null args leave `arguments` unset, so `onCreate` skips `readArguments`.
         */
        fun newInstance(args: Bundle?): Fragment {
            val fragmentForRet = ServicesMastersFragment()
            if (args != null)
                fragmentForRet.arguments = args
            return fragmentForRet
        }
    }

    override fun showContent() {
        binding?.clMasters?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding?.clMasters?.visibility = View.GONE
    }
    override fun setServices(servicesInfo: ArrayList<ServiceInfo>) {
        // Assigns directly, outside the LiveData observer path. It works even without a view,
        // since the adapter lives from `onCreate`.
        serviceAdapter?.servicesItems = servicesInfo
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and dropping the binding stop the destroyed view hierarchy from
        // being held while the fragment itself stays alive.
        binding?.rvServices?.adapter = null
        binding = null
    }

    override fun sendRemovedServices() {
        val bundle = Bundle()
        val id = arrayListOf<String>()
        // Every remaining service id is sent as a string. An empty `services` list sends an empty
        // list.
        for (el in viewModel.services) {
            id.add(el.id.toString())
        }
        bundle.putStringArrayList("selected_services", id)
        requireActivity().supportFragmentManager.setFragmentResult("selected_services", bundle)
    }
}
