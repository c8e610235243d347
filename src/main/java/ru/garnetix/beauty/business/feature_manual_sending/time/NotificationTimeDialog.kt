/*
 * Bottom-sheet dialog that lets the user pick a delay for a message. onCreate hands the arguments
 * to the view model and opens the sheet expanded and transparent. onViewCreated attaches the
 * adapter and shows each label list the view model posts. The view model also acts as the
 * adapter's click listener, so row taps go straight to it. The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_manual_sending.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationTimeBinding

class NotificationTimeDialog : BaseBottomDialog(), NotificationTimeView {
    private var binding: DialogNotificationTimeBinding? = null
    /**
     * Scoped to this dialog, so the same view model instance is returned for this dialog's
     * lifetime.
     */
    override val viewModel: NotificationTimeViewModel by lazy {
        ViewModelProvider(this)[NotificationTimeViewModel::class.java]
    }

    private val timesAdapter: NotificationTimeAdapter by lazy {
        // The view model implements SimpleItemClickListener through NotificationTimeVMInterface,
        // so it receives row clicks.
        NotificationTimeAdapter(viewModel)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments readArgs is skipped and the view model keeps messageId at 0.
        arguments?.let {
            viewModel.readArgs(it)
        }
        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
        setTransparent(true)
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DialogNotificationTimeBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.apply {
            rvTimes.adapter = timesAdapter
            // The whatsappBusines view works as the cancel control; it only asks the view model to
            // close the dialog.
            whatsappBusines.setOnClickListener {
                viewModel.onCancelClicked()
            }
        }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // null.
        viewModel.providerTimes.observe(viewLifecycleOwner) {
            (binding?.rvTimes?.adapter as? NotificationTimeAdapter)?.submitList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the dialog.
        binding = null
    }

    companion object {

        fun newInstance(messageId: Int): NotificationTimeDialog {
            return NotificationTimeDialog().apply {
                arguments = Bundle().apply {
                    // The "message" key must match the key read in
                    // NotificationTimeViewModel.readArgs.
                    putInt("message", messageId)
                }
            }
        }
    }
}
