package com.garmin.android.apps.gdog.binding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.activity.widgets.IntensityGraphView;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;
import com.garmin.android.apps.gdog.widgets.adapters.TextSpinnerAdapter;

/**
 * <p>This class provides some basic binding adapters for performing actions on views</p>
 */
public class DefaultBindingAdapters
{
    // ----------------------------------------------------------------------------------
    @BindingAdapter("bind")
    public void bindEditText(EditText aEditText, CharSequence aValue)
    {
        // Writes only when the text differs, because setText resets the cursor and re-fires text
        // watchers. A null aValue throws here.
        if (!aEditText.getText().toString().equals(aValue.toString()))
        {
            aEditText.setText(aValue);
            aEditText.setSelection(aValue.length()); // be sure to place cursor at end of text
        }
    }

    // ----------------------------------------------------------------------------------
    @BindingAdapter("textChanged")
    public void bindEditText(EditText aEditText, ObservableString aValue)
    {
        // Compares with the wrapped string, not the ObservableString object itself.
        if (!aEditText.getText().toString().equals(aValue.toString()))
        {
            aEditText.setText(aValue.toString());
            aEditText.setSelection(aValue.toString().length()); // be sure to place cursor at end of text
        }
    }

//------------------------------------------------------------------------------
    @BindingAdapter(value = {"image_bytes", "if_error"}, requireAll = false)
    public void setImageBytes(ImageView aView, byte[] aBytes, Drawable aError)
    {
        // Glide decodes off the UI thread. into() cancels any earlier load into this view, so a
        // recycled row does not receive stale bytes.
        DrawableRequestBuilder<byte[]> theRequest =
            Glide.with(aView.getContext())
                 .load(aBytes);

        // if_error may be absent because requireAll is false. An error drawable is attached only
        // when one is given.
        if (aError != null)
        {
            theRequest = theRequest.error(aError);
        }

        theRequest.into(aView);
    }

//------------------------------------------------------------------------------
    @BindingAdapter(value = {"image_bytes_sync", "if_error_sync"}, requireAll = false)
    public void setImageBytesSync(ImageView aView, byte[] aBytes, Drawable aError)
    {
        // Null or empty bytes show aError instead. aError may itself be null, which clears the
        // image.
        if (aBytes != null && aBytes.length > 0)
        {
            // Decodes on the calling thread. Undecodable bytes give a null bitmap and an empty
            // view, not aError.
            Bitmap theBitmap = BitmapFactory.decodeByteArray(aBytes, 0, aBytes.length);

            aView.setImageBitmap(theBitmap);
        }
        else
        {
            aView.setImageDrawable(aError);
        }
    }

//------------------------------------------------------------------------------
    @BindingAdapter("battery_level")
    public void bindBatteryLevel(ImageView aView, Byte aBatteryLevel)
    {
        aView.setImageResource(DashboardUtils.getBatteryImage(aBatteryLevel));
    }

//------------------------------------------------------------------------------
    /**
     * Sets the title text in the {@link com.garmin.android.apps.gdog.widgets.adapters.TextSpinnerAdapter}
     * held by the {@link Spinner} represented by <code>aView</code> if aView's adapter
     * is a <code>TextSpinnerAdapter</code>.
     * @param aView The spinner representing the control
     * @param aTitleString The string with which to replace the title
     */
    @BindingAdapter("titleTextAdapted")
    public void bindTextToSpinner(Spinner aView, String aTitleString)
    {
        SpinnerAdapter theAdapter = aView.getAdapter();

        // Any other adapter type is left untouched, so this attribute does nothing on a plain
        // spinner.
        if (theAdapter instanceof TextSpinnerAdapter)
        {
            ((TextSpinnerAdapter) theAdapter).setTitleText(aTitleString);
        }
    }

//------------------------------------------------------------------------------
    @BindingAdapter("lowIntensityMinutes")
    public void bindLowIntensityMinutes(IntensityGraphView aView, int aMinutes)
    {
        aView.setLowIntensityMinutes(aMinutes);
    }

//------------------------------------------------------------------------------
    @BindingAdapter("mediumIntensityMinutes")
    public void bindMedIntensityMinutes(IntensityGraphView aView, int aMinutes)
    {
        aView.setMediumIntensityMinutes(aMinutes);
    }

//------------------------------------------------------------------------------
    @BindingAdapter("highIntensityMinutes")
    public void bindHighIntensityMinutes(IntensityGraphView aView, int aMinutes)
    {
        aView.setHighIntensityMinutes(aMinutes);
    }

//------------------------------------------------------------------------------
    @BindingAdapter("refreshing")
    public void bindRefreshing(SwipeRefreshLayout aView, boolean aRefreshing)
    {
        aView.setRefreshing(aRefreshing);
    }

//------------------------------------------------------------------------------
    @BindingAdapter("onRefresh")
    public void bindOnRefresh(SwipeRefreshLayout aView, final Runnable aRunnable)
    {
        // Replaces any earlier listener. aRunnable is not checked, so a null value fails only when
        // the user pulls to refresh.
        aView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                aRunnable.run();
            }
        });
    }

//------------------------------------------------------------------------------
    /**
     * If <code>res</code> is <code>null</code>, then the view's text will be cleared;
     * otherwise, the view's text will be set to the text represented by <code>res</code>
     *
     * @param aView The view whose text is set
     * @param res An <code>Integer</code> representing the resource for the string
     */
    @BindingAdapter("defaultable_res")
    public void bindDefaultableTextRes(TextView aView, Integer res)
    {
        // Null clears the text instead of being treated as a resource id.
        if (res == null)
        {
            aView.setText("");
        }
        else
        {
            // The Integer unboxes to the setText(int) resource overload, since Integer is not a
            // CharSequence.
            aView.setText(res);
        }
    }
}
