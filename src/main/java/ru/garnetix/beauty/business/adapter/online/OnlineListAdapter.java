/*
 * Builds a fixed menu of six rows, each an icon and a title string, and reports taps to a
 * SimpleItemClickListener. The constructor fills two parallel lists of resource ids in matching
 * order, so row i pairs iconsList entry i with titleList entry i. Binding decodes the icon into a
 * bitmap through the application context from Beauty, and sets the title by string resource id. A
 * tap on a row's layout passes that layout and the holder's adapter position to the listener, and
 * the caller maps the position back to the same order.
 */
package ru.garnetix.beauty.business.adapter.online;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;

public class OnlineListAdapter extends RecyclerView.Adapter<OnlineListAdapter.ViewHolderListOnline> {

    /**
     * Receives every row click; it is set once in the constructor.
     */
    private SimpleItemClickListener listener;

    private List<Integer> iconsList;
    private List<Integer> titleList;

    public OnlineListAdapter(SimpleItemClickListener listener) {

        this.listener = listener;
        fillList();
    }

    /**
     * Order matters here: the first icon and the first title form row 0, and so on. Adding to one
     * list without the other breaks the pairing. Because getItemCount uses iconsList, a shorter
     * titleList would throw while binding.
     */
    private void fillList() {
        iconsList = new ArrayList<>();
        iconsList.add(R.drawable.ic_personal_app);
        iconsList.add(R.drawable.ic_portal);
        iconsList.add(R.drawable.ic_app_online);
        iconsList.add(R.drawable.ic_social);
        iconsList.add(R.drawable.ic_site_online);
        iconsList.add(R.drawable.ic_link_online);

        titleList = new ArrayList<>();
        titleList.add(R.string.personal_app);
        titleList.add(R.string.portal_online_entry);
        titleList.add(R.string.app_online_entry);
        titleList.add(R.string.social_networks);
        titleList.add(R.string.site_online_entry);
        titleList.add(R.string.link_online_entry);

    }

    @Override
    public ViewHolderListOnline onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_online_entry, parent, false);
        return new ViewHolderListOnline(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineListAdapter.ViewHolderListOnline holder, int position) {
        fillListItems(holder, position);
    }

    private void fillListItems(ViewHolderListOnline holder, int position) {
        // Decodes a fresh bitmap from the resource on every bind, through the application context
        // rather than the parent view's context.
        holder.iconTitle.setImageBitmap(
                BitmapFactory.decodeResource(Beauty.getAppContext().getResources(),
                        iconsList.get(position)));
        // The Integer unboxes to the int resource-id overload of setText, so the text is looked up
        // in string resources.
        holder.textTitle.setText(titleList.get(position));
    }

    @Override
    public int getItemCount() {
        return iconsList.size();
    }


    class ViewHolderListOnline extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected RelativeLayout layout;
        protected ImageView iconTitle;
        protected TextView textTitle;

        public ViewHolderListOnline(View view) {
            super(view);

            layout = view.findViewById(R.id.item_layout);
            iconTitle = view.findViewById(R.id.icon_title);
            textTitle = view.findViewById(R.id.title_name);

            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no current
            // adapter position, for example while it is being removed.
            listener.onItemClick(layout, getAdapterPosition());
        }
    }

}
