/*
 * Lets the user choose the start and end dates of a custom finance period and hands the result
 * back to the screen that opened it. The period arrives as a Parcelable argument and is stored in
 * the view model. Tapping a date button opens a calendar dialog; a chosen date comes back as a
 * "DATE" fragment result, and the view model writes it to whichever end was tapped last. The
 * fragment observes providerPeriod to show both dates, and Done posts the period as a
 * "CUSTOM_PERIOD" result before popping back.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.customperiod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.databinding.FragmentFinancePeriodBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.customperiod.calendar.CalendarDialog

/**
 * Выбор пользовательского периода
 *
 */
class CustomPeriodFragment : BaseAppFragment(), CustomPeriodView {

  /**
   * The view model is created on first access, which happens in onCreate when the arguments are
   * read, and is scoped to this fragment.
   */
  override val viewModel by lazy { ViewModelProvider(this).get(CustomPeriodViewModel::class.java) }

  /**
   * Set in onCreateView; the safe calls below do nothing while no view is inflated.
   */
  private var binding: FragmentFinancePeriodBinding? = null

  companion object {
    private const val TAG_PERIOD = "period"

    /**
     * Stores the period under TAG_PERIOD, the same key onCreate reads it back from.
     */
    fun newInstance(period: CustomPeriod): Fragment {
      val fragment = CustomPeriodFragment()
      val bundle = Bundle()
      bundle.putParcelable(TAG_PERIOD, period)
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onResume() {
    super.onResume()
    AnalyticsHelper.sendView("Финансы: выбор пользовательского периода", this)
    context?.toolbar?.setTitleTextColor(Extensions.getClr(requireContext(), R.color.color_text))
    context?.setCurrentTitle(R.string.custom_period)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentFinancePeriodBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // If there are arguments but no period among them, the current month is used; with no
      // arguments at all, the view model keeps its own default.
      viewModel.period = it.getParcelable<CustomPeriod>(TAG_PERIOD) ?: run {
        CustomPeriod(
          CurrentMonthPeriod(
            Calendar.getInstance()
          )
        )
      }
    }

    // A "DATE" result carrying a "date" string is passed to updateDate; a result without that
    // string is ignored.
    requireActivity().supportFragmentManager.setFragmentResultListener("DATE", this) { _, bundle ->
      val result = bundle.getString("date")
      result?.let { viewModel.updateDate(it) }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initListeners()
    initObservers()
  }

  private fun initListeners() {
    binding?.btnPeriodStart?.setOnClickListener { viewModel.onStartClicked() }
    binding?.btnPeriodEnd?.setOnClickListener { viewModel.onEndClicked() }
    binding?.btnDone?.setOnClickListener { viewModel.onDoneClicked() }
  }

  private fun initObservers() {
    // Fires again after each updateDate, so both labels track the edited period; tvFilters shows
    // the end date.
    viewModel.providerPeriod.observe(viewLifecycleOwner) {
      binding?.tvStartDate?.text = it.start
      binding?.tvFilters?.text = it.end
    }
  }

  override fun showCalendar(providerPeriod: String) {
    CalendarDialog.newInstance(providerPeriod)
      .show(childFragmentManager, "CalendarDialog")
  }

  /**
   * Uses the same TAG_PERIOD key as newInstance, so the receiver of "CUSTOM_PERIOD" reads the
   * period under "period".
   */
  override fun sendCustomPeriod(period: CustomPeriod) {
    val bundle = Bundle()
    bundle.putParcelable(TAG_PERIOD, period)
    requireActivity().supportFragmentManager.setFragmentResult("CUSTOM_PERIOD", bundle)
    parent?.popBackStack()
  }

}
