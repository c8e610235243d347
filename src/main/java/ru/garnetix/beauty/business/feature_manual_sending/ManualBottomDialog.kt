/*
 * Shows pending manual notifications as a paged carousel in a bottom sheet and lets the user send
 * the selected one through a messenger, delay it or cancel it. In onCreate, ManualViewModel reads
 * the arguments bundle built by newInstance. It then publishes providerMessages (the list plus
 * stats) and providerCurrentMessage (the selected message), and the observers push these into the
 * indicator, pager and method adapters. Button clicks go to the view model, and the ManualView
 * overrides open the delay, cancel, confirm and hint dialogs. Those dialogs report back through
 * fragment results under string keys on the activity's fragment manager. Sending copies the text
 * to the clipboard, launches an external app through App helpers, or both.
 */
package ru.garnetix.beauty.business.feature_manual_sending

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.divider.IndicatorAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.network.entity.response.ManualNotificationsResponse
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.cancel.NotificationCancelDialog
import ru.garnetix.beauty.business.feature_manual_sending.close.CloseDialog
import ru.garnetix.beauty.business.feature_manual_sending.confirm.ManualConfirmDialog
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationManualBinding
import ru.garnetix.beauty.business.feature_manual_sending.delay.NotificationDelayDialog
import ru.garnetix.beauty.business.feature_manual_sending.hint.ManualHintDialog
import ru.garnetix.beauty.business.feature_manual_sending.time.NotificationTimeDialog

class ManualBottomDialog : BaseBottomDialog(), ManualView {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access goes through ?., so a result
     * or observer that arrives without a view does nothing.
     */
    private var binding: DialogNotificationManualBinding? = null

    /**
     * Scoped to this dialog fragment. The first access happens in onCreate through readArgs, which
     * creates it.
     */
    override val viewModel: ManualViewModel by lazy {
        ViewModelProvider(this)[ManualViewModel::class.java]
    }

    private val indicatorAdapter: IndicatorAdapter by lazy {
        IndicatorAdapter()
    }
    private val messagesAdapter: MessagesAdapter by lazy {
        MessagesAdapter()
    }
    private val methodsAdapter: MethodsAdapter by lazy {
        // The cast requires ManualViewModel to implement SimpleItemClickListener, so method clicks
        // go straight to the view model. If it does not, the cast throws on first access.
        MethodsAdapter(viewModel as SimpleItemClickListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so init repeats when the user returns from an external messenger.
        viewModel.init()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationManualBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it ->
            viewModel.readArgs(it)
        }
        // Together with isCancelable = false, this leaves the sheet closable only through btnClose
        // or the result handlers.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false
        setCurrentState(3)
    }

    private fun registerConfirmMessage() {
        // Listeners sit on the activity's fragment manager, so they only fire for results posted
        // there, not on this fragment's child manager. Because this is the lifecycle owner, they
        // are removed when the fragment is destroyed. Re-registering a key replaces the earlier
        // listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "CONFIRM_MESSAGE",
            this
        ) { _, _ ->
            viewModel.onCancelOne(viewModel.providerCurrentMessage.value?.id ?: 0)
        }
    }

    private fun registerSendMessageAfterHint() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "HINT_SHOWN",
            this
        ) { _, bundle ->
            val link = bundle.getParcelableExtra("link", ManualMessage.Link::class.java)
            // Marked before sending because each send branch may hand control to another app.
            viewModel.leftApp = true
            // The view model is told even when the link is null. Only a non-null link is actually
            // sent.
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
            viewModel.onCancelOne(bundle.getInt("message"))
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
        // First step of a chain: a delay choice opens the time picker for that message, and the
        // picked time returns under DELAY_TIME_CHECKED.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_CHECKED",
            this
        ) { _, result ->
            NotificationTimeDialog.newInstance(
                result.getInt("message")
            ).show(childFragmentManager)
        }
    }

    private fun registerDelayAll() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "DELAY_TIME_CHECKED",
            this
        ) { _, bundle ->
            viewModel.onDelayReceived(bundle)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Done on each view creation, so a recreated view registers again under the same keys.
        registerConfirmMessage()
        registerSendMessageAfterHint()
        registerCancelJustOne()
        registerCancelAll()
        registerDelayJustOne()
        registerDelayAll()
        binding?.btnDelay?.setOnClickListener {
            viewModel.onDelayClicked()
        }
        binding?.btnCancel?.setOnClickListener {
            viewModel.onCancelClicked()
        }
        binding?.rvIndicator?.adapter = indicatorAdapter
        binding?.vpNotifications?.setAdapter(messagesAdapter)
        binding?.vpNotifications?.viewPager2?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Clamps a page index past the end of the list to the last message. For example,
                // with 3 messages, position 3 becomes 2. With an empty or missing list, any
                // position becomes -1.
                var position = position
                val size = viewModel.providerMessages.value?.messages?.size ?: 0
                if (position >= size) {
                    position = (viewModel.providerMessages.value?.messages?.size ?: 0) - 1
                }
                indicatorAdapter.selectedPosition = position
                viewModel.onPageSelected(position)
            }
        })
        // The 8dp gap between pages, 16dp side padding and disabled clipping let neighbouring
        // cards peek in at the edges. The offscreen limit keeps two pages bound on each side.
        binding?.vpNotifications?.viewPager2?.setPageTransformer(
            MarginPageTransformer(App.getDimen(R.dimen.margin_8dp))
        )
        binding?.vpNotifications?.viewPager2?.setClipToPadding(false)
        binding?.vpNotifications?.viewPager2?.setClipChildren(false)
        binding?.vpNotifications?.viewPager2?.setOffscreenPageLimit(2)
        binding?.vpNotifications?.viewPager2?.setPadding(
            App.getDimen(R.dimen.margin_16dp),
            0,
            App.getDimen(R.dimen.margin_16dp),
            0
        )
        binding?.rvMethods?.adapter = methodsAdapter
        binding?.btnClose?.setOnClickListener {
            // When force is set, the sheet closes without asking; otherwise CloseDialog asks
            // first.
            if (viewModel.force) {
                closeDialog()
            } else {
                CloseDialog.newInstance().show(childFragmentManager)
            }
        }

        viewModel.providerMessages.observe(viewLifecycleOwner) { data ->
            binding?.tvCount?.text = App.getStr(
                R.string.ready_for_sending,
                data?.messages?.size?.toString()
            )
            // The counter and the page indicator appear only for more than one message. For
            // example, 1 message hides both and 2 shows both.
            binding?.tvCount?.visibility =
                if ((data?.messages?.size ?: 0) > 1) View.VISIBLE else View.GONE
            binding?.rvIndicator?.visibility =
                if ((data?.messages?.size ?: 0) > 1) View.VISIBLE else View.GONE
            (binding?.rvIndicator?.adapter as? IndicatorAdapter)?.itemsCount =
                data?.messages?.size ?: 0
            (binding?.vpNotifications?.viewPager2?.adapter as? MessagesAdapter)
                ?.needShowCompany = (data?.stats?.projectCount ?: 0) > 1
            (binding?.vpNotifications?.viewPager2?.adapter as? MessagesAdapter)?.items =
                data?.messages ?: arrayListOf()
        }

        viewModel.providerCurrentMessage.observe(viewLifecycleOwner) { msg ->
            // A non-empty method list always gets a default entry with id 0
            msg?.apply {
                // This mutates the message's own links list. The id-0 check keeps a repeated
                // emission of the same object from adding a second default entry. A null or empty
                // list gets no default.
                if (!links.isNullOrEmpty() && links?.firstOrNull { it.id == 0 } == null) {
                    links?.add(ManualMessage.Link())
                }
            }
            (binding?.rvMethods?.adapter as? MethodsAdapter)?.items =
                msg?.links ?: arrayListOf()
        }
    }

    /**
     * Passes both the current id and every id, so the dialog can act on one message or on all.
     */
    override fun showDelayDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationDelayDialog.newInstance(
            currentMessageId,
            messageIds
        ).show(childFragmentManager)
    }

    override fun showCancelDialog(currentMessageId: Int, messageIds: ArrayList<Int>) {
        NotificationCancelDialog.newInstance(
            currentMessageId,
            messageIds
        ).show(childFragmentManager)
    }

    /**
     * With showHint, the hint dialog opens first, and sending resumes in the HINT_SHOWN listener.
     * Otherwise the message is sent at once.
     */
    override fun openSendMethod(link: ManualMessage.Link) {
        if (link.showHint) {
            ManualHintDialog.newInstance(link).show(parentFragmentManager)
        } else {
            sendMessage(link)
        }
    }

    private fun sendMessage(link: ManualMessage.Link) {
        // Names are matched case-sensitively, so for example "Viber" matches none of these
        // branches and falls through to SMS. Viber, Facebook, VK, Instagram and Telegram only get
        // the text via the clipboard plus a hint toast. WhatsApp, WhatsApp Business and SMS
        // receive the text directly.
        when {
            link.name.equals("viber", ignoreCase = false) -> {
                copyText(viewModel.providerCurrentMessage.value?.text)
                App.writeViber(
                    viewModel.providerCurrentMessage.value?.client?.phone,
                    context as AppCompatActivity?
                )
                showMessage(App.getStr(R.string.manual_sending_hint, link.title))
            }

            link.name.equals("whatsapp", ignoreCase = false) -> {
                App.writeCallWhatsapp(
                    viewModel.providerCurrentMessage.value?.client?.phone,
                    context as AppCompatActivity?,
                    viewModel.providerCurrentMessage.value?.text ?: ""
                )
            }

            link.name.equals("whatsapp_business", ignoreCase = false) -> {
                App.writeCallWhatsappBusiness(
                    viewModel.providerCurrentMessage.value?.client?.phone,
                    context as AppCompatActivity?,
                    viewModel.providerCurrentMessage.value?.text ?: ""
                )
            }

            link.name.equals("facebook", ignoreCase = false) -> {
                copyText(viewModel.providerCurrentMessage.value?.text)
                // The text is copied and the hint is shown even when link.link is null, but the
                // app is opened only when it is non-null.
                link.link?.let { App.writeFacebook(requireContext(), it) }
                showMessage(App.getStr(R.string.manual_sending_hint, link.title))
            }

            link.name.equals("vk", ignoreCase = false) -> {
                copyText(viewModel.providerCurrentMessage.value?.text)
                link.link?.let { App.writeVK(requireContext(), it) }
                showMessage(App.getStr(R.string.manual_sending_hint, link.title))
            }

            link.name.equals("instagram", ignoreCase = false) -> {
                copyText(viewModel.providerCurrentMessage.value?.text)
                link.link?.let { App.writeInstagram(requireContext(), it) }
                showMessage(App.getStr(R.string.manual_sending_hint, link.title))
            }

            link.name.equals("telegram", ignoreCase = false) -> {
                copyText(viewModel.providerCurrentMessage.value?.text)
                link.link?.let { App.writeTelegram(requireContext(), it) }
                showMessage(App.getStr(R.string.manual_sending_hint, link.title))
            }

            link.name.equals("sms", ignoreCase = false) -> {
                App.showSms(
                    viewModel.providerCurrentMessage.value?.text ?: "",
                    viewModel.providerCurrentMessage.value?.client?.phone ?: "",
                    context as AppCompatActivity?
                )
            }

            else -> {
                App.showSms(
                    viewModel.providerCurrentMessage.value?.text ?: "",
                    viewModel.providerCurrentMessage.value?.client?.phone ?: "",
                    context as AppCompatActivity?
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, so later binding?. calls become no-ops.
        binding = null
    }

    override fun copyText(text: String?) {
        // Without an attached context, clipboard is null and nothing is copied.
        val clipboard = getContext()?.let {
            ContextCompat.getSystemService(
                it,
                ClipboardManager::class.java
            )
        }
        val clip: ClipData = ClipData.newPlainText("message", text)
        clipboard?.setPrimaryClip(clip)
    }

    override fun showConfirmDialog(value: ManualMessage?, lastClickedMethod: Int) {
        ManualConfirmDialog.newInstance(
            value ?: return,
            lastClickedMethod
        ).show(childFragmentManager)
    }


    /**
     * Cancels the messages in list order, one call per id. An empty list does nothing.
     */
    fun onRemoveReceived(ids: ArrayList<Int>) {
        ids.forEach { viewModel.onCancelOne(it) }
    }

    override fun show(fragmentManager: FragmentManager) {
        try {
            // Adds the fragment directly with its class name as tag and allows state loss. An
            // IllegalStateException, such as from a destroyed host, is swallowed, so the sheet is
            // simply not shown.
            fragmentManager.beginTransaction()
                .add(this, this.javaClass.simpleName)
                .commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    companion object {
        fun newInstance(
            data: ManualNotificationsResponse.Data,
            forcedSending: Boolean = false
        ) = ManualBottomDialog().apply {
            // These keys are what readArgs receives. forcedSending defaults to false.
            arguments = Bundle().apply {
                putParcelable("messages", data)
                putBoolean("ACTION_CLOSE", forcedSending)
            }
        }
    }

}
