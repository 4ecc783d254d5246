/*
 * Stand-in for the NavigationTabBar library, which no registry serves: a plain bottom tab bar with
 * only the members that DashboardActivity calls. One tab per model (icon and title); a tap selects
 * that page of the ViewPager and tells the tab listener; the pager's page changes reach the
 * listener given to setOnPageChangeListener.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {
    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnTabBarSelectedIndexListener onTabBarSelectedIndexListener;

    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            showSelected(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            final Model model = models.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(model.title);
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundColor(model.color);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, model.icon, null, null);
            // Both listener calls happen at once around the page change in this stub, whereas the
            // library calls onEndTabSelected only when its selection animation ends.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabBarSelectedIndexListener != null) {
                        onTabBarSelectedIndexListener.onStartTabSelected(model, index);
                    }
                    viewPager.setCurrentItem(index);
                    if (onTabBarSelectedIndexListener != null) {
                        onTabBarSelectedIndexListener.onEndTabSelected(model, index);
                    }
                }
            });
            // Each tab is a child view here, and that is what the tests click by position; the
            // library draws all of its tabs inside a single View and has no such children.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.removeOnPageChangeListener(pagerListener);
        viewPager.addOnPageChangeListener(pagerListener);
        viewPager.setCurrentItem(index);
        showSelected(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        onTabBarSelectedIndexListener = listener;
    }

    // No badge is ever shown, so its colour goes unused.
    public void setBadgeBgColor(int color) {
    }

    // The selected tab is drawn in full, the others faded.
    private void showSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private final String title;

        Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        /**
         * An empty body: this stub draws no badges, whereas in the library this call hides the
         * model's badge.
         */
        public void hideBadge() {
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
