/*
 * Shows a bottom dialog where the user types or scans a certificate number and PIN. Edits and scan
 * results flow into the view model's screen state, and the observer writes that state back into
 * the fields only when it differs. The find button asks the view model to check the certificate
 * for the sale ID passed through newInstance. On success the view model calls closeDialog, which
 * publishes the result to the hosting activity and dismisses the dialog.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.dialog.certificate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.activity.BarcodeCaptureActivity
import ru.garnetix.beauty.business.activity.CertificateScannedData
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogCertificateInputBinding
import ru.garnetix.beauty.business.module.entry.payment.create.CertificateInfoUi

/**
 * Окно ввода информации по сертификату
 */
class CertificateInputDialog : BaseBottomDialog(), CertificateInputDialogInterface {

    private var _binding: DialogCertificateInputBinding? = null
    /**
     * All view access goes through this nullable getter, so calls made while no view is inflated
     * do nothing instead of throwing.
     */
    private val binding get() = _binding

    /**
     * Scoped to this dialog through ViewModelProvider, so the form state survives configuration
     * changes.
     */
    override val viewModel: CertificateInputDialogViewModel by lazy {
        ViewModelProvider(this)[CertificateInputDialogViewModel::class.java]
    }

    override var isToolbar: Boolean = true
    override val title: String = ""

    /**
     * Registered as a field because the Activity Result API requires launchers to be registered
     * before the fragment is started.
     */
    private val getActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            // Result code of a successful certificate scan
            if (activityResult.resultCode == 192) {
                // The extra may be absent, and updateCertificateNumber ignores a null value.
                val certificate = activityResult.data?.getParcelableExtra<CertificateScannedData>("certificate")

                viewModel.updateCertificateNumber(certificate)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the sale ID stored by newInstance into the view model before any lookup can run.
        arguments?.let {
            viewModel.readArguments(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogCertificateInputBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        setListeners()
        setObservers()
    }

    private fun setListeners() {
        binding?.certificateScan?.setOnClickListener {
            val intent = Intent(context, BarcodeCaptureActivity::class.java)
            getActivityForResult.launch(intent)
        }

        binding?.certificateFindButton?.setOnClickListener {
            viewModel.validateCertificate()
        }

        // Each edit pushes the whole field text into the screen state, so the state always mirrors
        // what the user typed.
        binding?.certificateNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(p0: Editable?) {
                viewModel.onNumberUpdate(p0.toString())
            }
        })

        binding?.certificateCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun afterTextChanged(p0: Editable?) {
                viewModel.onPinCodeUpdate(p0.toString())
            }
        })
    }

    private fun setObservers() {
        viewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            binding?.certificateNotFound?.visibility = if (screenState.notFoundError.isEmpty()) View.GONE else View.VISIBLE
            binding?.certificateNotFound?.text = screenState.notFoundError

            // Without this check, setText would fire the watcher, post the same value and trigger
            // the observer again. The check also keeps the cursor from jumping back while the user
            // types.
            if (screenState.certificateNumber != binding?.certificateNumber?.text.toString()) {
                binding?.certificateNumber?.setText(screenState.certificateNumber)
            }
            if (screenState.certificatePin != binding?.certificateCode?.text.toString()) {
                binding?.certificateCode?.setText(screenState.certificatePin)
            }
        }
    }

    override fun closeDialog(code: Int) = Unit

    /**
     * Reached from the view model after a successful lookup.
     */
    override fun closeDialog(certificateInfo: CertificateInfoUi) {
        val flm: FragmentManager = requireActivity().supportFragmentManager

        val bundle = Bundle().apply {
            putParcelable("certificate", certificateInfo)
        }

        // The result is set on the activity's fragment manager under the key "certificate", so the
        // listener must be registered there with the same key.
        flm.setFragmentResult("certificate", bundle)

        super.closeDialog()
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Clears any earlier error each time the dialog returns to the foreground, for example
        // after the scanner closes.
        viewModel.resetVisibilityWarning()
    }

    companion object {
        /**
         * The sale ID is stored under "sale_id", the key readArguments reads back.
         */
        fun newInstance(saleId: Long): CertificateInputDialog {
            return CertificateInputDialog().apply {
                arguments = Bundle().apply {
                    putLong("sale_id", saleId)
                }
            }
        }
    }
}
