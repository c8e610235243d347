/*
 * Shows photos, each with its thumbnail, a date and a rejected marker, for any image type that
 * implements ImageAdapter. The adapter holds its own copy of the images set through setImages.
 * removeAt deletes from that copy and animates only that row, so a deleted photo leaves the list
 * without a full rebind. Taps on the thumbnail and on the delete button go to a PhotoClickListener
 * with the row position.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.utils.DateUtil;

public class GalleryAdapter<I extends ImageAdapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<I> images;
    private final PhotoClickListener listener;

    public GalleryAdapter(PhotoClickListener listener) {
        this.images = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_photo, parent, false);
        return new ViewHolderPhoto(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderPhoto viewHolderPhoto = (ViewHolderPhoto) holder;
        ImageAdapter image = images.get(position);
        // Only Image instances carry a blocked flag. For them the string "1" shows the rejected
        // overlay, and any other image type never shows it.
        if (image instanceof Image && ((Image) image).getBlocked().equals("1")) {
            viewHolderPhoto.rejected_area.setVisibility(View.VISIBLE);
        } else {
            viewHolderPhoto.rejected_area.setVisibility(View.GONE);
        }
        // A missing or empty date falls back to the current time, so such photos show today's
        // date.
        if (!TextUtils.isEmpty(image.getDate())) {
            viewHolderPhoto.date.setText(DateUtil.createDottedDate(DateUtil.getMillisWithTime(image.getDate())));
        } else {
            viewHolderPhoto.date.setText(DateUtil.createDottedDate(DateUtil.getNowMillis()));
        }
        ImageLoader.getInstance().displayImage(image.getSmall(), viewHolderPhoto.photo, Beauty.getIconOptions());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolderPhoto extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView photo;
        private final TextView date;
        private final LinearLayout rejected_area;

        ViewHolderPhoto(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.example);
            date = itemView.findViewById(R.id.tv_date);
            rejected_area = itemView.findViewById(R.id.rejected_area);
            itemView.findViewById(R.id.delete_photo).setOnClickListener(this);
            photo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Ignores taps that land while the row is being removed or the data is being reset,
            // when the holder has no valid position.
            if (position == RecyclerView.NO_POSITION) return;
            if (v.getId() == R.id.example) {
                listener.onPhotoClick(v, position);
            }
            if (v.getId() == R.id.delete_photo) {
                listener.onDeleteClick(position);
            }
        }
    }

    public void setImages(ArrayList<I> images) {
        // Copies the given list so that later removeAt calls change only the adapter's list, not
        // the caller's.
        this.images = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index in the current list. Unlike setImages, this animates just
     * the one removal instead of redrawing every row.
     */
    public void removeAt(int position) {
        images.remove(position);
        notifyItemRemoved(position);
    }

}
