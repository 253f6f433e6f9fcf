/*
 * Shows a row of selectable amount buttons, one for each entry in CardInfo.CARD_AMOUNT. During
 * inflation, each button is found by the resource id "level_" plus its amount, and this view
 * becomes its click listener. Setting a limit disables every amount below it and moves the
 * selection to the first amount that is not below it. Clicks on enabled buttons move the
 * selection, and getCurrentLevel reports the selected amount.
 */
package com.alritra.gamesdk.dialog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritra.gamesdk.pay.model.CardInfo;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;

public class CardLevel extends LinearLayout implements View.OnClickListener {
    private static final String ITEM_ID_PERFIX = "level_";
    private static final int[] LEVELS = CardInfo.CARD_AMOUNT;

    /**
     * ids[i] holds the resource id of the button for LEVELS[i]; onClick matches the clicked view
     * against these ids.
     */
    private int[] ids = new int[LEVELS.length];
    private ArrayList<TextView> items = null;
    /**
     * Index into both LEVELS and items. It stays 0 until refreshView or a click picks another one.
     */
    private int currentIndex = 0;

    private String limit;

    public CardLevel(Context context) {
        super(context);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CardLevel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CardLevel(Context context, AttributeSet attrs) {
        // the three-argument constructor already calls init()
        this(context, attrs, 0);
    }

    private void init() {
        inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "sdk_card_pay_level"), this);
        findView();
        // limit is still null at this point, so this call returns at once. It only has an effect
        // once setLimit is called.
        refreshView();
    }

    private void findView() {
        items = new ArrayList<TextView>();

        int length = LEVELS.length;
        for (int i = 0; i < length; i++) {
            // For an amount of 50, this looks up the id named level_50, so each amount needs a
            // matching view in the layout.
            int id = getId(ITEM_ID_PERFIX + LEVELS[i]);
            ids[i] = id;
            TextView item = (TextView) findViewById(id);
            item.setOnClickListener(this);
            items.add(item);
        }
    }

    private void setDefaultLevel(int index) {
        // Clears the previous selection before marking the new one, so only one item shows as
        // selected.
        items.get(currentIndex).setSelected(false);
        items.get(index).setSelected(true);
        currentIndex = index;
    }

    private void refreshView() {
        if (TextUtils.isEmpty(limit)) {
            return;
        }

        // The limit is compared as a float, so "9.5" enables an amount of 10 but disables 5. A
        // non-numeric limit makes parseFloat throw NumberFormatException.
        Float l = Float.parseFloat(limit);

        int len = items.size();
        boolean setDefault = false;
        for (int i = 0; i < len; i++) {
            if (LEVELS[i] < l) {
                items.get(i).setEnabled(false);
            } else {
                items.get(i).setEnabled(true);
                // Only the first enabled amount becomes the default. If every amount is below the
                // limit, all items are disabled and the old selection stays.
                if (!setDefault) {
                    setDefaultLevel(i);
                    setDefault = true;
                }
            }
        }
    }

    public int getCurrentLevel() {
        // Falls back to the first amount if the index is ever outside LEVELS.
        return currentIndex >= 0 && currentIndex < LEVELS.length ? LEVELS[currentIndex] : LEVELS[0];
    }

    private View findViewById(String name) {
        return findViewById(getId(name));
    }

    private int getId(String name) {
        return ResourceUtil.getId(getContext(), name);
    }

    public void setLimit(String limit) {
        // A null or empty limit is ignored, and the previous limit is kept.
        if (TextUtils.isEmpty(limit)) {
            return;
        }

        this.limit = limit;
        refreshView();
    }

    public String getLimit() {
        return limit;
    }

    @Override
    public void onClick(View v) {
        synchronized (v) {
            int len = ids.length;
            for (int i = 0; i < len; i++) {
                // Walks every item, so the clicked one is selected and all the others are cleared
                // in the same pass.
                if (v.getId() == ids[i]) {
                    int level = LEVELS[i];
                    SDKLog.i("Card level click : [" + level + "]");
                    currentIndex = i;
                    items.get(i).setSelected(true);
                } else {
                    items.get(i).setSelected(false);
                }
            }
        }
    }

}
