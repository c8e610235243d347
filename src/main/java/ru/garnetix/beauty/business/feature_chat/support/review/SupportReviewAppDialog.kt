/*
 * Shows a full-screen bottom dialog that thanks the user for a rating and invites them to leave a
 * review at a URL supplied by the caller. A caller builds it with newInstance, which stores the
 * URL in the fragment arguments, and onCreate reads it back into the url field before any view
 * exists. onCreateView inflates a layout holding a ComposeView, and onViewCreated fills it with
 * SupportReviewContent. The primary button opens the stored URL through GoogleTabsUtils and then
 * calls closeDialog, while the close icon and the secondary text both call mviBack with dismiss
 * set to true.
 */
package ru.garnetix.beauty.business.feature_chat.support.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium28
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_chat.R
import ru.garnetix.beauty.business.feature_chat.databinding.DialogComposeBinding

/**
 * Extends BaseBottomDialog, supplying its viewModel, and uses the base class's setDraggable,
 * setFullScreen, getActivity, closeDialog and mviBack.
 */
class SupportReviewAppDialog : BaseBottomDialog() {

    /**
     * Nullable so it can be cleared in onDestroy; the safe calls in onCreateView and onViewCreated
     * tolerate a null value.
     */
    private var binding: DialogComposeBinding? = null

    /**
     * Set in onCreate from the arguments; it stays null when the dialog has no arguments or the
     * key is missing.
     */
    private var url : String? = null

    /**
     * Created on first access and scoped to this fragment, so ViewModelProvider returns the same
     * instance across configuration changes while the fragment's ViewModelStore lives.
     */
    override val viewModel: SupportReviewAppViewModel by lazy {
        ViewModelProvider(this)[SupportReviewAppViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These base-dialog settings are applied in onCreate, before onCreateView builds the view.
        setDraggable(false)
        setFullScreen(true)
        // Reads the value written by newInstance; getString returns null when the key is absent.
        url = arguments?.getString(REVIEW_APP_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DialogComposeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Content is set only once the view exists; if the view is recreated, this runs again and
        // rebuilds the composition.
        binding?.composeView?.setContent {
            SupportReviewContent()
        }
    }

    @Composable
    private fun SupportReviewContent() {
        // The outer Box scrolls and is padded for the keyboard and navigation bar, so the column
        // stays reachable on small screens or with the keyboard open; each child is aligned within
        // it on its own.
        Box(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .imePadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // A rounded gray bar at top center, sized from margin_36dp by margin_6dp; it has no
            // click handler.
            Box(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_8dp))
                    .size(
                        dimensionResource(R.dimen.margin_36dp),
                        dimensionResource(R.dimen.margin_6dp)
                    )
                    .background(
                        color = colorResource(R.color.gray_4),
                        shape = CircleShape
                    )
                    .align(Alignment.TopCenter)
            )

            // Modifier order matters here: rippleClickable comes before padding, so the tappable
            // area includes the margin_16dp padding around the circle, and background comes after
            // size, so only the inner margin_30dp circle is drawn gray.
            Box(
                Modifier
                    .rippleClickable(onClick = {
                        mviBack(dismiss = true)
                    })
                    .padding(dimensionResource(R.dimen.margin_16dp))
                    .align(Alignment.TopEnd)
                    .size(dimensionResource(R.dimen.margin_30dp))
                    .background(
                        color = colorResource(R.color.gray_4),
                        shape = CircleShape
                    )
            ) {
                Icon(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(R.drawable.ic_close_secondary),
                    contentDescription = "",
                    tint = colorResource(R.color.black).copy(alpha = 0.6f)
                )
            }

            // The vertical margin_46dp padding keeps the column's content below the bar and close
            // button that are layered over it in the same Box.
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_46dp)
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_36dp)),
                    text = stringResource(R.string.rating_thanks_message),
                    fontFamily = googleSansFamily,
                    style = textNormal16(),
                    textAlign = TextAlign.Center
                )
                Image(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_46dp)),
                    painter = painterResource(R.drawable.ic_support_review_app),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_32dp)),
                    text = stringResource(R.string.share_feedback_prompt),
                    fontFamily = googleSansFamily,
                    style = textMedium28(),
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_12dp)),
                    text = stringResource(R.string.feedback_motivation_text),
                    fontFamily = googleSansFamily,
                    style = textNormal16(),
                    textAlign = TextAlign.Center
                )

                // The link is opened before the dialog closes; if getActivity returns null, no
                // link is opened but the dialog still closes, and a null url is passed as an empty
                // string. Because padding follows rippleClickable, the gap above the blue
                // background is also tappable.
                Box(Modifier
                    .rippleClickable(onClick = {
                        getActivity()?.let { activity -> GoogleTabsUtils.openGoogleTabs(activity, url ?: "")}
                        closeDialog()
                    })
                    .padding(top = dimensionResource(R.dimen.margin_16dp))
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.blue),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
                    )) {
                    // The vertical padding on the label sets the button's height; the Box fills
                    // the width and centers the label.
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                        text = stringResource(R.string.leave_feedback_button),
                        fontFamily = googleSansFamily,
                        style = textMedium18().copy(color = colorResource(R.color.white))
                    )
                }

                // Unlike the primary button, this only calls mviBack and opens no link; its top
                // padding sits inside the tappable area.
                Text(
                    modifier = Modifier
                        .rippleClickable(onClick = {
                            mviBack(dismiss = true)
                        })
                        .padding(top = dimensionResource(R.dimen.margin_12dp)),
                    text = stringResource(R.string.next_time_button),
                    fontFamily = googleSansFamily,
                    style = textNormal16().copy(color = colorResource(R.color.gray_2))
                )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference when the fragment is destroyed.
        binding = null
    }

    companion object {

        /**
         * Key shared by newInstance and onCreate; both must use the same key or url is read as
         * null.
         */
        private const val REVIEW_APP_URL = "url"
        /**
         * Passes the URL through fragment arguments rather than a constructor, so the system
         * restores it when it recreates the dialog.
         */
        fun newInstance(url: String): SupportReviewAppDialog {
            val dialog = SupportReviewAppDialog()
            val bundle = Bundle()
            bundle.putString(REVIEW_APP_URL, url)
            dialog.arguments = bundle
            return dialog
        }
    }
}
