/*
 * Hosts a three-step questionnaire in a bottom sheet dialog that moves from a start screen to a
 * question screen to a finish screen. onCreateView inflates a container binding, onViewCreated
 * puts Compose content into it, and onStart resizes and expands the sheet once the dialog's views
 * exist. The current step is held in a remembered int inside the composition, and each step's
 * callbacks move it forward or back. User input reaches the fragment-scoped QuestionViewModel as
 * intents, and the close icon dismisses the sheet at every step.
 */
package ru.garnetix.beauty.business.common.view.question

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.view.question.composables.Question
import ru.garnetix.beauty.business.common.view.question.composables.QuestionFinish
import ru.garnetix.beauty.business.common.view.question.composables.QuestionStart
import ru.garnetix.beauty.business.common.view.question.mvi.QuestionIntent

class QuestionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read only through safe calls, so if it is null no Compose content is
     * set.
     */
    private var binding: ComposeContainerBinding? = null

    /**
     * Lazy so the provider is queried on first use rather than at construction; both QuestionStart
     * and Question talk to this same fragment-scoped instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[QuestionViewModel::class.java] }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = ComposeContainerBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        // Done in onStart because the sheet view is looked up through the dialog; if the lookup
        // returns null, the sheet keeps its default size and state.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { bottomSheet ->

                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // Sheet takes 90% of the screen height and opens fully expanded
                val px = (Resources.getSystem().displayMetrics.heightPixels * .9).toInt()
                // Uses the system display metrics, so the height comes from the whole screen
                // rather than the window; a 2000 px tall display gives 1800 px.
                bottomSheet.layoutParams.height = px
                bottomSheet.requestLayout()

                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, a downward drag hides the sheet instead of stopping at a
                // collapsed height, and hiding requires isHideable.
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isHideable = true

            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // remember keeps the step across recompositions, but the step is not saved, so it starts
        // again at 0 when the composition is recreated.
        binding?.composeContainer?.setContent {
            // Current step: 0 - start, 1 - question, 2 - finish
            var state by remember { mutableIntStateOf(0) }

            Box(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_12dp))
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                when (state) {
                    // The start screen's own intents go straight to the view model, and its click
                    // moves the step from 0 to 1.
                    0 -> QuestionStart({
                        viewModel.sendIntent(it)
                    }, click = {
                        state++
                    })

                    // The answer is sent as QuestionIntent.Send before the step advances to the
                    // finish screen.
                    1 -> Question(viewModel, send = {
                        viewModel.sendIntent(QuestionIntent.Send(it))
                        state++
                    })

                    2 -> QuestionFinish(close = {
                        dismiss()
                    })

                    else -> {}
                }

                // Shows the step counter as state + 1 out of 2, giving 1 of 2 on the start screen
                // and 2 of 2 on the question, and hides it on the finish screen.
                if (state != 2) {
                    Text(
                        text = stringResource(
                            id = R.string.pagination_out_of,
                            state + 1,
                            2
                        ),
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.margin_12dp))
                            .align(Alignment.TopCenter),
                        fontFamily = googleSansFamily,
                        style = textMedium16(),
                    )
                }

                Icon(painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_12dp))
                        .align(Alignment.TopEnd)
                        .rippleClickable {
                            dismiss()
                        },
                    tint = colorResource(id = R.color.gray_2))

                // The back arrow appears only on the question step, and tapping it lowers the step
                // from 1 to 0 to show the start screen again.
                if (state == 1) {
                    Icon(painter = painterResource(id = R.drawable.ic_arrow_navigation_white),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.margin_12dp))
                            .align(Alignment.TopStart)
                            .rippleClickable {
                                state--
                            },
                        tint = colorResource(id = R.color.gray_2))
                }

            }
        }
    }
}
