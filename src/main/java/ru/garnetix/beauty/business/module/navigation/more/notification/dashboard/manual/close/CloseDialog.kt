/*
 * Bottom dialog with a delay button and a cancel button, each of which only forwards its tap to
 * CloseViewModel. The view model answers by sending a signal through this view, and closeDialog
 * dismisses the dialog whatever code it gets.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.close

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogManualCloseBinding

class CloseDialog : BaseBottomDialog(), CloseView {

    companion object {
        /**
         * Takes no parameters, so the arguments bundle is always empty.
         */
        fun newInstance(): CloseDialog {
            val args = Bundle()
            val fragment = CloseDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; the null-safe calls make any use
     * outside that window do nothing.
     */
    private var binding: DialogManualCloseBinding? = null
    override var isToolbar: Boolean = false
    /**
     * ViewModelProvider(this) scopes the view model to this dialog, and lazy creates it on first
     * access.
     */
    override val viewModel: CloseViewModel by lazy { ViewModelProvider(this).get(CloseViewModel::class.java) }
    override val title: String = ""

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
        // Dropped so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null

    }

    /**
     * The code is ignored; every call simply dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
