/*
 * Bottom dialog for cancelling one or several manual messages. newInstance stores the current
 * message id and the list of ids in the arguments. onCreate passes them to viewModel.readArgs
 * before any view exists, so onViewCreated can shape the buttons by the count of messagesIds. Each
 * button only forwards to a view-model method, and closeDialog dismisses the dialog.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.databinding.DialogNotificationCancelMultiBinding

class NotificationCancelDialog : BaseBottomDialog(), NotificationCancelView {

    companion object {
        fun newInstance(currentMessageId: Int, messageIds: ArrayList<Int>) = NotificationCancelDialog().apply {
            arguments = Bundle().apply {
                putInt("message", currentMessageId)
                putIntegerArrayList("messages", messageIds)
            }
        }
    }

    /**
     * The view model is created on first use, which is readArgs in onCreate. It is scoped to this
     * dialog.
     */
    override val viewModel: NotificationCancelViewModel by lazy {
        ViewModelProvider(this).get(NotificationCancelViewModel::class.java)

    }

    /**
     * Assigned in onCreateView. The uses below go through ?.
     */
    private var binding: DialogNotificationCancelMultiBinding? = null

    override var isToolbar: Boolean = false
    override val title: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogNotificationCancelMultiBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        binding?.btnSms?.setOnClickListener {
            viewModel.onJustThatClicked()
        }
        // messagesIds is filled by readArgs in onCreate, which runs before onViewCreated. A single
        // id switches both the button label and the heading to their single-message strings.
        binding?.btnSms?.text = if (viewModel.messagesIds.size == 1)  Beauty.getStr(R.string.dont_send) else Beauty.getStr(R.string.just_that)
        binding?.messageIds?.text = if (viewModel.messagesIds.size == 1) Beauty.getStr(R.string.manual_title_single_cancel) else Beauty.getStr(R.string.manual_title_multi_cancel)
        binding?.whatsappBusines?.setOnClickListener {
            viewModel.onCancelClicked()
        }
        // For example, ids [12] hide this button and the separator, while ids [12, 15] show both.
        binding?.btnWhatsApp?.visibility = if (viewModel.messagesIds.size > 1) VISIBLE else GONE
        binding?.btnWhatsApp?.setOnClickListener {
            viewModel.onAllClicked()
        }
        binding?.separator?.visibility = if (viewModel.messagesIds.size > 1) VISIBLE else GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, readArgs is skipped and messagesIds keeps whatever the view
        // model starts with.
        arguments?.let {
            viewModel.readArgs(it)
        }
        setTransparent(true)
    }

    /**
     * The code is ignored, so every close request ends the same way.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }
}
