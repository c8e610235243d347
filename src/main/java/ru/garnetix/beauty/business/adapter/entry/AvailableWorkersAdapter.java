/*
 * Shows one row per worker offering a service on a chosen date, with the total cost, duration,
 * photo and a MultiEntryTimeView of that worker's free times. setWorkerTimes supplies the rows and
 * the currency, then redraws the list. setCurrentDate only stores the date, so a new date reaches
 * rows on their next bind. When a time is picked in a row, the time view reports the row's adapter
 * position as holderId. The internal callback turns that position into the worker ID and services
 * and passes both times and those values to the SingleTimeChooseListener given at construction.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SingleTimeChooseListener;
import ru.garnetix.beauty.business.listener.TimeChooseListener;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.model.WorkerTime;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.time.MultiEntryTimeView;

public class AvailableWorkersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives only completed time picks; add, delete and header events from the time views end in
     * the internal callback.
     */
    private final SingleTimeChooseListener timeSelectListener;
    private ArrayList<WorkerTime> workerTimes = new ArrayList<>();
    private Currency currency;
    private String currentDate;

    AvailableWorkersAdapter(SingleTimeChooseListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    /**
     * A fresh callback is made on every bind. holderId is the position stored in the time view by
     * setAdapterPosition, so it indexes workerTimes directly: a pick in row 2 forwards the worker
     * ID and services of workerTimes.get(2).
     */
    private TimeChooseListener createInternalCallback() {
        return new TimeChooseListener() {
            @Override
            public void onTimeChoose(String time1, String time2, int holderId) {
                timeSelectListener.onTimeChoose(time1, time2,
                        workerTimes.get(holderId).getWorkerID(),
                        workerTimes.get(holderId).getServices());
            }

            @Override
            public void onAddClicked(int position) {

            }

            @Override
            public void onDeleteClicked(int position) {

            }

            @Override
            public void onHeaderClicked(int position) {

            }
        };
    }

    public void setCurrentDate(String date) {
        this.currentDate = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_worker_with_time, parent, false);
        return new ViewHolderAvailableWorker(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupHeader(workerTimes.get(position), (ViewHolderAvailableWorker) holder, position);
    }

    private void setupHeader(WorkerTime workerTime, ViewHolderAvailableWorker holder, int position) {
        // currency must already be set by setWorkerTimes, because the cost label appends its
        // abbreviation.
        setupService(holder, workerTime.getTotalService());
        ImageLoader.getInstance().displayImage(workerTime.getImage(), holder.workerIcon, Beauty.getLogoOptions());
        holder.workerName.setText(workerTime.getWorkerName());
        // The position is stored before the listener is attached, so every pick reported by this
        // view carries this row's index.
        holder.timeView.setAdapterPosition(position);
        holder.timeView.setDate(currentDate);
        holder.timeView.parseDates(workerTime.getAvailableTime());
        holder.timeView.setTimeChooseListener(createInternalCallback());
    }

    private void setupService(ViewHolderAvailableWorker holder, Service totalService) {
        // A floating cost is prefixed with the localized "from" word. A floating price of 500
        // shows as that word, then 500, then the currency abbreviation; a fixed price of 500 shows
        // 500 and the abbreviation.
        holder.cost.setText((totalService.isFloatingCost() ? Beauty.getStr(R.string.from) + " " + totalService.getPrice()
                : String.valueOf(totalService.getPrice())) + " " + currency.getAbbr());
        holder.time.setText(DateUtil.getUiTime(totalService.getTime(), true));
    }

    @Override
    public int getItemCount() {
        return workerTimes.size();
    }

    void setWorkerTimes(ArrayList<WorkerTime> workerTimes, Currency currency) {
        this.currency = currency;
        // The given list reference is kept as it is, and the whole list is redrawn.
        this.workerTimes = workerTimes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // row at the same position.
        return position;
    }

    class ViewHolderAvailableWorker extends RecyclerView.ViewHolder {
        private final TextView cost;
        private final TextView time;
        private final ImageView workerIcon;
        private final TextView workerName;
        private final MultiEntryTimeView timeView;

        ViewHolderAvailableWorker(View view) {
            super(view);
            cost = view.findViewById(R.id.cost_field);
            time = view.findViewById(R.id.time_field);
            workerIcon = view.findViewById(R.id.worker_icon);
            workerName = view.findViewById(R.id.worker_name);
            timeView = view.findViewById(R.id.time_view);
        }
    }
}
