/*
 * Bottom sheet for manually sending queued notification messages: it pages through the messages,
 * shows a page indicator, and lists the sending methods for the current message. The view model
 * holds the message list and the current message. The dialog observes both and passes clicks and
 * page changes back to it. The view model calls back through the ManualView methods to open the
 * delay, cancel, confirm and close dialogs. Child dialogs answer through fragment results on the
 * activity's fragment manager, and the listeners registered in onViewCreated turn those results
 * into view model calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.databinding.DialogNotificationManualBinding
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.cancel.NotificationCancelDialog
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.close.CloseDialog
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.confirm.ManualConfirmDialog
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.delay.NotificationDelayDialog
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.hint.ManualHintDialog
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.manual.time.NotificationTimeDialog

/**
 * Shown through newInstance and the custom show below. Once open it can only be closed by code,
 * because touch-outside and back cancelling are turned off.
 */
class ManualBottomDialog : BaseBottomDialog(), ManualView {

    override val viewModel: ManualViewModel by lazy {
        ViewModelProvider(this)[ManualViewModel::class.java]
    }

    override val title = ""
    override var isToolbar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments go to the view model here, before init runs in onResume, so init already has
        // the messages and the forced flag.
        arguments?.let { viewModel.readArgs(it) }
        // Together with isCancelable = false, the only ways out are the close button, the "ALL"
        // result and closeDialog calls from the view model.
        setCanceledOnTouchOutside(false)
        isCancelable = false
        setCurrentState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once. That includes coming back after sendMessage has opened
        // another app.
        viewModel.init()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses ?. so it does nothing
     * while no view exists.
     */
    private var binding: DialogNotificationManualBinding? = null

    private val indicatorAdapter by lazy { IndicatorAdapter() }
    private val messagesAdapter by lazy { MessagesAdapter() }
    /**
     * The only adapter built with the view model, which the method list can use to report picks.
     */
    private val methodsAdapter by lazy { MethodsAdapter(viewModel) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogNotificationManualBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun registerConfirmMessage() {
        // All listeners are on the activity's supportFragmentManager with this dialog as lifecycle
        // owner. Child dialogs must set results there under the same keys. Registering a key again
        // replaces its earlier listener, so a repeat of onViewCreated does not stack them.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CONFIRM_MESSAGE",
            this
        ) { _, _ ->
            val current = viewModel.providerCurrentMessage.value
            // A confirmation cancels the message currently shown. If there is none, id 0 is
            // passed.
            viewModel.onCancelOne(current?.id ?: 0)
        }
    }

    private fun registerSendMessageAfterHint() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "HINT_SHOWN",
            this
        ) { _, bundle ->
            val link = Extensions.getParcelableExtra(bundle, "link", ManualMessage.Link::class.java)
            // The user is marked as having left the app before sending. If the result carries no
            // link, only the view model is told.
            viewModel.setLeftApp(true)
            viewModel.onLinkAfterHintReceived(link)
            link?.let {
                sendMessage(it)
            }
        }
    }

    private fun registerCancelJustOne() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "JUST_ONE",
            this
        ) { _, bundle ->
            val messageId = bundle.getInt("message")
            viewModel.onCancelOne(messageId)
        }
    }

    private fun registerCancelAll() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ALL",
            this
        ) { _, _ ->
            closeDialog()
        }
    }

    private fun registerDelayJustOne() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_CHECKED",
            this
        ) { _, bundle ->
            val messageId = bundle.getInt("message")
            // Delaying one message opens a time picker as a child dialog for that id.
            val dialog = NotificationTimeDialog.newInstance(messageId)
            dialog.show(childFragmentManager)
        }
    }

    private fun registerDelayAll() {
        // Bundle is handed over unread; its keys are interpreted in the view model.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_TIME_CHECKED",
            this
        ) { _, bundle ->
            viewModel.onDelayReceived(bundle)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        registerConfirmMessage()
        registerSendMessageAfterHint()
        registerCancelJustOne()
        registerCancelAll()
        registerDelayJustOne()
        registerDelayAll()
        binding?.btnDelay?.setOnClickListener { viewModel.onDelayClicked() }
        binding?.btnCancel?.setOnClickListener { viewModel.onCancelClicked() }
        binding?.rvIndicator?.adapter = indicatorAdapter
        binding?.vpNotifications?.adapter = messagesAdapter
        binding?.vpNotifications?.viewPager2?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Clamps the page to the last message index. With 3 messages, position 3
                    // becomes page 2. With no messages the page becomes -1.
                    val size = viewModel.providerMessages.value?.messages?.size ?: 0
                    val page = if (position >= size) {
                        (viewModel.providerMessages.value?.messages?.size ?: 0) - 1
                    } else {
                        position
                    }
                    indicatorAdapter.setSelectedPosition(page)
                    // Indicator and view model receive the same clamped page, so they stay in
                    // step.
                    viewModel.onPageSelected(page)
                }
            })
        binding?.vpNotifications?.viewPager2?.setPageTransformer(
            MarginPageTransformer(Beauty.getDimen(R.dimen.margin_8dp))
        )
        // With clipping off, the side padding and the margin transformer let the neighbouring
        // pages show at the edges. Keeping two pages offscreen keeps those neighbours laid out.
        binding?.vpNotifications?.viewPager2?.setClipToPadding(false)
        binding?.vpNotifications?.viewPager2?.setClipChildren(false)
        binding?.vpNotifications?.viewPager2?.setOffscreenPageLimit(2)
        binding?.vpNotifications?.viewPager2?.setPadding(
            Beauty.getDimen(R.dimen.margin_16dp), 0, Beauty.getDimen(R.dimen.margin_16dp), 0
        )
        binding?.rvMethods?.adapter = methodsAdapter
        binding?.btnClose?.setOnClickListener {
            // In forced mode the close button dismisses at once. Otherwise a confirmation dialog
            // is shown first.
            if (viewModel.force) {
                closeDialog()
            } else {
                val dialog = CloseDialog.newInstance()
                dialog.show(childFragmentManager)
            }
        }
        viewModel.providerMessages.observe(viewLifecycleOwner) {
            val size = it?.messages?.size ?: 0
            binding?.tvCount?.text = Beauty.getStr(
                R.string.ready_for_sending,
                it?.messages?.size?.toString()
            )
            // Count and indicator appear only for two or more messages. A single message hides
            // both.
            binding?.tvCount?.isVisible = size > 1
            binding?.rvIndicator?.isVisible = size > 1
            (binding?.rvIndicator?.adapter as IndicatorAdapter?)?.setItemsCount(size)
            (binding?.vpNotifications?.viewPager2?.adapter as MessagesAdapter?)
                ?.setNeedShowCompany((it?.stats?.projectCount ?: 0) > 1)
            (binding?.vpNotifications?.viewPager2?.adapter as MessagesAdapter?)
                ?.setItems(it?.messages ?: arrayListOf())
        }
        viewModel.providerCurrentMessage.observe(viewLifecycleOwner) {
            // Append the default sending method (id 0) when the message has links but lacks it
            if (it.links?.isNotEmpty() == true) {
                val hasSmsButton = it?.links?.firstOrNull { link ->
                    link.id == 0
                }
                // The Link is added to the message's own links list, so it stays for later
                // emissions. The id check keeps repeats from adding a second one. A message with
                // null or empty links gets an empty method list.
                if (hasSmsButton == null) {
                    it?.links?.add(ManualMessage.Link())
                }
            }
            (binding?.rvMethods?.adapter as MethodsAdapter?)?.setItems(it.links ?: arrayListOf())
        }
    }

    /**
     * Gets the shown message id and all ids, so the delay dialog can offer one or all.
     */
    override fun showDelayDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationDelayDialog
            .newInstance(currentMessageId, messageIds)
            .show(childFragmentManager)
    }

    override fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationCancelDialog
            .newInstance(currentMessageId, messageIds)
            .show(childFragmentManager)
    }

    override fun openSendMethod(link: ManualMessage.Link) {
        // With a hint, the hint dialog opens on the parent manager, and the HINT_SHOWN listener
        // sends the link it gets back. Without one, sending happens at once.
        if (link.showHint) {
            val dialog = ManualHintDialog.newInstance(link)
            dialog.show(parentFragmentManager)
        } else {
            sendMessage(link)
        }
    }

    private fun sendMessage(link: ManualMessage.Link) {
        // Names are compared case-sensitively. Any name not listed below falls through to SMS, the
        // same as "sms".
        if (link.name.equals("viber", false)) {
            // For these apps the text is put on the clipboard and a hint toast names the method.
            // Only the phone number or profile link is passed on. WhatsApp and SMS get the text
            // directly.
            copyText(viewModel.providerCurrentMessage.value?.text)
            Beauty.writeViber(
                viewModel.providerCurrentMessage.value?.client?.phone,
                context as AppCompatActivity
            )
            showMessage(Beauty.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("whatsapp", false)) {
            Beauty.writeCallWhatsapp(
                viewModel.providerCurrentMessage.value?.client?.phone,
                context as AppCompatActivity,
                viewModel.providerCurrentMessage.value?.text ?: ""
            )
        } else if (link.name.equals("whatsapp_business", false)) {
            Beauty.writeCallWhatsappBusiness(
                viewModel.providerCurrentMessage.value?.client?.phone,
                context as AppCompatActivity,
                viewModel.providerCurrentMessage.value?.text ?: ""
            )
        } else if (link.name.equals("facebook", false)) {
            copyText(viewModel.providerCurrentMessage.value?.text)
            // The app is opened only if the method has a link, but the text is still copied and
            // the hint still shown.
            link.link?.let { Beauty.writeFacebook(context as Context, it) }
            showMessage(Beauty.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("vk", false)) {
            copyText(viewModel.providerCurrentMessage.value?.text)
            link.link?.let { Beauty.writeVK(context as Context, it) }
            showMessage(Beauty.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("instagram", false)) {
            copyText(viewModel.providerCurrentMessage.value?.text)
            link.link?.let { Beauty.writeInstagram(context as Context, it) }
            showMessage(Beauty.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("telegram", false)) {
            copyText(viewModel.providerCurrentMessage.value?.text)
            link.link?.let { Beauty.writeTelegram(context as Context, it) }
            showMessage(Beauty.getStr(R.string.manual_sending_hint, link.title))
        } else if (link.name.equals("sms", false)) {
            // Missing text or phone become empty strings rather than stopping the send.
            Beauty.showSms(
                viewModel.providerCurrentMessage.value?.text ?: "",
                viewModel.providerCurrentMessage.value?.client?.phone ?: "",
                context as AppCompatActivity
            )
        } else {
            Beauty.showSms(
                viewModel.providerCurrentMessage.value?.text ?: "",
                viewModel.providerCurrentMessage.value?.client?.phone ?: "",
                context as AppCompatActivity
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Copies under the label "message". With null text, a plain-text clip is still set.
     */
    override fun copyText(text: String?) {
        val systemService = ContextCompat.getSystemService(
            context as Context,
            ClipboardManager::class.java
        )
        val clip = ClipData.newPlainText("message", text)
        systemService?.setPrimaryClip(clip)
    }

    override fun showConfirmDialog(message: ManualMessage, lastClickedMethod: Int) {
        val dialog = ManualConfirmDialog.newInstance(message, lastClickedMethod)
        dialog.show(childFragmentManager)
    }

    /**
     * The code is ignored. Every close just dismisses the sheet.
     */
    override fun closeDialog(code: Int) {
        dismiss()
    }

    override fun show(fragmentManager: FragmentManager) {
        // Commits while allowing state loss, so the sheet can be added after the host has saved
        // its state. If an IllegalStateException is still thrown, nothing is shown.
        try {
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            ft.add(this, javaClass.simpleName)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Cancels each id in list order through the same path as single cancellation.
     */
    fun onRemoveReceived(ids: ArrayList<Int>) {
        ids.forEach {
            viewModel.onCancelOne(it)
        }
    }

    companion object {
        fun newInstance(
            data: ManualNotificationsResponse.Data,
            forcedSending: Boolean = false
        ): ManualBottomDialog {
            // The data goes under "messages" and the forced flag under "ACTION_CLOSE". The flag
            // defaults to false, which means the close button asks before closing.
            val bundle = bundleOf(
                "messages" to data,
                "ACTION_CLOSE" to forcedSending
            )
            val dialog = ManualBottomDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
