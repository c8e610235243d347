/*
 * Shows the workers behind an entry as a vertical icon list, plus a formatted time line, inflated
 * from view_entry_info into this frame. Both setData overloads look up each worker id in the
 * supplied list. They differ only in where the ids and the length come from.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.entry.WorkersIconAdapter;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.MultiEntry;
import ru.garnetix.beauty.business.model.Worker;
import ru.garnetix.beauty.business.utils.BeautyUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class EntryWorkerView extends FrameLayout {

    private final TextView date;
    private final WorkersIconAdapter adapter = new WorkersIconAdapter();

    public EntryWorkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_entry_info, this, true);

        RecyclerView workers = findViewById(R.id.workers);
        workers.setLayoutManager(new LinearLayoutManager(getContext()));
        workers.setAdapter(adapter);
        date = findViewById(R.id.date);
    }


    /**
     * Adds one worker per sub-entry, in entry order, keeping duplicates. With update=true the icon
     * list stays as it was and only the date text is refreshed.
     */
    public void setData(MultiEntry currentEntry, ArrayList<Worker> w, boolean update) {
        ArrayList<Worker> tmp = new ArrayList<>();

        for (Entry e: currentEntry.getEntries()) {
            tmp.add(BeautyUtils.findWorkerByID(e.getWorkerId(), w));
        }

        if (!update) {
            adapter.setWorkerList(tmp);
        }

        // A begin time of 0 shows an empty line; otherwise the begin, end and stored length are
        // formatted.
        date.setText(
                currentEntry.getTimeBegin() == 0  ? "" :
                DateUtil.formatDateForEntry(
                        currentEntry.getTimeBegin(),
                        currentEntry.getTimeEnd(),
                        currentEntry.getLength()
                )
        );
    }

    /**
     * Single-entry variant: the worker list holds one item, and the length is computed by the
     * entry through calculateLength rather than read from a stored value.
     */
    public void setData(Entry currentEntry, ArrayList<Worker> w, boolean update) {
        ArrayList<Worker> tmp = new ArrayList<>();

        tmp.add(BeautyUtils.findWorkerByID(currentEntry.getWorkerId(), w));

        if (!update) {
            adapter.setWorkerList(tmp);
        }

        date.setText(
                currentEntry.getTimeBegin() == 0  ? "" :
                        DateUtil.formatDateForEntry(
                                currentEntry.getTimeBegin(),
                                currentEntry.getTimeEnd(),
                                currentEntry.calculateLength()
                        )
        );
    }
}
