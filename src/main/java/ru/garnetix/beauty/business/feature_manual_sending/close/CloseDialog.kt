/*
 * Shows a bottom dialog with a delay button and a cancel button, and forwards each click to
 * CloseViewModel, which turns it into a signal. The view binding lives only between onCreateView
 * and onDestroyView, and safe calls let a null binding pass silently.
 */
package ru.garnetix.beauty.business.feature_manual_sending.close

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogManualCloseBinding

class CloseDialog : BaseBottomDialog(), CloseView {

    /**
     * Built on first access and scoped to this dialog through ViewModelProvider(this).
     */
    override val viewModel: CloseViewModel by lazy {
        ViewModelProvider(this).get(CloseViewModel::class.java)
    }

    private var binding: DialogManualCloseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogManualCloseBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.btnDelay?.setOnClickListener { viewModel.onDelayClicked() }
        binding?.btnCancel?.setOnClickListener { viewModel.onCancelClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the dialog from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        fun newInstance() = CloseDialog().apply {
            // Gives the dialog an empty arguments Bundle rather than null.
            arguments = Bundle()
        }
    }

}
