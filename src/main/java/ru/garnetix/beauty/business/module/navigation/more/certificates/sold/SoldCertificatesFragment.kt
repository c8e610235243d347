/*
 * Shows the list of sold certificates with a search field, template and period filters, sales
 * statistics and a write-off progress indicator. User actions go straight to the view model, and
 * the fragment redraws from the LiveData and Flow values the view model exposes. The view model
 * calls back through the SoldCertificatesView methods to drive paging, open dialogs and navigate.
 * The Paging object and the adapter are built once in onCreate and outlive the view, while the
 * binding exists only between onCreateView and onDestroyView, so every view access is null-safe.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.sold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.FilterPeriod
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.FilterTemplatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.SoldCertificatesResponse
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.databinding.FragmentSoldCertificatesMvvmBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.adapter.SoldCertificatesAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.filter.templates.FilterTemplatesDialog
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.info.SoldInfoFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.sold.salelist.CertificatesForSaleFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.AddEditTemplateFragment

class SoldCertificatesFragment : BaseAppFragment(), SoldCertificatesView, ErrorView.ErrorListener {

    /**
     * Lazy, so the view model is first created in onCreate when the adapter is built, and it is
     * scoped to this fragment.
     */
    override val viewModel by lazy { ViewModelProvider(this)[SoldCertificatesViewModel::class.java] }

    /**
     * Created in onCreate and reused across view recreations, so its counters survive rotation of
     * the view but not of the fragment.
     */
    private var paging: Paging? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentSoldCertificatesMvvmBinding? = null

    private var soldCertificatesAdapter: SoldCertificatesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than per view, which is why onDestroyView
        // detaches it instead of discarding it.
        soldCertificatesAdapter = SoldCertificatesAdapter(viewModel)
        paging = object : Paging() {
            // Each page request forwards limit and offset to the view model, and the loaded size
            // comes back through updatePaging.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadSoldCertificates(limit, offset)
            }
        }
        // Registered in onCreate so that results posted before the view exists are still
        // delivered.
        setResultListeners()
    }

    private fun setResultListeners() {
        // The listener sits on the activity's fragment manager, so the result must be posted there
        // under "update_template". It is tied to this fragment's lifecycle.
        requireActivity().supportFragmentManager.setFragmentResultListener("update_template", this) { _, bundle ->
            val certificateId = bundle.getString("certificate_id") ?: ""
            viewModel.updateFilterTemplateId(certificateId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSoldCertificatesMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Title and both empty holders are refreshed from the view model's current state on every
        // resume, not only on first display.
        getContext()?.setCurrentTitle(Beauty.getStr(R.string.sold))
        showMainEmptyViewHolder(viewModel.mainEmptyViewHolderVisibility())
        showSearchEmptyViewHolder(viewModel.searchEmptyViewHolderVisibility())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvSoldCertificates?.adapter = soldCertificatesAdapter
        binding?.rvSoldCertificates?.isNestedScrollingEnabled = true
        // The shared Paging instance is attached to each newly created RecyclerView.
        binding?.rvSoldCertificates?.let { paging?.bindRecyclerView(it) }
        setListeners()
        binding?.btnSell?.setOnClickListener { viewModel.onSaleButtonClicked() }
        initObservers()
    }

    private fun setListeners() {
        // Formats the indicator's value as a rounded percentage, e.g. 42.6 becomes "43%".
        binding?.writeOffIndicator?.setProgressTextAdapter {
            "${it.roundToInt()}%"
        }
        // Only the search action is consumed (true). Other actions return false so the default IME
        // handling still runs.
        binding?.etSearchResources?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // an empty query is not sent
                if (binding?.etSearchResources?.text?.isEmpty() != true)
                    viewModel.onSearchClicked(binding?.etSearchResources?.text.toString())
                true
            } else false
        }

        // The close button clears the search by sending an empty query, which the editor listener
        // above never sends.
        binding?.ivClose?.setOnClickListener { viewModel.onSearchClicked("") }
        binding?.cvTemplateFilter?.setOnClickListener { viewModel.onTemplateFilterClicked() }
        binding?.resetFilters?.setOnClickListener { viewModel.onResetFilterClicked() }
        binding?.cvPeriodFilter?.setOnClickListener { viewModel.onPeriodFilterClicked() }
        binding?.btnAdd?.setOnClickListener { viewModel.onAddClicked() }

    }

    private fun initObservers() {
        // Collected in the view's lifecycle scope so collection stops with the view. collectLatest
        // drops work for an emission that is superseded.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.providerSoldCertificatesAndFilter.collectLatest { (certificates, filter) ->
                binding?.group?.visibility = if (certificates.isEmpty() && filter.searchString.isEmpty() && filter.templateId == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
        // Two separate observers watch this filter LiveData. Both run on every change.
        viewModel.providerSoldCertificatesFilter.observe(viewLifecycleOwner) {
            binding?.tvTemplateName?.text = it.templateName
            binding?.tvPeriodInfo?.text = it.filterPeriod.UIInterval
        }
        viewModel.providerStatisticData.observe(viewLifecycleOwner) {
            binding?.tvSoldCount?.text = it.count
            binding?.tvSalesAmount?.text = FormatUtils.trimTrailingZeros(it.price)
            binding?.tvDenominationSum?.text = FormatUtils.trimTrailingZeros(it.amount)
            binding?.tvLeftWriteOffsCount?.text = FormatUtils.trimTrailingZeros(it.amountLeft)
        }
        // Second observer on the same statistics. The percent is formatted for text through
        // leave2Decimals and trimTrailingZeros, while the raw value drives the indicator.
        viewModel.providerStatisticData.observe(viewLifecycleOwner) {
            binding?.tvLeftWriteOffsPercent?.text =
                FormatUtils.trimTrailingZeros(FormatUtils.leave2Decimals(it.amountPercent.toString()))

            binding?.writeOffIndicator?.setCurrentProgress(it.amountPercent)
        }
        viewModel.providerSoldCertificatesFilter.observe(viewLifecycleOwner) {
            // Rewrites the search field from the filter on each emission. This does not start a
            // search, since searching happens only on the IME action.
            binding?.etSearchResources?.setText(it.searchString)
            binding?.ivClose?.visibility = if (it.searchString.isNotEmpty()) View.VISIBLE else View.GONE
            // Reset is shown when a template is chosen or the period has changed. Search is
            // cleared separately by ivClose.
            binding?.resetFilters?.visibility =
                if (it.templateId == 0 && !it.filterPeriod.changed) View.GONE else View.VISIBLE
        }
        // clEmptyHolder is also set by showMainEmptyViewHolder, so whichever runs last decides its
        // visibility.
        viewModel.providerSoldCertificates.observe(viewLifecycleOwner) { soldCertificates ->
            binding?.rvSoldCertificates?.visibility = if (soldCertificates.isEmpty()) View.GONE else View.VISIBLE
            if (binding?.rvSoldCertificates != null && soldCertificates != null)
                (binding?.rvSoldCertificates?.adapter as SoldCertificatesAdapter).setItems(soldCertificates)

            binding?.clEmptyHolder?.visibility = if (soldCertificates.isNotEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.providerFilterTemplates.observe(viewLifecycleOwner) { templates ->
            binding?.btnAdd?.text = if (templates.isEmpty()) {
                Beauty.getStr(R.string.text_add_certificate)
            } else {
                Beauty.getStr(R.string.text_sell_certificate)
            }
        }
    }

    override fun updatePaging(size: Int) {
        // Receives the size of the last loaded page so Paging can track its state.
        paging?.updateState(size)
    }

    override fun resetPaging() {
        // Order matters: old items are cleared from the adapter and the view model before counters
        // reset and the first page loads, so stale rows never mix with the new results.
        soldCertificatesAdapter?.items?.clear()
        viewModel.clearSoldCertificates()
        paging?.reset()
        paging?.load()
    }

    override fun openTemplateFilter(list: ArrayList<FilterTemplatesResponse.FilterTemplate>, templateId: String) {
        val arg = Bundle()
        // These keys are the dialog's arguments. The selected id comes back through the
        // "update_template" result listener.
        arg.putParcelableArrayList("certificate_templates", list)
        arg.putString("certificate_id", templateId)
        FilterTemplatesDialog.newInstance(arg).show(childFragmentManager)
    }

    override fun saleTemplates() {
        // Navigation goes through the grandparent. If either parent is absent, nothing happens.
        parent?.parent?.replaceFragment(CertificatesForSaleFragment.newInstance(Bundle()))
    }

    override fun addTemplate() {
        parent?.parent?.replaceFragment(AddEditTemplateFragment())
    }

    override fun openSolCertificateInfo(soldCertificate: SoldCertificatesResponse.SoldCertificate) {
        parent?.parent?.replaceFragment(SoldInfoFragment.newInstance(soldCertificate))
    }

    override fun showSearchEmptyViewHolder(show: Boolean) {
        binding?.clEmptySearchHolder?.visibility = if (show) View.VISIBLE else View.GONE
    }


    override fun showMainEmptyViewHolder(show: Boolean) {
        binding?.clEmptyHolder?.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Start and end are kept in local variables while the sheet is open. They reach the view model
     * only on Done, and closing the sheet discards them.
     */
    override fun showPeriodDialog(filterPeriod: FilterPeriod) {
        // Создаем BottomSheet диалог
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val view = bottomSheetDialog.layoutInflater.inflate(R.layout.dialog_bottom_sheet_date_range_filter, null)

        var mDatePeriodFrom = filterPeriod.start
        var mDatePeriodTo = filterPeriod.end

        view.findViewById<View>(R.id.icClose).setOnClickListener { bottomSheetDialog.dismiss() }
        view.findViewById<View>(R.id.btnDone).setOnClickListener {
            viewModel.changePeriodFilter(mDatePeriodFrom, mDatePeriodTo)
            bottomSheetDialog.dismiss()
        }
        // calendar from
        val tvDateFrom = view.findViewById<TextView>(R.id.tvDateFrom)
        tvDateFrom.text = DateUtil.createUIDateFullMonth(mDatePeriodFrom)
        tvDateFrom.setOnClickListener {
            // DateUtil returns a Calendar-style month that is shifted by one before going to the
            // picker, so index 0 is passed as 1.
            val dialog = DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(mDatePeriodFrom),
                DateUtil.getCalendarMonthFromDate(mDatePeriodFrom) + 1,
                DateUtil.getDayFromDate(mDatePeriodFrom)
            )
            dialog.setDateSelectedListener(object : SelectDateListener {
                override fun onSelectDate(date: Long) {
                    // Only the pending start and its label change here. No check against the end
                    // date is made before Done.
                    mDatePeriodFrom = date
                    tvDateFrom.text = DateUtil.createUIDateFullMonth(mDatePeriodFrom)
                }
            })
            dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
        }
        // calendar to
        val tvDateTo = view.findViewById<TextView>(R.id.tvDateTo)
        tvDateTo.text = DateUtil.createUIDateFullMonth(mDatePeriodTo)
        tvDateTo.setOnClickListener {
            val dialog = DateDialog.createDatePickerDialog(
                DateUtil.getYearFromDate(mDatePeriodTo),
                DateUtil.getCalendarMonthFromDate(mDatePeriodTo) + 1,
                DateUtil.getDayFromDate(mDatePeriodTo)
            )
            dialog.setDateSelectedListener(object : SelectDateListener {
                override fun onSelectDate(date: Long) {
                    mDatePeriodTo = date
                    tvDateTo.text = DateUtil.createUIDateFullMonth(mDatePeriodTo)
                }
            })
            dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
        }

        // Устанавливаем контент для диалога
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }


    override fun saleCertificates() {
        // Unlike saleTemplates, this navigates through the direct parent only.
        parent?.replaceFragment(CertificatesForSaleFragment.newInstance(Bundle()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached before the binding is dropped to keep
        // it from holding the destroyed RecyclerView.
        binding?.rvSoldCertificates?.adapter = null
        binding = null
    }

    override fun onReloadView() {
        // Retry from the error view loads through Paging without a reset, continuing from its
        // current state.
        paging?.load()
    }
}
