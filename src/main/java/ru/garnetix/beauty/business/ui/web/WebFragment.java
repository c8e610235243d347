/*
 * Shows a web page in a WebView and sets the activity title from the fragment arguments.
 * newInstance stores the url and title. onCreate attaches a WebPresenter, and onCreateView binds
 * the WebView before handing the url to the presenter, which calls updateView to set up and load
 * the page. The WebView is resumed, paused and destroyed together with the fragment. The back key
 * steps back through web history while any exists.
 */
package ru.garnetix.beauty.business.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

public class WebFragment extends BaseMvpFragment implements WebMvpView {

    /**
     * Argument keys written by newInstance and read in onResume and setUp.
     */
    private static final String ARGUMENT_URL = "ARGUMENT_URL";
    private static final String ARGUMENT_TITLE = "ARGUMENT_TITLE";

    @BindView(R.id.wv_html)
    WebView mWebView;

    private WebPresenter<WebMvpView> mPresenter;

    public WebFragment() {
    }

    public static WebFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_URL, url);
        args.putString(ARGUMENT_TITLE, title);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView resumes before the context check, so it resumes even when the fragment has
        // no host activity.
        mWebView.onResume();
        if (getContext() == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString(ARGUMENT_TITLE);
            // Each resume reports a screen view named by the title and sets that title on the host
            // activity.
            GoogleAnalyticsHelper.sendView(title);
            getContext().setCurrentTitle(title);
        }
        // The drawer is disabled on every resume.
        disableDrawer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WebPresenter<>();
        mPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_web, container, false);

        setUnBinder(ButterKnife.bind(this, view));

        // Must run after ButterKnife.bind, because the presenter calls updateView at once and
        // updateView uses mWebView.
        setUp();

        return view;
    }

    private void setUp() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString(ARGUMENT_URL);
            // A missing or empty url loads nothing and leaves the WebView blank.
            if (!TextUtils.isEmpty(url)) {
                mPresenter.init(url);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed together with the view, since a new WebView is bound whenever the view is
        // recreated.
        mWebView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void updateView(String url) {

        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // Only a back key-down is consumed, and only while the page has history. Every other
            // key returns false and is handled elsewhere.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
            return false;
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Returning false keeps navigation inside this WebView instead of passing links to another
        // app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        mWebView.loadUrl(url);

    }
}
