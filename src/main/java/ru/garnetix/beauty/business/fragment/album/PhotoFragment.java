/*
 * Shows one image in an ImageView, decoded either from a local file path or from an HTTP download,
 * and shrinks large images while decoding. newInstance stores the path and a from-file flag in the
 * arguments, and onActivityCreated picks the branch. The file branch decodes synchronously. The
 * other branch starts ProgressImageQuery, which reads the whole response into memory, updates the
 * progress bar and decodes into the bitmap field, and onPostExecute displays it. onPause detaches
 * the bitmap from the view, onResume reattaches it, and the retry button starts the download
 * again.
 */
package ru.garnetix.beauty.business.fragment.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.view.ProgressBar;

public class PhotoFragment extends Fragment {

    private ImageView imageView;
    private View fragmentView;
    private String httpUrl;
    private ProgressBar progressBar;
    /**
     * Holds the decoded image across pause/resume and view recreation; when it is already set, the
     * download branch shows it instead of fetching again.
     */
    private Bitmap bitmap;

    public static PhotoFragment newInstance(String path, boolean fromFile) {
        final PhotoFragment fragment = new PhotoFragment();
        final Bundle bundle = new Bundle();
        // Depending on "from_file", this key holds either a URL or a file path.
        bundle.putString("from_url", path);
        bundle.putBoolean("from_file", fromFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_photo, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRetryButton();
        // The progress bar starts hidden; the download's onPreExecute shows it.
        fragmentView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        imageView = (ImageView) fragmentView.findViewById(R.id.photo);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progress_bar);
        // The local-file branch decodes with the same sampling as downloads.
        if (getArguments().getBoolean("from_file", false)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth/outHeight without allocating pixels; the second
            // pass decodes with the sample size computed from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getArguments().getString("from_url"), options);
            options.inSampleSize = calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeFile(getArguments().getString("from_url"), options);
            bitmap = b;
            imageView.setImageBitmap(b);
        } else {
            // A non-null bitmap means this instance already loaded the image, so no new request is
            // made.
            if (bitmap == null) {
                httpUrl = getArguments().getString("from_url");
                new ProgressImageQuery().execute();
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * Uses the same two-pass decode as the file branch, but over the downloaded bytes and with
     * ARGB_8888 as the preferred pixel format.
     */
    public Bitmap decodeSampledBitmapFromDrawable(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the view's reference is dropped here; the field keeps the bitmap for onResume.
        imageView.setImageBitmap(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns a power of two. For example, 4000x3000 gives halves of 2000x1500; both exceed 1000,
     * so the factor becomes 2; 2000/2 is not above 1000, so it stops at 2 and decodes 2000x1500.
     * Because the loop needs both halves above 1000, 5000x900 stays at 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > 1000 || width > 1000) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > 1000
                    && (halfWidth / inSampleSize) > 1000) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * A non-static inner class, so it reaches the fragment's views, httpUrl and bitmap.
     */
    public class ProgressImageQuery extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the progress bar and hides the view with the numeric id; onPostExecute shows
            // that view again only when no bitmap was produced.
            fragmentView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            fragmentView.findViewById(2131296922).setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Any IOException is printed and swallowed, and bitmap keeps its previous value, which
            // is null on a first load.
            try {
                URL url = new URL(httpUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setDoInput(true);
                    connection.connect();

                    // HttpURLConnection reports -1 when the length is unknown, and in that case
                    // load skips the progress updates.
                    int lengthOfFile = connection.getContentLength();
                    InputStream input = connection.getInputStream();

                    try {
                        load(lengthOfFile, input);
                    } finally {
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        public void load(int lengthOfFile, InputStream input) throws IOException {
            // Kept as a long so total * 100 cannot overflow int on large responses.
            long total = 0;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];

            int count;

            while ((count = input.read(buffer, 0, buffer.length)) != -1) {
                total += count;
                data.write(buffer, 0, count);
                if (lengthOfFile > 0) {
                    // Example: 512000 of 1024000 bytes gives 50, then 180 on the bar; Math.min
                    // caps the value at 100 if more bytes arrive than were declared.
                    int progress = (int) Math.min(100, (total * 100) / lengthOfFile);
                    // percent scaled to the 360-step progress bar
                    progressBar.setProgress((int)(progress * 3.6));
                }
            }
            input.close();
            bitmap = decodeSampledBitmapFromDrawable(data.toByteArray());
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the download; a null bitmap here means the load or
            // decode failed.
            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
            if (bitmap == null) {
                fragmentView.findViewById(2131296922).setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRetryButton() {
        fragmentView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each click starts a fresh task that uses the httpUrl stored in onActivityCreated.
               new ProgressImageQuery().execute();
            }
        });
    }

}
