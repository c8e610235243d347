/*
 * Shows the chosen certificate templates as an editable list before sale and moves on to the sale
 * info screen once they pass validation. Templates arrive in the arguments and are handed to the
 * view model in onCreate, and the adapter gets the view model as its callback. The list LiveData
 * feeds the adapter, the continue button runs validation in the view model, and the view model
 * calls back through SaleCertificateView to navigate or refresh.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.databinding.FragmentSaleCertificateDesignBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.adapter.SaleCertificatesAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo.SaleInfoFragment

class SaleCertificateFragment : BaseAppFragment(), SaleCertificateView {

    private var binding: FragmentSaleCertificateDesignBinding? = null
    /**
     * ViewModelProvider keeps one instance per fragment across configuration changes, so the lists
     * inside survive a rotation.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[SaleCertificateViewModel::class.java]
    }

    private var saleCertificatesAdapter: SaleCertificatesAdapter? = null

    override fun onResume() {
        super.onResume()

        context?.setCurrentTitle(Beauty.getStr(R.string.customize_certificate_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reassigned on each creation; a missing list becomes empty.
            viewModel.templates =
                it.getParcelableArrayList(
                    "certificate_templates"
                ) ?: arrayListOf()
        }

        // Created once per fragment rather than per view, so it outlives the view between
        // onDestroyView and the next onViewCreated.
        saleCertificatesAdapter = SaleCertificatesAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSaleCertificateDesignBinding.inflate(
            inflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onDestroyView() {
        // Detaching first stops the destroyed RecyclerView from keeping a reference to the
        // fragment-scoped adapter.
        binding?.rvCertificates?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvCertificates?.adapter = saleCertificatesAdapter

        binding?.tvContinue?.setOnClickListener {
            viewModel.onContinueClicked()
        }

        // Bound to the view lifecycle so updates stop once the binding is cleared; the cast relies
        // on the adapter attached just above.
        viewModel.providerCertificates.observe(
            viewLifecycleOwner,
            {
                binding?.rvCertificates?.run {
                    it?.let { list ->
                        (adapter as SaleCertificatesAdapter).setItems(list)
                    }
                }
            }
        )

    }

    override fun onSuccessfulFill(certificates: ArrayList<CertificateTemplate>) {
        parent?.replaceFragment(SaleInfoFragment.newInstance(certificates))
    }

    override fun updateSaleCertificatesAdapter() {
        saleCertificatesAdapter?.notifyDataSetChanged()
    }

    companion object {

        /**
         * The bundle key must match the one read in onCreate.
         */
        fun newInstance(list: ArrayList<CertificateTemplate>): Fragment = SaleCertificateFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("certificate_templates", list)
            }
        }
    }
}
