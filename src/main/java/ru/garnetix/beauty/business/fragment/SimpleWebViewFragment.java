/*
 * Shows a web page whose address comes from the "link" argument, inside a child fragment of a
 * wrapper. onCreateView keeps the inflated view, and onActivityCreated then configures the WebView
 * and loads the page. The WebViewClient watches navigations only when the wrapper is a
 * DiscountsWrapper: reaching a success or fail URL schedules a result for DiscountsFragment and
 * clears the wrapper's back stack. onResume hides the toolbar or sets a title, depending on the
 * parent fragment, and onPause always makes the toolbar visible again.
 */
package ru.garnetix.beauty.business.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.discount.DiscountsFragment;
import ru.garnetix.beauty.business.fragment.wrappers.DiscountsWrapper;
import ru.garnetix.beauty.business.fragment.wrappers.SmsBalanceWrapper;

public class SimpleWebViewFragment extends ChildFragment {

    /**
     * Set in onCreateView and read in onActivityCreated, which runs later, so the WebView lookup
     * depends on that order.
     */
    private View fragmentView;

    @Override
    public void onResume() {
        super.onResume();

        // Under an SmsBalanceWrapper the toolbar stays visible with a fixed title. Any other
        // parent hides the toolbar until onPause shows it again.
        if(getParentFragment() instanceof SmsBalanceWrapper){
            if (getContext() instanceof BeautyActivity) {
                ((BeautyActivity) getContext()).disableDrawer();
            }
            getContext().setCurrentTitle("Тарифы");
        } else{
            getContext().getToolbar().setVisibility(View.GONE);
        }
    }

    @Nullable
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return fragmentView = inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back is consumed only on ACTION_DOWN and only while the page has history. Otherwise the
        // listener returns false, so the key reaches the fragment or activity as usual.
        WebView webView = fragmentView.findViewById(R.id.web_view);
        // Back key navigates inside the web view history first
        webView.setOnKeyListener((v, keyCode1, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView1 = (WebView) v;

                switch (keyCode1) {
                    case KeyEvent.KEYCODE_BACK:
                        if(webView1.canGoBack()) {
                            webView1.goBack();
                            return true;
                        }
                        break;
                }

            }

            return false;
        });
        webView.computeScroll();

        // Wide viewport with overview mode fits the page to the screen width, and SINGLE_COLUMN
        // reflows the content into one column.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(createSberbankPay());
        // The caller must supply a "link" string in the arguments; this is the only place the page
        // address comes from.
        webView.loadUrl(getArguments().getString("link"));
    }

    private WebViewClient createSberbankPay() {
        final String successLink = "success";
        final String errorLink = "fail";

        // Every branch returns false, so the WebView always loads the URL itself; the client only
        // observes navigations and never blocks them.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(getWrapper() instanceof DiscountsWrapper) {
                    return processDiscountScenario(url);
                } else {
                    return false;
                }
            }

            // Matching is by substring. For example, a URL ending in /payment/success contains
            // "success", so the return is scheduled while the page still loads. A URL containing
            // neither word is only logged.
            private boolean processDiscountScenario(String url) {
                if(url.contains(successLink)) {
                    returnToDiscounts();
                    return false;
                } else if(url.contains(errorLink)) {
                    returnToDiscounts();
                    return false;
                }
                Log.e("url", url);
                return false;
            }

            // Notifies the discounts screen and leaves the payment page after a short delay
            private void returnToDiscounts() {
                // Handler() binds to the looper of the calling thread, here the WebView callback
                // thread, so the result and the back-stack clear run there 3000 ms later. The same
                // wrapper handles both steps: the result goes to DiscountsFragment with RESULT_OK
                // and no Intent, then the back stack is cleared.
                new Handler().postDelayed(() -> {
                    getWrapper().sendResultToTarget(DiscountsFragment.class, DiscountsFragment.Companion.getSTATUS_UPDATE(), Activity.RESULT_OK, null);
                    getWrapper().clearBackStack();
                }, 3000);
            }
        };
    }


    @Override
    public void onPause() {
        super.onPause();

        // Undoes the hide from onResume. It also runs after the SmsBalanceWrapper branch, where
        // the toolbar was never hidden.
        getContext().getToolbar().setVisibility(View.VISIBLE);
    }
}
