/*
 * Shows one row per link, with only the link's icon drawn at the start of the text view. No text
 * is set and no taps are handled. The list starts empty, and setLinkArray replaces it with the
 * caller's list and redraws all rows.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Link;

public class LinkClickableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Link> linkArray;

    public LinkClickableAdapter() {
        linkArray = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_link_clickable, parent, false);
        return new ViewHolderLink(view);
    }

    public void setLinkArray(ArrayList<Link> linkArray) {
        this.linkArray = linkArray;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderLink viewHolderLink = (ViewHolderLink) holder;
        Link link = linkArray.get(position);
        // Only the start compound drawable is given; passing null for the other three leaves no
        // top, end or bottom drawable on the row.
        viewHolderLink.link.setCompoundDrawablesWithIntrinsicBounds(Beauty.getImage(link.getImageID()), null, null, null);
    }

    @Override
    public int getItemCount() {
        return linkArray.size();
    }

    class ViewHolderLink extends RecyclerView.ViewHolder {

        private final TextView link;

        public ViewHolderLink(View itemView) {
            super(itemView);
            link = itemView.findViewById(R.id.link);
        }
    }
}
