/*
 * Implements ActivityListener by forwarding each call to the wrapped FragmentActivity, which is
 * also the Context it returns.
 */
package com.garmin.android.apps.gdog.binding;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class BasicActivityListener implements ActivityListener
{
    private final FragmentActivity mActivity;

    public BasicActivityListener(FragmentActivity aActivity)
    {
        mActivity = aActivity;
    }

    @Override
    public void finish()
    {
        // Lets an exit transition run first where the platform supports one; otherwise the
        // activity simply finishes.
        mActivity.supportFinishAfterTransition();
    }

    @Override
    public Context getContext()
    {
        return mActivity;
    }

    @Override
    public String getString(int aStringId, Object... aReplacements)
    {
        return mActivity.getString(aStringId, aReplacements);
    }

    @Override
    public String getString(int aStringId)
    {
        return mActivity.getString(aStringId);
    }

    @Override
    public void runOnUiThread(Runnable aRunnable)
    {
        mActivity.runOnUiThread(aRunnable);
    }
}
