/*
 * Shows certificate templates in a two-column paged grid and lets the user continue with the
 * checked ones. The adapter and Paging object are built in onCreate and outlive the view.
 * onViewCreated attaches both to the RecyclerView, and Paging asks the view model for more
 * templates by limit and offset. The view model pushes lists through providerCertificates and
 * checked items through providerCheckedItems. It calls back through updatePaging and
 * openSaleFragment, and it also serves as the adapter's click listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.databinding.FragmentCertificatesForSaleBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist.adapter.CertificatesForSaleAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.SaleCertificateFragment

class CertificatesForSaleFragment : BaseAppFragment(), CertificatesForSaleView {

    companion object {
        fun newInstance(args: Bundle): Fragment {
            return CertificatesForSaleFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Scoped to this fragment by ViewModelProvider, so it survives configuration changes; first
     * access happens in onCreate.
     */
    private val lazyViewModel: CertificatesForSaleViewModel by lazy {
        ViewModelProvider(this).get(CertificatesForSaleViewModel::class.java)
    }

    override fun getViewModel(): CertificatesForSaleViewModel {
        return lazyViewModel
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.choose_template))
    }

    private var certificatesForSaleAdapter: CertificatesForSaleAdapter? = null
    private var paging: Paging? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the view model to implement TemplateClickListener, otherwise a
        // ClassCastException is thrown here.
        certificatesForSaleAdapter = CertificatesForSaleAdapter(viewModel as (CertificatesForSaleAdapter.TemplateClickListener))
        // Paging decides when to load; this override only forwards limit and offset to the view
        // model.
        paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadTemplates(limit, offset)
            }
        }
    }

    /**
     * Exists only between onCreateView and onDestroyView, hence nullable and reached through safe
     * calls.
     */
    private var binding: FragmentCertificatesForSaleBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesForSaleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // The span count of 2 matches the two columns of the GridLayoutManager below.
            rvSaleTemplates.addItemDecoration(GridSpacingItemDecoration(2, 20, false))
            rvSaleTemplates.layoutManager = GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
            rvSaleTemplates.isNestedScrollingEnabled = false
            rvSaleTemplates.adapter = certificatesForSaleAdapter
            // Lets Paging watch this RecyclerView's scrolling to trigger onLoadMore.
            rvSaleTemplates.let { paging?.bindRecyclerView(it) }
            btnContinue.setOnClickListener{
                viewModel.onContinueClicked()
            }
        }
        initObservers()
    }

    private fun initObservers(){
        // Observers bound to viewLifecycleOwner stop at onDestroyView and are not duplicated when
        // the view is recreated.
        viewModel.providerCertificates.observe(viewLifecycleOwner) {
            binding?.rvSaleTemplates?.run { (adapter as CertificatesForSaleAdapter).setCertificates(it) }
        }
        viewModel.providerCheckedItems.observe(viewLifecycleOwner) {
            // While nothing is checked, Continue is dimmed to half opacity and disabled.
            binding?.btnContinue?.alpha = if (it.size == 0) 0.5f else 1.0f
            binding?.btnContinue?.isEnabled = (it.size != 0)
        }
    }

    override fun updatePaging(size: Int) {
        // Forwards the size reported by the view model so Paging can update its loading state.
        paging?.updateState(size)
    }

    override fun openSaleFragment(certificates: java.util.ArrayList<CertificateTemplate>) {
        // Does nothing if there is no parent.
        parent?.replaceFragment(SaleCertificateFragment.newInstance(certificates))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter, which lives as long as the fragment, lets the destroyed view
        // hierarchy be released.
        binding?.rvSaleTemplates?.adapter = null
        binding = null
    }
}
