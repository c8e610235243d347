package ru.garnetix.beauty.business.utils.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Rounds the corners of an image.
 */
public class RoundedSquareBitmapDisplayer implements BitmapDisplayer {
    private final int cornerRadius;

    /**
     * Instantiates a new Rounded bitmap displayer.
     *
     * @param cornerRadius the corner radius (in pixels).
     */
    public RoundedSquareBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware is accepted. Any other ImageAware makes display throw instead of
        // showing the image.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        //1-получаем размер стороны квадрата, вписанного в исходное изображение
        int squareSide = getSquareCropDimensionForBitmap(bitmap);
        //3-получаем новое изображение
        Bitmap squareBitmap = ThumbnailUtils.extractThumbnail(bitmap, squareSide, squareSide);
        //4-конструируем ром.закругл.drawable
        RoundedDrawable roundedDrawable = new RoundedDrawable(squareBitmap, cornerRadius, 0);
        //5-сама установка бitmap в ImageView
        imageAware.setImageDrawable(roundedDrawable);
    }

    /**
     * 2-получаем размер стороны квадрата, вписанного в исходное изображение
     *
     * @param bitmap bitmap передаваемый в displayer
     */
    private int getSquareCropDimensionForBitmap(Bitmap bitmap) {
        // This is the side of the largest centred square. For an 800x600 bitmap it is 600, and
        // extractThumbnail then crops the centre 600x600.
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }


    /**
     * The type Rounded drawable.
     */
    public static class RoundedDrawable extends Drawable {
        private final float cornerRadius;
        private final RectF mRect = new RectF();
        private final RectF mBitmapRect;
        private final int margin;
        private final BitmapShader bitmapShader;
        private final Paint paint;

        /**
         * Instantiates a new Rounded drawable.
         *
         * @param bitmap       the bitmap
         * @param cornerRadius the corner radius (in pixels)
         * @param margin       the margin (in pixels)
         */
        RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            // display always passes a square bitmap with margin 0, so the source rect, built from
            // the height alone, covers the whole image.
            this.cornerRadius = cornerRadius;
            this.margin = margin;
            //Shader - устанавливаем shader для Paint
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //Прямоугольник-источник изображения
            mBitmapRect = new RectF(margin, margin, bitmap.getHeight() - margin, bitmap.getHeight() - margin);
            paint = new Paint();
            // Anti-aliasing smooths the rounded edge, and filtering smooths the bitmap when the
            // shader scales it.
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        /**
         * onBoundsChange - происходит масштабирование в соответствии с новыми размерами drawable
         *
         * @param bounds новые границы drawable
         */
        @Override
        protected void onBoundsChange(Rect bounds) {
            // The target rect uses bounds.width() for both sides, measured from 0,0 rather than
            // bounds.left. Bounds of 200x300 give a 200x200 square at the top. CENTER then scales
            // a 600 px bitmap by 1/3 to fit it.
            super.onBoundsChange(bounds);
            //Прямоугольник области paint с учетом краёв - паддингов
            mRect.set(margin, margin, bounds.width() - margin, bounds.width() - margin);
            //Конструируем матрицу
            Matrix shaderMatrix = new Matrix();
            //Матрица преобразования исходя из параметров исходного и конечного (вьюхи и прямоуг. с учетом краев) прямоугольников
            shaderMatrix.setRectToRect(mBitmapRect, mRect, Matrix.ScaleToFit.CENTER);
            //Масштабирование. Устанавливаем Shader (нужно для отображения bitmap)
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        /**
         * Метод draw - вызывается всегда при перерисовке. Рисуем закругленный прямоугольник в области mRect paint,
         * shader'ом которого является отмасштабированный bitmap
         *
         * @param canvas the canvas - это холст в том смысле, что на нем рисуется прямоугольник
         */
        @Override
        public void draw(Canvas canvas) {
            // The radius is in pixels. A radius of half the side or more yields a circle.
            canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // The corners outside the round rect stay transparent, so the drawable is never
            // opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
