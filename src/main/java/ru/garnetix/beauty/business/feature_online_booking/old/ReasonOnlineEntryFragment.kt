/*
 * Shows why online booking is declined or blocked. newInstance packs the reason list and a blocked
 * flag into the arguments, and onViewCreated reads them back to pick the header text and fill a
 * ReasonAdapter list. A button asks OpenSupportService for a support chat and hands the returned
 * dialog, users and messages to the host through OpenAppointmentImpl.openChat. The view binding
 * exists only between onCreateView and onDestroyView, so every view access goes through the
 * nullable binding.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineBookingResponse
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.adapter.ReasonAdapter
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentReasonDeclineBinding

class ReasonOnlineEntryFragment : BaseAppFragment() {
    /**
     * Created on first access through ViewModelProvider, so the overridden viewModel property and
     * OpenSupportService always get the same BlankViewModel scoped to this fragment.
     */
    private val viewModelInstance: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    private val adapter by lazy { ReasonAdapter() }

    override val viewModel: BlankViewModel get() {
        return viewModelInstance
    }

    private var binding: FragmentReasonDeclineBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Причины блокировки онлайн-записи", this)
        binding = FragmentReasonDeclineBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding?.root!!
    }

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only when the host context implements DrawerImpl; with a null
        // context the safe cast yields null and nothing happens.
        if (context == null || context is DrawerImpl) {
            (context as? DrawerImpl)?.disableDrawer()
        }
        context?.setCurrentTitle(App.getStr(R.string.reason_online_entry))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val reasonList = arguments?.getStringArrayList(REASON_LIST)
        binding?.nsvDecline?.applyClipToPadding()
        // Nested scrolling is turned off on the list, so scrolling is left to the outer container
        // that applyClipToPadding is applied to.
        binding?.reasonsList?.isNestedScrollingEnabled = false
        // Comparing with true sends both a missing arguments bundle and a false flag to the
        // decline title.
        if (arguments?.getBoolean(BLOCKED_BOOLEAN) == true) {
            binding?.message?.text = App.getStr(R.string.text_reason_blocked_title)
        } else {
            binding?.message?.text = App.getStr(R.string.text_reason_decline_title)
        }

        binding?.btnSendQuestion?.setOnClickListener {
            OpenSupportService.start(viewModel, object : OpenSupportService.SupportChatListener {
                override fun onSuccess(
                    chat: Dialog?,
                    usersList: ArrayList<ChatUser>,
                    messages: ArrayList<Message>
                ) {
                    (context as OpenAppointmentImpl?)?.let { openAppointment ->
                        openAppointment.openChat(Bundle().apply {
                            // When the service returns no chat, dialog_id is 0.
                            putInt("dialog_id", chat?.id ?: 0)
                            putParcelable("dialog", chat)
                            putParcelableArrayList(
                                "users", usersList
                            )
                            putParcelableArrayList("messages", messages)
                        })
                    }
                }
            })
        }

        // The assertion relies on the fragment having been built by newInstance, which always
        // stores a list, and an empty one when the response has no reasons.
        adapter.reasonList = reasonList!!
        binding?.reasonsList?.adapter = adapter
    }

    companion object {
        private const val REASON_LIST = "reasons"
        private const val BLOCKED_BOOLEAN = "is_blocked"
        fun newInstance(model: OnlineBookingResponse.Data): Fragment {
            val args = Bundle()
            args.putStringArrayList(REASON_LIST, model.status?.reasons ?: arrayListOf())
            // This flag from isDisabled() is what selects the blocked title in onViewCreated.
            args.putBoolean(BLOCKED_BOOLEAN, model.isDisabled())

            val fragment = ReasonOnlineEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; later binding?. calls then do nothing.
        binding = null
    }
}
