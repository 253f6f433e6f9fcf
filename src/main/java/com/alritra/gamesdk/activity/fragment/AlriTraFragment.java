/*
 * Base fragment that inflates a layout chosen by the subclass and looks up views, layouts and
 * strings by resource name instead of generated ids. onCreateView inflates into root and passes it
 * to initView. Every name-based lookup here therefore needs root to be set and the fragment to be
 * attached to an activity. Loading calls reach the host only when it is an AlriTraBaseActivity.
 * Subclasses add saved state by overriding getDataNeedSave.
 */
package com.alritra.gamesdk.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alritra.gamesdk.activity.AlriTraBaseActivity;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.lang.reflect.Field;

public abstract class AlriTraFragment extends Fragment implements View.OnClickListener {

    private static final String KEY_FRAGMENT_DATA = "fragmentData";

    protected View root;

    protected abstract void initView(View root);

    public abstract int getContentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(getContentLayoutId(), container, false);
        // initView runs before the view is returned, so subclasses wire up their widgets while
        // root is already assigned.
        initView(root);
        return root;
    }

    public void setOnClickListener(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Valid only after onCreateView has set root; before that, root is null.
     */
    public View findViewById(String name) {
        return root.findViewById(getId(name));
    }

    public int getId(String name) {
        return ResourceUtil.getId(getActivity().getApplicationContext(), name);
    }

    public int getLayoutId(String name) {
        return ResourceUtil.getLayoutId(getActivity().getApplicationContext(), name);
    }

    /**
     * Overloads Fragment.getString(int): the name is first resolved to a string resource id, then
     * the framework lookup is used.
     */
    public String getString(String name) {
        return getString(getStringId(name));
    }

    private int getStringId(String name) {
        return ResourceUtil.getStringId(getActivity().getApplicationContext(), name);
    }

    /**
     * Does nothing for any other host activity, or when the fragment is detached, since instanceof
     * is false for null.
     */
    public void showLoading() {
        if (getActivity() instanceof AlriTraBaseActivity) {
            ((AlriTraBaseActivity) getActivity()).showLoading();
        }
    }

    public void closeLoading() {
        if (getActivity() instanceof AlriTraBaseActivity) {
            ((AlriTraBaseActivity) getActivity()).closeLoading();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Restoration data comes from the arguments bundle under the "fragmentData" key and goes
        // straight to onViewStateRestored; the saved-instance state is not read here.
        if (data != null && data.containsKey(KEY_FRAGMENT_DATA)) { onViewStateRestored(data.getBundle(KEY_FRAGMENT_DATA));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle needSave = getDataNeedSave();
        // Keys from getDataNeedSave are merged at the top level of outState; the default empty
        // bundle adds nothing.
        if (needSave != null && needSave.size() > 0) {
            outState.putAll(needSave);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SDKLog.d("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SDKLog.d("onDetach");
        try {
            // Clears the support library's private child fragment manager once the fragment is
            // detached. If that field is renamed, this throws a RuntimeException and crashes teardown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Override to add saved entries; returning null or an empty bundle saves nothing extra.
     */
    public Bundle getDataNeedSave() {
        return new Bundle();
    }
}
