/*
 * Shows the details of one sold certificate and lets the user extend or cancel it. The certificate
 * arrives as a parcelable argument and goes to SoldInfoViewModel in onCreate. The screen then
 * redraws from the view model's providerCertAndData flow, which pairs the certificate with its
 * sold data. Clicks on the extend and cancel controls go to the view model, which calls back
 * through SoldInfoView methods to open a dialog or fill in the client block. A new date posted
 * under the "update" result key is handed back to the view model.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.ProlongCertificateInfo
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificateResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentSoldInfoBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.prolongdialog.ProlongDialog

class SoldInfoFragment : BaseAppFragment(), SoldInfoView, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every view access is null-safe and does
     * nothing once the view is gone.
     */
    private var binding: FragmentSoldInfoBinding? = null
    /**
     * Created lazily on first use in onCreate; scoped to this fragment, so the same instance
     * survives configuration changes.
     */
    override val viewModel: SoldInfoViewModel by lazy {
        ViewModelProvider(this).get(SoldInfoViewModel::class.java)
    }

    companion object {
        /**
         * Stores the certificate under the "certificate" key that onCreate reads back, so the two
         * keys must match.
         */
        fun newInstance(soldCertificate: SoldCertificatesResponse.SoldCertificate): Fragment {
            val bundle = Bundle().apply {
                putParcelable("certificate", soldCertificate)
            }

            return SoldInfoFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the view model never receives a certificate; a null result of
        // getParcelable is passed on unchanged.
        arguments?.let {
            viewModel.setSoldCertificate(it.getParcelable("certificate"))
        }
        // Registered in onCreate, tied to this fragment's lifecycle, so it is in place before any
        // dialog can post a result.
        setResultListeners()
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update",
            this
        ) { _, bundle ->

            val newDate = bundle.getString("date")

            // Null or empty dates are ignored.
            if (!newDate.isNullOrEmpty()) {
                viewModel.updateProlong(newDate)
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        initObservers()
    }

    private fun initObservers() {
        // Runs in the view lifecycle scope, so collection stops with the view; collectLatest drops
        // an unfinished render when a newer pair arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerCertAndData.collectLatest { (certificate, soldData) ->
                binding?.clContent?.isVisible = soldData != null
                binding?.tvPrice?.text = soldData?.certificate?.uISoldPrice
                binding?.tvName?.text = soldData?.client?.username
                binding?.tvNumber?.text = FormatUtils.getUIPhone(soldData?.client?.phone)
                // Because of the == true check, a null soldData leaves the receiver row visible.
                binding?.tvReceiver?.isGone = soldData?.certificate?.isReceiverInfoEmpty == true
                binding?.tvContact?.text = soldData?.certificate?.uIReceiverInfo
                binding?.tvContact?.isGone = soldData?.certificate?.isReceiverInfoEmpty == true
                binding?.tvSoldOutData?.text = soldData?.uISoldOut
                // The corner radius scales with density: at density 3.0 the 10 becomes 30 pixels.
                val requestOptions = RequestOptions()
                    .transforms(
                        CenterCrop(),
                        RoundedCorners((Beauty.getDensity() * 10).toInt())
                    )
                    .placeholder(R.drawable.background_dummy)
                // The image loads only when both the view and a background exist; otherwise the
                // view keeps its current content.
                if (binding?.certificateBg != null && certificate?.background != null) {
                    binding?.certificateBg?.let {
                        it.context?.let { context ->
                            Glide.with(context)
                                .load(certificate.background)
                                .apply(requestOptions)
                                .into(it)
                        }
                    }
                }
                binding?.tvTitle?.text = certificate?.template?.title
                binding?.tvUsedFor?.text = certificate?.template?.uIUsedFor
                binding?.tvStartDate?.text = certificate?.uIDateTo

                // A statusId of 5 shows the canceled text in red and, below, hides the remaining
                // amount and the valid-to date.
                binding?.tvAvailable?.text  =
                    if(certificate?.statusId == 5) {
                        Beauty.getStr(R.string.status_canceled)
                    } else {
                        Beauty.getStr(R.string.certificate_available)
                    }

                binding?.tvAvailable?.setTextColor(
                    if(certificate?.statusId == 5) {
                        Beauty.getClr(R.color.red)
                    } else {
                        Beauty.getClr(R.color.color_text)
                    }
                )

                binding?.tvAvailableCount?.isVisible = certificate?.statusId != 5
                binding?.tvValidDate?.text = certificate?.uIDateToFull
                binding?.tvValidDate?.isVisible = certificate?.statusId != 5

                // The extend controls appear only when the certificate has an activeTo value.
                binding?.ivExtendPeriod?.isVisible = certificate?.activeTo != null
                binding?.tvExtendPeriod?.isVisible = certificate?.activeTo != null
                    // Hidden for statusId 5, 4 or 3; otherwise shown only once sold data has
                    // loaded, and a null certificate falls through to that check.
                    binding?.clBottom?.isVisible = when {
                        certificate?.statusId == 5 -> false
                        certificate?.statusId == 4 -> false
                        certificate?.statusId == 3 -> false
                        soldData != null -> true
                        else -> false
                    }

            }
        }
    }

    private fun setListeners() {
        // Called from onViewCreated, after onCreateView has set binding; run earlier, it would
        // leave the controls without listeners.
        binding?.apply {
            ivExtendPeriod.setOnClickListener(this@SoldInfoFragment)
            tvExtendPeriod.setOnClickListener(this@SoldInfoFragment)
            ivCancel.setOnClickListener(this@SoldInfoFragment)
            tvCancel.setOnClickListener(this@SoldInfoFragment)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setClientInfo(soldCertificateData: SoldCertificateResponse.SoldCertificateData) {
        // The avatar loads only for a non-empty client image; otherwise the layout's default
        // stays.
        if (soldCertificateData.client?.image.isNullOrEmpty().not()) {
            binding?.icAvatar?.let { avatar ->
                context?.let { activity ->
                    Glide.with(activity as FragmentActivity)
                        .load(soldCertificateData.client?.image)
                        .apply(RequestOptions().circleCrop())
                        .into(avatar)
                }
            }
        }

        // The !! requires a checked project and throws if getCheckedProject returns null.
        val currency = RepositoryImpl.getInstance().getCheckedProject()!!.currencySymbol
        val left = "${FormatUtils.trimTrailingZeros(soldCertificateData.certificate?.amountLeft)} $currency "
        val final = "${FormatUtils.trimTrailingZeros(soldCertificateData.certificate?.amount)} $currency"
        binding?.tvAvailableCount?.text = SpannableString(left + Beauty.getStr(R.string.out_of) + final).apply {
            val greenColor = ForegroundColorSpan(Color.parseColor("#34C759"))
            // The span end is exclusive and left.lastIndex points at left's trailing space, so
            // only the amount and currency symbol turn green. If left is "500 S " (six
            // characters), lastIndex is 5 and indices 0 to 4 are colored.
            setSpan(greenColor, 0, left.lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSoldInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The icon and the text of each action share one branch and make the same view model call.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivExtendPeriod,
            R.id.tvExtendPeriod -> {
                viewModel.onProlongClicked()
            }
            R.id.ivCancel,
            R.id.tvCancel -> {
                viewModel.onCancelCertificateClicked()
            }
        }
    }

    override fun showAttentionCancelDialog() {
       // Only the positive button reaches the view model; the negative one has no action here.
       TwoButtonsDialog.Builder()
            .title(Beauty.getStr(R.string.attention))
            .description(Beauty.getStr(R.string.block_certificate_alert))
            .positiveText(Beauty.getStr(R.string.ok))
            .positiveAction {
                viewModel.onCancelCertificateConfirmed()
            }
            .negativeText(Beauty.getStr(R.string.cancel))
            .build()
           .show(childFragmentManager)
    }

    override fun showProlongDialog(prolongCertificateInfo: ProlongCertificateInfo) {
        // The prolong info goes under "prolong_info" for ProlongDialog, shown in this fragment's
        // child fragment manager.
        val bundle = Bundle().apply {
            putParcelable("prolong_info", prolongCertificateInfo)
        }
        val dialog = ProlongDialog.newInstance(bundle)
        dialog.show(childFragmentManager)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment instance may live on.
        binding = null
    }
}
