/*
 * Runs the certificate background settings screen. newInstance packs the certificate's title, use,
 * price, amount, hide-text flag and background list into arguments. onCreate passes them to the
 * view model once, and the view model's state is drawn by a Compose screen inside the binding's
 * container. User actions come back as intents from the composable and from the toolbar's ready
 * item. A fragment result carrying a selected background list is forwarded to the view model as an
 * update intent. The binding, the state observer and the menu all live only as long as the
 * fragment's view.
 */
package ru.garnetix.beauty.business.feature_certificates.background_settings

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
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.CertificateSelectableBackground
import ru.garnetix.beauty.business.feature_certificates.background_settings.composables.CertificateTemplateScreen
import ru.garnetix.beauty.business.feature_certificates.background_settings.mvi.BackgroundSettingsIntent
import ru.garnetix.beauty.business.feature_certificates.databinding.FragmentCertificatesBinding
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

class BackgroundSettingsFragment : BaseAppFragment() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives configuration
     * changes; the null-state check in onCreate relies on that.
     */
    override val viewModel: BackgroundSettingsViewModel by lazy {
        ViewModelProvider(this).get(BackgroundSettingsViewModel::class.java)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls below do nothing while
     * no view exists.
     */
    var binding: FragmentCertificatesBinding? = null

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Only the selected-background-list key is handled and any other result key is ignored.
        // The list is read from its own bundle key and sent as UpdateBackgroundList.
        when (resultKey) {
            "FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_SELECTED_LIST" -> {
                viewModel.sendIntent(
                    BackgroundSettingsIntent.UpdateBackgroundList(
                        bundle.getParcelableArrayListExtra(
                            "BUNDLE_KEY_CERTIFICATE_BACKGROUND_LIST",
                            CertificateSelectableBackground::class.java
                        )
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // InitValues goes only to a view model that holds no state yet, so a recreation that keeps
        // the view model keeps the changes. Missing strings become "" and a missing flag becomes
        // false.
        if (viewModel.state.value == null) viewModel.sendIntent(
            BackgroundSettingsIntent.InitValues(
                arguments?.getParcelableArrayListExtra(
                    "BUNDLE_KEY_CERTIFICATE_BG_LIST",
                    CertificateBackground::class.java
                ) ?: listOf(),
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_CERTIFICATE_TITLE") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_USED_FOR") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_PRICE") ?: "",
                arguments?.getString("BUNDLE_KEY_CERTIFICATE_AMOUNT") ?: "",
                arguments?.getBoolean("BUNDLE_KEY_CERTIFICATE_HIDE_TEXT") ?: false
            )
        )
    }

    /**
     * Inflate binding
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Init views and listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMenu()
        // The observer is bound to viewLifecycleOwner. Each new state replaces the Compose content
        // with a screen built from that state. Intents the screen emits go straight back to
        // sendIntent, which closes the loop.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.certificatesContainer?.setContent {
                CertificateTemplateScreen(state) { intent -> viewModel.sendIntent(intent) }
            }
        }
    }

    /**
     * Rename title and lock left menu
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        getContext()?.setCurrentTitle(App.getStr(R.string.customize_certificate_title))
        // A screen-view analytics event is sent on every resume, including on return from another
        // screen.
        AnalyticsHelper.sendView("Сертификат. Настройка фона", this)
    }

    /**
     * Show ready menu item
     */
    private fun initMenu() {

        // Binding the provider to viewLifecycleOwner at RESUMED adds the menu while the view is
        // resumed and removes the provider when the view is destroyed. Because of this, recreating
        // the view does not stack duplicate ready items.
        requireActivity().addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)
                // Get ready menu item
                val menuItem = menu.findItem(R.id.ready)
                // The item's own listener handles ready by sending OnDoneClick and returning true,
                // which consumes the click. That is why onMenuItemSelected below returns false for
                // every item.
                menuItem.setOnMenuItemClickListener {
                    when (menuItem.itemId) {
                        R.id.ready -> {
                            viewModel.sendIntent(BackgroundSettingsIntent.OnDoneClick)
                            true
                        }
                        else -> false
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view reference is dropped because the fragment can outlive its view on the back
        // stack and would otherwise keep the old view tree.
        binding = null
    }

    companion object {
        fun newInstance(
            backgroundList: List<CertificateBackground>,
            certificateTitle: String,
            usedFor: String,
            price: String,
            amount: String,
            hideText: Boolean
        ): BackgroundSettingsFragment {

            val fragment = BackgroundSettingsFragment()
            val bundle = Bundle()

            // An empty list is not stored, so the key stays absent; onCreate then uses an empty
            // list whenever reading the key yields null.
            if (backgroundList.isNotEmpty())
                bundle.putParcelableArrayList(
                    "BUNDLE_KEY_CERTIFICATE_BG_LIST",
                    ArrayList(backgroundList)
                )

            // Strings are stored as given, even when empty; onCreate only substitutes "" for keys
            // that are absent.
            bundle.putString("BUNDLE_KEY_CERTIFICATE_CERTIFICATE_TITLE", certificateTitle)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_USED_FOR", usedFor)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_PRICE", price)
            bundle.putString("BUNDLE_KEY_CERTIFICATE_AMOUNT", amount)
            bundle.putBoolean("BUNDLE_KEY_CERTIFICATE_HIDE_TEXT", hideText)

            fragment.arguments = bundle

            return fragment
        }
    }
}
