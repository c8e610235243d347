/*
 * Shows text lines in a RecyclerView, one row per string, using the list_item_reject_reason
 * layout. The list starts empty in the constructor. setReasonList replaces it with the caller's
 * list and redraws every row. getItemCount and onBindViewHolder both read whichever list is
 * current.
 */
package ru.garnetix.beauty.business.adapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolderReasons> {

    private ArrayList<String> reasonList;

    public ReasonAdapter() {
        reasonList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolderReasons onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_reject_reason, parent, false);
        return new ViewHolderReasons(view);
    }

    public void setReasonList(ArrayList<String> reasons){
        // The caller's list is kept by reference rather than copied.
        reasonList = reasons;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderReasons holder, int position) {
        holder.reasonText.setText(reasonList.get(position));
    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    class ViewHolderReasons extends RecyclerView.ViewHolder {

        /**
         * Found once per inflated row and reused on each bind.
         */
        private TextView reasonText;

        public ViewHolderReasons(@NonNull View itemView) {
            super(itemView);

            reasonText = itemView.findViewById(R.id.reason_text);
        }
    }

}
