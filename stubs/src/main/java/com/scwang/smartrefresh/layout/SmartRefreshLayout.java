// Stand-in for the SmartRefreshLayout 1.0 library: pull-to-refresh is androidx SwipeRefreshLayout's own gesture,
// and the release that starts the spinner asks for the refresh; scrolling the wrapped list to its last item asks for more, one load at a time.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnRefreshLoadmoreListener listener;
    private boolean loading;
    private boolean atEnd;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        if (!wasRefreshing && isRefreshing()) {
            if (loading || listener == null) {
                setRefreshing(false);
            } else {
                listener.onRefresh(this);
            }
        }
        return handled;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                    scrollState = state;
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    boolean end = total > 0 && first + visible >= total && !view.canScrollList(1);
                    // Only the user's own scrolling onto the last item asks for more, once per arrival.
                    if (end && !atEnd && scrollState != SCROLL_STATE_IDLE) {
                        loadmore();
                    }
                    atEnd = end;
                }
            });
        }
    }

    private void loadmore() {
        if (listener == null || loading || isRefreshing()) {
            return;
        }
        loading = true;
        listener.onLoadmore(this);
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishRefresh(boolean success) {
        // The success flag is ignored in this stub, unlike the library, which hands it to the
        // header so that it can show a failed refresh.
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
    }

    @Override
    public void finishLoadmore(int delayed) {
        if (delayed <= 0) {
            loading = false;
        } else {
            postDelayed(() -> loading = false, delayed);
        }
    }

    @Override
    public void finishLoadmore(boolean success) {
        // The success flag is ignored here too, whereas the library passes it on to the footer.
        loading = false;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
