/*
 * Shows the attachments picked for a message that has not been sent yet, as image thumbnails or
 * file cards, each with a remove button. Layout ids also serve as view types. Both holder classes
 * extend RenderViewHolder, so onBindViewHolder casts any holder to it and lets render fill it from
 * the ServerImage at that position. A tap on a remove button only reports the holder's position to
 * the PhotoClickListener. The list itself changes only through setImages or removeAt.
 */
package ru.garnetix.beauty.business.adapter.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.PhotoClickListener;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.utils.displayer.RoundedSquareBitmapDisplayer;

public class MessageGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setImages is called.
     */
    private ArrayList<ServerImage> files = new ArrayList<>();
    /**
     * Receives only remove-button taps from both holder types.
     */
    private final PhotoClickListener listener;

    public MessageGalleryAdapter(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, and onCreateViewHolder checks it to pick the
        // holder.
        if (files.get(position).isImage()) {
            return R.layout.list_item_chat_add_image;
        }
        return R.layout.list_item_chat_add_file;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if(viewType == R.layout.list_item_chat_add_image) {
            return new ImageHolder(view);
        } else {
            return new FileHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw cast works because ImageHolder and FileHolder both extend
        // RenderViewHolder<ServerImage>. A holder of any other type would throw ClassCastException
        // here.
        final RenderViewHolder renderViewHolder = (RenderViewHolder) holder;
        final ServerImage image = files.get(position);
        renderViewHolder.render(image);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setImages(ArrayList<ServerImage> images) {
        // Copies the given list, so later changes the caller makes to its own list are not seen
        // here, and removeAt changes only this copy.
        files = new ArrayList<>(images);
        notifyDataSetChanged();
    }

    /**
     * The index must be in range, or ArrayList throws before anything is notified. Removing first
     * and then notifying lets RecyclerView animate just that row and shift every later row up by
     * one position.
     */
    public void removeAt(int imagePosition) {
        files.remove(imagePosition);
        notifyItemRemoved(imagePosition);
    }

    /**
     * Base class for both row holders. M is the type of item that render receives, and
     * createRemoveBackground is shared by both subclasses.
     */
    public abstract class RenderViewHolder<M> extends RecyclerView.ViewHolder {

        RenderViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void render(M data);

        Drawable createRemoveBackground() {
            // A new oval drawable is made on each call, so no two remove buttons share one
            // drawable's state.
            final GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setCornerRadius(2 * Beauty.getDensity());
            background.setColor(Beauty.getClr(R.color.remove_file));
            return background;
        }
    }

    public class FileHolder extends RenderViewHolder<ServerImage> implements View.OnClickListener {

        private final ImageView removeButton;
        private final TextView name;
        private final ImageView background;
        private final TextView extensionSize;

        FileHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.delete_button);
            name = itemView.findViewById(R.id.name);
            background = itemView.findViewById(R.id.example);
            extensionSize = itemView.findViewById(R.id.type_and_size);

            removeButton.setOnClickListener(this);
        }

        @Override
        public void render(ServerImage image) {
            // Every render builds new background drawables for the card and its remove button.
            background.setBackground(createBackground());
            removeButton.setBackground(createRemoveBackground());
            name.setText(image.getFileName());
            // The second line shows the extension, a comma and a space, and then the size text
            // from getFileSize.
            extensionSize.setText(image.getExtension() + ", " + image.getFileSize());
        }

        /**
         * A rectangle with 2 dp corners, converted to pixels by density, filled with the file
         * colour.
         */
        public Drawable createBackground() {
            final GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(2 * Beauty.getDensity());
            background.setColor(Beauty.getClr(R.color.file));
            return background;
        }

        @Override
        public void onClick(View view) {
            // A tap that comes when the holder has no adapter position, such as just after its
            // item was removed, is ignored rather than reporting -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onDeleteClick(getAdapterPosition());
        }
    }

    public class ImageHolder extends RenderViewHolder<ServerImage> implements View.OnClickListener {

        private final ImageView removeButton;
        private final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.delete_button);
            imageView = itemView.findViewById(R.id.example);

            removeButton.setOnClickListener(this);
        }

        @Override
        public void render(ServerImage image) {
            // Loads the medium-size image for the thumbnail with the options built below.
            ImageLoader.getInstance().displayImage(image.getMedium(), imageView, createOptions());
            removeButton.setBackground(createRemoveBackground());
        }

        /**
         * Decodes at full resolution in ARGB_8888 and clears the view before loading so a recycled
         * thumbnail does not flash its old picture. Corners are rounded to 2 dp in pixels.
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
                    .displayer(new RoundedSquareBitmapDisplayer((int) (2f * Beauty.getDensity())))
                    .build();
        }

        @Override
        public void onClick(View view) {
            // Same guard as in FileHolder: no position means no valid index, so nothing is
            // reported.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onDeleteClick(getAdapterPosition());
        }
    }
}
