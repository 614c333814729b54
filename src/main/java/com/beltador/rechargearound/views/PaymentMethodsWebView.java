/*
 * A WebView for payment pages that reports page loads and failures to an optional WebViewListener
 * and shows or hides a Loader while each page loads. The constructors that take attributes call
 * init, which turns on JavaScript and cookies and installs the inner view client, chrome client
 * and script bridge. Navigation callbacks flow from the view client to the listener's onPageLoaded
 * or onPageFailed. The page can also call the bridge's startPayment, which reuses onPageLoaded
 * with the CHECK_FOR_CARD marker in place of a URL. The listener can be set at any time or left
 * null.
 */
package com.beltador.rechargearound.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beltador.rechargearound.fragments.callers.Loader;

public class PaymentMethodsWebView extends WebView {

    private static final String TAG = "WEBVIEW";

    /**
     * The listener gets this value in place of a URL when page script calls startPayment, so
     * onPageLoaded must tell it apart from real page addresses.
     */
    public static final String CHECK_FOR_CARD = "CHECK_FOR_CARD";

    /**
     * The inner clients and the bridge read this outer field at each callback, so a listener set
     * after init still receives events; every use checks it for null first.
     */
    private WebViewListener listener;
    private Context context;

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * This constructor does not call init, so a view built this way gets no JavaScript setting,
     * cookie settings, clients or Android bridge.
     */
    public PaymentMethodsWebView(Context context) {
        super(context);
        this.context = context;
    }

    public PaymentMethodsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PaymentMethodsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public PaymentMethodsWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Third-party cookies are accepted for this view as well. JavaScript must be enabled for page
     * script to reach the bridge, which is registered under the name Android.
     */
    @SuppressLint("AddJavascriptInterface")
    private void init() {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PaymentMethodWebViewClient(context));
        setWebChromeClient(new PaymentMethodWebViewChromeClient());
        addJavascriptInterface(new WebAppInterface(this.context), "Android");
    }

    /**
     * Calling requestDisallowInterceptTouchEvent(true) on every touch stops parent views from
     * intercepting the rest of the gesture, so drags scroll the page inside this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    public interface WebViewListener {
        void onPageLoaded(String link);

        void onPageFailed();
    }


    /**
     * Every page console message is logged at error level under TAG, whatever its own level, and
     * the default handling still runs.
     */
    public class PaymentMethodWebViewChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e(TAG, consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }


    public class PaymentMethodWebViewClient extends WebViewClient {

        private Context context;

        PaymentMethodWebViewClient(Context context) {
            this.context = context;
        }

        /**
         * Returning false lets the WebView load every navigation itself instead of handing the URL
         * to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "URL OVERRIDE");
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The Loader is hidden before the listener runs, so a listener that starts new work
            // sees no loader still showing.
            Loader.Hide(this.context);
            Log.e(TAG, "PAGE FINISHED " + url);
            if (listener != null)
                listener.onPageLoaded(url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "PAGE STARTED: " + url);
            // The Loader shown here is hidden again in onPageFinished, in the SSL error callback,
            // or on a main-frame error.
            Loader.Show(this.context);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Loader.Hide(this.context);
            if (listener!=null) {
                super.onReceivedSslError(view, handler, error);
                listener.onPageFailed();
            }
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            Log.e(TAG, "REQUEST CERT");
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e(TAG, error.getDescription() + " - " + error.getErrorCode());
            super.onReceivedError(view, request, error);
            // This callback fires for each failed request, so only main-frame failures are
            // reported to onPageFailed.
            if (!request.isForMainFrame()) {
                return;
            }
            // Subresource failures return above, so the Loader stays up for them until
            // onPageFinished.
            Loader.Hide(this.context);
            if (listener!=null) {
                listener.onPageFailed();
            }
        }
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void startPayment() {
            Log.e(TAG, "startPayment");
            if (listener != null)
                listener.onPageLoaded(CHECK_FOR_CARD);
        }

    }

}
