/*
 * Lets the user pick a month from a four-column grid of twelve items and returns its index as
 * "month" under MONTH_CODE to the parent fragment. One selected index drives three things: the
 * adapter highlight, the title text and the result. onCreate builds the adapter with the current
 * month selected, onCreateDialog binds the title and the grid, and each tap updates all three.
 */
package ru.garnetix.beauty.business.dialog.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.MonthAdapter;
import ru.garnetix.beauty.business.dialog.DialogParent;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MonthDialog extends DialogParent implements View.OnClickListener {
    public static final int MONTH_CODE = 23123;

    private MonthAdapter monthAdapter;
    private TextView title;
    private ArrayList<Integer> months;
    /**
     * Starts from the current date; the DateUtil month is reduced by one before it is used as a
     * value in the 0 to 11 months list.
     */
    private int selectedMonth =
            DateUtil.getMonthFromDate(System.currentTimeMillis()) - 1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monthAdapter = new MonthAdapter(createItemClick());
        monthAdapter.setSelection(selectedMonth);

        months = new ArrayList<>();
        // Holds the values 0 to 11, so a grid position equals its month value; with four columns
        // this makes three rows.
        for (int i = 0; i < 12; i++) months.add(i);
        monthAdapter.setMonths(months);
    }

    private SimpleItemClickListener createItemClick() {
        return (v, position) -> {
            selectedMonth = months.get(position);
            // title is set in onCreateDialog, which runs before any item can be tapped.
            title.setText(DateUtil.getMonth(selectedMonth));
            monthAdapter.setSelection(selectedMonth);
        };
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_month_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);

        title = (TextView) view.findViewById(R.id.title);
        title.setText(DateUtil.getMonth(selectedMonth));

        RecyclerView monthView = (RecyclerView) view.findViewById(R.id.month);
        monthView.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayout.VERTICAL,
                false));
        monthView.setAdapter(monthAdapter);

        view.findViewById(R.id.ok_button).setOnClickListener(this);
        view.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        return builder.create();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            Intent intent = new Intent();
            intent.putExtra("month", selectedMonth);
            getParentFragment().onActivityResult(MONTH_CODE, Activity.RESULT_OK, intent);
        }

        dismiss();
    }
}
