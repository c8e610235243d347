/*
 * Drives a screen that edits a client, or creates one when it is shown inside a parent whose class
 * name contains "create". All client data lives in the state of EditClientViewModel. Each time
 * that state emits, the whole Compose UI is rebuilt from it, and every user action goes back to
 * the view model as an EditClientIntent. Results from dialogs, child screens and the crop tool
 * come back through onActivityResult, keyed by request code, and are also turned into intents.
 * Saving first checks the email, then sends a Save intent; either outcome reports to the parent
 * fragment's children and pops this screen.
 */
package ru.garnetix.beauty.business.feature_client.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider
import com.yalantis.ucrop.UCrop
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.rememberHazeState
import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelable
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.compose.gallery.models.toPhotoUi
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.AccessRules
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ClientsSignals
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_client.EditClientLinksFragment
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.FragmentEditClientBinding
import ru.garnetix.beauty.business.feature_client.edit.composables.EditClientCompose
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.notification.NotificationSettingsFragment
import ru.garnetix.beauty.business.feature_client.sources.SourcesFragment
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

/**
 * Also serves as the toolbar's menu click listener, registered in onCreateOptionsMenu, so the
 * toolbar save item and the Compose save button lead to the same save path.
 */
class EditClientFragment : BaseAppFragment(),
        Toolbar.OnMenuItemClickListener,
        ErrorView.ErrorListener {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its state outlives view
     * recreation; the null check in onViewCreated depends on this.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[EditClientViewModel::class.java]
    }

    /**
     * Read once when the fragment is constructed; its access rules decide whether the save menu
     * item is visible.
     */
    private val project: Project = Repository.instance.checkedProject

    /**
     * Set only by the avatar upload callback, to the uploaded file's id as a string, or "0" when
     * the upload returned no file.
     */
    private var iconId: String? = null
    private var serverImage: ServerFile? = null
    /**
     * Non-null only between onCreateView and onDestroyView; code that can run outside that window
     * reaches it through safe calls.
     */
    private var binding: FragmentEditClientBinding? = null
    /**
     * Taken from the arguments in onCreate and used only to seed the view model when it has no
     * state yet.
     */
    private var client: Client? = null
    /**
     * Assigned in onCreate, which calls initMultipleLauncher; the gallery "add photos" action uses
     * it through a safe call.
     */
    internal var multiplePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Must run before the fragment is created, because registerForActivityResult may only be
     * called that early; this is why onCreate calls it. leftCount caps how many images the system
     * picker lets the user select.
     */
    fun initMultipleLauncher(leftCount: Int) {
        multiplePhotoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(leftCount)) { uris ->
            if (uris.isNotEmpty()) {
                // An empty result, for example when the user cancels the picker, starts no upload.
                onGalleryReceived(uris as ArrayList<Uri>)
            }
        }
    }

    // Одиночный выбор
    internal val singlePhotoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            // The picked image goes to the crop tool first. Its output comes back through
            // onActivityResult under UCrop.REQUEST_CROP, not here. If the fragment has no context,
            // the pick is dropped.
            CropUtil.startCrop(it, context ?: return@let)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Allows at most ten images per multi-pick.
        initMultipleLauncher(10)
        setToolbarEnabled(false)

        // Case-insensitive match on the parent's class name. For example, a parent class named
        // "CreateClientFragment" turns the host toolbar on, while the Compose top bar below is
        // hidden for the same parent.
        if (parent?.javaClass?.simpleName?.contains("create", true) == true) {
            setToolbarEnabled(true)
        }

        // Null when the fragment was built with a null client or without arguments. In that case
        // no InitParam is sent in onViewCreated.
        client = arguments?.getParcelableExtra("client", Client::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Reports a screen view. The drawer is disabled on every resume, so it stays off while
        // this screen is visible.
        AnalyticsHelper.sendView("Изменение клиента", this)
        (activity as? DrawerImpl)?.disableDrawer()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditClientBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the previous line.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Present only when the two-argument newInstance was used; otherwise null.
        val mode = arguments?.getString("value")
        // Only a view model with no state yet is seeded. When the view is recreated, for example
        // on rotation, the user's unsaved edits in the view model survive instead of being reset
        // from the arguments.
        if (viewModel.state.value == null)
            client?.let { viewModel.sendIntent(EditClientIntent.InitParam(it, mode)) }
        // Each emission replaces the whole Compose content. Callbacks that read
        // viewModel.state.value get the newest state at click time, not the clientState captured
        // by this emission.
        viewModel.state.observe(viewLifecycleOwner) { clientState ->
            binding?.composeClientEditContainer?.setContent {
                // One haze state shared between the top bar's blur effect and the content, which
                // receives it as an argument.
                val hazeState = rememberHazeState()
                // A WindowInsets with no arguments has zero insets, so the Scaffold adds no
                // system-bar padding; the top bar applies statusBarsPadding itself.
                val insets = WindowInsets()
                Scaffold(
                        containerColor = colorResource(R.color.gray_07_or_black),
                        contentWindowInsets = insets,
                        topBar = {
                            // Inside a create screen the top bar is not shown
                            if (parent?.javaClass?.simpleName?.contains("create", true) != true)
                                Row(
                                        modifier = Modifier
                                                .zIndex(2f)
                                                .hazeEffect(
                                                        state = hazeState
                                                ) {
                                                    // Blurs whatever the shared haze state marks, behind
                                                    // the top bar, with an 8 dp radius.
                                                    blurEnabled = true
                                                    blurRadius = 8.dp
                                                }
                                                .fillMaxWidth()
                                                .statusBarsPadding(),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Back icon, title and save text each take weight 1f, so the
                                    // row is split into three equal parts whatever the text
                                    // lengths.
                                    Box(
                                            modifier = Modifier.weight(1f),
                                            contentAlignment = Alignment.TopStart
                                    ) {
                                        Icon(
                                                painter = painterResource(ru.garnetix.beauty.business.common.R.drawable.ic_arrow_navigation_white),
                                                contentDescription = "",
                                                modifier = Modifier
                                                        .padding(
                                                                horizontal = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                                vertical = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                        )
                                                        .align(Alignment.CenterStart)
                                                        .rippleClickable {
                                                            // Back navigation is delegated to the base class.
                                                            mviBack()
                                                        },
                                                tint = colorResource(ru.garnetix.beauty.business.common.R.color.blue)
                                        )
                                    }
                                    Text(
                                            text = stringResource(id = ru.garnetix.beauty.business.common.R.string.client),
                                            modifier = Modifier
                                                    .padding(
                                                            horizontal = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                            vertical = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                    )
                                                    .weight(1f),
                                            color = colorResource(id = ru.garnetix.beauty.business.common.R.color.color_text),
                                            fontSize = textSizeResource(id = ru.garnetix.beauty.business.common.R.dimen.text_size_22sp),
                                            fontFamily = googleSansFamily,
                                            textAlign = TextAlign.Center
                                    )
                                    Text(
                                            text = stringResource(id = ru.garnetix.beauty.business.common.R.string.save),
                                            modifier = Modifier
                                                    .padding(
                                                            horizontal = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                            vertical = dimensionResource(id = ru.garnetix.beauty.business.common.R.dimen.margin_12dp),
                                                    )
                                                    .weight(1f)
                                                    .rippleClickable {
                                                        // An email that is not blank and fails the pattern
                                                        // shows a snackbar, and no Save is sent.
                                                        if (testEmail())
                                                            // The view model picks a callback: the first
                                                            // receives the created client (add case), the second
                                                            // takes nothing (edit case).
                                                            viewModel.sendIntent(EditClientIntent.Save({ newClient ->
                                                                addAction(newClient)
                                                            }, {
                                                                editAction()
                                                            }))
                                                    },
                                            color = colorResource(id = ru.garnetix.beauty.business.common.R.color.blue),
                                            fontSize = textSizeResource(id = ru.garnetix.beauty.business.common.R.dimen.text_size_14sp),
                                            fontFamily = googleSansFamily,
                                            textAlign = TextAlign.End
                                    )
                                }
                        },
                        content = { padding ->
                            val photoListener = createPhotoClickListener()
                            EditClientCompose(
                                    clientState!!,
                                    padding,
                                    hazeState,
                                    {
                                        // Builds a Client from the current state, with any unsaved
                                        // edits, so the links screen starts from what the user has
                                        // typed so far.
                                        viewModel.state.value?.let {
                                            val newClient = it.toClient()
                                            parent?.replaceFragment(EditClientLinksFragment.newInstance(newClient))
                                        }
                                    },
                                    { showDateDialog() },
                                    { openSourcesFragment() },
                                    { showCommentDialog() },
                                    { showDeleteDialog() },
                                    photoListener,
                                    {
                                        // Image-only multi-pick; results go to onGalleryReceived
                                        // through the launcher set up in initMultipleLauncher.
                                        multiplePhotoPickerLauncher?.launch(
                                                PickVisualMediaRequest(
                                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                                )
                                        )
                                    },
                                    {
                                        // Image-only single pick for the avatar, which is cropped
                                        // before upload.
                                        singlePhotoPickerLauncher.launch(
                                                PickVisualMediaRequest(
                                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                                )
                                        )
                                    },
                                    {
                                        // Clearing the avatar changes only the view model state;
                                        // nothing is uploaded or deleted here.
                                        viewModel.sendIntent(EditClientIntent.DeleteAvatar)
                                    },
                                    { gender ->
                                        viewModel.sendIntent(EditClientIntent.ChangeSex(gender))
                                    },
                                    { percent ->
                                        viewModel.sendIntent(EditClientIntent.ChangePercent(percent))
                                    },
                                    { email ->
                                        viewModel.sendIntent(EditClientIntent.ChangeEmail(email))
                                    },
                                    { name ->
                                        viewModel.sendIntent(EditClientIntent.ChangeName(name))
                                    },
                                    { name ->
                                        viewModel.sendIntent(EditClientIntent.ChangeSurname(name))
                                    },
                                    {
                                        // Clears the birthday in state; showDateDialog then falls
                                        // back to its default date.
                                        viewModel.sendIntent(EditClientIntent.ClearBirthDay)
                                    },
                                    {
                                        // Passes an intent built by the composable straight to the
                                        // view model.
                                        viewModel.sendIntent(it)
                                    },
                                    {
                                        // Hands the current client state, or null when there is
                                        // none, to the notification settings screen.
                                        val value = viewModel.state.value
                                        parent?.replaceFragment(
                                                NotificationSettingsFragment.newInstance(
                                                        value?.toClient(),
                                                )
                                        )
                                    }
                            )
                        }
                )
            }
        }
    }

    /**
     * Builds a new listener object each time the content is composed. It holds no state, so
     * discarding old ones has no effect.
     */
    internal fun createPhotoClickListener() = object : PhotoClickListener {
        override fun onDeleteClick(id: Long) {
            // Removes a gallery photo from state by its id.
            viewModel.sendIntent(EditClientIntent.DeletedPhotoGallery(id))
        }

        override fun onPhotoClick(position: Int) {
            // Without a parent fragment the tap is ignored.
            parentFragment ?: return
            parent?.replaceFragment(
                    PhotoPreviewFragment.newInstance(
                            viewModel.state.value?.gallery?.map {
                                it.toPhotoUi()
                            } ?: arrayListOf(), position
                    )
            )
        }

    }

    internal fun showDeleteDialog() {
        // The dialog's confirmation is handled in onActivityResult under
        // DeleteDialog.DELETE_RESULT, which reports the id and closes this screen.
        val dialog = DeleteDialog().apply {
            val delete = App.getStr(R.string.delete_client_notification)
            header = App.getStr(R.string.attention)
            message = delete
        }

        // Shown on the child fragment manager, tagged with the dialog's class name.
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current edited client and the project under "client" and "project"; null when
        // there is no state.
        val client = viewModel.state.value?.toClient()
        outState.putParcelable("client", client)
        outState.putParcelable("project", project)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Routes toolbar menu clicks to onMenuItemClick of this fragment.
        context?.toolbar?.setOnMenuItemClickListener(this)
        val clients: AccessRules? = project.access?.clients
        menuInflater.inflate(R.menu.client_menu, menu)
        val save: MenuItem = menu.findItem(R.id.save)
        // Without client access rules, the save item keeps the visibility set in the menu
        // resource.
        clients ?: return
        // Save is shown only when the rules allow both insert and update. For example, insert true
        // with update false hides it.
        save.isVisible = clients.insert && clients.update
    }

    internal fun openSourcesFragment() {
        val bundle = Bundle()
        // The current source, possibly null, is passed under "source"; a chosen source is handled
        // under Constants.UPDATE_SOURCE.
        bundle.putParcelable("source", viewModel.state.value?.source)
        val fragment = SourcesFragment.newInstance(bundle)
        parent?.replaceFragment(fragment)
    }

    internal fun showCommentDialog() {
        val bundle = Bundle().apply {
            // Pre-fills the dialog with the current comment. Edited text comes back under
            // DescriptionDialog.DESCRIPTION_CODE and becomes ChangeNotes.
            putString("description", viewModel.state.value?.comment)
        }
        DescriptionDialog().apply {
            setCustomTitle(App.getStr(R.string.comment))
            setCustomMessage(App.getStr(R.string.leave_comment))
            arguments = bundle
        }.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Returns true for a null or blank email, so the field is optional. For example, "" fails the
     * pattern but passes because it is blank, while "abc" fails both checks, shows an error
     * snackbar and returns false.
     */
    fun testEmail(): Boolean {
        val emailPattern: Pattern = FormatUtils.EMAIL_ADDRESS_PATTERN
        val matcher: Matcher = emailPattern.matcher(viewModel.state.value?.email ?: "")

        if (!matcher.matches() && !viewModel.state.value?.email.isNullOrBlank()) {
            showSnack(App.getStr(R.string.error_incorrect_email_input))
            return false
        }
        return true
    }

    /**
     * Used for the add case of Save. The new client and its id go to the parent's children under
     * ClientsSignals.ADD_CODE, then the parent pops this screen. The id extra is null when the
     * view model passes null.
     */
    internal fun addAction(newClient: Client?) {
        val intent = Intent().apply {
            putExtra("client", newClient)
            putExtra("client_id", newClient?.id)
        }
        (parentFragment as? BaseAppFragment)?.sendResultToChilds(ClientsSignals.ADD_CODE, Activity.RESULT_OK, intent)
        (parentFragment as? BaseAppFragment)?.popBackStack()
    }

    /**
     * Used for the edit case. It reads the client from the current state and requires that state
     * to be non-null, because of the non-null assertion on id. It then reports under
     * ClientsSignals.EDIT_CLIENT and pops.
     */
    internal fun editAction() {
        val intent = Intent().apply {
            putExtra("client", viewModel.state.value?.toClient())
            putExtra("client_id", viewModel.state.value!!.id)
        }
        (parentFragment as? BaseAppFragment)?.sendResultToChilds(ClientsSignals.EDIT_CLIENT, Activity.RESULT_OK, intent)
        (parentFragment as? BaseAppFragment)?.popBackStack()
    }

    internal fun showDateDialog() {
        val dialog: DateDialog
        val birthDayDate: String? = viewModel.state.value?.birthDay
        // An existing birthday string is converted to milliseconds, and the picker opens on its
        // year, month and day as DateUtil extracts them.
        if (birthDayDate != null) {
            val birthDayMillis: Long = DateUtil.getMillis(birthDayDate)
            birthDayDate.let {
                val year: Int = DateUtil.getYearFromDate(birthDayMillis)
                val month: Int = DateUtil.getMonthFromDate(birthDayMillis)
                val day: Int = DateUtil.getDayFromDate(birthDayMillis)
                dialog = DateDialog.createDatePickerDialog(year, month, day)
            }
        } else {
            // With no birthday set, the picker opens on the fixed default date 1990, 1, 1.
            dialog = DateDialog.createDatePickerDialog(1990, 1, 1)
        }
        // The picked date comes back under DateDialog.DATE_CODE.
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the save item does anything; it follows the same email check and Save callbacks as
        // the Compose save button.
        when (item.itemId) {
            R.id.save -> {
                if (testEmail()) {
                    viewModel.sendIntent(EditClientIntent.Save(
                            {
                                addAction(it)
                            },
                            {
                                editAction()
                            }
                    ))
                }
            }
        }
        // Returns true for every item, so any click is reported as handled.
        return true
    }

    override fun onReloadView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        // Every result other than RESULT_OK is dropped, except crop results, which carry their own
        // error code.
        if (resultCode != Activity.RESULT_OK && requestCode != UCrop.REQUEST_CROP) return
        // A missing result or missing text becomes an empty string, so the notes are set to empty
        // rather than left unchanged.
        if (requestCode == DescriptionDialog.DESCRIPTION_CODE) {
            val text = result?.getStringExtra("description") ?: ""
            viewModel.sendIntent(EditClientIntent.ChangeNotes(text))
        }

        // Only the links from the returned client are applied; a missing client sends UpdateLinks
        // with null.
        if (requestCode == ClientsSignals.EDIT_LINKS) {
            val linkedClient = result?.getParcelable("client", Client::class.java)
            viewModel.sendIntent(EditClientIntent.UpdateLinks(linkedClient?.links))
        }

        // Delete confirmed: the id, possibly null, goes to the parent's children under
        // ClientsSignals.DELETE_CODE, and this screen is popped without sending any intent to the
        // view model.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            val intent = Intent().apply {
                putExtra("client_id", viewModel.state.value?.id)
            }
            parent?.sendResultToChilds(ClientsSignals.DELETE_CODE, Activity.RESULT_OK, intent)
            parent?.popBackStack()
        }

        if (requestCode == DateDialog.DATE_CODE) {
            // Missing extras default to 0 for year, month and day before DateUtil builds the date
            // string.
            val date: String = DateUtil.createDate(
                            result?.getIntExtra("year", 0) ?: 0,
                            result?.getIntExtra("month", 0) ?: 0,
                            result?.getIntExtra("day", 0) ?: 0
                    )
            viewModel.sendIntent(EditClientIntent.ChangeBirthday(date))
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            // The result code is passed on, because crop errors arrive with a code other than
            // RESULT_OK and still need handling.
            onAvatarReceived(resultCode, result)
        }

        if (requestCode == Constants.UPDATE_SOURCE) {
            // A null source is forwarded too, so the view model receives
            // ChangeSourceAttraction(null).
            val source: Source? = result?.getParcelableExtra("source")
            viewModel.sendIntent(EditClientIntent.ChangeSourceAttraction(source))
        }
        if (requestCode == Constants.UPDATE_NOTIFICATION) {
            // Without a returned client, no intent is sent and the notification settings stay as
            // they were.
            val client: Client = result?.getParcelableExtra("client") ?: return
            viewModel.sendIntent(EditClientIntent.ChangeNotification(client))
        }
    }

    /**
     * On success, the path of the cropped file is uploaded and the logo callback applies the
     * result. On UCrop.RESULT_ERROR, the crop error message is shown as a toast. Any other code,
     * such as a cancel, is ignored.
     */
    private fun onAvatarReceived(resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            result?.let { UCrop.getOutput(it) }?.let { uri ->
                uri.path?.let { path ->
                    FileLoader(path, createLoaderLogoListener(), viewModel).upload()
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            result?.let { UCrop.getError(it) }?.message?.let { message ->
                App.showToast(message)
            }
        }
    }

    private fun createLoaderLogoListener() = object : FileUploadingCallback {
        // Only the first uploaded file is used. For example, a file with id 42 gives iconId "42".
        // If its big URL is null, no ChangeAvatar is sent, although iconId and serverImage are
        // already updated.
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            serverImage = images.getOrNull(0)
            iconId = (serverImage?.id ?: 0L).toString()
            serverImage?.big?.let { url ->
                viewModel.sendIntent(EditClientIntent.ChangeAvatar(iconId.toString(), url))
            }
        }
    }

    /**
     * Each picked URI is turned into a file path with FileUtils, in picked order. All paths are
     * then uploaded in one FileLoader call, with a progress dialog shown while it runs.
     */
    private fun onGalleryReceived(images: ArrayList<Uri>) {
        val imagesUrls: ArrayList<String> = arrayListOf()
        images.forEach { uri ->
            val path = context?.let { FileUtils.getPath(it, uri) }
            imagesUrls.add(path.toString())
        }
        FileLoader(imagesUrls, createLoaderListener(), viewModel).apply {
            // Wraps the upload in ProgressDialogLoader, which shows and hides the fragment's
            // progress dialog.
            setLoadingWrapper(ProgressDialogLoader())
            upload()
        }
    }

    private fun createLoaderListener() = object : FileUploadingCallback {
        // All uploaded files are added to the gallery through AddPhotoGallery, whether or not the
        // client has an id yet.
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            val value: ClientState? = viewModel.state.value
            if (value != null && value.id == 0)
                viewModel.sendIntent(EditClientIntent.AddPhotoGallery(images))
            else
                viewModel.sendIntent(EditClientIntent.AddPhotoGallery(images))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment keeps no views after its view is destroyed.
        binding = null
    }

    /**
     * Inner class, so it can call the fragment's progress dialog methods. Progress updates are
     * ignored; only the start and end of loading change the UI.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onProgress(current: Int, max: Int) {
        }

        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onDestroy() {
            hideProgressDialog()
        }
    }

    companion object {

        /**
         * No "value" argument, so onViewCreated passes a null mode to InitParam.
         */
        @JvmStatic
        fun newInstance(client: Client?) = EditClientFragment().apply {
            arguments = Bundle().apply {
                putParcelable("client", client)
            }
        }

        /**
         * Also stores the mode under "value", which onViewCreated passes to InitParam, and sets
         * "is_edit_client" to true.
         */
        @JvmStatic
        fun newInstance(client: Client?, value: String?) = EditClientFragment().apply {
            arguments = Bundle().apply {
                putString("value", value)
                putParcelable("client", client)
                putBoolean("is_edit_client", true)
            }
        }

    }
}
