/*
 * Lets the user choose a certificate background by rendering a Compose screen from the view
 * model's state and passing every UI event back to the view model as an intent. The background
 * list comes in through the fragment arguments and is sent once as InitValues in onCreate; the
 * screen is rebuilt on each state emission. Crop results come in two ways: the uCrop activity
 * result goes straight to the view model, and a cropped-image path delivered as a fragment result
 * is uploaded through FileLoader, whose callback reports the uploaded file back as an intent. The
 * toolbar's ready item sends OnDoneClick.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.background_select.composables.BackgroundSelect
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.BackgroundSelectIntent
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

class BackgroundSelectFragment : BaseAppFragment() {
    override val viewModel: BackgroundSelectViewModel by lazy {
        ViewModelProvider(this)[BackgroundSelectViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * between those calls; every read goes through safe calls for that reason.
     */
    var binding: FragmentCertificatesBinding? = null

    companion object {
        fun newInstance(backgroundList: List<CertificateBackground>) =
            BackgroundSelectFragment().apply {
                arguments = Bundle().apply {
                    // An empty list stores no key, and onCreate then falls back to emptyList, so
                    // both cases give the view model the same empty input.
                    if (backgroundList.isNotEmpty()) {
                        putParcelableArrayList(
                            "BUNDLE_KEY_CERTIFICATE_BG_LIST",
                            ArrayList(backgroundList)
                        )
                    }
                }
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored.
        when (requestCode) {
            // uCrop request code
            69 -> {
                viewModel.sendIntent(BackgroundSelectIntent.OnCropReceived(resultCode, data))
            }
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_CROP" -> {
                // A result without a path starts no upload and sends nothing to the view model.
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let {
                    FileLoader(
                        it,
                        createLoaderLogoListener(),
                        viewModel
                    ).upload()
                }
            }
        }
    }

    private fun createLoaderLogoListener(): FileUploadingCallback =
        object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                // The upload can finish after the view is destroyed; the check drops the result in
                // that case. Only the first returned file is used, and a null link is sent as an
                // empty string.
                if (view != null)
                    viewModel.sendIntent(
                        BackgroundSelectIntent.OnCroppedImageUploaded(
                            images[0].id,
                            images[0].link ?: ""
                        )
                    )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitValues goes only to a view model that holds no state yet, so a recreation that keeps
        // the view model keeps the choice.
        if (viewModel.state.value == null) viewModel.sendIntent(
            BackgroundSelectIntent.InitValues(
                arguments?.getParcelableArrayListExtra(
                    "BUNDLE_KEY_CERTIFICATE_BG_LIST",
                    CertificateBackground::class.java
                ) ?: emptyList()
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Each state replaces the whole Compose content, and the lambda routes every intent raised
        // by the composables back to the view model.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                BackgroundSelect(state) { intent -> viewModel.sendIntent(intent) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the drawer state and title are set again when the user returns
        // to this screen.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.adding_background))

        AnalyticsHelper.sendView("Сертификат. Выбор фона", this)
    }

    private fun initMenu() {
        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.ready_menu, menu)
                    menu.findItem(R.id.ready).setOnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == R.id.ready) {
                            viewModel.sendIntent(BackgroundSelectIntent.OnDoneClick)
                            true
                        } else false
                    }
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
