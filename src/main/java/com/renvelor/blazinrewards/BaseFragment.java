package com.renvelor.blazinrewards;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

import butterknife.Unbinder;

/**
 * Subclasses keep their ButterKnife binding in unbinder; it is released with the view.
 * activityContext keeps the host reachable after the fragment has been detached.
 */
public class BaseFragment extends Fragment {
    protected Unbinder unbinder;
    protected WeakReference<Context> activityContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityContext = new WeakReference<>(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
