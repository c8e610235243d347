/*
 * Shows a checklist of the workers assigned to a set of entries and returns the entries whose rows
 * are checked. onCreate reads the "worker_list" and "entries" arguments, and onCreateDialog
 * inflates the layout, wires both buttons and calls setupRecyclerViews to build the rows. The row
 * lists share indexes, and onClick reads the same flag list that was handed to the adapter. On OK
 * the checked entries go to the parent fragment's onActivityResult with code 123312; cancel only
 * dismisses.
 */
package ru.garnetix.beauty.business.dialog.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.entry.ChooseWorkerAdapter;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Worker;

public class ChooseWorkerDialog extends DialogFragment implements android.view.View.OnClickListener {


    /**
     * adapterWorkers, adapterEntries and checkedItemsPositions are parallel lists: index i of each
     * belongs to the same row, so they must always be appended together.
     */
    private final ArrayList<Worker> adapterWorkers = new ArrayList<>();
    private final ArrayList<Entry> adapterEntries = new ArrayList<>();
    private final ArrayList<Boolean> checkedItemsPositions = new ArrayList<>();
    private ChooseWorkerAdapter adapter;
    private View dialogView;

    private ArrayList<Worker> workers;
    private ArrayList<Entry> entries;

    public ChooseWorkerDialog() {
    }

    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        adapter = new ChooseWorkerAdapter();
        // getArguments() must be set with both lists before the dialog is shown; a null list makes
        // the loops in setupRecyclerViews throw.
        workers = getArguments().getParcelableArrayList("worker_list");
        entries = getArguments().getParcelableArrayList("entries");
    }

    public Dialog onCreateDialog(Bundle savedInstance) {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_worker, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(com.facebook.R.id.cancel_button).setOnClickListener(this);

        setupRecyclerViews();


        final AlertDialog payDialog = builder.create();
        payDialog.setCanceledOnTouchOutside(true);
        return payDialog;
    }


    /**
     * Rows follow entry order, with one row for each worker whose ID equals the entry's worker ID.
     * Entries [e1(worker 5), e2(worker 7)] with workers [w5, w7] give rows (w5,e1),(w7,e2), both
     * unchecked; an entry with no matching worker gets no row.
     */
    private void setupRecyclerViews() {
        for (Entry entry : entries) {
            for (Worker worker : workers)
                if (entry.getWorkerId() == worker.getID()) {
                    adapterWorkers.add(worker);
                    adapterEntries.add(entry);
                    checkedItemsPositions.add(false);
                }
        }
        adapter.setVisibilities(checkedItemsPositions);
        adapter.setWorkers(adapterWorkers);
        final RecyclerView workersList = dialogView.findViewById(R.id.workers_list);
        workersList.setLayoutManager(new LinearLayoutManager(getContext()));
        workersList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ok_button) {
            ArrayList<Entry> check = new ArrayList<>();
            for (int i = 0; i < checkedItemsPositions.size(); i++) {
                // Index i is used on the row lists, which hold one item per matched entry-worker
                // pair.
                if (checkedItemsPositions.get(i) && !check.contains(adapterEntries.get(i)))
                    check.add(adapterEntries.get(i));
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("entries", check);
            // The result goes straight to the parent fragment, so the dialog must be shown from
            // that fragment's child fragment manager, or getParentFragment() is null.
            getParentFragment().onActivityResult(123312, Activity.RESULT_OK, intent);
            dismissAllowingStateLoss();

        }
        if (v.getId() == com.facebook.R.id.cancel_button)
            dismissAllowingStateLoss();
    }

}
