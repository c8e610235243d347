/*
 * Uploads one or more local files to the server's "upload" endpoint, starting one MultiPartQuery
 * per file and collecting the answers through the HttpResponseListener callbacks. Decodable images
 * with a side over 1024 px are first scaled down to fit and written to a cache file. Files that
 * cannot be decoded as images are sent unchanged. Each answer, whether success or error, advances
 * a shared counter. When the counter reaches the number of paths, the optional LoadingCallback is
 * closed and FilesLoadingListener receives the images collected so far.
 */
package ru.garnetix.beauty.business.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.model.image.ServerImage;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class FileLoader implements HttpResponseListener {
  private final ArrayList<String> filePaths;
  private final FilesLoadingListener loadingListener;
  /**
   * Created on the first answer of either kind, so the listener gets a non-null list even when
   * every upload fails.
   */
  private ArrayList<ServerImage> uploadedImages;
  /**
   * Counts finished requests, successful or failed, and is compared with filePaths.size() to
   * detect the end of the batch.
   */
  private int loadedCount;
  private LoadingCallback loadingWrapper;

  public FileLoader(ArrayList<String> filePaths, FilesLoadingListener loadingListener) {
    this.filePaths = filePaths;
    this.loadingListener = loadingListener;
  }

  public void setLoadingWrapper(LoadingCallback loadingWrapper) {
    this.loadingWrapper = loadingWrapper;
    // onCreate fires here with the total, so with the single-path constructor it reports 1.
    loadingWrapper.onCreate(filePaths.size());
  }

  public FileLoader(String filePath, FilesLoadingListener loadingListener) {
    filePaths = new ArrayList<>();
    filePaths.add(filePath);
    this.loadingListener = loadingListener;
  }

  public void upload(String baseURL) {
    if (baseURL == null) {
      Beauty.showToast(Beauty.getStr(R.string.error_file_loading_denied));
      return;
    }
    // Only the first entry is checked for null, so a null path built by the single-path
    // constructor lands in the else branch.
    if (!filePaths.isEmpty() && filePaths.get(0) != null) {
      for (String filePath : filePaths) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
          // A file BitmapFactory cannot decode, such as a non-image, is uploaded as is.
          new MultiPartQuery(baseURL + "upload", this, createFileEntity(new File(filePath)), null).execute();
          continue;
        }
        int maxLength = 1024;
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        int outWidth;
        int outHeight;
        // images larger than maxLength are downscaled to a cached copy before upload
        boolean needScale = originWidth > maxLength || originHeight > maxLength;
        if (needScale) {
          // The longer side becomes 1024 and the other side keeps the ratio, truncated. For
          // example, 3000x2000 gives ratio 1.5 and 1024x682, 2000x3000 gives 682x1024, and a
          // square 2048x2048 takes the else branch and becomes 1024x1024.
          float ratio = (float) originWidth / originHeight;
          if (ratio > 1) {
            outWidth = maxLength;
            outHeight = (int) (outWidth / ratio);
          } else {
            outHeight = maxLength;
            outWidth = (int) (outHeight * ratio);
          }
          String format = "JPEG";
          // The format is chosen by a case-sensitive ".png" substring, and any other image is
          // re-encoded as JPEG; the uppercase names match Bitmap.CompressFormat constants for
          // valueOf below.
          if(filePath.contains(".png")){
            format = "PNG";
          }
          File file = new File(Beauty.getAppContext().getCacheDir(), ColorUtils.createRandomID() + "_garnetix." + format.toLowerCase());
          Bitmap bmp = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
          try {
            OutputStream fOut = new BufferedOutputStream(new FileOutputStream(file));
            bmp.compress(Bitmap.CompressFormat.valueOf(format), 100, fOut);
            fOut.close();
          } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the partial cache file is removed and the original full-size file
            // is sent instead.
            file.delete();
            file = new File(filePath);
          }
          HttpEntity entity = createFileEntity(file);
          new MultiPartQuery(baseURL + "upload", this, entity, null).execute();
          continue;
        }
        HttpEntity entity = createFileEntity(new File(filePath));
        new MultiPartQuery(baseURL + "upload", this, entity, null).execute();
      }
    } else {
      // With no usable path no request starts, so the wrapper is closed here and the listener is
      // never called.
      if (loadingWrapper != null) {
        loadingWrapper.onDestroy();
      }
      Beauty.showToast(R.string.error_chat_attach_file);
    }
  }

  private HttpEntity createFileEntity(File src) {
    MultipartEntityBuilder multiPartEntityBuilder = MultipartEntityBuilder.create();
    // The single multipart part is named "file".
    multiPartEntityBuilder.addBinaryBody("file", src);
    HttpEntity entity = multiPartEntityBuilder.build();
    return entity;
  }

  @Override public void onAnswerReceived(JSONObject answer) throws JSONException {
    if (uploadedImages == null) {
      uploadedImages = new ArrayList<>();
    }
    // If "data" is missing or not an array, the JSONException leaves before loadedCount is
    // incremented. MultiPartQuery then reports onError, which counts that file exactly once.
    JSONArray data = new JSONArray(answer.getJSONArray("data"));
    uploadedImages.add(new ServerImage(data));
    loadedCount++;
    if (loadingWrapper != null) {
      loadingWrapper.onProgress(loadedCount, filePaths.size());
    }
    if (filePaths.size() == loadedCount) {
      if (loadingWrapper != null) {
        loadingWrapper.onDestroy();
      }
      loadingListener.onFilesLoaded(uploadedImages);
    }
  }

  @Override public void onError(String error, int codeError) {
    // A failed upload counts toward completion but adds no image, so the delivered list can be
    // shorter than filePaths.
    loadedCount++;
    if (loadingWrapper != null) {
      loadingWrapper.onProgress(loadedCount, filePaths.size());
    }
    if (uploadedImages == null) {
      uploadedImages = new ArrayList<>();
    }
    if (filePaths.size() == loadedCount) {
      if (loadingWrapper != null) {
        loadingWrapper.onDestroy();
      }
      loadingListener.onFilesLoaded(uploadedImages);
    }
  }

  public interface FilesLoadingListener {
    void onFilesLoaded(ArrayList<ServerImage> uploadedImages);
  }

  /**
   * Progress hooks driven by FileLoader: onCreate once from setLoadingWrapper, onProgress after
   * every answer, and onDestroy when all are done or when there is nothing to upload.
   */
  public interface LoadingCallback {
    void onCreate(int total);

    void onProgress(int loaded, int total);

    void onDestroy();
  }
}
