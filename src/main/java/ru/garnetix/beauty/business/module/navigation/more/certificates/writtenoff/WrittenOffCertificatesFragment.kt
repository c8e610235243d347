/*
 * Shows a paged list of written-off certificates filtered by a date period, and serves as the
 * WrittenOffCertificatesView that the screen's logic drives. The Paging object made in onCreate
 * asks the view model for more rows through loadWrittenOffs. Rows come back through the
 * providerWrittenOffs LiveData, whose observer fills the adapter and hides the list when it is
 * empty. A period card click only notifies the view model, and the picker opens when
 * showPeriodDialog is called. The binding exists only between onCreateView and onDestroyView,
 * while the adapter and paging last for the whole fragment.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.writtenoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Paging
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.FilterPeriod
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentWrittenOffCertificatesBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener

class WrittenOffCertificatesFragment : BaseAppFragment(), WrittenOffCertificatesView {

    /**
     * Scoped to this fragment, so the same instance is returned across view recreation.
     */
    override val viewModel: WrittenOffCertificatesViewModel by lazy {
        ViewModelProvider(this).get(WrittenOffCertificatesViewModel::class.java)
    }

    /**
     * Every access uses safe calls, so callbacks that arrive after onDestroyView do nothing.
     */
    private var binding: FragmentWrittenOffCertificatesBinding? = null

    private var writtenOffsAdapter: WrittenOffsAdapter? = null
    private var paging: Paging? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onCreateView so loaded rows and paging state outlive view
        // recreation; onViewCreated reattaches the same instances.
        writtenOffsAdapter = WrittenOffsAdapter()
        paging = object : Paging() {
            // Paging supplies the page size and how many rows to skip, and the view model does the
            // actual fetch.
            override fun onLoadMore(limit: Int, offset: Int) {
                viewModel.loadWrittenOffs(limit, offset)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWrittenOffCertificatesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(Beauty.getStr(R.string.certificate_write_off))
        // Recomputed on every resume from view model state, so the not-found text matches the data
        // after returning to the screen.
        showEmptyPlaceHolder(viewModel.searchEmptyViewHolderVisibility())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvWrittenOffCertificates?.adapter = writtenOffsAdapter
        binding?.rvWrittenOffCertificates?.isNestedScrollingEnabled = false
        // Attaches paging to the list so that scrolling can trigger onLoadMore.
        binding?.rvWrittenOffCertificates?.let { paging?.bindRecyclerView(it) }
        setListeners()
        // Runs after the adapter is attached, because the list observer casts rv.adapter to
        // WrittenOffsAdapter.
        initObservers()
    }


    private fun setListeners() {
        binding?.resetFilters?.setOnClickListener { viewModel.onResetFilterClicked() }
        binding?.cvPeriodFilter?.setOnClickListener { viewModel.onPeriodFilterClicked() }
    }

    private fun initObservers() {
        // Observers use viewLifecycleOwner so they stop with the view and are not added twice when
        // the view is recreated.
        viewModel.providerFilterPeriod.observe(viewLifecycleOwner) {
            // The reset button shows only when the period is flagged as changed; a null period
            // hides it and clears the period text.
            binding?.resetFilters?.visibility =
                if (it?.changed == true) View.VISIBLE else View.GONE
            binding?.tvPeriodInfo?.text = it?.UIInterval
        }

        viewModel.providerWrittenOffs.observe(viewLifecycleOwner, {
            // Only an empty list hides the title and the list. A null value leaves both visible
            // and the adapter untouched.
            binding?.titleWriteOffs?.visibility = if (it?.size == 0) View.GONE else View.VISIBLE
            binding?.rvWrittenOffCertificates?.visibility =
                if (it?.size == 0) View.GONE else View.VISIBLE
            binding?.rvWrittenOffCertificates?.let { rv ->
                it?.let { items ->
                    (rv.adapter as WrittenOffsAdapter).setItems(items)
                }
            }
        })
    }

    override fun updatePaging(size: Int) {
        paging?.updateState(size)
    }

    override fun resetPaging() {
        // Clears both the adapter rows and the view model's list before resetting paging and
        // loading again, so the first page for the new filter does not land after old rows.
        writtenOffsAdapter?.items?.clear()
        viewModel.clearWrittenOffs()
        paging?.reset()
        paging?.load()
    }

    override fun showMainEmptyPlaceHolder(show: Boolean) {
        binding?.clMainEmptyHolder?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showEmptyPlaceHolder(show: Boolean) {
        binding?.tvNotFound?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The chosen dates live in local variables and reach the view model only when Done is pressed;
     * closing the sheet drops them.
     */
    override fun showPeriodDialog(filterPeriod: FilterPeriod) {
        val dialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        val view =
            (dialog.layoutInflater).inflate(R.layout.dialog_bottom_sheet_date_range_filter, null)

        var datePeriodFrom = filterPeriod.start
        var datePeriodTo = filterPeriod.end

        view.findViewById<View>(R.id.icClose).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnDone).setOnClickListener {
            viewModel.changePeriodFilter(
                datePeriodFrom,
                datePeriodTo
            )
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tvDateFrom).let { tvDateFrom ->
            tvDateFrom.text = DateUtil.createUIDateFullMonth(datePeriodFrom)
            tvDateFrom.setOnClickListener {
                val dateDialog = DateDialog.createDatePickerDialog(
                    DateUtil.getYearFromDate(datePeriodFrom),
                    DateUtil.getCalendarMonthFromDate(datePeriodFrom) + 1,
                    DateUtil.getDayFromDate(datePeriodFrom)
                )
                dateDialog.setDateSelectedListener(object : SelectDateListener {
                    override fun onSelectDate(date: Long) {
                        // Writes to the captured variable, so Done sends this date and reopening
                        // the picker starts from it.
                        datePeriodFrom = date
                        tvDateFrom?.text = DateUtil.createUIDateFullMonth(datePeriodFrom)
                    }
                })
                // Uses the child fragment manager so the picker belongs to this fragment.
                dateDialog.show(childFragmentManager, DateDialog::class.java.simpleName)
            }
        }

        view.findViewById<TextView>(R.id.tvDateTo).let { tvDateTo ->
            tvDateTo.text = DateUtil.createUIDateFullMonth(datePeriodTo)
            tvDateTo.setOnClickListener {
                val dateDialog = DateDialog.createDatePickerDialog(
                    DateUtil.getYearFromDate(datePeriodTo),
                    DateUtil.getCalendarMonthFromDate(datePeriodTo) + 1,
                    DateUtil.getDayFromDate(datePeriodTo)
                )
                dateDialog.setDateSelectedListener(object : SelectDateListener {
                    override fun onSelectDate(date: Long) {
                        datePeriodTo = date
                        tvDateTo?.text = DateUtil.createUIDateFullMonth(datePeriodTo)
                    }
                })
                dateDialog.show(childFragmentManager, DateDialog::class.java.simpleName)
            }
        }

        dialog.setContentView(view)
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached to keep it from holding the destroyed
        // RecyclerView.
        binding?.rvWrittenOffCertificates?.adapter = null
        binding = null
    }
}
