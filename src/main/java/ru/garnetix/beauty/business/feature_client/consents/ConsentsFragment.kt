/*
 * Shows a client's consents screen, built in Compose inside a view-binding container. Creating the
 * fragment passes its arguments to the view model. Each new state then rebuilds the whole Compose
 * tree. The tree has a custom top bar with back and save actions, the consents list, and a confirm
 * dialog. The dialog's visibility and its type come from a separate flow in the view model.
 * Leaving and saving both go through that dialog when consents have changed. Photos open in an
 * in-app preview, and other files are handed to an external app.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.databinding.ComposeContainerBinding
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent
import ru.garnetix.beauty.business.feature_client.consents.mvi.toPhotoUi
import ru.garnetix.beauty.business.feature_online_booking.settings.BookingSettingsFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

/**
 * Sends the user's actions as ConsentsIntent values to the view model and renders its state. It
 * also performs navigation itself: popping back, forwarding to booking settings, and opening
 * photos or files.
 */
class ConsentsFragment: BaseAppFragment() {
    /**
     * Created lazily on first access, which happens in onCreate. It is scoped to this fragment
     * through ViewModelProvider(this).
     */
    override val viewModel: ConsentsViewModel by lazy { ViewModelProvider(this,).get(ConsentsViewModel::class.java) }

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through safe calls.
     */
    var binding: ComposeContainerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Scaffold below draws its own top bar with back and save, so the shared toolbar is
        // switched off.
        setToolbarEnabled(false)
        // Forwards the bundle built by newInstance, which holds "client_id". When there are no
        // arguments, no intent is sent.
        arguments?.let { viewModel.sendIntent(ConsentsIntent.GetArguments(it)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ComposeContainerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each LiveData emission calls setContent again, so the composition always shows the
        // latest state.
        viewModel.state.observe(viewLifecycleOwner){ state ->
            binding?.composeContainer?.setContent {

                // Collected inside the composition so the dialog can open and close without a new
                // state emission. It is null when hidden, otherwise one of the TYPE_BOTTOM_DIALOG_
                // constants.
                val showTwoBottomDialog by viewModel.showTwoBottomDialog.collectAsState()

                Scaffold(
                    topBar = {
                        Box(
                            Modifier
                                .statusBarsPadding()
                                .height(dimensionResource(R.dimen.size_56dp))
                                .fillMaxWidth()){

                            Icon(
                                painter = painterResource(
                                    id = R.drawable.ic_arrow_navigation_white
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_12dp),
                                        vertical = dimensionResource(R.dimen.margin_12dp)
                                    )
                                    .rippleClickable {
                                        // With unsaved consent changes, back does not leave at
                                        // once. It opens the save-changes dialog with the exit
                                        // type.
                                        if (viewModel.isChangedConsent()) {
                                            viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(TYPE_BOTTOM_DIALOG_EXIT))
                                        } else {
                                            // Nothing changed, so the screen closes with no
                                            // prompt.
                                            parent?.popBackStack()
                                        }
                                    },
                                tint = colorResource(R.color.color_text),
                            )

                            Text(
                                modifier = Modifier
                                    .align(Alignment.Center),
                                text = stringResource(R.string.consents),
                                style = textMedium16(),
                            )

                            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                                Text(
                                    modifier = Modifier
                                        .padding(
                                            horizontal = dimensionResource(R.dimen.margin_12dp),
                                            vertical = dimensionResource(R.dimen.margin_12dp)
                                        )
                                        .rippleClickable {
                                            // Saves without a callback, so the screen stays open
                                            // after saving.
                                            viewModel.sendIntent(
                                                ConsentsIntent.FileReceived(
                                                    context = context
                                                )
                                            )
                                        },
                                    text = stringResource(R.string.save),
                                    style = textNormal14().copy(color = colorResource(R.color.blue)),
                                    fontFamily = googleSansFamily,
                                )
                            }
                        }
                    },
                    containerColor = colorResource(R.color.gray_07_or_black)
                ) { paddingValues ->

                    Consents(
                        state,
                        paddingValues,
                        sendIntent = { intent ->
                            viewModel.sendIntent(intent)
                        },
                        openFile = { uri ->
                            openFile(uri)
                        },
                        openPhoto = { consent, selectedPhoto ->
                            openPhoto(consent, selectedPhoto)
                        }
                    )

                    // Both buttons branch on the dialog type. The exit type returns to the
                    // previous screen, and the online-entry type opens booking settings.
                    if (showTwoBottomDialog != null) {
                        TwoButtonsDialog(
                            header = stringResource(R.string.text_title_save_changes),
                            cancelButtonText = stringResource(R.string.no),
                            confirmButtonText = stringResource(R.string.yes),
                            onDismissRequest = {
                                viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(null))
                            },
                            // Leave without saving the changes
                            onCancelClick = {
                                if (showTwoBottomDialog == TYPE_BOTTOM_DIALOG_EXIT) {
                                    // Resets the dialog flag to null before leaving without
                                    // saving.
                                    viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(null))
                                    parent?.popBackStack()
                                } else if (showTwoBottomDialog == TYPE_BOTTOM_DIALOG_ONLINE_ENTRY) {
                                    viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(null))
                                    // Discarding from the online-entry dialog replaces the back
                                    // step with a forward move to booking settings.
                                    mviForward(BookingSettingsFragment.newInstance(), true)
                                }
                            },
                            // Save the changes first, then leave
                            onConfirmClick = {
                                if (showTwoBottomDialog == TYPE_BOTTOM_DIALOG_EXIT) {
                                    // Navigation runs only in onSuccess. If saving does not
                                    // succeed, the dialog stays and the user remains on this
                                    // screen.
                                    viewModel.sendIntent(
                                        ConsentsIntent.FileReceivedAndCallback(
                                            context,
                                            onSuccess = {
                                                viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(null))
                                                parent?.popBackStack()
                                            }
                                        )
                                    )
                                } else if (showTwoBottomDialog == TYPE_BOTTOM_DIALOG_ONLINE_ENTRY) {
                                    // Same save-then-navigate order as the exit case, but the
                                    // target is booking settings.
                                    viewModel.sendIntent(
                                        ConsentsIntent.FileReceivedAndCallback(
                                            context,
                                            onSuccess = {
                                                viewModel.sendIntent(ConsentsIntent.ShowTwoBottomDialog(null))
                                                mviForward(BookingSettingsFragment.newInstance(), true)
                                            }
                                        )
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the preview with only the consent's photo files, starting at the tapped one. For
     * example, files [a.pdf, b.jpg, c.png] with c.png tapped give the list [b, c] and index 1.
     */
    private fun openPhoto(consent: Consent, selectedPhoto: LocalFile) {
        val listPhoto = consent.files?.filter {
            // A file with a null extension is checked as "", so it is never treated as a photo.
            isPhoto(it.extension ?: "")
        }.orEmpty()
        // indexOf gives the position within the filtered list, not within consent.files. It
        // returns -1 if selectedPhoto is not among the filtered items.
        parent?.replaceFragment(
            PhotoPreviewFragment.newInstance(
                listPhoto.map { localFile ->
                    localFile.toPhotoUi()
                },
                listPhoto.indexOf(selectedPhoto)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        binding = null
    }

    private fun openFile(uri: Uri) {
        (context as? BaseActivity)?.let { activity ->
            val mimeType = activity.contentResolver?.getType(uri) ?: "*/*"

            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // Lets the receiving app read the uri for this one intent.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            // Checks for a handler first, because startActivity with no matching app throws
            // ActivityNotFoundException. A short toast is shown instead.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(activity, "Нет приложения для открытия этого файла", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {

        /**
         * The "client_id" key is what onCreate passes on to the view model inside GetArguments.
         */
        fun newInstance(clientId: Int) = ConsentsFragment().apply {
            arguments = Bundle().apply {
                putInt("client_id", clientId)
            }
        }

        /**
         * Values for the dialog flag, compared with == in the dialog's button handlers.
         */
        const val TYPE_BOTTOM_DIALOG_EXIT = "TYPE_BOTTOM_DIALOG_EXIT"
        const val TYPE_BOTTOM_DIALOG_ONLINE_ENTRY = "TYPE_BOTTOM_DIALOG_ONLINE_ENTRY"

        /**
         * Matches exact lowercase extensions only. For example, "png" is true, while "PNG" and
         * "gif" are false.
         */
        fun isPhoto(extension: String): Boolean {
            return extension == "jpg" || extension == "png" || extension == "jpeg"
        }
    }
}
