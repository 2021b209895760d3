package com.garmin.android.apps.gdog;

import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.garmin.android.lib.graphics.NativeView;
import com.garmin.android.lib.graphics.RenderIntf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dog's activity graph: for DAY the 24 hours from the start date, for WEEK the 7 days
 * from it, for MONTH the days of the calendar month that holds it. Each span (bucket) has a bar
 * of its low, medium and high intensity minutes stacked from the bottom, and under the bars one
 * row each of bark, fence, tag and training events (a marker where the span holds any).
 * The model (buckets, and the hit boxes of the last drawing) is read again when the stored data
 * changes (the family listeners hear every sync), and the view redrawn. A tap on an event marker
 * asks the listener for that span's details; a tap on a day's bar in WEEK or MONTH shows that
 * day (displayGraph DAY). All sizes are logical units.
 */
public class SharedActivityGraphController extends SharedActivityGraphControllerIntf implements NativeView.Scene, FamilyServices.FamilyListener
{
    public static final int BARK = 0;
    public static final int FENCE = 1;
    public static final int KAT = 2;
    public static final int TRAINING = 3;
    public static final int BAR = 4;
    private static final String[] EVENT_TABLES = {
        GdogDatabase.TABLE_BARK_EVENT, GdogDatabase.TABLE_CONTAINMENT_EVENT, GdogDatabase.TABLE_KAT_EVENT,
        GdogDatabase.TABLE_TRAINING_SESSION
    };
    private static final float LABEL_HEIGHT = 16;
    private static final float ROW_HEIGHT = 18;
    private static final float MARKER_SIZE = 10;
    /**
     * Minutes of the full bar height at least (an hour for DAY, two for a day).
     */
    private static final int MIN_DAY_SCALE = 60;
    private static final int MIN_SCALE = 120;

    /**
     * One span of the graph: its minutes {low, medium, high} and event counts by row.
     */
    public static class Bucket
    {
        public final long mStart;
        public final long mEnd;
        public final int[] mMinutes;
        public final int[] mEvents = new int[EVENT_TABLES.length];

        Bucket(long aStart, long aEnd, int[] aMinutes)
        {
            mStart = aStart;
            mEnd = aEnd;
            mMinutes = aMinutes;
        }

        int total()
        {
            return mMinutes[0] + mMinutes[1] + mMinutes[2];
        }
    }

    /**
     * A tappable box of the last drawing: a BAR or an event row of a bucket.
     */
    public static class Hit
    {
        public final RectF mBox;
        public final int mKind;
        public final Bucket mBucket;

        Hit(RectF aBox, int aKind, Bucket aBucket)
        {
            mBox = aBox;
            mKind = aKind;
            mBucket = aBucket;
        }
    }

    private final DbIdType mDogId;
    private final GraphType mGraphType;
    private Date mStartDate;
    private ActivityViewControllerListenerIntf mListener;
    private NativeView mView;
    private ArrayList<Bucket> mBuckets = new ArrayList<>();
    private ArrayList<Hit> mHits = new ArrayList<>();

    public SharedActivityGraphController(DbIdType aDogId, Date aStartDate, GraphType aGraphType,
                                         ActivityViewControllerListenerIntf aListener)
    {
        mDogId = aDogId;
        mStartDate = aStartDate;
        mGraphType = aGraphType;
        mListener = aListener;
        readModel();
    }

    @Override
    public void setListener(ActivityViewControllerListenerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void setView(NativeView aView)
    {
        if (mView != null)
        {
            mView.setOnTouchListener(null);
            mView.setScene(null);
        }
        mView = aView;
        if (aView != null)
        {
            FamilyServices.addFamilyListener(this);
            aView.setOnTouchListener(mTouchListener);
            aView.setScene(this);
        }
        else
        {
            FamilyServices.removeFamilyListener(this);
        }
    }

    @Override
    public void changeStartDate(Date aStartDate)
    {
        mStartDate = aStartDate;
        familiesChanged();
    }

    /**
     * The stored data may have changed: read the model again and redraw.
     */
    @Override
    public void familiesChanged()
    {
        readModel();
        if (mView != null)
        {
            mView.postInvalidate();
        }
    }

    public ArrayList<Bucket> getBuckets()
    {
        return mBuckets;
    }

    public ArrayList<Hit> getHits()
    {
        return mHits;
    }

    private void readModel()
    {
        Calendar theTime = Calendar.getInstance();
        theTime.setTime(mStartDate);
        theTime.set(Calendar.HOUR_OF_DAY, 0);
        theTime.set(Calendar.MINUTE, 0);
        theTime.set(Calendar.SECOND, 0);
        theTime.set(Calendar.MILLISECOND, 0);
        int theCount = 24;
        int theField = Calendar.HOUR_OF_DAY;
        if (mGraphType == GraphType.WEEK)
        {
            theCount = 7;
            theField = Calendar.DAY_OF_MONTH;
        }
        else if (mGraphType == GraphType.MONTH)
        {
            theTime.set(Calendar.DAY_OF_MONTH, 1);
            theCount = theTime.getActualMaximum(Calendar.DAY_OF_MONTH);
            theField = Calendar.DAY_OF_MONTH;
        }
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        ArrayList<Bucket> theBuckets = new ArrayList<>();
        for (int i = 0; i < theCount; i++)
        {
            long theStart = theTime.getTimeInMillis();
            theTime.add(theField, 1);
            long theEnd = theTime.getTimeInMillis();
            Bucket theBucket = new Bucket(theStart, theEnd, theDatabase.getIntensityMinutes(mDogId, theStart, theEnd));
            for (int j = 0; j < EVENT_TABLES.length; j++)
            {
                theBucket.mEvents[j] = theDatabase.getActivityEventTimes(EVENT_TABLES[j], mDogId, theStart, theEnd).size();
            }
            theBuckets.add(theBucket);
        }
        mBuckets = theBuckets;
    }

    @Override
    public void render(RenderIntf aRenderer)
    {
        // The view's size: a canvas drawn in software is the whole window's.
        NativeView theView = mView;
        float theWidth = theView != null ? theView.getWidth() / aRenderer.screenScaleFactor() : aRenderer.width();
        float theHeight = theView != null ? theView.getHeight() / aRenderer.screenScaleFactor() : aRenderer.height();
        float theRowsTop = theHeight - LABEL_HEIGHT - EVENT_TABLES.length * ROW_HEIGHT;
        float theBarTop = 8;
        float theBarBottom = theRowsTop - 6;
        float theColumn = theWidth / mBuckets.size();
        int theScale = mGraphType == GraphType.DAY ? MIN_DAY_SCALE : MIN_SCALE;
        for (Bucket theBucket : mBuckets)
        {
            theScale = Math.max(theScale, theBucket.total());
        }
        int[] theLevelColors = {color(R.color.low_intensity_color), color(R.color.med_intensity_color),
            color(R.color.high_intensity_color)};
        int[] theEventColors = {color(R.color.vibe_orange_color), color(R.color.stim_red_color),
            color(R.color.tone_green_color), 0xFF1E88E5};
        ArrayList<Hit> theHits = new ArrayList<>();

        aRenderer.setFillColor(color(R.color.gray8Color));
        aRenderer.fillRect(0, theBarBottom, theWidth, theBarBottom + 1);
        for (int i = 0; i < mBuckets.size(); i++)
        {
            Bucket theBucket = mBuckets.get(i);
            float theLeft = i * theColumn;
            float theBottom = theBarBottom;
            for (int theLevel = 0; theLevel < 3; theLevel++)
            {
                float theTop = theBottom - (theBarBottom - theBarTop) * theBucket.mMinutes[theLevel] / theScale;
                if (theTop < theBottom)
                {
                    aRenderer.setFillColor(theLevelColors[theLevel]);
                    aRenderer.fillRect(theLeft + theColumn * 0.15f, theTop, theLeft + theColumn * 0.85f, theBottom);
                }
                theBottom = theTop;
            }
            if (mGraphType != GraphType.DAY)
            {
                theHits.add(new Hit(new RectF(theLeft, theBarTop, theLeft + theColumn, theBarBottom), BAR, theBucket));
            }
            for (int j = 0; j < EVENT_TABLES.length; j++)
            {
                if (theBucket.mEvents[j] > 0)
                {
                    float theTop = theRowsTop + j * ROW_HEIGHT;
                    float theCenter = theLeft + theColumn / 2;
                    float theSize = Math.min(MARKER_SIZE, theColumn - 2);
                    aRenderer.setFillColor(theEventColors[j]);
                    aRenderer.fillRect(theCenter - theSize / 2, theTop + (ROW_HEIGHT - theSize) / 2,
                                       theCenter + theSize / 2, theTop + (ROW_HEIGHT + theSize) / 2);
                    if (theColumn >= 2 * MARKER_SIZE + 8)
                    {
                        aRenderer.drawText(Integer.toString(theBucket.mEvents[j]),
                                           new PointF(theCenter + theSize / 2 + 2, theTop + ROW_HEIGHT - 4));
                    }
                    theHits.add(new Hit(new RectF(theLeft, theTop, theLeft + theColumn, theTop + ROW_HEIGHT), j, theBucket));
                }
            }
            String theLabel = label(i, theBucket);
            if (theLabel != null)
            {
                aRenderer.drawText(theLabel, new PointF(theLeft + 1, theHeight - 4));
            }
        }
        mHits = theHits;
    }

    /**
     * The axis label under a bucket, or null: every 6 hours, each day of a week, every 7 days of
     * a month.
     */
    private String label(int aIndex, Bucket aBucket)
    {
        boolean the24Hours = mListener != null && mListener.is24HourTime();
        if (mGraphType == GraphType.DAY)
        {
            return aIndex % 6 != 0 ? null : new SimpleDateFormat(the24Hours ? "H:mm" : "ha", Locale.getDefault()).format(new Date(aBucket.mStart));
        }
        if (mGraphType == GraphType.WEEK)
        {
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(aBucket.mStart));
        }
        return aIndex % 7 != 0 ? null : Integer.toString(aIndex + 1);
    }

    private int color(int aColor)
    {
        return ContextCompat.getColor(mView != null ? mView.getContext() : com.garmin.android.lib.base.BaseContext.getContext(), aColor);
    }

    /**
     * A tap at (aX, aY) in logical units: an event marker opens its span's details, a day's bar
     * shows that day.
     */
    private void tap(float aX, float aY)
    {
        ActivityViewControllerListenerIntf theListener = mListener;
        for (Hit theHit : mHits)
        {
            if (theListener != null && theHit.mBox.contains(aX, aY))
            {
                Date theStart = new Date(theHit.mBucket.mStart);
                Date theEnd = new Date(theHit.mBucket.mEnd);
                switch (theHit.mKind)
                {
                    case BARK:
                        theListener.displayBarkDetails(theStart, theEnd);
                        break;
                    case FENCE:
                        theListener.displayContainmentDetails(theStart, theEnd);
                        break;
                    case KAT:
                        theListener.displayKatDetails(theStart, theEnd);
                        break;
                    case TRAINING:
                        theListener.displayTrainingDetails(theStart, theEnd);
                        break;
                    default:
                        theListener.displayGraph(GraphType.DAY, theStart);
                        break;
                }
                return;
            }
        }
    }

    private final View.OnTouchListener mTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View aView, MotionEvent aEvent)
        {
            if (aEvent.getActionMasked() == MotionEvent.ACTION_UP)
            {
                float theDensity = aView.getResources().getDisplayMetrics().density;
                tap(aEvent.getX() / theDensity, aEvent.getY() / theDensity);
            }
            return true;
        }
    };
}
