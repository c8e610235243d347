/*
 * Shows a list of reason strings, one text row each. The list starts empty, and setReasonList
 * swaps in a new list and redraws every row. Each bound row shows the string at its position.
 */
package ru.garnetix.beauty.business.legacy.adapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.legacy.R;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolderReasons> {
    /**
     * Kept by reference from setReasonList; while it is empty the list shows no rows.
     */
    private ArrayList<String> reasonList = new ArrayList<>();

    @Override
    public ViewHolderReasons onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reject_reason, parent, false);
        return new ViewHolderReasons(rootView);
    }

    public void setReasonList(ArrayList<String> reasonList) {
        this.reasonList = reasonList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolderReasons holder, int position) {
        holder.reasonText.setText(reasonList.get(position));
    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    class ViewHolderReasons extends RecyclerView.ViewHolder {

        private TextView reasonText;

        public ViewHolderReasons(View itemView) {
            super(itemView);
            reasonText = itemView.findViewById(R.id.reason_text);
        }
    }
}
