/*
 * Lists Permission entries, each showing a name, a formatted phone number, an avatar or a letter
 * placeholder, and an optional last visit line. Entries come from the item list of
 * RecyclerArrayAdapter. Sticky headers group them by category, using the category id as the header
 * id and its title as the header text. Taps on rows and headers go to one listener with the
 * adapter position.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Permission;
import ru.garnetix.beauty.business.model.PermissionCategory;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class PermissionAdapter extends RecyclerArrayAdapter<Permission, RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    public PermissionAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row view type, so viewType is not checked.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission, parent, false);
        return new ViewHolderPermission(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderPermission viewHolder = (ViewHolderPermission) holder;
        Permission permission = getItem(position);

        viewHolder.tvName.setText(permission.getName());
        viewHolder.tvPhone.setText(FormatUtils.getUIPhone(permission.getPhone()));

        setupImage(permission, viewHolder);

        // The last visit line appears only when a source is known. The time and source are then
        // formatted together into one string resource.
        if (permission.getLastVisitSource() == null) {
            viewHolder.tvLastVisitTime.setVisibility(View.GONE);
        } else {
            viewHolder.tvLastVisitTime.setVisibility(View.VISIBLE);
            viewHolder.tvLastVisitTime.setText(Beauty.getStr(R.string.last_visit_with_type, permission.getLastVisitTime(), permission.getLastVisitSource()));
        }
    }

    private void setupImage(Permission permission, ViewHolderPermission viewHolder) {
        // Without a medium image, a text placeholder from the name is shown on a background
        // derived from the permission id. Each branch sets both views' visibility because holders
        // are reused.
        if (permission.getImage().getMedium() == null) {
            viewHolder.tvImage.setVisibility(View.VISIBLE);
            viewHolder.tvImage.setText(FormatUtils.getShortName(permission.getName(), 1));

            viewHolder.tvImage.setBackground(ColorUtils.createFixedBackground(permission.getId()));
            viewHolder.ivImage.setVisibility(View.GONE);
        } else {
            viewHolder.tvImage.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.VISIBLE);

            // Universal Image Loader loads the image into ivImage with the app's shared photo
            // options.
            ImageLoader.getInstance().displayImage(permission.getImage().getMedium(), viewHolder.ivImage, Beauty.getPhotoOptions());
        }
    }

    class ViewHolderPermission extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvImage;
        private final ImageView ivImage;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView tvLastVisitTime;

        ViewHolderPermission(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tvImage = (TextView) itemView.findViewById(R.id.tv_image);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvLastVisitTime = (TextView) itemView.findViewById(R.id.tv_last_visit_time);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The sticky-headers decoration draws a header where this id changes from the previous row.
     * Items of one category therefore need to be next to each other, and getCategory must not be
     * null here.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getCategory().getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header views are created by the decoration through this method, separately from the row
        // view types.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_service, parent, false);
        return new ViewHolderCategory(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no category, the header text is left as it was.
        PermissionCategory permissionCategory = getItem(position).getCategory();
        if (permissionCategory == null) {
            return;
        }
        ((ViewHolderCategory) holder).category.setText(permissionCategory.getTitle());
    }

    /**
     * Header taps go to the same listener as rows.
     */
    class ViewHolderCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView category;

        ViewHolderCategory(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            category = (TextView) itemView.findViewById(R.id.category);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
