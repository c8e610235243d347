/*
 * Lays out the attachments of one chat message, giving images and other files different rows. Each
 * item's kind picks a layout id that also serves as the view type, so onCreateViewHolder inflates
 * it directly and picks the holder class from it. Cell size is half of the screen width divided by
 * the column count from setColons, which must be non-zero before any row is bound. Taps go to the
 * chat fragment's message listener: an image opens with the list of image attachments only, and a
 * file is passed on by itself.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.chat.ChatFragment;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.displayer.RoundedSquareBitmapDisplayer;

public class FilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Half of Beauty.getWidth(), truncated to an int. For example, a width of 1080 gives 540.
     */
    private final int maxPixels;
    private final ChatFragment.OnMessageClick listener;
    private ArrayList<ServerImage> files = new ArrayList<>();
    /**
     * Column count that maxPixels is divided by. It stays 0 until setColons is called.
     */
    private int colons;

    FilesAdapter(ChatFragment.OnMessageClick listener) {
        maxPixels = (int) (Beauty.getWidth() * .5);
        this.listener = listener;
    }

    /**
     * Keeps the caller's list without copying it, then rebinds every row.
     */
    void setFiles(ArrayList<ServerImage> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning a layout resource id as the view type lets onCreateViewHolder pass it straight
        // to inflate.
        if (files.get(position).isImage()) {
            return R.layout.list_item_chat_image;
        }

        return R.layout.list_item_chat_file;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_chat_image)
            return new ImageHolder(view);
        return new FileHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            final ImageHolder imageHolder = (ImageHolder) holder;
            // With maxPixels at 540 and 3 columns, each image is at least 180 px wide. This is
            // only a minimum, so the image view can grow wider.
            imageHolder.imageView.setMinimumWidth(maxPixels / colons);
            ImageLoader.getInstance().displayImage(files.get(position).getMedium(), imageHolder.imageView, createOptions());
        } else {
            final FileHolder fileHolder = (FileHolder) holder;
            final ServerImage image = files.get(position);

            // File tiles are forced to be square. For example, 540 / 3 gives an inner layout of
            // 180 by 180.
            fileHolder.internal.setLayoutParams(new LinearLayout.LayoutParams(maxPixels / colons, maxPixels / colons));
            fileHolder.size.setText(image.getFileSize());
            // The tile background is built from the file id alone.
            fileHolder.itemView.setBackground(ColorUtils.createRoundedBackground(image.getId()));
            fileHolder.extension.setText(image.getExtension());
        }
    }

    /**
     * Builds new options for every bound image. inSampleSize 1 decodes at full resolution, and
     * ARGB_8888 keeps the full colour depth. resetViewBeforeLoading clears a recycled view so an
     * old picture is not shown during loading. Corners are rounded to 4 dp, converted to pixels
     * using the screen density.
     */
    private DisplayImageOptions createOptions() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return new DisplayImageOptions.Builder()
                .decodingOptions(options)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedSquareBitmapDisplayer((int) (4f * Beauty.getDensity())))
                .build();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    void setColons(int colons) {
        this.colons = colons;
    }

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView imageView;

        ImageHolder(View view) {
            super(view);
            // The whole tile takes the tap, not only the image inside it.
            view.setOnClickListener(this);
            imageView = view.findViewById(R.id.image);
        }

        @Override
        public void onClick(View view) {
            // The clicked item is found by its current adapter position and then found again in a
            // list that holds only image attachments. The index passed on therefore counts images
            // alone. For example, with files [pdf, image A, image B], tapping image B at position
            // 2 sends [A, B] and index 1.
            final ServerImage clickImage = files.get(getAdapterPosition());
            final ArrayList<ServerImage> images = new ArrayList<>();

            final int size = files.size();
            for (int i = 0; i < size; i++) {
                final ServerImage file = files.get(i);
                if (file.isImage()) images.add(file);
            }
            listener.onImageClick(images, images.indexOf(clickImage));
        }
    }

    public class FileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout internal;
        private final TextView size, extension;

        FileHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            internal = view.findViewById(R.id.internal_layout);
            size = view.findViewById(R.id.size);
            extension = view.findViewById(R.id.extension);
        }

        @Override
        public void onClick(View view) {
            // Non-image attachments are passed on one at a time, with no list around them.
            listener.onFileClick(files.get(getAdapterPosition()));
        }
    }
}
