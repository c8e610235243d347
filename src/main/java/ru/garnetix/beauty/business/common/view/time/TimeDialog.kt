/*
 * A bottom-sheet dialog that lists times through its own TimeAdapter. The caller sets hours, date,
 * position and timeChooseListener before showing the dialog. onCreate copies these fields into the
 * adapter once, so later changes to the fields do not reach the adapter. The list length decides
 * between one column and a two-column grid.
 */
package ru.garnetix.beauty.business.common.view.time

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.databinding.DialogBottomTimePickBinding
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration

class TimeDialog(context: Context) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {
    /**
     * The adapter keeps this dialog so that a row tap can dismiss it.
     */
    val adapter = TimeAdapter(this)
    var binding: DialogBottomTimePickBinding? = null
    var hours: ArrayList<String>? = null
    var timeChooseListener: TimeChooseListener? = null
    var position = 0
    var date: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_bottom_time_pick, null)
        binding = DialogBottomTimePickBinding.bind(view)
        setContentView(view)
        // The window background is transparent, so only the inflated layout draws the sheet's
        // visible background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Null hours becomes an empty list, and the size check below then picks the single column.
        adapter.hours = hours ?: arrayListOf()
        adapter.date = date
        adapter.parentPosition = position
        binding?.rvTime?.adapter = adapter
        adapter.timeChooseListener = timeChooseListener
        // Short lists are shown in one column, longer ones in a two-column grid
        if ((hours?.size ?: 0)< 6) {
            binding?.rvTime?.layoutManager =
                LinearLayoutManager(context)
        } else {
            // For example, 5 hours gives one column of 5 rows, while 6 hours gives a grid of three
            // rows with two items each.
            binding?.rvTime?.layoutManager =
                GridLayoutManager(context, 2)
            // The decoration gets span count 2, the same as the grid, and margin_16dp as its
            // spacing.
            binding?.rvTime?.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    Beauty.getDimen(R.dimen.margin_16dp),
                    true
                )
            )
        }
    }
}
