/*
 * Hosts the service list with master choice and returns the result to earlier screens through
 * fragment results. Arguments go to the view model in onCreate, which also builds the adapter.
 * Once the view exists, the services and total-sum LiveData are observed and drive the list, the
 * empty label and the total text. On continue, each service gets the global worker matching the
 * master ticked in the list. The services are then posted under "services" and two back-stack pops
 * are requested.
 */
package ru.garnetix.beauty.business.module.entry.services.workers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.ServiceInfo
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.databinding.DetailedServicesFragmentBinding

class ServicesMastersFragment : BaseAppFragment(), ServicesMastersView, View.OnClickListener {

    private var binding: DetailedServicesFragmentBinding? = null

    private var serviceAdapter: ServicesMastersAdapter? = null

    /**
     * The view model is scoped to this fragment, so it outlives view recreation along with the
     * adapter built in onCreate.
     */
    override val viewModel: ServicesMastersViewModel by lazy {
        ViewModelProvider(this).get(ServicesMastersViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            viewModel.readArguments(it)
        }

        // The view model must implement SimpleItemClickListener, or this cast throws. Remove taps
        // in the list are then handled by the view model.
        serviceAdapter = ServicesMastersAdapter(viewModel as SimpleItemClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DetailedServicesFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvServices?.adapter = serviceAdapter
        setListeners()

        // Each emission replaces the whole list. An empty list shows the empty label instead of
        // leaving a blank area.
        viewModel.getProviderServices().observe(viewLifecycleOwner) {
            (binding?.rvServices?.adapter as ServicesMastersAdapter).servicesItems = it
            binding?.tvEmpty?.visibility =
                if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.getProviderTotalSum().observe(viewLifecycleOwner) {
            binding?.tvTotalSum?.text = it
        }
    }

    private fun setListeners() {
        binding?.addService?.setOnClickListener(this)
        binding?.cvContinue?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Going back to the previous screen lets the user pick more services.
            R.id.addService -> parent?.popBackStack()
            R.id.cvContinue -> sendSaleServices()
        }
    }

    private fun sendSaleServices() {
        val bundle = bundleOf()
        val servicesInfo = viewModel.getServicesInfo()
        val services = viewModel.getServices()
        // Each service is matched to its info by id, and its selectedWorker becomes the global
        // worker whose id equals the first ticked master's id. With no match the value is null. If
        // the info list is null or empty, only a toast is shown, yet the result below is still
        // posted and the pops still run.
        if (!servicesInfo.isNullOrEmpty()) {
            servicesInfo.forEach { info ->
                services.forEach { service ->
                    if (info.serviceId != null && info.serviceId == service.id) {
                        service.selectedWorker = GlobalScope.workers.firstOrNull { worker ->
                            worker.id ==
                                    info.masters.firstOrNull { workerFromInfo ->
                                        workerFromInfo.isSelected
                                    }?.id
                        }
                    }
                }
            }
        } else {
            Beauty.showToast(Beauty.getStr(R.string.add_services) + "!")
        }
        // The services list is posted even when no master matching took place, so the receiver
        // always gets the current list.
        bundle.putParcelableArrayList("services", services)
        requireActivity().supportFragmentManager.setFragmentResult("services", bundle)

        // The two pops come after setFragmentResult, so the result is already set before the
        // screens are left.
        parent?.popBackStack()
        parent?.popBackStack()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Услуги", this)
        disableDrawer()
        context?.setCurrentTitle(Beauty.getStr(R.string.services))
    }

    override fun showContent() {
        binding?.clMasters?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding?.clMasters?.visibility = View.GONE
    }

    override fun setServices(servicesInfo: ArrayList<ServiceInfo>) {
        serviceAdapter?.servicesItems = servicesInfo
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter set up in onCreate is detached from the old view and reattached in
        // onViewCreated.
        binding?.rvServices?.adapter = null
        binding = null
    }

    /**
     * Posts the ids of the services still held by the view model as strings. A receiver can then
     * drop the removed ones from its own selection.
     */
    override fun sendRemovedServices() {
        val bundle = bundleOf()
        val selectedServices = arrayListOf<String>()
        viewModel.getServices().forEach {
            selectedServices.add(it.id.toString())
        }
        bundle.putStringArrayList("selected_services", selectedServices)
        requireActivity().supportFragmentManager.setFragmentResult(
            "selected_services",
            bundle
        )
    }

    companion object {
        fun newInstance(args: Bundle?): Fragment {
            val fragment = ServicesMastersFragment()

            // Arguments are set only when given. Without them, onCreate skips readArguments
            // entirely.
            if (args != null) {
                fragment.arguments = args
            } else {
                bundleOf()
            }

            return fragment
        }
    }
}
