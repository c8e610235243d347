/*
 * Shows a bottom sheet that lists time strings in a RecyclerView driven by a TimeAdapter. Callers
 * set hours, date, position and timeChooseListener before the dialog is created. onCreate copies
 * these values into the adapter only once, so changes made afterwards do not reach the list. Fewer
 * than six entries are shown in one column, and six or more in a spaced two-column grid.
 */
package ru.garnetix.beauty.business.feature_appointment.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.adapters.TimeAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.TimeChooseListener
import ru.garnetix.beauty.business.feature_appointment.databinding.DialogBottomTimePickBinding

class TimeDialog(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    /**
     * Built when the dialog is constructed, with this dialog as its argument, so it exists before
     * onCreate fills it.
     */
    val adapter = TimeAdapter(this)

    var binding: DialogBottomTimePickBinding? = null
    var hours: ArrayList<String>? = null
    var date: String? = null
    /**
     * Passed to the adapter as parentPosition.
     */
    var position = 0
    var timeChooseListener: TimeChooseListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = View.inflate(context, R.layout.dialog_bottom_time_pick, null)
        binding = DialogBottomTimePickBinding.bind(view)
        setContentView(view)

        // A transparent window background lets the inflated layout's own background show; the
        // sheet spans the full width and takes its content's height.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A null list becomes empty, so the adapter never gets null. The size check below also
        // counts null as zero, which gives the single-column layout.
        adapter.hours = hours ?: arrayListOf()
        adapter.date = date
        adapter.parentPosition = position
        binding?.rvTime?.adapter = adapter
        adapter.timeChooseListener = timeChooseListener

        // Few slots fit in a single column, more are shown in a two-column grid
        if ((hours?.size ?: 0) < 6) {
            binding?.rvTime?.layoutManager = LinearLayoutManager(context)
        } else {
            // For example, 8 slots make two columns of 4 rows, with spacing taken from the
            // margin_16dp dimension.
            binding?.rvTime?.layoutManager = GridLayoutManager(context, 2)
            binding?.rvTime?.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    App.getDimen(R.dimen.margin_16dp),
                    true
                )
            )
        }
    }
}
