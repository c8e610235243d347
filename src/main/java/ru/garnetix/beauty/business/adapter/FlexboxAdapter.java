/*
 * Shows a single-choice list of Material Chips, each with a display title and a value string
 * stored at the same index in two parallel lists. One index, checkedPosition, drives getSelected,
 * getValue and the checked state set in bind, and -1 means nothing is chosen. A row click records
 * its position and tells the listener, passing the RecyclerView and whether the last chip
 * checked-change was to checked. Entries come from JSON objects with "title" and "value" keys, or
 * from a string array paired with a fixed list of values.
 */
package ru.garnetix.beauty.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.CustomRecyclerListener;

public class FlexboxAdapter extends RecyclerView.Adapter<FlexboxAdapter.FlexViewHolder> {

    /**
     * arrayList and valueList are parallel: title i goes with value i, and getValue relies on that
     * order.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    private ArrayList<String> valueList = new ArrayList<>();
    private Context context;
    private int checkedPosition = -1;
    private CustomRecyclerListener listener;
    /**
     * Holds the isChecked of the most recent chip change from any holder, since all holders share
     * this adapter field.
     */
    private boolean needUpdate;
    private RecyclerView recyclerView;

    public FlexboxAdapter(CustomRecyclerListener listener, Context context, JSONArray jsonArray) throws JSONException {
        this.listener = listener;
        this.context = context;

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object with "title" and "value" strings, or the
                // JSONException escapes the constructor. A null array gives an empty adapter.
                arrayList.add(jsonArray.getJSONObject(i).getString("title"));
                valueList.add(jsonArray.getJSONObject(i).getString("value"));
            }
        }
    }

    /**
     * No listener is set here, so clicks update the selection but notify no one.
     */
    public FlexboxAdapter(Context context, JSONArray jsonArray) throws JSONException {
        this.context = context;

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(jsonArray.getJSONObject(i).getString("title"));
                valueList.add(jsonArray.getJSONObject(i).getString("value"));
            }
        }
    }

    public FlexboxAdapter(CustomRecyclerListener listener, Context context, String[] arr) {
        this.listener = listener;
        this.context = context;

        this.arrayList.addAll(Arrays.asList(arr));
        // These values pair by index with the array's entries, so the first five titles get them.
        valueList.add("60");
        valueList.add("180");
        valueList.add("360");
        valueList.add("720");
        valueList.add("1440");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the click callback can hand the RecyclerView to the listener.
        this.recyclerView = recyclerView;
    }

    @Override
    public FlexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.single_chip_layout, parent, false);
        return new FlexViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FlexViewHolder holder, int position) {
        holder.bind(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the selected title, or null when nothing is selected; getValue returns "" in that
     * case.
     */
    public String getSelected() {
        if (checkedPosition != -1)
            return arrayList.get(checkedPosition);
        return null;
    }

    public String getValue() {
        if (checkedPosition != -1)
            return valueList.get(checkedPosition);
        return "";
    }

    public void setSelected(String value) {
        int previous = checkedPosition;
        // indexOf finds the position by value. For example, with row 1 selected and the value at
        // index 3, rows 1 and 3 are rebound to uncheck and check their chips.
        checkedPosition = valueList.indexOf(value);
        if (previous != -1 && previous != checkedPosition)
            notifyItemChanged(previous);
        notifyItemChanged(checkedPosition);
    }


    public void setSelected(int position) {
        int previous = checkedPosition;
        checkedPosition = position;
        // With -1 every row is rebound to clear any checked chip.
        if (position == -1)
            notifyDataSetChanged();
        else {
            if (previous != -1 && previous != position)
                notifyItemChanged(previous);
            notifyItemChanged(position);
        }
    }

    class FlexViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private Chip chip;

        FlexViewHolder(View itemView) {
            super(itemView);
            this.chip = (Chip) itemView;
            this.chip.setOnCheckedChangeListener(this);
        }

        void bind(String name) {
            // Flex grow 1 lets chips stretch to share each flex line's leftover space. It applies
            // only under FlexboxLayoutManager.
            if (itemView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams params = (FlexboxLayoutManager.LayoutParams) itemView.getLayoutParams();
                params.setFlexGrow(1.0f);
            }

            // The checked state is set on every bind because chips are recycled. Because the
            // checked listener is already attached, a real change here also updates needUpdate.
            if (checkedPosition == -1)
                chip.setChecked(false);
            else if (checkedPosition == getAdapterPosition())
                chip.setChecked(true);
            else
                chip.setChecked(false);

            chip.setText(name);

            // On a click on a different row, the old row is rebound to uncheck it before
            // checkedPosition moves. The listener then receives needUpdate as it stands.
            itemView.setOnClickListener(v -> {
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }

                if (listener != null)
                    listener.onItemClick(recyclerView, needUpdate);
            });
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the state in the shared adapter field that the click handler passes to the
            // listener.
            needUpdate = isChecked;
        }
    }
}
