/*
 * Shows workers paired with the entries assigned to them, and returns the entries whose rows the
 * user checked. onCreate reads both lists from the arguments. onCreateDialog wires the two buttons
 * and builds the rows. onClick turns the per-row flags into the result. Row i uses index i in
 * adapterWorkers, adapterEntries and checkedItemsPositions, so the three lists must grow together.
 * The result goes to onActivityResult on the parent fragment, so the dialog must be shown as a
 * child fragment.
 */
package ru.garnetix.beauty.business.legacy.dialog.entry;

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

import ru.garnetix.beauty.business.common.entity.Entry;
import ru.garnetix.beauty.business.common.entity.Worker;
import ru.garnetix.beauty.business.legacy.R;
import ru.garnetix.beauty.business.legacy.adapter.entry.ChooseWorkerAdapter;

public class ChooseWorkerDialog extends DialogFragment implements View.OnClickListener {

    private ArrayList<Worker> workers;
    private ArrayList<Entry> entries;
    private View dialogView;
    private ChooseWorkerAdapter adapter;

    private final ArrayList<Worker> adapterWorkers = new ArrayList<>();
    private final ArrayList<Entry> adapterEntries = new ArrayList<>();
    /**
     * Holds one flag per row, each false when added. The list is handed to the adapter by
     * reference, and onClick reads selections only from this list.
     */
    private final ArrayList<Boolean> checkedItemsPositions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter            = new ChooseWorkerAdapter();

        // Both keys must hold lists. A missing key leaves the field null, and the loops in
        // setupRecyclerViews then throw.
        this.workers = getArguments().getParcelableArrayList("worker_list");
        this.entries = getArguments().getParcelableArrayList("entries");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView              = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_worker, null);
        AlertDialog.Builder dialog  = new AlertDialog.Builder(getActivity()).setView(dialogView);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);

        setupRecyclerViews();

        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    private void setupRecyclerViews() {
        // Adds one row for each matching entry-worker pair. An entry with no worker of its id gets
        // no row. An entry matching two workers, say both with id 5, gets two rows that point to
        // the same entry, which is why onClick skips duplicates.
        for(Entry entry : entries){
            for(Worker worker : workers){
                if (entry.getWorkerId() == worker.getId()){
                    adapterWorkers.add(worker);
                    adapterEntries.add(entry);
                    checkedItemsPositions.add(false);
                }
            }
        }

        adapter.setVisibilities(checkedItemsPositions);
        adapter.setWorkers(adapterWorkers);

        RecyclerView recyclerView1  = dialogView.findViewById(R.id.workers_list);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView1.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_button) {
            ArrayList<Entry> returnedEntries = new ArrayList<>();

            for (int i = 0; i < checkedItemsPositions.size(); i++){
                // Flag i is the flag of row i, which holds one matched entry-worker pair.
                if(checkedItemsPositions.get(i) && !returnedEntries.contains(adapterEntries.get(i))) {
                    returnedEntries.add(adapterEntries.get(i));
                }
            }

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("entries", returnedEntries);
            // The parent must check request code 123312. The "entries" extra holds each checked
            // entry once and may be empty.
            getParentFragment().onActivityResult(123312, Activity.RESULT_OK, intent);
            dismissAllowingStateLoss();
        }

        if (view.getId() == R.id.cancel_button) {
            dismissAllowingStateLoss();
        }
    }
}
