/*
 * Shows a support review dialog that renders a Compose SupportReview screen from
 * SupportReviewViewModel state and turns every user action into an intent. newInstance puts a
 * Feedback and a rating into the arguments, and onCreate reads them back and sends InitParameters
 * before any view exists. Each time onViewCreated observes a new state, it redraws the whole
 * screen. A fragment result listener on the activity's fragment manager turns manager ratings from
 * another screen into ManagerRateResult intents, so the view model is the only place where state
 * changes.
 */
package ru.garnetix.beauty.business.feature_chat.support.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseScreenDialog
import ru.garnetix.beauty.business.common.entity.Feedback
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.DialogComposeBinding
import ru.garnetix.beauty.business.feature_chat.support.review.composables.SupportReview
import ru.garnetix.beauty.business.feature_chat.support.review.mvi.SupportReviewIntent

class SupportReviewDialog : BaseScreenDialog() {

    /**
     * Created on first access and scoped to this dialog, so the view model and its state outlive
     * configuration changes.
     */
    private val lazyViewModel by lazy { ViewModelProvider(this)[SupportReviewViewModel::class.java] }

    override fun getViewModel() = lazyViewModel

    /**
     * Set in onCreateView and cleared in onDestroy, and every later access uses ?., so a cleared
     * binding turns those calls into no-ops.
     */
    private var binding: DialogComposeBinding? = null

    override fun getTitle(): String = ""

    companion object {
        /**
         * A null feedback is still stored, but onCreate then sends no InitParameters and the
         * screen keeps the view model's initial state.
         */
        fun newInstance(feedback: Feedback?, rating: Int) = SupportReviewDialog()
            .apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_FEEDBACK_UUID", feedback)
                    putInt("BUNDLE_KEY_RATING", rating)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs again whenever the fragment is recreated, so InitParameters is sent again from
        // the same arguments. A missing rating key reads as 0 through getInt.
        arguments
            ?.getParcelableExtra(
                "BUNDLE_KEY_FEEDBACK_UUID",
                Feedback::class.java
            )
            ?.let {
                arguments?.getInt("BUNDLE_KEY_RATING")
                    ?.let { rating -> sendIntent(SupportReviewIntent.InitParameters(it, rating)) }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogComposeBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the previous line.
        return binding!!.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setResultListeners()
        binding?.composeView?.setBackgroundColor(v.getClr(R.color.gray_7))

        // Observing with viewLifecycleOwner stops redraws once the view is destroyed. Each
        // emission replaces the Compose content with a SupportReview bound to that state.
        lazyViewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.composeView?.setContent {
                SupportReview(
                    state = state,
                    onRatingChange = { sendIntent(SupportReviewIntent.ChangeRating(it)) },
                    onOptionClick = { sendIntent(SupportReviewIntent.OptionClick(it)) },
                    onTextChange = { sendIntent(SupportReviewIntent.EditText(it)) },
                    onSendClick = { sendIntent(SupportReviewIntent.SaveClick) },
                    onCloseClick = { sendIntent(SupportReviewIntent.Close) },
                    onUserClick = { sendIntent(SupportReviewIntent.UserClick(it)) }
                )
            }
        }
    }

    private fun setResultListeners() {
        // Tied to this dialog's lifecycle, results posted under this key arrive while the dialog
        // is started and the listener is removed when it is destroyed. A missing manager id or
        // rating key arrives as 0.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FRAGMENT_RESULT_MANAGER_RATING",
            this
        ) { _, bundle ->
            sendIntent(
                SupportReviewIntent.ManagerRateResult(
                    bundle.getInt("BUNDLE_KEY_MANAGER_ID"),
                    bundle.getInt("BUNDLE_KEY_RATING")
                )
            )
        }
    }

    private fun sendIntent(intent: SupportReviewIntent) {
        lazyViewModel.sendIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, in onDestroy rather than onDestroyView.
        binding = null
    }
}
