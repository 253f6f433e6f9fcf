/*
 * Lists payment types in a ListView. At first it shows only the first three visible entries, plus
 * a footer that appends the remaining ones and removes itself when tapped. setData stores the full
 * list and rebuilds the adapter's shorter copy through refreshViewState, which also drops the
 * footer when nothing is left to reveal. A tap on a row hands its PayType to the registered
 * PayTypeItemClickListener. Removing the footer is announced through OnFooterInvisibleListener.
 */
package com.alritra.gamesdk.dialog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;

public class PayTypeGroup extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Holds the full list from setData. The adapter keeps a separate list built from it, so the
     * two differ once the footer expands the view.
     */
    private ArrayList<PayType> data = null;

    private ListView payTypes = null;

    private TextView show_all = null;

    private LinearLayout footer = null;

    private View footerView = null;

    private PayTypeAdapter adapter = null;

    private PayTypeItemClickListener listener = null;

    private OnFooterInvisibleListener footerInvisibleListener = null;

    public PayTypeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PayTypeGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "sdk_pay_type_group"), this);
            payTypes = (ListView) findViewById(getId("pay_types"));

            footerView = inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "sdk_pay_type_group_footer"), null);
            footer = (LinearLayout) footerView.findViewById(getId("footer"));
            footer.setOnClickListener(this);

            show_all = (TextView) footerView.findViewById(getId("show_all"));

            // data is still null when this runs, so the adapter starts with an empty list, and
            // setData later replaces its contents.
            adapter = new PayTypeAdapter(getVisibleTypes(data));
            // The footer is added as not selectable, so its taps reach only the footer's own click
            // listener and never onItemClick.
            payTypes.addFooterView(footerView, null, false);
            payTypes.setAdapter(adapter);
            payTypes.setOnItemClickListener(this);

            refreshViewState();
        }
    }

    private ArrayList<PayType> getVisibleTypes(ArrayList<PayType> data) {
        ArrayList<PayType> visible = new ArrayList<PayType>();
        int count = 0;
        if (data != null && data.size() > 0) {
            for (PayType c : data) {
                // Caps the result at three entries: with visible types A to E and a hidden F, this
                // returns A, B and C.
                if (c.isVisible() && count < 3) {
                    visible.add(c);
                    count++;
                }
            }
        }
        return visible;
    }

    private ArrayList<PayType> getInVisibleTypes(ArrayList<PayType> data) {
        ArrayList<PayType> inVisible = new ArrayList<PayType>();
        int count = 0;
        if (data != null && data.size() > 0) {
            for (PayType c : data) {
                // Uses the same test as getVisibleTypes, so the two lists split data without
                // overlap. In the same example this returns D, E and F.
                if (c.isVisible() && count < 3) {
                    count++;
                } else {
                    inVisible.add(c);
                }
            }
        }
        return inVisible;
    }

    private void refreshViewState() {
        if (adapter != null) {
            // Replaces any rows the footer added with a fresh list of the first three visible
            // types, so new data collapses the list again.
            adapter.setData(getVisibleTypes(data));
            adapter.notifyDataSetChanged();
        }
        // When data is null or empty, the footer is left as it was.
        if (data != null && data.size() > 0) {
            if (getInVisibleTypes(data).size() <= 0) {
                hideFooter();
            } else if (footerView != null && payTypes != null && payTypes.getFooterViewsCount() == 0) {
                payTypes.addFooterView(footerView, null, false);
            }
        }
    }

    private void hideFooter() {
        if (footerView != null && payTypes != null) {
            payTypes.removeFooterView(footerView);
        }
        // Notified on every hide, including repeated ones coming from refreshViewState.
        if (footerInvisibleListener != null) {
            footerInvisibleListener.onInvisible();
        }
    }

    public void setData(ArrayList<PayType> data) {
        this.data = data;
        if (data != null) {
            for (PayType c : data) {
                // Icons are checked here only to log missing ones. The rows still fall back to the
                // default image in PayTypeButton.
                String iconName = c.paytype.toLowerCase().replace(".", "_");
                int drawableId = ResourceUtil.getDrawableId(getContext(), PayTypeButton.SDK_PAY_ICON_PERFIX + iconName);
                if (drawableId <= 0) {
                    SDKLog.e("缺少图片资源:[" + PayTypeButton.SDK_PAY_ICON_PERFIX + iconName + ".png]");
                }
            }
        }
        refreshViewState();
    }


    private int getId(String name) {
        return ResourceUtil.getId(getContext(), name);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both a missing listener and a position past the end of the adapter's list end in this
        // NullPointerException.
        if (listener == null || adapter.getData() == null || adapter.getData().size() <= position) {
            throw new NullPointerException("Please set PayTypeItemClickListener for this PayTypeGroup");
        }
        listener.onItemClick(adapter.getData().get(position));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getId("footer") && adapter != null) {
            // Appends the hidden types after the rows already shown. addItem skips any PayType the
            // list already contains.
            adapter.addItems(getInVisibleTypes(data));
            hideFooter();
        }
    }

    public void setPayTypeItemClickListener(PayTypeItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnFooterInvisibleListener(OnFooterInvisibleListener footerInvisibleListener) {
        this.footerInvisibleListener = footerInvisibleListener;
    }

    private class PayTypeAdapter extends BaseAdapter {

        private ArrayList<PayType> data = null;

        public PayTypeAdapter(ArrayList<PayType> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public PayType getItem(int position) {
            return data != null && data.size() > position ? data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void addItems(ArrayList<PayType> payTypes) {
            for (PayType payType : payTypes) {
                addItem(payType);
            }
            notifyDataSetChanged();
        }

        private void addItem(PayType payType) {
            // contains uses PayType equality, so an entry equal to one already listed is dropped.
            if (!data.contains(payType)) {
                data.add(payType);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Recycled rows keep their ViewHolder in the tag, so the layout is inflated only for
            // new rows.
            if (convertView == null) {
                convertView = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "sdk_pay_type_list_item"), null);
                holder = new ViewHolder();
                holder.item = (PayTypeButton) convertView.findViewById(getId("item"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PayType payType = getItem(position);

            // getItem returns null past the end of the list, and setPayTypeData ignores null, so
            // the row keeps its previous content.
            holder.item.setPayTypeData(payType);
            return convertView;
        }

        public void setData(ArrayList<PayType> data) {
            this.data = data;
        }

        public ArrayList<PayType> getData() {
            return data;
        }
    }

    private static class ViewHolder {
        public PayTypeButton item = null;
    }

    public interface PayTypeItemClickListener {
        void onItemClick(PayType payType);
    }

    public interface OnFooterInvisibleListener {
        void onInvisible();
    }
}
