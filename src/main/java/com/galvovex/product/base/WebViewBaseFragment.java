/*
 * Base for fragments that show a web column. onAttach caches the context, the application and its
 * theme colour and gray flag. onCreateView inflates the subclass layout, binds views, then runs
 * loadArguments, initViewsAndEvents and prepareUrl in that order. Hide and show transactions are
 * routed to onInvisible and onVisible.
 */
package com.galvovex.product.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.galvovex.product.ReaderApplication;

//网页栏目的基类
public abstract class WebViewBaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected ReaderApplication readApp;
    protected WebView webView;
    protected boolean isGray;
    protected String themeColor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Works only when the application object is a ReaderApplication, whose onCreate has filled
        // themeConfig before any fragment attaches.
        readApp = (ReaderApplication) activity.getApplication();
        themeColor = readApp.themeConfig.getThemeColor();
        isGray = readApp.themeConfig.gray;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Bound before the hooks below so the views they use are already injected; unbound again
        // in onDestroyView.
        ButterKnife.bind(this, view);
        // Passes getArguments() as is, which is null when no arguments were set.
        loadArguments(getArguments());
        initViewsAndEvents();
        prepareUrl();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called only when a show or hide transaction changes the hidden state, not on the first add.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void initViewsAndEvents() {
        // Builds the WebView in code, not from the layout; an override that skips super leaves
        // webView null.
        webView = new WebView(context);
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();

    protected abstract int getLayoutResId();

    protected abstract void loadArguments(Bundle bundle);

    protected abstract void prepareUrl();

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showNetError();

    public abstract void showException(String msg);

    public abstract void showError(String msg);
}
