/*
 * Shows certificate templates either as a vertical list or as a swipeable card pager, with a
 * segmented control to switch between the two. Both adapters are filled from the same view model
 * templates stream, so switching modes only changes which view is visible. Clicks go to the view
 * model, and the TemplatesView overrides below handle navigation and paging when they are invoked.
 * Paging is created once in onCreate and attached to whichever view is active; an activity-level
 * "update" result clears all lists and loads again from the start. The selected pager page drives
 * the detail panel: sales count, online-sale switch and status.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplate
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControlListener2
import ru.garnetix.beauty.business.databinding.FragmentTemplatesCertificatesBinding
import ru.garnetix.beauty.business.module.navigation.more.certificates.CertificatesFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.SoldCertificatesFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesListAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesListCallback
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesPagerAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.adapters.CertificatesTemplatesPagerCallback
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.AddEditTemplateFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.SaleCertificateFragment

/**
 * Вкладка "шаблоны" в модуле "подарочные сертификаты"
 */
class TemplatesCertificatesFragment : BaseAppFragment(), TemplatesView, ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentTemplatesCertificatesBinding? = null
    /**
     * Created in onCreate and kept across view recreation; it is attached to a view only in
     * setPagingDependOnMode.
     */
    private var paging: Paging? = null
    /**
     * Created in onCreate rather than with the view, so its items survive view recreation until
     * resetPaging clears them.
     */
    private var certificatesTemplatesListAdapter: CertificatesTemplatesListAdapter? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so list and pager share one
     * instance.
     */
    override val viewModel: TemplatesViewModel by lazy {
        ViewModelProvider(this).get(TemplatesViewModel::class.java)
    }
    /**
     * The cast throws ClassCastException on first access unless the view model implements
     * CertificatesTemplatesPagerCallback.
     */
    private val certificatesTemplatesPagerAdapter by lazy {
        CertificatesTemplatesPagerAdapter(viewModel as CertificatesTemplatesPagerCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same cast rule holds here for CertificatesTemplatesListCallback.
        certificatesTemplatesListAdapter = CertificatesTemplatesListAdapter(
            viewModel as CertificatesTemplatesListCallback
        )
        initPagination()
        // Uses requireActivity, which is valid here because onCreate runs only after the fragment
        // is attached.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentTemplatesCertificatesBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    override fun onResume() {
        super.onResume()
        context?.setToolbarColor(Beauty.getClr(R.color.color_certificates_toolbar))
        context?.setCurrentTitle(Beauty.getStr(R.string.certificates))
        // Reapplied on every resume so the placeholder matches the view model's state after
        // returning from another screen.
        setEmptyPlaceHolderVisibility(viewModel.placeHolderVisibility())
        setNavigationIcon(Beauty.getDrwbl(R.drawable.ic_arrow_navigation_white))
        context?.toolbar?.setTitleTextColor(Beauty.getClr(R.color.white))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvCertificatesList?.adapter = certificatesTemplatesListAdapter
        binding?.rvCertificatesList?.isNestedScrollingEnabled = true
        binding?.templatesPager?.isNestedScrollingEnabled = true
        binding?.templatesPager?.setPageTransformer(
            MarginPageTransformer(Beauty.getDimen(R.dimen.margin_16dp))
        )
        // The adapters must be attached before initObservers, because the observers cast each
        // view's adapter to its concrete type.
        initCertificatesTemplatesPagerAdapter()
        setListeners()
        initObservers()
    }


    private fun setListeners() {
        binding?.segmentControlPager?.setListener(object : SegmentedControlListener2 {
            override fun onSegmentSelected(position: Int) {
                // Passes true only for the first segment; the pager-mode observer then swaps which
                // container is visible.
                viewModel.changeVisibilityMode(position == 0)
            }
        })

        binding?.placeholder?.clAddTemplate?.setOnClickListener {
            parent?.parent?.replaceFragment(AddEditTemplateFragment())
        }

        binding?.btnSaleCertificate?.setOnClickListener {
            // Falls back to an empty CertificateTemplate when no pager page is selected, so the
            // view model always gets a non-null template.
            viewModel.onBtnSellClicked(viewModel.getCurrentPagerCertificateTemplate() ?: CertificateTemplate())
        }

        binding?.swActivateOnlineSale?.setOnClickListener {
            // With no selected template the click sends nothing to the view model.
            viewModel.getCurrentPagerCertificateTemplate()?.let { template ->
                val isChecked = binding?.swActivateOnlineSale?.isChecked == true
                // Position 0 is used if the pager is gone, so the view model always receives a
                // valid index.
                val currentPagerPosition = binding?.templatesPager?.currentItem ?: 0
                viewModel.onSwitchButtonOnlineSaleClicked(template, isChecked, currentPagerPosition)
            }
        }

        binding?.cvSalesAndWriteOffs?.setOnClickListener {
            viewModel.onShowSalesClicked()
        }

        binding?.cvChangeStatus?.setOnClickListener {
            viewModel.onDeactivateCertificateFromPagerButtonCLicked()
        }

        binding?.cvSettingsTemplate?.setOnClickListener {
            viewModel.onEditClicked(viewModel.getCurrentPagerCertificateTemplate() ?: CertificateTemplate())
        }
    }

    private fun initObservers() {
        // A null value hides the whole main layout. Non-null data goes to both adapters whatever
        // the mode, so toggling modes needs no reload.
        viewModel.getProviderTemplates().observe(viewLifecycleOwner) { data ->
            binding?.mainLayout?.visibility = if (data == null) View.GONE else View.VISIBLE
            binding?.rvCertificatesList?.let {
                data?.let { nonNullData ->
                    (it.adapter as CertificatesTemplatesListAdapter).setItems(nonNullData)
                }
            }
            binding?.templatesPager?.let {
                data?.let { nonNullData ->
                    (it.adapter as CertificatesTemplatesPagerAdapter).setItems(nonNullData)
                }
            }
        }

        viewModel.getProviderIsPagerModeVisibility().observe(viewLifecycleOwner) { isPagerMode ->
            binding?.rvCertificatesList?.run { visibility = if (isPagerMode) View.GONE else View.VISIBLE }
            binding?.pagerContentLayout?.visibility = if (isPagerMode) View.VISIBLE else View.GONE
        }

        // Refreshes the detail panel for the selected pager card; a null certificate leaves the
        // switch off and shows the disabled and red state.
        viewModel.getProviderCurrentPagerCertificateTemplate().observe(viewLifecycleOwner) { certificate ->
            val status = certificate?.statusId

            binding?.tvNumberSold?.text = certificate?.getUIAmountStats()

            // isOnline returns an Int, and only the value 1 counts as online.
            binding?.swActivateOnlineSale?.isChecked = certificate?.isOnline() == 1

            binding?.tvOnlineSaleStatus?.text =
                if (certificate?.isOnline() == 1) Beauty.getStr(R.string.activated) else Beauty.getStr(
                    R.string.disabled
                )

            binding?.tvOnlineSaleStatus?.setTextColor(
                if (certificate?.isOnline() == 1) Beauty.getClr(
                    R.color.green
                ) else Beauty.getClr(R.color.red)
            )

            // Status 1 shows the inactive icon and the "make inactive" label; every other status,
            // null included, shows the opposite pair.
            binding?.ivActive?.setBackgroundResource(if (status == 1) R.drawable.ic_inactive_certificate else R.drawable.ic_active_certificate)

            binding?.tvChangeStatus?.text =
                if (status == 1) Beauty.getStr(R.string.to_make_inactive) else Beauty.getStr(
                    R.string.to_make_active
                )
            // The online-sale card is visible only when a certificate exists, its status is 1 and
            // its type is 2.
            binding?.cvOnlineSale?.visibility =
                if (certificate == null || status != 1 || certificate.getType() != 2) View.GONE else View.VISIBLE
        }
    }

    /**
     * adapter
     */
    private fun initCertificatesTemplatesPagerAdapter() {
        (binding?.templatesPager?.get(0) as RecyclerView?)?.isNestedScrollingEnabled = false
        // Turning off clipping lets neighbouring cards draw outside the padding, so they can peek
        // in beside the current card.
        binding?.templatesPager?.clipToPadding = false
        binding?.templatesPager?.clipChildren = false
        // Keeps three pages on each side laid out, so peeking cards are already rendered during a
        // swipe.
        binding?.templatesPager?.offscreenPageLimit = 3
        binding?.templatesPager?.setPageTransformer(ViewPager2.PageTransformer { page: View, position: Float ->
            val nextItemVisibleOffset: Float = Beauty.getDensity() * 15
            val currentItemHorizontalMargin: Float = Beauty.getDensity() * 15
            // Worked example: at density 2.0 this is 30 + 30 = 60 px. The page at position 1
            // shifts 60 px left, position -1 shifts 60 px right, and the centre page (0) stays
            // put.
            val pageTranslationX = nextItemVisibleOffset + currentItemHorizontalMargin
            page.translationX = -pageTranslationX * position
        })

        binding?.templatesPager?.adapter = certificatesTemplatesPagerAdapter

        binding?.templatesPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // requireView throws if the callback fires while no view exists.
                requireView().run {
                    // When a layout is still pending, the update waits for the next layout change.
                    // The listener removes itself so it runs only once per selection.
                    if (isLaidOut && !isLayoutRequested) {
                        viewModel.changeCurrentTemplatePager(position)
                    } else {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v?.removeOnLayoutChangeListener(this)
                                viewModel.changeCurrentTemplatePager(position)
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Paging
     */
    private fun initPagination() {
        // Paging supplies limit and offset; each load request is forwarded to the view model.
        this.paging = object : Paging() {
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadTemplates(limit, offset)
            }
        }
    }

    override fun setPagingDependOnMode(isPagerMode: Boolean) {
        // If the binding or the target view is null, `?: return` exits and nothing is bound.
        if (isPagerMode) paging?.bindViewPager2(binding?.templatesPager ?: return)
        else paging?.bindRecyclerView(binding?.rvCertificatesList ?: return)
    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    /**
     * navigation
     */
    override fun openCertificateTemplate(certificateTemplate: CertificateTemplate) {
        // Asks the grandparent to replace the screen, passing only the template id to the editor.
        parent?.parent?.replaceFragment(
            AddEditTemplateFragment.newInstance(
                certificateTemplate.id
            )
        )
    }

    override fun saleCertificate(certificateTemplate: CertificateTemplate) {
        // The sale screen takes a list, so the single template is wrapped in a one-element list.
        parent?.parent?.replaceFragment(
            SaleCertificateFragment.newInstance(
                arrayListOf(
                    certificateTemplate
                )
            )
        )
    }

    override fun setEmptyPlaceHolderVisibility(show: Boolean) {
        binding?.placeholder?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Order matters: both adapter lists and the view model list are cleared, observers get an
     * empty list, then paging restarts so the first page loads from offset zero.
     */
    override fun resetPaging() {
        certificatesTemplatesListAdapter?.getItems()?.clear()
        certificatesTemplatesPagerAdapter.getItems().clear()
        viewModel.getTemplates().clear()
        viewModel.getProviderTemplates().postValue(arrayListOf())
        paging?.reset()
        paging?.load()
    }

    override fun showCertificateSales(certificateId: Int) {
        (parentFragment as CertificatesFragment).filterSoldCertificatesByTemplateId(certificateId)
        parent?.parent?.replaceFragment(SoldCertificatesFragment())
    }

    private fun setResultListeners() {
        // Registered on the activity's fragment manager with this fragment as lifecycle owner. Any
        // result under "update", whatever its bundle, triggers a full reset.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update",
            this
        ) { _, _ -> resetPaging() }
    }

    /**
     * override
     */
    override fun onReloadView() {
        // Re-initialises the view model before reloading, so the error view's retry starts from a
        // fresh state.
        viewModel.init()
        resetPaging()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters outlive the view, so they are detached here to release the destroyed
        // RecyclerView and ViewPager2.
        binding?.rvCertificatesList?.adapter = null
        binding?.templatesPager?.adapter = null
        this.binding = null
    }
}
