/*
 * A bottom dialog that starts a support feedback flow from the Feedback passed in its arguments.
 * newInstance stores that Feedback under the bundle key, and onCreate reads it back and sends it
 * to the view model as InitParameters before any view exists. Once the view is created, each state
 * emission redraws the Compose StartSupport screen. Rating changes and close taps from that screen
 * go back to the view model as intents through sendIntent.
 */
package ru.garnetix.beauty.business.feature_chat.support.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.databinding.DialogComposeBinding
import ru.garnetix.beauty.business.feature_chat.support.start.composables.StartSupport
import ru.garnetix.beauty.business.feature_chat.support.start.mvi.StartSupportIntent

class StartSupportDialog : BaseBottomDialog() {
    private var binding: DialogComposeBinding? = null

    /**
     * Created on first use and scoped to this dialog, so the same view model is used across
     * configuration changes.
     */
    override val viewModel: StartSupportViewModel by lazy {
        ViewModelProvider(this)[StartSupportViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDraggable(false)

        // If the arguments are missing or hold no Feedback, no init intent is sent and the view
        // model keeps its starting state.
        arguments?.getParcelableExtra(
            BUNDLE_KEY_FEEDBACK_UUID,
            Feedback::class.java
        )?.let {
            sendIntent(StartSupportIntent.InitParameters(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Tied to the view lifecycle, so updates stop when the view is destroyed; each new state
        // calls setContent again with that state.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.composeView?.setContent {
                StartSupport(
                    state = it,
                    onRatingChange = {
                        sendIntent(StartSupportIntent.ChangeRating(it))
                    },
                    onClose = { sendIntent(StartSupportIntent.Close) }
                )
            }
        }
    }

    /**
     * onCreate and both Compose callbacks all go through this one entry point.
     */
    fun sendIntent(intent: StartSupportIntent) {
        viewModel.sendIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        /**
         * Holds the whole Parcelable Feedback, not just an id.
         */
        const val BUNDLE_KEY_FEEDBACK_UUID = "BUNDLE_KEY_FEEDBACK_UUID"

        fun newInstance(
            feedback: Feedback
        ): StartSupportDialog {
            val args = Bundle()
            val fragment = StartSupportDialog()
            args.putParcelable(BUNDLE_KEY_FEEDBACK_UUID, feedback)
            fragment.arguments = args
            return fragment
        }
    }

}
