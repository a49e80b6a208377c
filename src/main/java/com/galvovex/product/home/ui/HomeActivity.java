/*
 * Builds the home screen: the title bar takes the theme colour, the title shows the home column
 * name, and the share button forwards to the news fragment. On first creation it adds that
 * fragment with the column and URL as arguments; after recreation it looks up the restored one.
 * Back steps through page history before leaving.
 */
package com.galvovex.product.home.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;

//首页：标题栏与首页栏目
public class HomeActivity extends Activity {
    private NewsWebViewFragment newsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ReaderApplication readApp = (ReaderApplication) getApplication();
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed.
        findViewById(R.id.layout_title_bar).setBackgroundColor(Color.parseColor(readApp.themeConfig.getThemeColor()));
        ((TextView) findViewById(R.id.tv_home_title)).setText(readApp.homeColumn.getColumnName());
        findViewById(R.id.btn_home_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsFragment is assigned further down in onCreate, before any click can arrive.
                newsFragment.showSharePopup();
            }
        });

        // After recreation the FragmentManager restores the fragment by itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            newsFragment = new NewsWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", readApp.homeColumn);
            bundle.putString("URL", readApp.homeColumnUrl);
            newsFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.fl_home_content, newsFragment).commit();
        } else {
            newsFragment = (NewsWebViewFragment) getFragmentManager().findFragmentById(R.id.fl_home_content);
        }
    }

    @Override
    public void onBackPressed() {
        if (newsFragment.canGoBackInPage()) {
            newsFragment.goBackOrFinish(this);
        } else {
            super.onBackPressed();
        }
    }
}
