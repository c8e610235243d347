/*
 * Loads an image from a URL off the main thread, cuts a band from its middle and shows it blurred
 * in the given ImageView. doInBackground waits on a Glide request for the first argument and
 * passes the bitmap to createSource. onPostExecute, back on the main thread, shows the band and
 * blurs it with Blurry. setImageHeight must be called before execute, since the background step
 * reads the height.
 */
package ru.garnetix.beauty.business.common.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

import ru.garnetix.beauty.business.common.Beauty;

public class BlurExecutor extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;
    private static final int DEFAULT_HEIGHT = 120;
    private int imageHeight = DEFAULT_HEIGHT;

    public BlurExecutor(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    /**
     * Scales to a square as wide as the screen, then cuts a band imageHeight dp tall. With width
     * 1080, density 3 and height 120: the band top is 540 - 360/2 = 360 and the band is 360 px
     * tall.
     */
    private Bitmap createSource(Bitmap source) {
        if (source == null) return null;
        int width = Beauty.getWidth();
        int height = (int) (imageHeight * Beauty.getDensity());
        Bitmap endSource = Bitmap.createScaledBitmap(source, width, width, true);
        return Bitmap.createBitmap(
                endSource,
                0,
                endSource.getHeight() / 2 - height / 2,
                width,
                height);
    }

    @Override
    protected Bitmap doInBackground(String... urlString) {
        Bitmap bitmap;
        try {
            // submit().get() blocks this worker thread until Glide finishes. A failed load or an
            // interrupt returns null, which onPostExecute ignores, so the view keeps what it
            // showed.
            bitmap = Glide.with(imageView.getContext()).asBitmap().load(urlString[0]).submit().get();
        } catch (ExecutionException | InterruptedException ignored) {
            return null;
        }
        return createSource(bitmap);
    }

    @Override
    public void onPostExecute(Bitmap result) {
        if (result == null) return;
        // The sharp band is shown first, then Blurry draws a blurred copy of it into the same
        // view.
        imageView.setImageBitmap(result);
        Blurry.with(imageView.getContext())
                .radius(5)
                .sampling(4)
                .from(result)
                .into(imageView);
    }
}
