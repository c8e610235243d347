package ru.garnetix.beauty.business.http;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;

import ru.garnetix.beauty.business.common.Beauty;

/**
 * Base for API calls. Subclasses set httpRequest and params, and executeUrlConnection fills
 * response, responseCode and isUnavailable on the worker thread.
 */
public abstract class QueryParent extends AsyncTask<Void, Void, Void> {
  /**
   * This httpRequest keeps requested url from api
   */
  protected String httpRequest;
  /**
   * Params for sending is stored here
   */
  protected HttpEntity params;
  /**
   * This field keeps raw json response from api
   */
  protected String response;
  /**
   * HttpCode from api
   */
  protected int responseCode = 0;
  /**
   * Keeps Base64 encoded key for auth
   */
  private final byte[] encodedKey = "YOUR_BASE64_AUTH_KEY".getBytes(Charset.forName("UTF-8"));
  /**
   * This field used as flag for timeout
   */
  protected boolean isUnavailable;

  /**
   * executing http call to api with available params
   */
  void executeUrlConnection() {
    try {
      URL url = new URL(httpRequest);
      HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
      try {
      // The connect timeout is 14 s and the read timeout is 15 s.
      urlConnection.setReadTimeout(15000);
      urlConnection.setConnectTimeout(14000);
      urlConnection.addRequestProperty("Authorization", getAuthorization());
      urlConnection.addRequestProperty("User-Agent", Beauty.getAppVersion() + ": " + System.getProperty("http.agent"));
      urlConnection.setUseCaches(false);
      urlConnection.setDoInput(true);
      urlConnection.setRequestProperty("Connection", "Keep-Alive");  // for keep connection with server while data transferring
      // No entity means GET, and any entity makes it POST.
      if (params == null) {
        urlConnection.setDoOutput(false);
        urlConnection.setRequestMethod("GET");
      } else {
        setupPostParams(urlConnection);
      }
      urlConnection.connect();
      responseCode = urlConnection.getResponseCode();
      if (responseCode == 200) {
        response = readStream(urlConnection.getInputStream());
      } else {
        response = readStream(urlConnection.getErrorStream());
      }
      } finally {
        urlConnection.disconnect();
      }
    } catch (SocketTimeoutException e) {
      // Only a timeout sets the flag. Other I/O errors leave response null and the flag false.
      isUnavailable = true;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * read data from url connection
   */
  private String readStream(InputStream stream) {
    String result = null;
    if (stream == null) {
      return result;
    }
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(stream));
      StringBuilder sb = new StringBuilder();
      String line;
      // Lines are joined without separators. That is fine for JSON, but line breaks in the body
      // are lost.
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      br.close();
      result = sb.toString();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * decodes the auth header value
   */
  private String getAuthorization() {
    // Flag 8 is Base64.URL_SAFE, so the key is read with '-' and '_' in place of '+' and '/'.
    byte[] decodedKey = Base64.decode(encodedKey, 8);
    String encodedToken = new String(decodedKey, Charset.forName("UTF-8"));
    return encodedToken;
  }

  /**
   * setup params for post method
   */
  private void setupPostParams(HttpURLConnection urlConnection) throws IOException {
    urlConnection.setRequestMethod("POST");
    urlConnection.addRequestProperty("Content-length", String.valueOf(params.getContentLength()));
    // The entity's Content-Type carries the multipart boundary, which must match the body written
    // below.
    urlConnection.addRequestProperty(params.getContentType().getName(), params.getContentType().getValue());
    // Fixed-length mode needs exactly this many bytes written, and the cast limits bodies to
    // Integer.MAX_VALUE.
    urlConnection.setFixedLengthStreamingMode((int) params.getContentLength());
    OutputStream os = urlConnection.getOutputStream();
    params.writeTo(urlConnection.getOutputStream()); // writing params from body
    os.close();
  }
}
