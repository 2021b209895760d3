/*
 * Draws a triangular slide track with three correction icons and a thumb that the user drags from
 * a rest point toward one icon, and reports to a listener when a correction starts and stops.
 * Layout runs onMeasure and then calculateRects, which sizes the track, places the icons, sets the
 * thumb's rest rect and builds its three lines. Touch handling depends on those lines. Touch
 * events are pushed into a subject, and after attach an Rx chain turns a drag that starts on the
 * thumb into movement deltas, projects the thumb onto one line and checks the correction
 * thresholds. On release a spring slides the thumb back to rest.
 */
package com.garmin.android.apps.gdog.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.garmin.android.apps.gdog.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class TrainingJoystick extends View
{
   @SuppressWarnings("UnusedDeclaration") private static final String TAG = TrainingJoystick.class.getSimpleName();

   /**
    * Mode values passed to CorrectionChangedListener and held in mCurrentCorrectionMode;
    * CORRECTION_NONE means no correction is active. The CorrectionMode annotation restricts int
    * parameters to these four values.
    */
   public static final int  CORRECTION_NONE = 0;
   public static final int  CORRECTION_STIM = 1;
   public static final int  CORRECTION_VIBE = 2;
   public static final int  CORRECTION_TONE = 3;

   /**
    * Dimension for the correction image as porportion to the center rect height
    */
   private static final float CORRECTION_IMAGE_SIZE_RATIO = 0.2f;

   /**
    * Distance from center rect center to the up correction image is 32% of the center rect height.
    */
   private static final float IMAGE_DISTANCE_RATIO = 0.32f;

   /**
    * Distance from center rect center to the side correction images is 50% of the center rect height.
    */
   private static final float SIDE_IMAGE_DISTANCE_RATIO = 0.5f;

   /**
    * angle from horizontal that the side images are offest
    */
   private static final float SIDE_ANGLE_DEGREES = 36f;

   /**
    * Track background image. Its pixel size is the desired size in onMeasure, and its aspect ratio
    * drives the fit in calculateRects.
    */
   private Bitmap mTriSlide;
   /**
    * Thumb image. It is scaled by the same factor as the track bitmap so both keep their relative
    * size.
    */
   private Bitmap mButton;
   private Track mTrack;
   private Thumb mThumb;

   private SpringSystem    mSpringSystem;
   /**
    * Drives the return animation. Its value is a distance in pixels along the current line, and it
    * is animated to 0.
    */
   private Spring          mSpring;
   /**
    * Created only outside edit mode, so it stays null in the layout editor. onTouchEvent feeds
    * every event into it, and onAttachedToWindow subscribes to it.
    */
   private PublishSubject<MotionEvent> mOnTouchSubject;
   /**
    * Outer subscription for thumb touch-downs. It is released in onDetachedFromWindow.
    */
   private Subscription mSubscription;

   private CorrectionChangedListener mCorrectionChangedListener;
   /**
    * Active correction, or CORRECTION_NONE. thumbMoved reads and updates it so that starts and
    * stops are each reported once.
    */
   private @CorrectionMode int mCurrentCorrectionMode = CORRECTION_NONE;

   /**
    * The thumb's rest center sits this fraction of the track height below the track center; for a
    * 200 px track that is 16 px lower.
    */
   private static final float THUMB_OFFSET_RATIO = 0.08f;

   public TrainingJoystick(Context aContext)
   {
      super(aContext);
      init();
   }

   public TrainingJoystick(Context aContext, AttributeSet aAttrs)
   {
      super(aContext, aAttrs);
      init();
   }

   public TrainingJoystick(Context aContext, AttributeSet aAttrs, int aDefStyleAttr)
   {
      super(aContext, aAttrs, aDefStyleAttr);
      init();
   }

   @TargetApi (21)
   public TrainingJoystick(Context aContext, AttributeSet aAttrs, int aDefStyleAttr, int aDefStyleRes)
   {
      super(aContext, aAttrs, aDefStyleAttr, aDefStyleRes);
      init();
   }

   private void init()
   {
      // Load the images
      mTriSlide = BitmapFactory.decodeResource(getResources(), R.drawable.rc_2_tri_slide);
      mButton = BitmapFactory.decodeResource(getResources(), R.drawable.rc_2_tri_slide_button);
      Bitmap theStimImage = BitmapFactory.decodeResource(getResources(), R.drawable.vd_train_remote_stim);
      Bitmap theVibeImage = BitmapFactory.decodeResource(getResources(), R.drawable.vd_train_remote_vibe);
      Bitmap theToneImage = BitmapFactory.decodeResource(getResources(), R.drawable.vd_train_remote_tone);

      // Initialize graphic objects
      mTrack = new Track(mTriSlide, theStimImage, theVibeImage, theToneImage);
      mThumb = new Thumb(mButton);

      // Initialize objects used for touch handling
      mSpringSystem = SpringSystem.create();
      mSpring = mSpringSystem.createSpring();

      if (!isInEditMode())
      {
         mOnTouchSubject = PublishSubject.create();
      }
   }

   @Override
   protected void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec)
   {
      // Without constraints the view asks for the track bitmap's own pixel size.
      int theDesiredWidth = mTriSlide.getWidth();
      int theDesiredHeight = mTriSlide.getHeight();

      int theFinalWidth;
      int theWidthMode = MeasureSpec.getMode(aWidthMeasureSpec);
      // EXACTLY takes the given size, AT_MOST caps the bitmap size at the limit, and UNSPECIFIED
      // uses the bitmap size. For example, a 300 px bitmap with AT_MOST 250 yields 250.
      if (theWidthMode == MeasureSpec.EXACTLY)
      {
         theFinalWidth = MeasureSpec.getSize(aWidthMeasureSpec);
      }
      else if (theWidthMode == MeasureSpec.AT_MOST)
      {
         theFinalWidth = Math.min(theDesiredWidth, MeasureSpec.getSize(aWidthMeasureSpec));
      }
      else
      {
         theFinalWidth = theDesiredWidth;
      }

      int theFinalHeight;
      int theHeightMode = MeasureSpec.getMode(aHeightMeasureSpec);
      if (theHeightMode == MeasureSpec.EXACTLY)
      {
         theFinalHeight = MeasureSpec.getSize(aHeightMeasureSpec);
      }
      else if (theHeightMode == MeasureSpec.AT_MOST)
      {
         theFinalHeight = Math.min(theDesiredHeight, MeasureSpec.getSize(aHeightMeasureSpec));
      }
      else
      {
         theFinalHeight = theDesiredHeight;
      }

      setMeasuredDimension(theFinalWidth, theFinalHeight);

      // Runs on every measure pass, so all drawing and touch geometry is rebuilt from the final
      // measured size.
      calculateRects();
   }

   /**
    * Measures the view and fits the center tri-slide image. If the view is
    * wide, it will scale to the view height (leaving padding on the sides).
    * Otherwise, it will scale to the view's width, leaving padding on
    * the top and bottom.
    */
   private void calculateRects()
   {
      int theTriSlideWidth = mTriSlide.getWidth();
      int theTriSlideHeight = mTriSlide.getHeight();
      int theMeasuredWidth = getMeasuredWidth();
      int theMeasuredHeight = getMeasuredHeight();

      float theViewAspectRatio = (float)theMeasuredWidth / (float)theMeasuredHeight;
      float theImageAspectRatio = (float)theTriSlideWidth / (float)theTriSlideHeight;

      float   theScale;

      Rect theTrackRect = new Rect();
      // Example: a 300x200 bitmap (ratio 1.5) in a 600x200 view (ratio 3) takes this branch. The
      // rect width is 300, left is 150, the track spans x 150..450, y 0..200, and the scale is
      // 1.0.
      if (theViewAspectRatio >= theImageAspectRatio)
      {
         // The view is relatively wider than the image. So scale to height.
         int theRectWidth = (int)(theMeasuredHeight * theImageAspectRatio);
         int theRectTop = 0;
         int theRectLeft = (int)(theMeasuredWidth / 2.0f - (float)theRectWidth / 2.0f);

         theTrackRect.top = theRectTop;
         theTrackRect.left = theRectLeft;
         theTrackRect.right = theRectLeft + theRectWidth;
         theTrackRect.bottom = theRectTop + theMeasuredHeight;

         theScale = (float)theRectWidth / (float)theTriSlideWidth;
      }
      else
      {
         // The view is relatively taller than the image.  So scale to width.
         int theRectHeight = (int)(theMeasuredWidth / theImageAspectRatio);
         int theRectLeft = 0;
         int theRectTop = (int)(theMeasuredHeight / 2.0f - (float)theRectHeight / 2.0f);

         theTrackRect.top = theRectTop;
         theTrackRect.left = theRectLeft;
         theTrackRect.right = theRectLeft + theMeasuredWidth;
         theTrackRect.bottom = theRectTop + theRectHeight;

         theScale = (float)theRectHeight / (float)theTriSlideHeight;
      }

      // setRect also builds the icon rects, so the icon rects are current before they are passed
      // to calculatePaths below.
      mTrack.setRect(theTrackRect.left, theTrackRect.top, theTrackRect.right, theTrackRect.bottom);

      int theThumbWidth = (int)(mButton.getWidth() * theScale);
      int theThumbHeight = (int)(mButton.getHeight() * theScale);

      // The thumb is centered horizontally on the track and moved down from its vertical center by
      // THUMB_OFFSET_RATIO.
      int theThumbYOffset = (int)(theTrackRect.height() * THUMB_OFFSET_RATIO);

      Rect theThumbRect = new Rect();
      theThumbRect.top = theTrackRect.centerY() - theThumbHeight / 2 + theThumbYOffset;
      theThumbRect.left = theTrackRect.centerX() - theThumbWidth / 2;
      theThumbRect.right = theThumbRect.left + theThumbWidth;
      theThumbRect.bottom = theThumbRect.top + theThumbHeight;

      // Setting the rest rect also snaps the current thumb position back to rest. It must come
      // before calculatePaths, because the lines start at the rest center.
      mThumb.setRestRect(theThumbRect.left, theThumbRect.top, theThumbRect.right, theThumbRect.bottom);
      mThumb.calculatePaths(mTrack.getStimImageRect(), mTrack.getToneImageRect(), mTrack.getVibeImageRect());
   }

   @Override
   protected void onDraw(Canvas aCanvas)
   {
      super.onDraw(aCanvas);
      // The track is drawn first so the thumb paints on top of it.
      mTrack.draw(aCanvas);
      mThumb.draw(aCanvas);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      boolean theHandled = false;

      // Events are consumed only while something subscribes to the subject, which is after
      // onAttachedToWindow. Returning false on ACTION_DOWN means Android sends no further events
      // of that gesture to this view.
      if (mOnTouchSubject.hasObservers())
      {
         mOnTouchSubject.onNext(event);
         theHandled = true;
      }

      return theHandled;
   }

   @Override protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();

      if (!isInEditMode())
      {
         // The three filtered streams all read from the same subject. Down starts a drag, move
         // supplies positions, and up or cancel ends the drag.
         Observable<MotionEvent> theTouchDownObservable = mOnTouchSubject.filter(new Func1<MotionEvent, Boolean>()
         {
            @Override public Boolean call(MotionEvent aMotionEvent)
            {
               return aMotionEvent.getActionMasked() == MotionEvent.ACTION_DOWN;
            }
         });

         final Observable<MotionEvent> theTouchMoveObservable = mOnTouchSubject.filter(new Func1<MotionEvent, Boolean>()
         {
            @Override public Boolean call(MotionEvent aMotionEvent)
            {
               return aMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
         });

         final Observable<MotionEvent> theTouchUpObservable = mOnTouchSubject.filter(new Func1<MotionEvent, Boolean>()
         {
            @Override public Boolean call(MotionEvent aMotionEvent)
            {
               return aMotionEvent.getActionMasked() == MotionEvent.ACTION_UP
                  || aMotionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL;
            }
         });

         // Only a touch-down inside the thumb's current rect starts a drag. A down anywhere else
         // on the view is ignored.
         mSubscription = theTouchDownObservable.filter(new Func1<MotionEvent, Boolean>()
            {
               @Override public Boolean call(MotionEvent aMotionEvent)
               {
                  return mThumb.contains((int)aMotionEvent.getX(), (int)aMotionEvent.getY());
               }
            })
            .subscribe(new Action1<MotionEvent>()
            {
               @Override
               public void call(MotionEvent aMotionEvent)
               {
                  // stop any running spring animation
                  mSpring.setAtRest();

                  // The drag ends on the first ACTION_UP or ACTION_CANCEL; onCompleted then starts the return
                  // animation.
                  theTouchMoveObservable.takeUntil(theTouchUpObservable)
                     .map(new Func1<MotionEvent, Pair<Float, Float>>()
                     {
                        @Override public Pair<Float, Float> call(MotionEvent aMotionEvent)
                        {
                           // The chain works with raw view coordinates of each move event. The
                           // down event is not part of this stream, so the first delta comes from
                           // the first two moves.
                           return Pair.create(aMotionEvent.getX(), aMotionEvent.getY());
                        }
                     })
                     .buffer(2, 1)
                     .filter(new Func1<List<Pair<Float, Float>>, Boolean>()
                     {
                        // buffer(2, 1) emits sliding windows of consecutive positions, such as
                        // [p0,p1] and then [p1,p2]. When the stream completes, the trailing window
                        // can hold a single item, and it is dropped here.
                        @Override public Boolean call(List<Pair<Float, Float>> aPairs)
                        {
                           return aPairs.size() > 1;
                        }
                     })
                     .map(new Func1<List<Pair<Float, Float>>, Pair<Float, Float>>()
                     {
                        @Override public Pair<Float, Float> call(List<Pair<Float, Float>> aPairs)
                        {
                           // Converts each window into the finger's movement since the previous
                           // move event, as (dx, dy).
                           return Pair.create(
                              aPairs.get(1).first - aPairs.get(0).first,
                              aPairs.get(1).second - aPairs.get(0).second);
                        }
                     })
                     .subscribe(new Subscriber<Pair<Float, Float>>()
                     {
                        // The line the thumb was last placed on. It belongs to this drag's
                        // subscriber, and onCompleted uses it for the return animation. It stays
                        // null if no delta arrived.
                        public PointF[] mCurrentLine;

                        // Runs when up or cancel ends the drag. If no line was ever chosen,
                        // getProjectedPoint returns null on each spring update and the thumb does
                        // not move.
                        @Override public void onCompleted()
                        {
                           // attach the spring. Set its current value and end value to trigger animation.
                           mSpring.addListener(new SpringListener()
                           {
                              @Override public void onSpringUpdate(Spring aSpring)
                              {
                                 moveThumb(mCurrentLine, (float)aSpring.getCurrentValue());
                                 invalidate();
                              }

                              @Override public void onSpringAtRest(Spring aSpring)
                              {
                                 invalidate();
                                 // The listener removes itself at rest, so each release attaches
                                 // exactly one listener.
                                 mSpring.removeListener(this);
                              }

                              @Override public void onSpringActivate(Spring aSpring)
                              {
                              }

                              @Override public void onSpringEndStateChange(Spring aSpring)
                              {
                              }
                           });

                           // The spring starts at the thumb's straight-line distance from rest and
                           // is driven to 0. Each update repositions the thumb at that distance
                           // along mCurrentLine, and through thumbMoved this can also end the
                           // active correction.
                           float theDistance = getDistance(
                              mThumb.idleCenterX(), mThumb.idleCenterY(),
                              mThumb.currentCenterX(), mThumb.currentCenterY());
                           mSpring.setCurrentValue(theDistance);
                           mSpring.setEndValue(0);
                           invalidate();
                        }

                        @Override public void onError(Throwable e)
                        {
                           // Nothing to do
                        }

                        @Override public void onNext(Pair<Float, Float> aEvent)
                        {
                           // what should the new thumb point be?
                           float theNewX = mThumb.currentCenterX() + aEvent.first;
                           float theNewY = mThumb.currentCenterY() + aEvent.second;

                           float theDistanceUp = mThumb.idleCenterY() - theNewY;
                           float theDistanceOver = mThumb.idleCenterX() - theNewX;
                           float theDistance = getDistance(theNewX, theNewY, mThumb.idleCenterX(), mThumb.idleCenterY());

                           // The up line wins when the new point is at least as far above rest as
                           // it is off to either side. Otherwise the side follows the sign of the
                           // horizontal offset. Example: rest (100,200), new (70,190): up = 10,
                           // over = 30, so the point goes left at distance sqrt(900 + 100) ≈ 31.6.
                           if (theDistanceUp >= Math.abs(theDistanceOver))
                           {
                              // up
                              mCurrentLine = mThumb.getUpLine();
                           }
                           else
                           {
                              if (theDistanceOver < 0)
                              {
                                 // right
                                 mCurrentLine = mThumb.getRightLine();
                              }
                              else
                              {
                                 // left
                                 mCurrentLine = mThumb.getLeftLine();
                              }
                           }
                           // The thumb's straight-line distance from rest becomes its distance
                           // along the chosen line, so diagonal drags still move the thumb along
                           // that line.
                           moveThumb(mCurrentLine, Math.abs(theDistance));
                           invalidate();
                        }

                        private void moveThumb(PointF[] aLine, float aDistance)
                        {
                           // Null only when aLine is null. In that case neither the position nor
                           // the correction state changes.
                           PointF theNewPoint = getProjectedPoint(aLine, aDistance);
                           if (theNewPoint != null)
                           {
                              mThumb.setCenter(theNewPoint.x, theNewPoint.y);
                              thumbMoved(aLine, aDistance);
                           }
                        }
                     });
               }
            });
      }
   }

   /**
    * Return the coordinates of the point aDistance pixels from the start of aPath
    * @param aPath path containing two PointF objects: {start, end}
    * @param aDistance distance from start
    * @return the point of projection. This is the end point if aDistance is beyond the end.
    */
   private PointF getProjectedPoint(PointF[] aPath, float aDistance)
   {
      PointF theResult;
      // A null path gives a null result, and the callers skip the move.
      if (aPath == null)
      {
         theResult = null;
      }
      else
      {
         theResult = new PointF();
         float theLength = getDistance(aPath[0].x, aPath[0].y, aPath[1].x, aPath[1].y);
         // Clamps to the end point. Example: for a line from (0,0) to (30,40) of length 50,
         // distance 80 gives (30,40), while distance 25 gives ratio 0.5 and so (15,20).
         if (aDistance > theLength)
         {
            theResult.x = aPath[1].x;
            theResult.y = aPath[1].y;
         }
         else
         {
            float theRatio = aDistance / theLength;
            theResult.x = aPath[0].x + theRatio * (aPath[1].x - aPath[0].x);
            theResult.y = aPath[0].y + theRatio * (aPath[1].y - aPath[0].y);
         }
      }

      return theResult;
   }

   /**
    * Called when the thumb position changes. If the thumb "hits" any of the end points (or close enough to it)
    * we will notify listeners that we are "on" the endpoint. While we remain on the endpoint, any additional movements
    * will not issue notifications.
    * <br/>A correction is started when the distance is >= 67% of the path length and no correction is active.
    * An active correction is stopped when the distance drops to <= 50% of the path length.
    * @param aPath the path we are currently on. {start, end}
    * @param aDistance distance traveled along the path so far
    */
   private void thumbMoved(PointF[] aPath, float aDistance)
   {
      int theNewMode;
      // Paths are matched by array identity. The three arrays are final fields of Thumb, so the
      // references returned by the getters stay stable across re-layouts.
      if (aPath == mThumb.getUpLine())
      {
         theNewMode = CORRECTION_STIM;
      }
      else if (aPath== mThumb.getLeftLine())
      {
         theNewMode = CORRECTION_VIBE;
      }
      else if (aPath == mThumb.getRightLine())
      {
         theNewMode = CORRECTION_TONE;
      }
      else
      {
         throw new IllegalStateException("No Path measure matched");
      }

      float theLineLength = getDistance(aPath[0].x, aPath[0].y, aPath[1].x, aPath[1].y);

      // The gap between the 50% and 67% thresholds gives hysteresis. On a 100 px line a correction
      // starts at 67 px and stops only at 50 px or less, so jitter near one threshold does not
      // toggle it. While a correction is active, switching lines does not change its mode until it
      // stops.
      if (mCurrentCorrectionMode != CORRECTION_NONE)
      {
         if (aDistance <= theLineLength * 0.5)
         {
            notifyCorrectionStopped(mCurrentCorrectionMode);
            mCurrentCorrectionMode = CORRECTION_NONE;
         }
      }
      else
      {
         if (aDistance >= theLineLength * 0.67)
         {
            mCurrentCorrectionMode = theNewMode;
            notifyCorrectionStarted(theNewMode);
         }
      }
   }

   private void notifyCorrectionStarted(@CorrectionMode int aCorrectionMode)
   {
      if (mCorrectionChangedListener != null)
      {
         mCorrectionChangedListener.correctionStarted(aCorrectionMode);
      }
   }

   private void notifyCorrectionStopped(@CorrectionMode int aCorrectionMode)
   {
      if (mCorrectionChangedListener != null)
      {
         mCorrectionChangedListener.correctionEnded(aCorrectionMode);
      }
   }

   @Override protected void onDetachedFromWindow()
   {
      super.onDetachedFromWindow();
      // Null if the view was never attached, or was attached only in edit mode. Unsubscribing ends
      // the touch-down handling set up in onAttachedToWindow.
      if (mSubscription != null)
      {
         mSubscription.unsubscribe();
      }
   }

   /**
    * Accepts null, which silences notifications. The notify methods check for null.
    */
   public void setCorrectionChangedListener(CorrectionChangedListener aCorrectionChangedListener)
   {
      mCorrectionChangedListener = aCorrectionChangedListener;
   }

   public interface CorrectionChangedListener
   {
      void correctionStarted(@CorrectionMode int aMode);
      void correctionEnded(@CorrectionMode int aMode);
   }

   @Retention (RetentionPolicy.SOURCE)
   @IntDef ({CORRECTION_NONE, CORRECTION_STIM, CORRECTION_VIBE, CORRECTION_TONE})
   public @interface CorrectionMode
   {
   }

   /**
    * A simple class that handles drawing the track and other operations specific
    * to the track.
    */
   private static class Track
   {
      private final Paint mPaint = new Paint();
      private final Paint mPointPaint = new Paint();
      private final RectF mRect = new RectF();
      private final RectF mStimImageRect = new RectF();
      private final RectF mToneImageRect = new RectF();
      private final RectF mVibeImageRect = new RectF();
      private final Bitmap mBitmap;
      private final Bitmap mStimImage;
      private final Bitmap mVibeImage;
      private final Bitmap mToneImage;

      public Track(Bitmap aBitmap, Bitmap aStimImage, Bitmap aVibeImage, Bitmap aToneImage)
      {
         mBitmap = aBitmap;
         mStimImage = aStimImage;
         mVibeImage = aVibeImage;
         mToneImage = aToneImage;

         mPaint.setAntiAlias(true);

         mPointPaint.setColor(Color.BLACK);
         mPointPaint.setStrokeWidth(1);
         mPointPaint.setStyle(Paint.Style.STROKE);
      }

      /**
       * Draw the track background
       * @param aCanvas the canvas to draw on
       */
      public void draw(Canvas aCanvas)
      {
         // Passing a null source rect draws each whole bitmap scaled into its destination rect.
         aCanvas.drawBitmap(mBitmap, null, mRect, mPaint);
         aCanvas.drawBitmap(mStimImage, null, mStimImageRect, mPaint);
         aCanvas.drawBitmap(mToneImage, null, mToneImageRect, mPaint);
         aCanvas.drawBitmap(mVibeImage, null, mVibeImageRect, mPaint);
      }

      public void setRect(float aLeft, float aTop, float aRight, float aBottom)
      {
         mRect.left = aLeft;
         mRect.top = aTop;
         mRect.right = aRight;
         mRect.bottom = aBottom;
         buildImageRects();
      }

      private void buildImageRects()
      {
         // All icon geometry scales with the track height. For a 200 px track, stim sits 64 px
         // straight up from the center, the side icons sit 100 px away, and every icon is 40 x 40.
         float theImageDistance = mRect.height() * IMAGE_DISTANCE_RATIO;
         float theSideImageDistance = mRect.height() * SIDE_IMAGE_DISTANCE_RATIO;
         float theImageWidth = mRect.height() * CORRECTION_IMAGE_SIZE_RATIO;

         PointF theImageLocation;
         // An angle of 180 points straight up. The side angles of +54 and -54 degrees place tone
         // to the right and vibe to the left, each 36 degrees below horizontal; at 100 px that is
         // about ±80.9 in x and +58.8 in y.
         theImageLocation = calculatePointFrom(mRect.centerX(), mRect.centerY(), theImageDistance, 180);
         createRectCenteredAt(theImageLocation.x, theImageLocation.y, theImageWidth, theImageWidth, mStimImageRect);
         theImageLocation = calculatePointFrom(mRect.centerX(), mRect.centerY(), theSideImageDistance, 90f - SIDE_ANGLE_DEGREES);
         createRectCenteredAt(theImageLocation.x, theImageLocation.y, theImageWidth, theImageWidth, mToneImageRect);
         theImageLocation = calculatePointFrom(mRect.centerX(), mRect.centerY(), theSideImageDistance, -1f * (90f - SIDE_ANGLE_DEGREES));
         createRectCenteredAt(theImageLocation.x, theImageLocation.y, theImageWidth, theImageWidth, mVibeImageRect);
      }

      public RectF getStimImageRect()
      {
         return mStimImageRect;
      }

      public RectF getToneImageRect()
      {
         return mToneImageRect;
      }

      public RectF getVibeImageRect()
      {
         return mVibeImageRect;
      }
   }

   /**
    * A simple class that handles drawing the thumb and other operations specific
    * to the thumb.
    */
   private static class Thumb
   {
      private final Paint mPaint = new Paint();
      /**
       * Current drawn position. It moves during a drag and animation, while mRestRect stays at the
       * rest position.
       */
      private final RectF mTranslateRect = new RectF();
      private final RectF mRestRect = new RectF();
      /**
       * Each line is a two-point array: the rest center, then an icon center. The arrays are
       * filled by calculatePaths and are compared by identity in thumbMoved.
       */
      private final PointF[] mRightLine = new PointF[2];
      private final PointF[] mLeftLine = new PointF[2];
      private final PointF[] mUpLine = new PointF[2];

      private final Bitmap mBitmap;

      public Thumb(Bitmap aBitmap)
      {
         mBitmap = aBitmap;
         mPaint.setAntiAlias(true);
         mPaint.setColor(Color.BLACK);
         mPaint.setStyle(Paint.Style.STROKE);
      }

      /**
       * Draw the thumb
       * @param aCanvas the canvas to draw on
       */
      public void draw(Canvas aCanvas)
      {
         aCanvas.drawBitmap(mBitmap, null, mTranslateRect, mPaint);
      }

      public void setRestRect(float aLeft, float aTop, float aRight, float aBottom)
      {
         mRestRect.left = aLeft;
         mRestRect.top = aTop;
         mRestRect.right = aRight;
         mRestRect.bottom = aBottom;
         mTranslateRect.set(mRestRect);
      }

      public void setCenter(float aX, float aY)
      {
         // Keeps the rest size and only changes the center, so the thumb never resizes while it
         // moves.
         createRectCenteredAt(aX, aY, mRestRect.width(), mRestRect.height(), mTranslateRect);
      }

      /**
       * Determine if the thumb rect contains the given x, y values.
       * @param aX horizontal coordinate in view coordinates.
       * @param aY vertical coordinate in view coordinates.
       * @return true if the thumb bounds contains x, y. Else false.
       */
      public Boolean contains(int aX, int aY)
      {
         // Hit testing uses the current drawn rect, so a drag can begin on the thumb wherever it
         // sits, including partway through a return animation.
         return mTranslateRect.contains(aX, aY);
      }

      public float currentCenterX()
      {
         return mTranslateRect.centerX();
      }

      public float currentCenterY()
      {
         return mTranslateRect.centerY();
      }

      public float idleCenterX()
      {
         return mRestRect.centerX();
      }

      public float idleCenterY()
      {
         return mRestRect.centerY();
      }

      public PointF[] getRightLine()
      {
         return mRightLine;
      }


      public PointF[] getLeftLine()
      {
         return mLeftLine;
      }

      public PointF[] getUpLine()
      {
         return mUpLine;
      }

      public void calculatePaths(RectF aStimImageRect, RectF aToneImageRect, RectF aVibeImageRect)
      {
         // The up line leads to the stim icon, the right line to the tone icon and the left line
         // to the vibe icon. thumbMoved maps the same lines to the same modes.
         mRightLine[0] = new PointF(mRestRect.centerX(), mRestRect.centerY());
         mRightLine[1] = new PointF(aToneImageRect.centerX(), aToneImageRect.centerY());

         mLeftLine[0] = new PointF(mRestRect.centerX(), mRestRect.centerY());
         mLeftLine[1] = new PointF(aVibeImageRect.centerX(), aVibeImageRect.centerY());

         mUpLine[0] = new PointF(mRestRect.centerX(), mRestRect.centerY());
         mUpLine[1] = new PointF(aStimImageRect.centerX(), aStimImageRect.centerY());
      }
   }

   /**
    * Writes into aOutRect instead of allocating a new rect, so it can be called on each move
    * without creating objects.
    */
   private static void createRectCenteredAt(float aCenterX, float aCenterY, float aWidth, float aHeight, RectF aOutRect)
   {
      float theHalfWidth = aWidth / 2f;
      float theHalfHeight = aHeight / 2f;
      aOutRect.left = aCenterX - theHalfWidth;
      aOutRect.right = aOutRect.left + aWidth;
      aOutRect.top = aCenterY - theHalfHeight;
      aOutRect.bottom = aOutRect.top + aHeight;
   }

   private static PointF calculatePointFrom(float aX, float aY, float aOffset, float aOffsetAngle)
   {
      PointF thePoint = new PointF();
      // The angle is measured from the downward +y axis toward +x. For example, 0 degrees moves
      // the point straight down and 90 degrees moves it right, since x uses sin and y uses cos.
      double theRadians = Math.toRadians(aOffsetAngle);
      thePoint.x = aX + (float)(aOffset * Math.sin(theRadians));
      thePoint.y = aY + (float)(aOffset * Math.cos(theRadians));
      return thePoint;
   }

   private float getDistance(float aX1, float aY1, float aX2, float aY2)
   {
      // Euclidean distance in pixels. It is used for line lengths, thumb offsets and the spring's
      // start value.
      return (float)Math.sqrt(Math.pow(aX2 - aX1, 2) + Math.pow(aY2 - aY1, 2));
   }

}
