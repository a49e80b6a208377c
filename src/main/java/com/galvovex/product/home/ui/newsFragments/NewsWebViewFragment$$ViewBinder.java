/*
 * Looks up the fragment's four views by resource id in the given source and stores them in its
 * fields, then sets those fields back to null when unbinding.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment$$ViewBinder<T extends NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, so all four views must exist in the inflated
   * layout; layout_webview_top is stored as a plain View, without castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
    target.flNewsWebview = finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.layout_webview_top, "field 'layout_webview_top'");
    target.layout_webview_top = view;
    view = finder.findRequiredView(source, R.id.flVideoContainer, "field 'flVideoContainer'");
    target.flVideoContainer = finder.castView(view, R.id.flVideoContainer, "field 'flVideoContainer'");
  }

  /**
   * After this runs, the fragment's view fields are null, so any later code touching them must
   * check for null.
   */
  @Override public void unbind(T target) {
    target.flNewsWebview = null;
    target.proNewslist = null;
    target.layout_webview_top = null;
    target.flVideoContainer = null;
  }
}
