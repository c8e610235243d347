/*
 * Loads an image from a link on a background thread, cuts a band of the screen width and the set
 * height out of it, then shows it in the view on the main thread and blurs it there.
 * setImageHeight has to be called before execute, because doInBackground reads the height. If it
 * is not called, 120 is used. A failed or interrupted load returns null, and the view is left as
 * it was.
 */
package ru.garnetix.beauty.business.feature_dashboard

import android.graphics.Bitmap
import android.os.AsyncTask
import android.widget.ImageView

import com.bumptech.glide.Glide

import java.util.concurrent.ExecutionException

import jp.wasabeef.blurry.Blurry

import ru.garnetix.beauty.business.common.App

/**
 * Получение картинки фона в разметке нужных размеров и наложение блюра
 */
class BlurExecutor(private val imageView: ImageView) : AsyncTask<String, Void, Bitmap>() {

    /**
     * Height in dp. createSource converts it to pixels with App.density.
     */
    private var imageHeight: Int = DEFAULT_HEIGHT

    fun setImageHeight(height: Int) {
        imageHeight = height
    }

    /**
     * Шаг 1. Получение картинки из ссылки
     */
    override fun doInBackground(vararg params: String): Bitmap? {
        val result: Bitmap?
        try {
            result = Glide.with(imageView.context)
                .asBitmap()
                .load(params[0])
                .submit()
                .get()
        } catch (e: ExecutionException) {
            return null
        } catch (e: InterruptedException) {
            return null
        }

        return createSource(result)
    }

    /**
     * Шаг 2. Изменение размеров
     */
    private fun createSource(image: Bitmap?): Bitmap? {
        if (image == null){
            return null
        }
        val width = App.width
        val height = (imageHeight * App.density).toInt()

        // The image is scaled to a square as wide as the screen, so its aspect ratio is not kept.
        val actualSource =
            Bitmap.createScaledBitmap(image, width, width, true)

        // For example, width 1080, density 3 and height 120 give a 1080x1080 source. The band
        // starts at 540 - 30*3 = 450 and is 360 rows tall, so it ends at row 810.
        return Bitmap.createBitmap(
            actualSource,
            0,
            actualSource.height / 2 - (imageHeight / 2 / 2 * App.density).toInt(),
            width,
            height
        )
    }

    /**
     * Шаг 3. Блюр и отображение
     */
    override fun onPostExecute(bitmap: Bitmap?) {
        if (bitmap == null){ return }
        // The sharp image is shown first, then Blurry draws the blurred copy into the same view.
        imageView.setImageBitmap(bitmap)
        Blurry.with(imageView.context)
            .radius(5)
            .sampling(4)
            .from(bitmap)
            .into(imageView)
    }

    companion object {
        private const val DEFAULT_HEIGHT = 120
    }
}
