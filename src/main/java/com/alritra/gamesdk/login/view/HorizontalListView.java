package com.alritra.gamesdk.login.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * 横向列表：按 adapter 顺序从左到右排列列表项，可左右拖动，也可用 scrollTo(x) 直接滚到内容坐标 x。
 * 数据或尺寸变化后把所有列表项测量一次（本地账号只有几个），之后只为可见的项创建 View。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * lefts[i] 为第 i 项左边缘的内容坐标，lefts[count] 为内容总宽；null 表示需要重新测量。
     */
    private int[] lefts = null;
    /** 显示区域左边缘的内容坐标 */
    private int contentX = 0;
    private int firstPosition = 0;
    private final LinkedList<View> recycled = new LinkedList<View>();
    private final GestureDetector gesture;
    private final int touchSlop;
    private float downX;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            lefts = null;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            lefts = null;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(contentX + (int) distanceX);
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        contentX = 0;
        lefts = null;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (lefts != null && position >= 0 && position < lefts.length - 1) {
            scrollTo(lefts[position]);
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    /**
     * 立即滚到内容坐标 x（限制在内容范围内），可见位置随之更新。
     */
    public void scrollTo(int x) {
        contentX = x;
        if (lefts != null) {
            layoutItems();
            invalidate();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            lefts = null;
        }
        layoutItems();
    }

    private void layoutItems() {
        if (lefts == null) {
            recycleAll();
            if (adapter == null || getWidth() == 0) {
                return;
            }
            measureItems();
        }
        int count = lefts.length - 1;
        if (count == 0) {
            firstPosition = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        contentX = Math.max(0, Math.min(contentX, lefts[count] - width));

        int first = 0;
        while (first < count - 1 && lefts[first + 1] <= contentX) {
            first++;
        }
        int last = first;
        while (last < count - 1 && lefts[last + 1] < contentX + width) {
            last++;
        }

        // 保留仍可见的子 View，只为新露出的项创建 View
        int keptFirst = firstPosition;
        int keptLast = firstPosition + getChildCount() - 1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int position = firstPosition + i;
            if (position < first || position > last) {
                recycle(i);
            }
        }
        if (getChildCount() == 0) {
            keptFirst = first;
            keptLast = first - 1;
        } else {
            keptFirst = Math.max(keptFirst, first);
            keptLast = Math.min(keptLast, last);
        }
        for (int position = keptFirst - 1; position >= first; position--) {
            addItem(position, 0);
        }
        for (int position = keptLast + 1; position <= last; position++) {
            addItem(position, -1);
        }
        firstPosition = first;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + lefts[first + i] - contentX;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private void measureItems() {
        int count = adapter.getCount();
        lefts = new int[count + 1];
        for (int position = 0; position < count; position++) {
            View child = adapter.getView(position, recycled.poll(), this);
            measureItem(child, getParams(child));
            lefts[position + 1] = lefts[position] + child.getMeasuredWidth();
            recycled.offer(child);
        }
    }

    private void addItem(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = getParams(child);
        addViewInLayout(child, index, params, true);
        measureItem(child, params);
    }

    private LayoutParams getParams(View child) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        return params;
    }

    private void measureItem(View child, LayoutParams params) {
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), params.height);
        child.measure(widthSpec, heightSpec);
    }

    private void recycle(int index) {
        recycled.offer(getChildAt(index));
        removeViewInLayout(getChildAt(index));
    }

    private void recycleAll() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycle(i);
        }
        firstPosition = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            gesture.onTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event);
    }
}
