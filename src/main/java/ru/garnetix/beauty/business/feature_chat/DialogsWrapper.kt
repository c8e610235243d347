/*
 * Hosts the dialogs list and, on first creation, uses its arguments to decide whether to open a
 * chat over it at once. Mode 323 forwards a copy of all the arguments; otherwise a nonzero
 * "dialog_id" or the "support" type opens a chat. The arguments are cleared on every pause.
 */
package ru.garnetix.beauty.business.feature_chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment

class DialogsWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        // After this, later reads of arguments find none of the launch keys.
        arguments?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // The list is placed without a back stack entry, and any chat opened below goes on top
            // of it.
            replaceFragmentWithoutStack(DialogsFragment())

            arguments?.let { args ->
                if (args.getInt("mode", 232) == 323) {
                    startChat(Bundle(args))
                    return
                }

                // A missing "dialog_id" reads as 0, meaning no dialog was asked for; only the id
                // is forwarded. If the type is also "support", startChat runs twice.
                if (args.getInt("dialog_id") != 0) {
                    val bundle = Bundle()
                    bundle.putInt("dialog_id", args.getInt("dialog_id"))
                    startChat(bundle)
                }

                if (args.getString("type", "") == "support") {
                    startChat(Bundle(arguments))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_container,
        container,
        false
    )

    /**
     * The chat goes through replaceFragment, unlike the list, which used
     * replaceFragmentWithoutStack.
     */
    private fun startChat(args: Bundle) {
        replaceFragment(ChatWrapper.newInstance(args))
    }

    companion object {
        fun newInstance(): Fragment = DialogsWrapper()
            .apply {
                arguments = Bundle()
            }

    }
}
