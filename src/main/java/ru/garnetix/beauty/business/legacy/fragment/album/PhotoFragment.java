/*
 * Shows one image, either decoded from a local file path or downloaded from a URL by an AsyncTask
 * with a progress bar and a retry button. onActivityCreated picks the source from the "from_file"
 * and "from_url" arguments. For a network load, ProgressImageQuery reads the whole response into
 * memory while it updates the progress bar. It then downsamples the data through
 * decodeSampledBitmapFromDrawable and calculateInSampleSize and stores the result in the bitmap
 * field. onPostExecute shows that bitmap or the error view. onResume, onPause and a recreated view
 * reuse the bitmap field instead of downloading again.
 */
package ru.garnetix.beauty.business.legacy.fragment.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.LazyKt;

import ru.garnetix.beauty.business.common.base.BlankViewModel;
import ru.garnetix.beauty.business.common.core.BaseAppFragment;
import ru.garnetix.beauty.business.common.view.ProgressBar;
import ru.garnetix.beauty.business.legacy.R;

public class PhotoFragment extends BaseAppFragment {

    private View fragmentView;
    /**
     * The decoded image, or null before loading or when decoding fails; onPostExecute treats null
     * as an error. It outlives the view, so a rebuilt view can show it at once.
     */
    private Bitmap bitmap;
    private ProgressBar progressBar;
    private ImageView imageView;
    /**
     * Set from the arguments before the first download. The retry button starts a new task that
     * reads this same field.
     */
    private String httpUrl;

    public static PhotoFragment newInstance(String imageURL, boolean isFromFile) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putString("from_url", imageURL);
        args.putBoolean("from_file", isFromFile);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_photo, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRetryButton();
        // Hidden until a download starts; onPreExecute makes it visible.
        fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        imageView = fragmentView.findViewById(R.id.photo);
        progressBar = fragmentView.findViewById(R.id.progress_bar);

        if (getArguments().getBoolean("from_file", false)) {
            // In this branch "from_url" holds a file path. decodeFile returns null when the file
            // can't be decoded, which leaves the image empty without showing the error view.
            Bitmap myBitmap = BitmapFactory.decodeFile(getArguments().getString("from_url"));
            bitmap = myBitmap;
            imageView.setImageBitmap(myBitmap);
        } else {
            // A bitmap left from an earlier view of this instance is shown without a new request.
            if (bitmap == null) {
                httpUrl = getArguments().getString("from_url");
                new ProgressImageQuery().execute();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, fills only outWidth and
     * outHeight. The second pass decodes the pixels at the chosen sample size, using 4 bytes per
     * pixel under ARGB_8888.
     */
    public Bitmap decodeSampledBitmapFromDrawable(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the view's reference is dropped. The bitmap field still holds the image for
        // onResume or the next onActivityCreated.
        imageView.setImageBitmap(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Returns a power of two and doubles it while both half-dimensions divided by it stay above
     * 1000. For 4000x3000 the halves are 2000x1500: at 1 both exceed 1000, so it becomes 2; 1000
     * is not above 1000, so the result is 2 and the image decodes at about 2000x1500. For 1500x800
     * the halves 750x400 fail at once, so the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > 1000 || width > 1000) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > 1000 && (halfWidth / inSampleSize) > 1000) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private void setupRetryButton() {
        // Each click starts a new task. Its onPreExecute shows the progress bar again and hides
        // the error view.
        fragmentView.findViewById(R.id.retry_button).setOnClickListener(view -> new ProgressImageQuery().execute());
    }

    @NotNull
    @Override
    public BlankViewModel getViewModel() {
        return LazyKt.lazy(() -> new ViewModelProvider(this).get(BlankViewModel.class)).getValue();
    }

    /**
     * As an inner class it uses the fragment's views and bitmap field directly. doInBackground
     * fills bitmap on a worker thread, and onPostExecute applies it on the main thread.
     */
    public class ProgressImageQuery extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fragmentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.error_view).setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                HttpURLConnection conn = (HttpURLConnection)
                        new URL(httpUrl).openConnection();
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // The finally block closes the stream and the connection whether load succeeds or
                // throws.
                try {
                    // getContentLength is -1 when the server sends no length; load then skips
                    // progress updates.
                    load(conn.getContentLength(), is);
                } finally {
                    is.close();
                    conn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void load(int size, InputStream is) throws IOException {

            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            long total = 0;
            int count;
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                data.write(buffer, 0, count);
                total += count;
                if (size > 0) {
                    // Percent of the expected size, capped at 100 in case more bytes arrive than
                    // announced, then scaled by 3.6 to 0..360. For example, 512 of 2048 bytes
                    // gives 25, which sets progress to 90.
                    int progress = (int) Math.min((total * 100) / size, 100);
                    progressBar.setProgress((int) (progress * 3.6));
                }
            }
            is.close();
            // The whole body sits in memory before decoding. Data that can't be decoded yields
            // null, which leads to the error view.
            bitmap = decodeSampledBitmapFromDrawable(data.toByteArray());
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null bitmap clears the image.
            imageView.setImageBitmap(bitmap);

            progressBar.setVisibility(View.GONE);
            if (bitmap == null) {
                fragmentView.findViewById(R.id.error_view).setVisibility(View.VISIBLE);
            }
        }
    }
}
