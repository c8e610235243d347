/*
 * Dialog that collects a certificate number and PIN, either typed or scanned, and returns the
 * certificate once the lookup succeeds. Each field edit is pushed into the view model, and the
 * observed screen state refills the fields and shows or hides the not-found message. A scan result
 * replaces both values at once. On a successful lookup the view model calls closeDialog, which
 * publishes the certificate as a fragment result under the key "certificate" on the activity's
 * fragment manager and then dismisses.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.dialog

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_barcode_capture.BarcodeCaptureActivity
import ru.garnetix.beauty.business.feature_sale.databinding.DialogCertificateInputBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.models.CertificateInfoUi

class CertificateInputDialog : BaseBottomDialog(), CertificateInputDialogInterface {
    private var _binding: DialogCertificateInputBinding? = null
    /**
     * Nullable view access: every use goes through ?., so calls made while no view exists do
     * nothing instead of throwing.
     */
    private val binding get() = _binding

    /**
     * Created on first use and scoped to this dialog instance, so it survives configuration
     * changes together with the dialog.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[CertificateInputDialogViewModel::class.java]
    }

    /**
     * Registered during property initialization, before the fragment is created, as
     * registerForActivityResult requires. Only result code 192 is handled; any other code,
     * including a cancelled scan, is ignored, and a missing extra is passed on as null, which the
     * view model skips.
     */
    private val activityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 192)
                viewModel.updateCertificateNumber(
                    it.data?.getParcelableExtra(
                        "certificate"
                    )
                )
        }

    override fun onResume() {
        super.onResume()
        // Clears any earlier not-found message each time the dialog comes back into view, for
        // example after returning from the scanner.
        viewModel.resetVisibilityWarning()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance; without them saleId stays 0.
        arguments?.let {
            viewModel.readArguments(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
            activityForResult.launch(intent)
        }

        // The lookup completes asynchronously: success ends in closeDialog, and failure fills
        // notFoundError, which the observer displays.
        binding?.certificateFindButton?.setOnClickListener { viewModel.validateCertificate() }

        binding?.certificateNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onNumberUpdate(s.toString())
            }
        })
        binding?.certificateCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.onPinCodeUpdate(s.toString())
            }
        })
    }

    private fun setObservers() {
        viewModel.screenState.observe(viewLifecycleOwner) {
            binding?.certificateNotFound?.visibility =
                if (it.notFoundError.isNotEmpty()) View.VISIBLE else View.GONE
            binding?.certificateNotFound?.text = it.notFoundError
            // Only text that differs is written back. setText fires the TextWatcher, which posts
            // the same value again; the equality check stops that loop and avoids resetting the
            // cursor while the user types.
            if (it.certificateNumber != binding?.certificateNumber?.text.toString()) {
                binding?.certificateNumber?.setText(it.certificateNumber)
            }
            if (it.certificatePin != binding?.certificateCode?.text.toString()) {
                binding?.certificateCode?.setText(it.certificatePin)
            }
        }
    }

    override fun closeDialog(certificateInfo: CertificateInfoUi) {
        // The activity's fragment manager is used, so the result reaches a listener registered
        // there under the "certificate" key.
        val layoutManager = requireActivity().supportFragmentManager
        val bundle = Bundle()
        bundle.putParcelable("certificate", certificateInfo)
        layoutManager.setFragmentResult("certificate", bundle)

        super.closeDialog()
        dismiss()
    }

    companion object {
        /**
         * Stores saleId under "sale_id", the key readArguments reads back.
         */
        fun newInstance(saleId: Long): CertificateInputDialog {
            val dialog = CertificateInputDialog()
            val bundle = Bundle()
            bundle.putLong("sale_id", saleId)
            dialog.arguments = bundle
            return dialog
        }
    }
}
