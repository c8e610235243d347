/*
 * Runs one HTTP request as an AsyncTask. The constructor appends a lang parameter and stores the
 * entity; a null entity makes QueryParent send a GET. onPreExecute shows an optional
 * ProgressDialog or loader view, and fails at once when there is no connection. doInBackground
 * runs QueryParent's connection, which fills response, responseCode and isUnavailable.
 * onPostExecute then picks a parser by host and maps the JSON envelope to onAnswerReceived or
 * onError, with parseCode turning server codes into ints.
 */
package ru.garnetix.beauty.business.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.listener.HttpResponseListener;
import ru.garnetix.beauty.business.view.CircularProgressBar;

/**
 * AsyncTask request that parses the JSON answer and reports onAnswerReceived or onError to the
 * listener. An answer that can't be read, or that the listener fails on, is reported as onError.
 */
public class MultiPartQuery extends QueryParent {
  private static final String MESSAGE = "message";
  private static final String ERROR = "error";
  private static final String CODE = "code";
  private static final String DATA = "data";
  /**
   * parseCode substitutes these numbers for the matching string codes, so listeners compare
   * onError codes against them.
   */
  public static final int USER_NUMBER_NOT_FOUND = 22;
  public static final int DIALOG_NOT_FOUND = 777;
  public static final int SMS_LIMIT = 888;
  private static final String ERROR_FROM_API = "Error from api";
  private static final String UNEXPECTED_ERROR = "unexpected api error";
  /**
   * Dereferenced only when progressDialog exists, which requires a non-null activity.
   */
  private final Activity context;
  protected HttpResponseListener listener;
  private ProgressDialog progressDialog;
  private CircularProgressBar loaderView;
  private View errorView;

  /**
   * Every other constructor delegates here; a null progressStr or activity means no dialog is
   * created.
   */
  public MultiPartQuery(String url, Activity device, HttpResponseListener listener, HttpEntity entity, String progressStr) {
    this.listener = listener;
    context = device;
    httpRequest = addLangParameter(url);
    params = entity;
    if (progressStr != null && device != null) {
      progressDialog = new ProgressDialog(device);
      progressDialog.setMessage(progressStr);
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
    }
  }

  /**
   * The null resolves to the AppCompatActivity constructor, giving a GET with no activity.
   */
  public MultiPartQuery(String apiFunction, HttpResponseListener listener) {
    this(apiFunction, null, listener);
  }

  public MultiPartQuery(String url, HttpResponseListener listener, HttpEntity entity) {
    this(url, null, listener, entity);
  }

  public MultiPartQuery(String apiFunction, AppCompatActivity activity, HttpResponseListener listener, HttpEntity entity) {
    this(apiFunction, activity, listener, entity, null);
  }

  public MultiPartQuery(String urlApiFunction, AppCompatActivity device, HttpResponseListener listener) {
    this(urlApiFunction, device, listener, null, null);
  }

  /**
   * The given view is a container; the progress bar and the connection-lost layout are looked up
   * inside it and toggled together.
   */
  public MultiPartQuery(String url, HttpResponseListener listener, View loaderView) {
    this(url, null, listener);
    if (loaderView != null) {
      this.loaderView = (CircularProgressBar) loaderView.findViewById(R.id.progress_bar);
      this.errorView = loaderView.findViewById(R.id.layConnectionLost);
    }
  }

  public MultiPartQuery(String url, HttpResponseListener listener, HttpEntity entity, View loaderView) {
    this(url, null, listener, entity);
    if (loaderView != null) {
      this.loaderView = (CircularProgressBar) loaderView.findViewById(R.id.progress_bar);
      this.errorView = loaderView.findViewById(R.id.layConnectionLost);
    }
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
    // When offline, the error is reported with code 560 and the task is cancelled. AsyncTask then
    // delivers onCancelled instead of onPostExecute, so the listener hears only this error.
    if (Beauty.isConnectionAvailable()) {
      if (progressDialog != null && !context.isFinishing()) {
        progressDialog.show();
      }
      if (loaderView != null) {
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
      }
    } else {
      if (loaderView != null) {
        loaderView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      }
      performError(Beauty.getStr(R.string.error_0), 560);
      cancel(true);
    }
  }

  /**
   * Runs off the main thread; the fields it sets are read in onPostExecute on the main thread.
   */
  @Override protected Void doInBackground(Void... params) {
    executeUrlConnection();
    return null;
  }

  @Override
  public void onPostExecute(Void v) {
    super.onPostExecute(v);
    if (Beauty.isDebuggable()) {
      Log.e("EXECUTED_REQUEST: ", httpRequest);
    }
    // The threshold is 2 * 0x100000 = 2,097,152 bytes. The toast appears after the request has
    // already run and does not stop response processing.
    if(this.params != null && this.params.getContentLength() > 2 * 0x100000L){
      Beauty.showToast(Beauty.getStr(R.string.max_file_size_2mb));
    }
    if (loaderView != null) {
      loaderView.setVisibility(View.GONE);
    }
    // response stays null when the connection failed or returned no stream. The code is 999 if the
    // timeout flag was set, otherwise 0, and the message carries responseCode, for example
    // "unexpected api error:0" when no status was received.
    if (response == null) {
      performError(UNEXPECTED_ERROR + ":" + responseCode, isUnavailable ? 999 : 0);
    } else {
      // Requests to a host starting with "login." use the login envelope; all others use the
      // error-object envelope.
      if (httpRequest.contains("//login.")) {
        processLoginResponse();
      } else {
        processBeautyResponse();
      }
    }
    if (progressDialog != null && progressDialog.getContext() != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * execute request
   */
  public void execute() {
    // The cast passes a null varargs array, which doInBackground ignores. As with any AsyncTask,
    // an instance can be executed only once.
    super.execute((Void[]) null);
  }

  /**
   * detect client locale and add it into request if needed
   */
  private String addLangParameter(String url) {
    // A URL already containing "lang" anywhere is left untouched. Otherwise "...upload" becomes
    // "...upload/?lang=ru" and "...upload?id=5" becomes "...upload?id=5&lang=ru", using the device
    // language.
    StringBuilder request = new StringBuilder(url);
    if (!url.contains("lang")) {
      String locale = Locale.getDefault().getLanguage();
      if (url.contains("?")) {
        request.append("&lang=");
        request.append(locale);
      } else {
        if (url.charAt(url.length() - 1) != '/') {
          request.append('/');
        }
        request.append("?lang=");
        request.append(locale);
      }
    }
    return request.toString();
  }

  /**
   * processing calls from login api in there
   */
  private void processLoginResponse() {
    try {
      JSONObject rootObject = new JSONObject(response);
      // A non-null "data" is success. With "data" null, success also holds when "error" is null or
      // is 0, and in the latter case the string "{}" is stored as data.
      if (rootObject.isNull(DATA)) {
        if (rootObject.isNull(ERROR)) {
          listener.onAnswerReceived(rootObject);
        } else {
          // A non-numeric "error" makes getInt throw, which ends in the generic error below.
          if (rootObject.getInt(ERROR) == 0) {
            rootObject.put(DATA, "{}"); // add data
            listener.onAnswerReceived(rootObject);
          } else {
            int code = parseCode(rootObject);
            // Without a message, the text becomes the request URL followed by "unexpected api
            // error".
            performError(rootObject.isNull(MESSAGE) ? httpRequest + UNEXPECTED_ERROR : rootObject.getString(MESSAGE), code);
          }
        }
      } else {
        listener.onAnswerReceived(rootObject);
      }
    } catch (JSONException e) {
      if (Beauty.isDebuggable()) {
        Beauty.showToast(e.getMessage());
      }
      e.printStackTrace();
      performError(UNEXPECTED_ERROR + ":" + responseCode, 0);
    }
  }

  /**
   * Named string codes map to the constants, for example "SMS_LIMIT" gives 888. A digits-only
   * string is parsed, so "42" gives 42. Any other string, such as "-5" or "ABC", gives 1. When the
   * wrapper returns null for the code, it is read as an int instead.
   */
  private int parseCode(JSONObject rootObject) throws JSONException {
    int code;
    JSON json = new JSON(rootObject);
    String codeStr = json.getString(CODE);
    if (codeStr != null) {
      if (codeStr.equals("USER_NUMBER_NOT_FOUND")) {
        code = USER_NUMBER_NOT_FOUND;
      } else if (codeStr.equals("DIALOG_NOT_FOUND")) {
        code = DIALOG_NOT_FOUND;
      } else if (codeStr.equals("SMS_LIMIT")) {
        code = SMS_LIMIT;
      } else {
        if (StringUtils.isNumeric(codeStr)) {
          code = Integer.parseInt(codeStr);
        } else {
          code = 1;
        }
      }
    } else {
      code = json.getInt(CODE);
    }
    return code;
  }

  /**
   * processing calls from beauty api in there
   */
  private void processBeautyResponse() {
    try {
      JSONObject answerObject = new JSONObject(response);
      // The answer must contain an "error" object; if it is absent, the JSONException leads to the
      // generic error with code 0.
      JSONObject errorObject = answerObject.getJSONObject(ERROR);
      int code = parseCode(errorObject);
      // Only code 0 passes the whole answer, not just its data, to the listener; any other code
      // sends the error object's message.
      if (code == 0) {
        listener.onAnswerReceived(answerObject);
      } else {
        performError(errorObject.getString(MESSAGE), code);
      }
    } catch (JSONException e) {
      if (Beauty.isDebuggable()) {
        Beauty.showToast(e.getMessage());
      }
      e.printStackTrace();
      performError(UNEXPECTED_ERROR + ":" + responseCode, 0);
    }
  }

  /**
   * Logs the error in debug builds and passes it to the listener
   *
   * @param errorMessage message without timestamp and localized values
   * @param code         internal app value
   */
  private void performError(String errorMessage, int code) {
    if (Beauty.isDebuggable()) {
      Log.e(ERROR_FROM_API, errorMessage);
    }
    listener.onError(errorMessage, code);
  }
}
