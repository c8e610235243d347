/*
 * Shows one tab per entry of tabMonths with the month name and year; a tap passes the tab's view,
 * month date and the millis DateUtil derives from that date to the navigation callback. In normal
 * mode the selected tab gets a teal background and the others the card colour. When hasIntensity
 * is true, the selection highlight is skipped and each tab shows a bar sized by the month's
 * intensity. Replacing tabMonths redraws everything; hasIntensity has no setter, so changing it
 * shows only after a rebind.
 */
package ru.garnetix.beauty.business.feature_journal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.journal.JournalMonth
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_journal.R
import ru.garnetix.beauty.business.feature_journal.databinding.ViewMonthTabBinding

class MonthsAdapter(val callback: JournalNavigationListener) : RecyclerView.Adapter<BaseViewHolder>() {

  var hasIntensity = false

  var tabMonths: ArrayList<JournalMonth> = ArrayList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * Notifies the old position before assigning and the new one after, so only those two tabs
   * rebind; assigning the same value notifies that tab twice.
   */
  var selectedPosition: Int = 0
    set(value) {
      notifyItemChanged(field)
      field = value
      notifyItemChanged(field)
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.view_month_tab, parent, false)
    return ViewHolderMonth(view)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.render(position)

  override fun getItemCount(): Int = tabMonths.size

  inner class ViewHolderMonth(override val containerView: View) :
    BaseViewHolder(containerView) {

    val binding = ViewMonthTabBinding.bind(containerView)
    override fun render(pos: Int) {
      val month = tabMonths[pos]
      val intensity = month.getIntensity()
      // The intensity mode colours containerView while the normal mode colours rlContainer, so the
      // two modes paint different views.
      if (hasIntensity) {
        setupIntensity(intensity)
      } else {
        binding.rlContainer.setBackgroundColor(
          containerView.getClr(
            when {
              selectedPosition == pos -> R.color.teal_2
              else -> R.color.color_card
            }
          )
        )
      }
      binding.monthName.setTextColor(containerView.getClr(R.color.black_or_white))
      binding.yearText.setTextColor(containerView.getClr(R.color.gray_2_or_white))
      binding.yearText.text = month.getYear().toString()
      binding.monthName.text = DateUtil.getMonth(month.month)
    }

    init {
      binding.root.setOnClickListener {
        val pos = bindingAdapterPosition
        // Ignores taps that arrive after the holder has lost its position, for example during a
        // list update.
        if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
        val date = tabMonths[pos].date
        val monthMillis = DateUtil.getMillisFromMonthDate(date)
        callback.onNavItemClicked(it, date, monthMillis)
      }
    }

    /**
     * An intensity of -1f gives a gray background and a zero-width bar. Any other value scales a
     * 48 dp bar: at density 2 and intensity 0.5, the width is 48 px.
     */
    private fun setupIntensity(intensityValue: Float) = when (intensityValue) {
      -1f -> {
        containerView.setBackgroundColor(App.getClr(R.color.gray_3))
        binding.intensity.layoutParams.width = 0
      }
      else -> {
        containerView.setBackgroundColor(App.getClr(R.color.transparent))
        binding.intensity.layoutParams.width = (48 * App.density * intensityValue).toInt()
      }
    }
  }

}
