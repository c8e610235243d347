/*
 * Screen where the user picks a master for each chosen service and sees the total. Services arrive
 * in the "services" argument and go to ServicesMastersViewModel as InitData. Every later tap is
 * sent as an intent too, and the view redraws only from the state the view model publishes,
 * passing servicesInfo to ServicesMastersAdapter. The binding exists only between onCreateView and
 * onDestroyView, which is why its uses go through null-safe calls.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.masters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_sale.databinding.DetailedServicesFragmentSaleModBinding

class ServicesMastersFragment : BaseAppFragment() {

    companion object {
        /**
         * The list is copied into an ArrayList because a Bundle stores parcelable lists only as an
         * ArrayList.
         */
        fun newInstance(servicesList: List<Service>): Fragment {
            return ServicesMastersFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("services", ArrayList(servicesList))
                }
            }
        }
    }

    private var binding: DetailedServicesFragmentSaleModBinding? = null
    override val viewModel: ServicesMastersViewModel by lazy {
        ViewModelProvider(this)[ServicesMastersViewModel::class.java]
    }
    private var serviceAdapter: ServicesMastersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs on every onCreate, including recreation, and a missing list becomes an empty one
        // instead of failing.
        arguments?.let {
            val list =
                    it.getParcelableArrayListExtra("services", Service::class.java) ?: ArrayList()
            viewModel.sendIntent(ServicesMastersIntent.InitData(list))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DetailedServicesFragmentSaleModBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        serviceAdapter =
                ServicesMastersAdapter(
                        { serviceId, workerId ->
                            viewModel.sendIntent(ServicesMastersIntent.SelectMaster(serviceId,
                                    workerId))
                        },
                        {
                            viewModel.sendIntent(ServicesMastersIntent.RemoveService(serviceInfo = it))
                        }
                )
        binding?.rvServices?.applyClipToPadding()
        binding?.clTotalCount?.applyNavigationBarMargin()
        binding?.rvServices?.adapter = serviceAdapter
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so render
        // does not run against a cleared binding.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            render(state)
        }
        binding?.cvContinue?.setOnClickListener {
            viewModel.sendIntent(ServicesMastersIntent.Continue)
        }
    }

    private fun render(state: ServicesMastersState) {
        // The empty message and the list depend only on servicesInfo, while clMasters follows
        // isContentVisible on its own.
        binding?.tvEmpty?.visibility = if (state.servicesInfo.isEmpty()) View.VISIBLE else View.GONE
        binding?.tvTotalSum?.text = state.totalSumUi
        if (state.isContentVisible) showContent()
        else hideContent()
        serviceAdapter?.submitList(state.servicesInfo)
    }

    fun showContent() {
        binding?.clMasters?.visibility = View.VISIBLE
    }

    fun hideContent() {
        binding?.clMasters?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, keeps no references to
        // destroyed views.
        binding = null
    }
}
