/*
 * Shows the sale-details step for the certificate templates passed in its arguments. It hands the
 * templates to SaleInfoViewModel, forwards user input to that view model, and renders the view
 * model's LiveData values into the view binding. Client selection opens ClientsFragment, and the
 * chosen client comes back as a "client" fragment result that is passed to updateClient.
 * setClientInfo and openPaymentFragment implement SaleInfoView and are invoked from outside this
 * class. The binding exists only between onCreateView and onDestroyView, so every view access is
 * null-safe.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentSaleCertificatesInfoBinding
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.payment.CertificatesPaymentFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.saleinfo.adapter.CertificatesInfoAdapter

class SaleInfoFragment : BaseAppFragment(), SaleInfoView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: FragmentSaleCertificatesInfoBinding? = null
    /**
     * Created once in onCreate, so it outlives view recreation and is reattached to each new
     * RecyclerView in onViewCreated.
     */
    private var certificatesInfoAdapter: CertificatesInfoAdapter? = null
    /**
     * ViewModelProvider scoped to this fragment returns the same instance across configuration
     * changes, so the templates, client and inputs survive a rotation.
     */
    private val saleInfoViewModel: SaleInfoViewModel by lazy {
        ViewModelProvider(this).get(SaleInfoViewModel::class.java)
    }

    override fun getViewModel(): SaleInfoViewModel {
        return saleInfoViewModel
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back after returning from ClientsFragment or the
        // payment screen.
        context?.setCurrentTitle(Beauty.getStr(R.string.customize_certificate_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing list key gives an empty list, but without any arguments setCertificates is
            // never called.
            viewModel.setCertificates(it.getParcelableArrayList(CERTIFICATE_TEMPLATES) ?: arrayListOf())
        }
        certificatesInfoAdapter = CertificatesInfoAdapter()
        // Registered in onCreate with this fragment as lifecycle owner, so the client result is
        // delivered even though this fragment's view was replaced while the picker was shown.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSaleCertificatesInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvCertificates?.adapter = certificatesInfoAdapter

        setListeners()
        initObservers()
    }

    private fun setListeners() {
        binding?.cvUser?.setOnClickListener {
            parent?.let { navigator ->
                navigator.replaceFragment(
                    ClientsFragment.newInstance(
                        Bundle().apply {
                            // Opens the client list in selection mode, and its answer comes back
                            // through the "client" result listener.
                            putBoolean(
                                "select_client",
                                true
                            )
                        }
                    )
                )
            }
        }

        binding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit is pushed to the view model, so the view model's email is current
                // whenever payment is opened.
                viewModel.updateEmail(s.toString())
                // Restores the bg_certificate_denomination background on each edit.
                binding?.etEmail?.background = Beauty.getDrwbl(R.drawable.bg_certificate_denomination)
            }
        })

        binding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the email field: each edit updates the view model's phone number and
                // restores the field background.
                viewModel.updatePhoneNumber(s.toString())
                binding?.etPhone?.background = Beauty.getDrwbl(R.drawable.bg_certificate_denomination)
            }
        })

        binding?.btnGoToPayment?.setOnClickListener {
            viewModel.onContinueClicked()
        }
    }

    private fun initObservers() {
        // The cast relies on the adapter attached in onViewCreated, and a null list is ignored.
        viewModel.providerCertificates.observe(viewLifecycleOwner) { certificates ->
            if (binding?.rvCertificates != null && certificates != null) {
                (binding?.rvCertificates?.adapter as CertificatesInfoAdapter).setItems(certificates)
            }
        }

        viewModel.providerTotalCost.observe(viewLifecycleOwner) { total ->
            binding?.tvTotal?.text = total
        }

        viewModel.providerClient.observe(viewLifecycleOwner) { client ->
            binding?.tvChooseClient?.isVisible = client == null
            binding?.tvName?.text = client?.fullName
            binding?.tvName?.isVisible = client != null
            binding?.tvNumber?.text = FormatUtils.getUIPhone(client?.phone)
            binding?.tvNumber?.isVisible = client != null
            binding?.sendEGiftCard?.isVisible = client != null
            binding?.cvContacts?.isVisible = client != null
            binding?.btnGoToPayment?.alpha = if (client == null) 0.5f else 1f
            binding?.btnGoToPayment?.isEnabled = client != null
        }

        viewModel.providerMail.observe(viewLifecycleOwner) { email ->
            if (binding?.etEmail?.text.toString() != email) {
                binding?.etEmail?.setText(email)
            }
        }

        viewModel.providerNumber.observe(viewLifecycleOwner) { number ->
            if (binding?.etPhone?.text.toString() != number) {
                binding?.etPhone?.setText(number)
            }
        }
    }

    private fun setResultListeners() {
        val resultListener =
            FragmentResultListener { _: String, bundle: Bundle ->
                val user: Client? = bundle.getParcelable("client")
                user?.let { viewModel.updateClient(it) }
            }
        // Listens on the activity's fragment manager under the key "client", and a result is
        // delivered while this fragment is at least STARTED.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "client",
            this,
            resultListener
        )
    }

    override fun setClientInfo(client: Client) {
        // The letter avatar stays in the layout (invisible) when a picture is shown, and vice versa
        binding?.tvAvatar?.visibility =
            if (!client.icon.isNullOrEmpty() && client.icon != "0") View.INVISIBLE else View.VISIBLE
        binding?.icAvatar?.visibility =
            if (!client.icon.isNullOrEmpty() && client.icon != "0") View.VISIBLE else View.INVISIBLE

        // The icon counts as a picture only when it is non-empty and not the string "0". Otherwise
        // the letter avatar is drawn.
        if (!client.icon.isNullOrEmpty() && client.icon != "0") {
            binding?.icAvatar?.let { icon ->
                context?.let {
                    Glide.with(it)
                        .load(client.icon)
                        .apply(RequestOptions().circleCrop())
                        .into(icon)
                }
            }
        } else {
            if (client.background == null) {
                // The random background is written back to the client, so later calls with the
                // same object reuse one color.
                client.background = ColorUtils.createRandomBackground()
            }
            binding?.tvAvatar?.text = FormatUtils.getShortName(client.fullName, 2)
            binding?.tvAvatar?.setTextColor(Beauty.getClr(R.color.white))
            // Rebuilds the avatar text as a bold span over its full length.
            val word = SpannableString(binding?.tvAvatar?.text)
            word.setSpan(
                StyleSpan(Typeface.BOLD), 0,
                word.length, 0
            )
            binding?.tvAvatar?.text = word
            binding?.tvAvatar?.background = client.background
        }
    }

    /**
     * Email and phone are read from the view model when navigation happens, not passed in. The
     * price is stored as a Float under "price".
     */
    override fun openPaymentFragment(client: Client, saleId: Int, priceToPay: Double) {
        parent?.let { navigator ->
            navigator.replaceFragment(
                CertificatesPaymentFragment.newInstance(
                    Bundle().apply {
                        putInt(
                            "sale_id",
                            saleId
                        )
                        putParcelable(
                            "client",
                            client
                        )
                        putFloat(
                            "price",
                            priceToPay.toFloat()
                        )
                        putString(
                            "email",
                            viewModel.email
                        )
                        putString(
                            "phone",
                            viewModel.phoneNumber
                        )
                    }
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so it stops referencing the destroyed RecyclerView before the
        // binding is dropped.
        binding?.rvCertificates?.adapter = null
        binding = null
    }

    companion object {
        private const val CERTIFICATE_TEMPLATES = "certificate_templates"
        /**
         * Stores the templates under the key that onCreate reads back.
         */
        fun newInstance(
            list: ArrayList<CertificateTemplate>
        ): Fragment {
            return SaleInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(CERTIFICATE_TEMPLATES, list)
                }
            }
        }
    }
}
