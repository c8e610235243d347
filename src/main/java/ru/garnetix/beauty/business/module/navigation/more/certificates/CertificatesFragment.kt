/*
 * Runs the certificates section's main screen. It styles the toolbar on each resume and shows the
 * templates list as the first inner screen. Its buttons either open the sold and written-off lists
 * through the parent or hand the add, sale and promote actions to CertificatesViewModel. The view
 * model answers through the CertificatesView callbacks (openLink, addNewTemplate,
 * saleCertificates), and its providerMode LiveData sets the add card's text and visibility. The
 * binding exists only between onCreateView and onDestroyView, which is why every view access uses
 * safe calls.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentCertificatesMvvmBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.SoldCertificatesFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist.CertificatesForSaleFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.TemplatesCertificatesFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.AddEditTemplateFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff.WrittenOffCertificatesFragment

class CertificatesFragment : BaseAppFragment(), CertificatesView, ErrorView.ErrorListener {

    private var binding: FragmentCertificatesMvvmBinding? = null
    private val viewModelLazy by lazy { ViewModelProvider(this).get(CertificatesViewModel::class.java) }

    companion object {
        /**
         * Mode value in which the add card creates a template. providerMode starts at this value
         * and is compared against it.
         */
        const val TEMPLATE_MODE = 0

        fun newInstance(): Fragment {
            val args = Bundle()

            val fragment = CertificatesFragment()
            fragment.arguments = args

            return fragment
        }

        fun newInstance(args: Bundle?): Fragment {
            val fragment = CertificatesFragment()

            when {
                args != null -> fragment.arguments = args
                else -> Bundle()
            }

            return fragment
        }
    }

    override fun getViewModel(): CertificatesViewModel {
        return viewModelLazy
    }

    /**
     * Runs on every resume, so the colour, title, icon and analytics view are reapplied whenever
     * this screen comes back to the front.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        // activity is null when the context is not a BaseActivity. In that case the colour, title
        // and title-colour steps are skipped.
        val activity = context as? BaseActivity
        activity?.let {
            it.setToolbarColor(Beauty.getClr(R.color.color_certificates_toolbar))
            it.setCurrentTitle(Beauty.getStr(R.string.certificates))
        }
        setNavigationIcon(Beauty.getDrwbl(R.drawable.ic_arrow_navigation_white))
        activity?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
        AnalyticsHelper.sendView("Сертификаты", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; on restore the templates list comes back by itself.
        if (savedInstanceState == null) replaceFragmentWithoutStack(TemplatesCertificatesFragment())
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCertificatesMvvmBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNsvScroll()
        setListeners()
        initObservers()
    }

    private fun initObservers() {
        // Mode 2 hides the add card. Mode 0 labels it for adding a template, and any other mode,
        // such as 1, labels it for selling a certificate.
        viewModel.providerMode.observe(viewLifecycleOwner) {
            binding?.clAdd?.isVisible = it != 2
            binding?.tvTitleAdd?.text = when (it) {
                TEMPLATE_MODE -> Beauty.getStr(R.string.add_certificate_template)
                else -> Beauty.getStr(R.string.sell_certificate)
            }
        }
    }

    private fun setupNsvScroll() {
        // The drawing cache must be on so that changeDrawingCache can read pixels from the
        // rendered view.
        view?.isDrawingCacheEnabled = true

        binding?.nsvCertificate?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            changeDrawingCache(scrollX, scrollY)
        })
    }

    // Tints the toolbar with the colour of the view pixel at the scroll position
    private fun changeDrawingCache(scrollX: Int = 0, scrollY: Int = 0) {
        // drawingCache can be null, for example before the view is drawn. Then pixel is null and
        // every channel falls back to 0.
        val drawingCache = view?.drawingCache
        // Clamps y to the last row of the bitmap. For example, with a height of 800 and scrollY of
        // 900, row 799 is read.
        val pixel = drawingCache?.getPixel(scrollX,
            if (scrollY >= (drawingCache.height)) drawingCache.height - 1 else scrollY)

        val redValue = Color.red(pixel ?: 0)
        val blueValue = Color.blue(pixel ?: 0)
        val greenValue = Color.green(pixel ?: 0)

        // Tints only for bluish pixels. For example, (30, 150, 240) passes and sets the toolbar to
        // that colour. White (255, 255, 255) fails the green range, and a 0 fallback fails the
        // blue range, so the toolbar keeps its colour.
        if (blueValue in 220..255 && greenValue in 85..200) {
            val activity = context as? BaseActivity
            activity?.toolbar?.setBackgroundColor(Color.rgb(redValue, greenValue, blueValue))
        }
    }

    private fun setListeners() {
        binding?.btnSold?.setOnClickListener {
            // Both list buttons go through parent; when parent is null, the tap does nothing.
            parent?.replaceFragment(SoldCertificatesFragment())
        }

        binding?.btnRedeemed?.setOnClickListener {
            parent?.replaceFragment(WrittenOffCertificatesFragment())
        }

        // The add, sale and promote cards only notify the view model, which picks the action and
        // calls back through CertificatesView.
        binding?.clAdd?.setOnClickListener { viewModel.onAddButtonClicked() }

        binding?.clCreateAndSale?.setOnClickListener { viewModel.onSaleOperationClicked() }

        binding?.clPromote?.setOnClickListener { viewModel.onPromoteOperationClicked() }
    }

    /**
     * Posts the template id, as a string under "certificate_id", to the activity's fragment
     * manager with the key "update_template". Only listeners registered on that manager for that
     * key receive it.
     */
    fun filterSoldCertificatesByTemplateId(certificateId: Int) {
        val fragmentManager = requireActivity().supportFragmentManager

        val bundle = Bundle().apply {
            putString("certificate_id", certificateId.toString())
        }

        fragmentManager.setFragmentResult("update_template", bundle)
    }

    override fun openLink(link: String) {
        val activity = context as? BaseActivity

        // Opens the link in a custom tab only when hosted by a BaseActivity.
        activity?.let { GoogleTabsUtils.openGoogleTabs(it, link) }
    }

    override fun addNewTemplate() {
        parent?.replaceFragment(AddEditTemplateFragment())
    }

    override fun saleCertificates() {
        parent?.replaceFragment(CertificatesForSaleFragment.newInstance(Bundle()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone so the fragment does not keep destroyed views.
        binding = null
    }

    /**
     * Called from the error view's reload. It re-runs the view model's init.
     */
    override fun onReloadView() {
        getViewModel().init()
    }

}
