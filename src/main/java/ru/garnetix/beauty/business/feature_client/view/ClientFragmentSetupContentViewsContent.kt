/*
 * Builds the client screen in Compose: a Scaffold with a top bar and a body that share one haze
 * state. The body's UI events are sent back to the fragment, which replaces screens through its
 * parent, opens dialogs and pickers, or copies the phone number. Two sources of client data are
 * used. The `state` snapshot drives rendering and the notification and consent screens, while the
 * links and copy-phone actions read the view model's current value when clicked.
 */
package ru.garnetix.beauty.business.feature_client.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import dev.chrisbanes.haze.rememberHazeState
import ru.garnetix.beauty.business.feature_client.EditClientLinksFragment
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.consents.ConsentsFragment
import ru.garnetix.beauty.business.feature_client.notification.NotificationSettingsFragment
import ru.garnetix.beauty.business.feature_client.view.composables.ClientCompose
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient

/**
 * The instance is called as a function to emit the UI. Its `state` is fixed when it is
 * constructed, so new client data needs a new instance.
 */
internal class ClientFragmentSetupContentViewsContent(
    private val fragment: ClientFragment,
    private val state: ClientState
) {
    /**
     * `invoke` can only be called from another composable.
     */
    @Composable
    operator fun invoke() {
        // One remembered haze state is passed to both the top bar and `ClientCompose`, so both use
        // the same haze instance across recompositions.
        val hazeState = rememberHazeState()
        // Zero content insets stop the Scaffold from adding system bar padding, so `innerPadding`
        // covers only the top bar and is passed down as `paddingValues`.
        Scaffold(
            modifier = Modifier,
            topBar = { ClientFragmentContent(hazeState, fragment) },
            containerColor = colorResource(R.color.color_main_background),
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            innerPadding.calculateTopPadding()
            // If the view model's state is null, `clickLinks` does nothing and `copyPhone` copies
            // an empty string because of `orEmpty()`.
            ClientCompose(
                state = state,
                hazeState = hazeState,
                onLinkClickedItem = fragment.onLinkClickedItem(),
                clickLinks = {
                    fragment.viewModel.state.value?.let { client ->
                        fragment.parent?.replaceFragment(
                            EditClientLinksFragment.newInstance(
                                client.toClient()
                            )
                        )
                    }
                },
                clickVisits = { fragment.startEntries() },
                menuMoreClickListener = ClientFragmentMenuListener(fragment),
                photoClickListener = fragment.createPhotoClickListener(),
                addPhoto = { fragment.startPicker() },
                openSources = { fragment.openSourcesFragment() },
                copyPhone = {
                    val phone = fragment.viewModel.state.value?.phone?.fullPhone.orEmpty()
                    val clipboard = fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("", phone)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(fragment.context, R.string.number_is_copied, Toast.LENGTH_SHORT).show()
               },
                changeNotes = { fragment.showCommentDialog() },
                clickListener = fragment.createClientClickListener(),
                showBonus = {
                    // Roles "3" and "4" may not open the bonus screen
                    if (fragment.project?.roleId != "3" &&
                        fragment.project?.roleId != "4"
                    ) {
                        // A missing project gives a null `roleId`, which differs from both "3" and
                        // "4", so the bonus screen still opens.
                        fragment.startBonusFragment()
                    }
                },
                restoreClient = { fragment.showRestoreDialog() },
                deletedClient = { fragment.showDeleteDialog() },
                roleId = fragment.project?.roleId,
                openNotification = {
                    fragment.parent?.replaceFragment(NotificationSettingsFragment.newInstance(state.toClient()))
                },
                paddingValues = innerPadding,
                openConsents = {
                    fragment.parent?.replaceFragment(ConsentsFragment.newInstance(state.id))
                },
            )
        }
    }
}
