/*
 * Lets the user pick a month from a four-column grid of twelve entries and returns its index to
 * the parent fragment. The constructor sets the starting selection, onCreate builds the adapter
 * with a click listener, and onCreateDialog attaches the adapter to the RecyclerView and fills the
 * title. Each tap on the grid updates selectedMonth, the title and the adapter highlight together.
 * OK sends selectedMonth under MONTH_CODE, and either button closes the dialog.
 */
package ru.garnetix.beauty.business.legacy.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.utils.DateUtil;
import ru.garnetix.beauty.business.common.view.calendar.MonthAdapter;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.dialog.DialogParent;

public class MonthDialog extends DialogParent implements View.OnClickListener {
    public final static int MONTH_CODE = 23123;
    private MonthAdapter monthAdapter;
    private int selectedMonth;
    private ArrayList<Integer> months;
    private TextView title;

    public MonthDialog() {
        // Starts on the current month from DateUtil minus one, to line up with the values 0 to 11
        // placed in the adapter.
        selectedMonth = DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monthAdapter = new MonthAdapter(createItemClick());
        monthAdapter.setSelection(selectedMonth);
        months = new ArrayList<>();
        // Positions and values match, so position 4 maps to month 4.
        for (int i = 0; i < 12; i++) months.add(i);
        monthAdapter.setMonths(months);
    }

    private SimpleItemClickListener createItemClick() {
        return (v, pos) -> {
            selectedMonth = months.get(pos);
            // title is set only in onCreateDialog; taps can arrive only after the grid is shown
            // there, so it is assigned by then.
            title.setText(DateUtil.getMonth(selectedMonth));
            monthAdapter.setSelection(selectedMonth);
        };
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_month_picker, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setView(view);
        title = view.findViewById(R.id.tvTitle);
        title.setText(DateUtil.getMonth(selectedMonth));
        RecyclerView monthsRc = view.findViewById(R.id.month);
        // Four columns over twelve items gives three rows.
        monthsRc.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        monthsRc.setAdapter(monthAdapter);
        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
        return alert.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();
            intent.putExtra("month", selectedMonth);
            getParentFragment().onActivityResult(MONTH_CODE, Activity.RESULT_OK, intent);
        }
        dismiss();
    }
}
