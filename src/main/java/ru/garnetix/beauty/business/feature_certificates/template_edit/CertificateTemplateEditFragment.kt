/*
 * Edits a certificate template. The fragment reads the template from its arguments and hands it
 * once to the ViewModel, then redraws a Compose screen each time the ViewModel's state emits.
 * Screen events, the toolbar save item and a background-list fragment result all become intents
 * sent to that one ViewModel. The view binding exists only between onCreateView and onDestroyView,
 * and the save menu is tied to the view lifecycle.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.composables.CertificateTemplateScreenView
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

class CertificateTemplateEditFragment : BaseAppFragment() {

    /**
     * Nullable so that onDestroyView can drop the view hierarchy; every access uses ?., so a late
     * callback after the view is gone does nothing.
     */
    var binding: FragmentCertificatesBinding? = null

    /**
     * Created on first access and scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    override val viewModel: CertificateTemplateEditViewModel by lazy {
        ViewModelProvider(this)[CertificateTemplateEditViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or a null lookup, this falls back to a default CertificateTemplateUi,
        // so the editor starts from a blank template.
        val initCertificate = arguments?.let {
            Extensions.getParcelableExtra(
                it,
                "BUNDLE_KEY_CERTIFICATE_TEMPLATE",
                CertificateTemplateUi::class.java
            )
        } ?: CertificateTemplateUi()

        // onCreate runs again after recreation while ViewModelProvider(this) keeps the same
        // ViewModel; InitValues goes only to a ViewModel that holds no state yet, so edits stay.
        if (viewModel.state.value == null) viewModel
            .sendIntent(
                CertificateTemplateEditIntent.InitValues(
                    initCertificate
                )
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passes false for attach, because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Observing with viewLifecycleOwner stops updates after onDestroyView; each emission
        // replaces the whole composable content with the new state.
        viewModel.state.observe(viewLifecycleOwner) { state: CertificateTemplateEditState ->
            binding?.certificatesContainer?.setContent {
                CertificateTemplateScreenView(
                    state,
                    { viewModel.sendIntent(it) }
                )
            }
        }
    }

    /**
     * Only the background-list key is handled, and any other result key is ignored. A missing
     * hide-text flag reads as false through Bundle.getBoolean.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_LIST" -> {

                viewModel.sendIntent(
                    CertificateTemplateEditIntent.UpdateDesign(
                        Extensions.getParcelableArrayListExtra(
                            bundle,
                            "BUNDLE_KEY_CERTIFICATE_BACKGROUND_LIST",
                            CertificateBackground::class.java
                        ),
                        bundle.getBoolean("BUNDLE_KEY_CERTIFICATE_HIDE_TEXT")
                    )
                )

            }
        }
    }

    /**
     * Title and analytics run on every resume, not once, so they are restored whenever this screen
     * comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.certificate_template))

        AnalyticsHelper.sendView("Сертификат. Создание редактирование", this)
    }

    private fun initMenu() {
        // Bound to viewLifecycleOwner and RESUMED, the menu is shown only while resumed and the
        // provider is removed with the view, so recreating the view does not stack duplicate save
        // items.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.save_menu, menu)

                menu.findItem(R.id.save).apply {
                    setOnMenuItemClickListener {
                        when (itemId) {

                            R.id.save -> {
                                viewModel.sendIntent(CertificateTemplateEditIntent.OnSaveClick)
                                true
                            }
                            else -> false
                        }
                    }
                }
            }

            // Returns false; save clicks are consumed earlier by the item's own listener set in
            // onCreateMenu.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        /**
         * Stores the template under the same key that onCreate reads, so fragments built here
         * start from the given template.
         */
        fun newInstance(certificate: CertificateTemplateUi): CertificateTemplateEditFragment {
            return CertificateTemplateEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_CERTIFICATE_TEMPLATE", certificate)
                }
            }
        }
    }
}
