/* Stand-in for the pull-to-refresh layout: a drag down past 48 dp from the top of its one child starts a refresh; finishRefresh() ends it. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Enables loading more; this stand-in loads no more. */
    public RefreshLayout setEnableLoadMore(boolean enableLoadMore) {
        return this;
    }

    public RefreshLayout finishRefresh() {
        // Ends the refresh at once, where the library closes its header with an animation after a
        // short delay.
        refreshing = false;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && pulledDown(event, ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && pulledDown(event, getResources().getDisplayMetrics().density * 48) && !refreshing) {
            refreshing = true;
            if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        }
        return true;
    }

    private boolean pulledDown(MotionEvent event, float past) {
        return event.getY() - downY > past
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }
}
