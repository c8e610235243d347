/*
 * Shows the notification settings for one client as a Compose screen inside a view-binding
 * container, and hands saved changes back to the parent fragment. The client comes in as a
 * parcelable argument and reaches the view model once per onCreate as an InitData intent. Every
 * state the view model emits rebuilds the whole Compose tree. Changes the user makes in the
 * NotificationSettings composable go back to the view model as intents. The Save label sends a
 * Save intent carrying editAction, which builds a result from the current state, passes it to the
 * parent under UPDATE_NOTIFICATION and closes the screen.
 */
package ru.garnetix.beauty.business.feature_client.notification

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.notification.composable.NotificationSettings
import ru.garnetix.beauty.business.feature_client.notification.mvi.NotificationSettingsIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient

class NotificationSettingsFragment : BaseAppFragment() {
    companion object {
        /**
         * A null client is still stored under "client"; onCreate then finds nothing and sends no
         * InitData.
         */
        fun newInstance(client: Client?): NotificationSettingsFragment {
            return NotificationSettingsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("client", client)
                }
            }
        }
    }

    /**
     * The view model is scoped to this fragment and first created on use in onCreate. After the
     * fragment is recreated, the kept view model receives InitData again from the same arguments.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[NotificationSettingsViewModel::class.java]
    }


    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * view that has been destroyed.
     */
    private var binding: ComposeContainerBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose top bar built in onViewCreated gives this screen its back arrow, title and
        // save action.
        toolbarEnabled = false
        arguments?.also { bundle ->
            bundle.getParcelableExtra("client", Client::class.java)?.let { client ->
                viewModel.sendIntent(NotificationSettingsIntent.InitData(client))
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ComposeContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is gone. Each emission
        // calls setContent again, replacing the content with a tree built from the new state.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.apply {
                composeContainer.setContent {
                    Scaffold(
                        containerColor = colorResource(R.color.gray_07_or_black),
                        topBar = {
                            Box(
                                Modifier.padding(
                                    horizontal = dimensionResource(R.dimen.margin_16dp),
                                    vertical = dimensionResource(R.dimen.margin_8dp)
                                ).fillMaxWidth()
                                    .statusBarsPadding()
                            ) {
                                Icon(
                                    painterResource(R.drawable.ic_arrow_navigation_white),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .rippleClickable {
                                            // Back closes the screen through parent without
                                            // sending any result.
                                            parent?.popBackStack()
                                        },
                                    tint = colorResource(R.color.color_text)
                                )
                                Text(
                                    text = stringResource(R.string.notifications),
                                    modifier = Modifier.align(Alignment.Center),
                                    style = textMedium18(),
                                    fontFamily = googleSansFamily
                                )

                                // Save passes editAction by reference, so the view model decides
                                // whether and when the result is sent and the screen closes.
                                Text(
                                    text = stringResource(R.string.save),
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .rippleClickable {
                                            viewModel.sendIntent(
                                                NotificationSettingsIntent.Save(
                                                    ::editAction
                                                )
                                            )


                                        },
                                    style = textMedium14().copy(color = colorResource(R.color.gray_2)),
                                    fontFamily = googleSansFamily
                                )
                            }
                        }
                    ) {
                        // Takes the current state, a callback that forwards every intent the
                        // composable raises to the view model, and the Scaffold's inner padding.
                        NotificationSettings(
                            state,
                            {
                                viewModel.sendIntent(it)
                            },
                            it
                        )
                    }
                }
            }
        }

    }

    /**
     * Sends the result to the parent before asking it to pop, so the result is delivered while the
     * stack still holds this screen. If the parent is not a BaseAppFragment, the cast fails; if
     * there is no parent, nothing is sent.
     */
    private fun editAction() {
        val intentBack: Intent = Intent().apply {
            putExtra("client", viewModel.state.value?.toClient())
            // The state must already hold a value here, or the !! throws. The id is read again
            // from state rather than taken from the rebuilt client.
            putExtra("client_id", viewModel.state.value!!.id)
        }
        (parentFragment as BaseAppFragment?)?.sendResultToChilds(Constants.UPDATE_NOTIFICATION, RESULT_OK, intentBack)
        (parentFragment as BaseAppFragment?)?.popBackStack()

    }

}
