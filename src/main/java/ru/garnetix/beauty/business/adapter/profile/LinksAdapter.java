/*
 * Lists a profile's links, each showing a shortened form of its value, a hint, and an icon that
 * switches to a disabled version when the link is empty. Row taps and taps on the remove icon both
 * go to the contacts screen's link listener with the row position. setLinks must be called before
 * the list is counted, because the links list starts unset.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.profile.ChangeContactsFragment;
import ru.garnetix.beauty.business.model.Link;

public class LinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ChangeContactsFragment.LinksClickListener listener;

    private ArrayList<Link> links;

    public LinksAdapter(ChangeContactsFragment.LinksClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_link, parent, false);
        return new ViewHolderLink(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderLink viewHolderLink = (ViewHolderLink) holder;
        Link link = links.get(position);
        String linkText = link.getValue();
        // An empty link uses its disabled icon and a filled one uses its normal icon, so the user
        // can see which links still need a value.
        viewHolderLink.link.setCompoundDrawablesWithIntrinsicBounds(
                link.isEmpty() ? Beauty.getImage(link.getDisabledImageID()) : Beauty.getImage(link.getImageID())
                , null, null, null);
        if (linkText.contains("www")) {
            String[] parts = linkText.split("www.");
            if (parts.length > 1) {
                linkText = parts[1];
            }
        } else if (linkText.contains("http")) {
            String[] parts = linkText.split("://");
            if (parts.length > 1) {
                linkText = parts[1];
            }
        }
        viewHolderLink.link.setText(linkText);
        // The hint appears in place of the text whenever the shown text is empty.
        viewHolderLink.link.setHint(link.getHint());
    }

    public void setLinks(ArrayList<Link> links) {
        this.links = links;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    class ViewHolderLink extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView link;
        private final ImageView remove;

        public ViewHolderLink(View itemView) {
            super(itemView);
            link = itemView.findViewById(R.id.link);
            remove = itemView.findViewById(R.id.remove);
            itemView.setOnClickListener(this);
            remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.remove) {
                listener.onRemoveClick(getAdapterPosition());
            } else {
                listener.onLinkClick(getAdapterPosition());
            }
        }
    }
}
