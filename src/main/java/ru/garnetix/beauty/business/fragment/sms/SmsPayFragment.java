/*
 * Shows a payment page in a WebView built in code, loading the URL from the "sms" argument. The
 * WebViewClient watches navigations: a URL containing "success" or "failure" schedules a return
 * three seconds later and sets wasPayment, so onResume schedules it again if the user comes back.
 * The return runs only while isActivityVisible, which onResume and onPause toggle. It notifies
 * SmsFragment and pops three back-stack entries.
 */
package ru.garnetix.beauty.business.fragment.sms;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.BeautyActivity;
import ru.garnetix.beauty.business.fragment.ChildFragment;
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper;

import timber.log.Timber;

public class SmsPayFragment extends ChildFragment {

    private WebView webView;
    /**
     * Guards gotoBalanceSms: if the delayed callback fires after onPause, it does nothing.
     */
    private boolean isActivityVisible;
    /**
     * Stays true once a success or failure URL has been seen, so every later onResume schedules
     * the return again.
     */
    private boolean wasPayment = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        GoogleAnalyticsHelper.sendView("Оплата sms: web view");
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityVisible = true;

        if (getContext() instanceof BeautyActivity)
            ((BeautyActivity) getContext()).disableDrawer();
        getContext().setCurrentTitle(Beauty.getStr(R.string.the_pay));

        if (wasPayment)
            returnToSmsBalance();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.computeScroll();
        webView.setWebViewClient(createSberbankPay());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        String url = getArguments().getString("sms");
        webView.loadUrl(url);
    }

    /**
     * Both outcome branches behave the same, and any other URL is logged at error level. Every
     * branch returns false, which lets the WebView load the URL itself.
     */
    private WebViewClient createSberbankPay() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("success")) {
                    returnToSmsBalance();
                    wasPayment = true;
                    return false;
                } else if (url.contains("failure")){
                    returnToSmsBalance();
                    wasPayment = true;
                    return false;
                } else {
                    Timber.e(url);
                    return false;
                }

            }
        };
    }

    private void returnToSmsBalance() {
        // The new Handler uses the calling thread's looper, so gotoBalanceSms runs on that thread
        // after 3000 ms.
        new Handler().postDelayed(this::gotoBalanceSms, 3000);
    }

    private void gotoBalanceSms() {
        if (isActivityVisible) {
            // Sends SmsFragment request code 1 and result -1 before popping three entries off the
            // wrapper's child back stack.
            getWrapper().sendResultToTarget(SmsFragment.class, 1, -1, null);
            getWrapper().getChildFragmentManager().popBackStack();
            getWrapper().getChildFragmentManager().popBackStack();
            getWrapper().getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new WebView is created in every onCreateView, so each one is destroyed together with
        // its view.
        webView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityVisible = false;
    }
}
