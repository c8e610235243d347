/*
 * Lets the user pick an hour for a worker on a date and choose between creating an entry and
 * reserving the time. onCreateDialog reads the "mode", "hourText", "worker" and "date" arguments.
 * A tap on an hour row sends the worker, date and hour text three fragment levels up with code
 * 12223, together with a "mode" extra of 222 for an entry or 333 otherwise. When mode is 1 the
 * choice is locked to reserving.
 */
package ru.garnetix.beauty.business.dialog.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.journal.HourAdapter;
import ru.garnetix.beauty.business.dialog.DialogParent;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Worker;

public class StartEntryDialog extends DialogParent implements RadioGroup.OnCheckedChangeListener {

    private View dialogView;
    private int mode;
    private ArrayList<String> hourList;
    private Worker worker;
    /**
     * Starts as true, so a tap made before the radio group changes sends 222.
     */
    private boolean isEntry = true;
    private String date;
    /**
     * position indexes hourList; with ["10:00", "11:00"], tapping position 1 sends time "11:00".
     */
    private final SimpleItemClickListener hourClick = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putParcelable("worker", worker);
            bundle.putString("date", date);
            bundle.putString("time", hourList.get(position));
            intent.putExtra("bundle", bundle);
            intent.putExtra("mode", isEntry ? 222 : 333);
            // The receiver is the great-grandparent fragment, so the dialog must be nested exactly
            // that deep; a missing level gives null and a NullPointerException.
            getParentFragment().getParentFragment().getParentFragment().onActivityResult(12223, Activity.RESULT_OK, intent);
            dismissAllowingStateLoss();
        }
    };

    public StartEntryDialog() {

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_choose_entry_type, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        setCancelable(true);

        mode = getArguments().getInt("mode");
        hourList = getArguments().getStringArrayList("hourText");
        worker = getArguments().getParcelable("worker");

        setupDialogView();

        // Read before the dialog is returned, so every later hour tap sees it.
        date = getArguments().getString("date");
        final AlertDialog payDialog = builder.create();
        payDialog.setCanceledOnTouchOutside(true);
        return payDialog;
    }

    private void setupDialogView() {
        final RadioGroup group = dialogView.findViewById(R.id.choose_entry_type);
        // The listener is registered before group.check below, so checking reserve_time fires
        // onCheckedChanged and turns isEntry false.
        group.setOnCheckedChangeListener(this);

        if (mode == 1) {
            group.setClickable(false);
            group.check(R.id.reserve_time);
            // Disabling create_entry keeps the user from switching back to an entry while in mode
            // 1.
            dialogView.findViewById(R.id.create_entry).setEnabled(false);
        }

        final RecyclerView hourChooser = dialogView.findViewById(R.id.hour_chooser);
        final HourAdapter adapter = new HourAdapter(hourClick);
        hourChooser.setAdapter(adapter);
        hourChooser.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setHourList(hourList);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 when the group is cleared, counts as not an entry.
        isEntry = R.id.create_entry == checkedId;
    }

}
