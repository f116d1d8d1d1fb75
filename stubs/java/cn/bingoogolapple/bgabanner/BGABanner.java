// Stands in for BGABanner (not served here): pages inflated one per model from a layout, filled
// through the adapter, shown one at a time with swipe paging; a page click goes to the delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends FrameLayout {
    private final ViewPager pager;
    private Adapter adapter;
    private Delegate delegate;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public <V extends View, M> void setAdapter(Adapter<V, M> adapter) {
        this.adapter = adapter;
    }

    public <V extends View, M> void setDelegate(Delegate<V, M> delegate) {
        this.delegate = delegate;
    }

    /** Makes every page at once and keeps them all; tips (null at both callers) are not shown. */
    public <M> void setData(int layoutResId, List<M> models, List<String> tips) {
        final List<View> pages = new ArrayList<>();
        final List<M> copy = new ArrayList<>(models);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < copy.size(); i++) {
            View page = inflater.inflate(layoutResId, pager, false);
            final int position = i;
            page.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, v, copy.get(position), position);
                }
            });
            pages.add(page);
            if (adapter != null) {
                adapter.fillBannerItem(this, page, copy.get(i), i);
            }
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
