/*
 * Hosts the chat screen as Compose content inside a view-binding container. The fragment's
 * arguments go to the view model once per onCreate as a SetArgs intent. Each state emission
 * observed in onViewCreated is rendered by Chat, and Chat's user events return to the view model
 * as ChatIntent values. The companion builds instances whose arguments use the keys "dialog",
 * "users" and "messages".
 */
package ru.garnetix.beauty.business.feature_chat.newUi.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.entity.Message
import ru.garnetix.beauty.business.feature_chat.newUi.chat.composable.Chat
import ru.garnetix.beauty.business.feature_chat.newUi.chat.mvi.ChatIntent

class ChatFragment : BaseAppFragment() {

    /**
     * The lazy delegate creates the view model on first access, which is in onCreate.
     * ViewModelProvider(this) scopes it to this fragment, so it survives configuration changes
     * while onCreate still resends SetArgs.
     */
    override val viewModel by lazy { ViewModelProvider(this)[ChatViewModel::class.java] }

    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    var binding: ComposeContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // With no arguments, no SetArgs intent is sent.
        arguments?.let { args -> viewModel.sendIntent(ChatIntent.SetArgs(args)) }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ComposeContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment stays on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using viewLifecycleOwner stops delivery once the view is destroyed. Each emission calls
        // setContent again with the newest state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.composeContainer?.setContent {
                // Remembering the callbacks keyed on the fragment keeps the same lambda instances
                // across recompositions.
                val onIntent = remember(this@ChatFragment) { { intent: ChatIntent -> viewModel.sendIntent(intent) } }
                // The trailing Unit makes this a () -> Unit. A fragment with no parent does
                // nothing on back.
                val onBack = remember(this@ChatFragment) { { parent?.popBackStack(); Unit } }
                Chat(
                    state = state,
                    sendIntent = onIntent,
                    onBackStack = onBack
                )
            }
        }
    }

    companion object {
        fun newInstance(
            dialog: Dialog?,
            usersList: ArrayList<ChatUser>? = null,
            messages: ArrayList<Message>? = null
        ): ChatFragment {
            val chatFragment = ChatFragment()
            val args = Bundle()
            args.putParcelable("dialog", dialog)
            // Null lists are stored as null entries under their keys.
            args.putParcelableArrayList("users", usersList)
            args.putParcelableArrayList("messages", messages)
            chatFragment.arguments = args
            return chatFragment
        }

        /**
         * The bundle is passed through as is. A null bundle leaves the fragment without arguments,
         * so onCreate sends no SetArgs.
         */
        fun newInstance(args: Bundle?): ChatFragment {
            val chatFragment = ChatFragment()
            chatFragment.arguments = args
            return chatFragment
        }
    }
}
