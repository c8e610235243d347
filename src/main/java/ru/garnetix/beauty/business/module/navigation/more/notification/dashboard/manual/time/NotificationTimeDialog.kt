/*
 * Bottom sheet dialog that lists delay choices and forwards the user's choice to its view model.
 * newInstance stores the message id in the arguments. onCreate hands those arguments to the view
 * model before any view exists. onViewCreated attaches an adapter that uses the view model as its
 * click listener, then fills the list from providerTimes. Row taps and the cancel button go to the
 * view model, which closes the dialog through closeDialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogNotificationTimeBinding

class NotificationTimeDialog: BaseBottomDialog(), NotificationTimeView {
    private var binding: DialogNotificationTimeBinding? = null
    override var isToolbar: Boolean = false
    /**
     * ViewModelProvider(this) scopes the view model to this dialog. The lazy delegate creates it
     * on first use, which happens in onCreate.
     */
    override val viewModel by lazy { ViewModelProvider(this).get(NotificationTimeViewModel::class.java)}

    override val title: String
        get() = ""

    /**
     * The code is ignored, so every close request simply dismisses the dialog.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    /**
     * The view model is the adapter's click listener, so each row tap reaches
     * NotificationTimeViewModel.onItemClick.
     */
    private val timesAdapter: NotificationTimeAdapter by lazy {NotificationTimeAdapter(viewModel) }

    companion object {
        fun newInstance(messageId: Int): NotificationTimeDialog {
            val dialog = NotificationTimeDialog()
            val bundle = Bundle()
            // The key "message" has to match the key that readArgs reads.
            bundle.putInt("message", messageId)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is built, so messageId is set before any row can be tapped. Without
        // arguments, messageId stays 0.
        arguments?.let { viewModel.readArgs(it) }
        currentState = BottomSheetBehavior.STATE_EXPANDED
        transparent = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = DialogNotificationTimeBinding.inflate(inflater, container, false)
        binding = v
        return v.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.rvTimes?.adapter = timesAdapter

        binding?.whatsappBusines?.setOnClickListener {
            viewModel.onCancelClicked()
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.providerTimes.observe(viewLifecycleOwner) {
            (binding?.rvTimes?.adapter as? NotificationTimeAdapter)?.submitList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the view is gone, so later safe calls on binding do nothing.
        binding = null
    }
}
