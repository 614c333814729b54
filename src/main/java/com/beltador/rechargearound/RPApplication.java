package com.beltador.rechargearound;

import android.app.Application;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.beltador.rechargearound.observers.AppLifecycleObserver;

public class RPApplication extends Application {

    private AppLifecycleObserver appLifecycleObserver;

    @Override
    public void onCreate() {
        super.onCreate();

        /* Create and destroy a WebView once at startup */
        WebView webView = new WebView(this);
        webView.destroy();

        appLifecycleObserver = new AppLifecycleObserver();
        // This is registered on the process lifecycle, so it sees app-wide foreground and
        // background changes, not single activities. It is kept in a field so that
        // getAppLifecycleObserver() returns this same instance.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method lines to show
                .tag("no-header")   // Global tag for every log
                .build();
        // The adapter is added once per process. With zero method lines and no thread info, each
        // log shows only the message.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public AppLifecycleObserver getAppLifecycleObserver() {
        return  appLifecycleObserver;
    }

}
