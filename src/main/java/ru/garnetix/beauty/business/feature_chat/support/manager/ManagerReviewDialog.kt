/*
 * Shows a bottom dialog where the user rates a manager, passing the manager to
 * ManagerReviewViewModel and drawing the view model's state with the ManagerReview composable.
 * newInstance stores the Feedback.User in the arguments. onCreate reads it back under the same key
 * and sends InitParameters. onViewCreated then observes state and sends rating changes and the
 * close click back to the view model as intents.
 */
package ru.garnetix.beauty.business.feature_chat.support.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.databinding.DialogComposeBinding
import ru.garnetix.beauty.business.feature_chat.support.manager.composalbes.ManagerReview
import ru.garnetix.beauty.business.feature_chat.support.manager.mvi.ManagerReviewIntent
import androidx.lifecycle.ViewModelProvider

class ManagerReviewDialog : BaseBottomDialog() {

    private var binding: DialogComposeBinding? = null

    override val viewModel: ManagerReviewViewModel by lazy {
        ViewModelProvider(this)[ManagerReviewViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparent(true)
        setCanceledOnTouchOutside(false)

        // If the arguments are missing or hold no user under this key, no InitParameters intent is
        // sent and the view model keeps its initial state.
        arguments?.getParcelableExtra<Feedback.User>(
            key = "BUNDLE_KEY_MANAGER",
            clazz = Feedback.User::class.java
        )?.let {
            sendIntent(ManagerReviewIntent.InitParameters(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DialogComposeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Each emitted state sets the compose content again, so the composable is always built
        // from the latest state.
        viewModel.state.observe(viewLifecycleOwner) { state ->

            binding?.composeView?.setContent {
                ManagerReview(
                        state = state,
                        onRangeChange = { sendIntent(ManagerReviewIntent.ChangeRating(it)) },
                        onClick = { sendIntent(ManagerReviewIntent.Close) }
                )
            }
        }
    }

    private fun sendIntent(intent: ManagerReviewIntent) = viewModel.sendIntent(intent)

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding reference so the inflated view is not held after the dialog is
        // destroyed.
        binding = null
    }


    companion object {
        fun newInstance(user: Feedback.User): ManagerReviewDialog {
            val args = Bundle().apply {
                // This key must match the one read in onCreate, or the manager never reaches the
                // view model.
                putParcelable("BUNDLE_KEY_MANAGER", user)
            }
            val fragment = ManagerReviewDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
