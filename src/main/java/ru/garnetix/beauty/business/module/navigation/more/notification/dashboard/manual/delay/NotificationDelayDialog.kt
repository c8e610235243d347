/*
 * Bottom sheet that asks whether to delay one manual notification or a whole batch. newInstance
 * stores the current id and the full id list in the arguments. onCreate hands these to the view
 * model before any view exists, so onViewCreated can shape the buttons from the list size. The
 * view model turns each button into a signal or a close.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.delay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogNotificationDelayMultiBinding

class NotificationDelayDialog : BaseBottomDialog(),
    NotificationDelayView {

    private var binding: DialogNotificationDelayMultiBinding? = null

    override val title = ""
    override var isToolbar = false
    override val viewModel by lazy { ViewModelProvider(this)[NotificationDelayViewModel::class.java] }

    companion object {
        /**
         * currentMessageId is the message acted on by the single-message button. messageIds is the
         * batch the list size checks count.
         */
        fun newInstance(currentMessageId: Int, messageIds: ArrayList<Int>): NotificationDelayDialog {
            val bundle = Bundle()
            bundle.putInt("message", currentMessageId)
            bundle.putIntegerArrayList("messages", messageIds)
            val fragment = NotificationDelayDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationDelayMultiBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, which reads messagesIds. Otherwise the default empty
        // list would make the size checks take the multi branch.
        arguments?.let { viewModel.readArgs(it) }
        setTransparent(true)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // btnSms delays only the current message. whatsappBusines cancels. btnWhatsApp delays all
        // of them.
        binding?.btnSms?.setOnClickListener { viewModel.onJustThatClicked() }
        binding?.whatsappBusines?.setOnClickListener { viewModel.onCancelClicked() }
        binding?.btnWhatsApp?.setOnClickListener { viewModel.onAllClicked() }

        // With exactly one id, the sheet shows the single title, labels btnSms "delay" and hides
        // the separator and the all-messages button. Two or more ids show the multi title, "just
        // that" and both hidden views. An empty list also takes the multi text but keeps those
        // views hidden.
        binding?.delay?.text = if (viewModel.messagesIds.size == 1) Beauty.getStr(R.string.manual_title_single_delay) else Beauty.getStr(
            R.string.manual_title_multi_delay
        )
        binding?.btnSms?.text = if (viewModel.messagesIds.size == 1) Beauty.getStr(R.string.delay) else Beauty.getStr(
            R.string.just_that
        )
        binding?.separator?.isVisible = viewModel.messagesIds.size > 1
        binding?.btnWhatsApp?.isVisible = viewModel.messagesIds.size > 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dismissed view can be freed while the fragment lives on.
        binding = null
    }

    /**
     * The code is ignored, and every close just dismisses.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
