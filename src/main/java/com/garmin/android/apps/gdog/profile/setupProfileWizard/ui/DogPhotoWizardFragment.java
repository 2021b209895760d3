/*
 * A wizard page that lets the user choose or take a dog photo, pan and zoom it under a circle, and
 * save two crops of it. Picking a photo starts an activity, and the URI it returns is loaded by
 * Glide into the PhotoView and kept as mBitmap. On save, the PhotoView's display matrix and the
 * circle's rectangle are mapped into bitmap coordinates. From those, a 300x300 circular avatar and
 * a 915x515 cover centered on the same spot are drawn and written to the app's external pictures
 * directory. The two files are passed to the DogPhotoPage model. Rx subscriptions collect in one
 * CompositeSubscription, which is cleared with the view and unsubscribed on destroy.
 */
package com.garmin.android.apps.gdog.profile.setupProfileWizard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.ProgressAnimation;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.model.DogPhotoPage;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.utils.PhotoUtils;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.utils.RxUtils;
import com.garmin.android.apps.gdog.profile.setupProfileWizard.widgets.PhotoCircleView;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.wizard.ui.WizardPageFragmentBase;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements DogPhotoPage.Listener so the model can call photoPathChanged while this fragment's
 * view exists.
 */
public class DogPhotoWizardFragment extends WizardPageFragmentBase implements DogPhotoPage.Listener {
    private static final String TAG = DogPhotoWizardFragment.class.getSimpleName();
    /**
     * The request codes let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CODE_GET_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    /**
     * Avatar output size in pixels; half the width is also the clip circle's center and radius.
     */
    private static final int AVATAR_WIDTH = 300;
    private static final int AVATAR_HEIGHT = 300;
    /**
     * Cover output size in pixels; the ratio 915/515 (about 1.777) is the aspect the cover crop
     * keeps.
     */
    private static final int LARGE_IMAGE_WIDTH = 915;
    private static final int LARGE_IMAGE_HEIGHT = 515;

    @Bind(R.id.cancel_button)
    Button mCancelButton;
    @Bind(R.id.save_button)
    Button mSaveButton;
    @Bind(R.id.photo_view)
    PhotoView mPhotoView;
    @Bind(R.id.photo_button)
    ImageButton mPhotoButton;
    @Bind(R.id.circle_view)
    PhotoCircleView mCircleView;
    @Bind(R.id.save_progress)
    ImageView mSaveProgress;

    private DogPhotoPage mModel;
    /**
     * The bitmap Glide delivered for the current photo; it stays null until a load finishes, and
     * save does nothing while it is null.
     */
    private Bitmap mBitmap;
    /**
     * File the camera writes into; it is kept across saved state so a capture result can still be
     * found after the fragment is recreated.
     */
    private File mImageFile;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Puts the page key into the arguments under "key", so it survives the fragment being
     * recreated.
     */
    public static Fragment newInstance(String aKey) {
        final Bundle theArgs = new Bundle();
        theArgs.putString("key", aKey);

        final DogPhotoWizardFragment theFragment = new DogPhotoWizardFragment();
        theFragment.setArguments(theArgs);

        return theFragment;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {

        View theView = aInflater.inflate(R.layout.dog_photo_page, aContainer, false);
        // Must run before any @Bind field is used, including by the listeners set below.
        ButterKnife.bind(this, theView);

        // Restores the camera target file saved in onSaveInstanceState, so a
        // REQUEST_CODE_TAKE_PHOTO result delivered after recreation still has a file.
        if (aSavedInstanceState != null && aSavedInstanceState.getString("imageFile") != null) {
            mImageFile = new File(aSavedInstanceState.getString("imageFile"));
        }

        mModel = (DogPhotoPage) getPage();
        // Cleared again in onDestroyView, so the model never calls back into a fragment without
        // views.
        mModel.setListener(this);

        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aView) {
                cropImages();
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aView) {
                mModel.cancelClicked();
            }
        });

        mPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                PopupMenu thePopupMenu = PhotoUtils.createPhotoPickerPopupMenu(mPhotoButton);
                thePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem aItem) {
                        boolean theResult = true;
                        switch (aItem.getItemId()) {
                            case R.id.your_photos:
                                PhotoUtils.getPhoto(DogPhotoWizardFragment.this, REQUEST_CODE_GET_PHOTO);
                                break;
                            case R.id.take_photo:
                                try {
                                    // The temp file must exist before the camera starts, because
                                    // the camera writes to it. If creating it throws, nothing is
                                    // launched and the click reports false.
                                    mImageFile = PhotoUtils.createTempImageFile(getContext());
                                    PhotoUtils.takePhoto(DogPhotoWizardFragment.this, REQUEST_CODE_TAKE_PHOTO, mImageFile);
                                } catch (IOException anE) {
                                    theResult = false;
                                }
                                break;
                            // Any other menu item closes the popup and reports the click as
                            // unhandled.
                            default:
                                thePopupMenu.dismiss();
                                theResult = false;
                                break;
                        }
                        return theResult;
                    }
                });
                thePopupMenu.show();
            }
        });

        // load progress animation
        Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(new ProgressAnimation(), getContext()).subscribe(new Action1<AnimationDrawable>() {
            @Override
            public void call(AnimationDrawable aAnimationDrawable) {
                mSaveProgress.setImageDrawable(aAnimationDrawable);

            }
        });
        // Kept so that clearing the composite in onDestroyView stops this callback before unbind
        // sets mSaveProgress to null.
        mSubscription.add(theSubscribe);

        return theView;
    }

    @Override
    public void onSaveInstanceState(Bundle aOutState) {
        super.onSaveInstanceState(aOutState);
        // Only the path is stored; onCreateView turns it back into a File.
        if (mImageFile != null) {
            aOutState.putString("imageFile", mImageFile.getAbsolutePath());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Order matters: the listener and subscriptions are dropped before unbind nulls the views
        // they touch. clear() leaves the composite usable for the next onCreateView.
        mModel.setListener(null);
        mSubscription.clear();
        mSaveProgress.setImageDrawable(null);

        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSubscription != null) {
            // Unsubscribing makes the composite final; any subscription added to it afterwards is
            // unsubscribed at once.
            mSubscription.unsubscribe();
        }
    }

    /**
     * Does nothing when no photo has loaded or getExternalFilesDir returns null (external storage
     * unavailable). The crops are drawn on the calling thread, and only the subscription to the
     * save observables moves to the IO scheduler.
     */
    private void cropImages() {
        if (mBitmap != null) {
            Pair<Bitmap, Bitmap> theBitmaps = cropProfileImages();

            File theDirectory = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            if (theDirectory != null) {
                // The avatar is PNG so the transparent area outside its circle clip survives; the
                // cover is JPEG at quality 90.
                Observable<File> theAvatarObservable = RxUtils.saveBitmap(theBitmaps.first, theDirectory, Bitmap.CompressFormat.PNG, 100);
                Observable<File> theCoverObservable = RxUtils.saveBitmap(theBitmaps.second, theDirectory, Bitmap.CompressFormat.JPEG, 90);
                final long theStart = System.currentTimeMillis();

                // Showing progress and disabling save blocks a second save while one runs; both
                // onCompleted and onError undo this.
                mSaveProgress.setVisibility(View.VISIBLE);
                mSaveButton.setEnabled(false);
                // combineLatest emits a pair only after each save observable has produced a file;
                // an error from either goes to onError.
                mSubscription.add(Observable.combineLatest(theAvatarObservable, theCoverObservable,
                        new Func2<File, File, Pair<File, File>>() {
                            @Override
                            public Pair<File, File> call(File aFile1, File aFile2) {
                                return Pair.create(aFile1, aFile2);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Pair<File, File>>() {
                            @Override
                            public void onCompleted() {
                                // Elapsed time since save started, in milliseconds.
                                Logger.e(TAG, "Done, " + (System.currentTimeMillis() - theStart));
                                mSaveProgress.setVisibility(View.GONE);
                                mSaveButton.setEnabled(true);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Logger.e(TAG, "Saving photos failed: " + String.valueOf(throwable));
                                mSaveProgress.setVisibility(View.GONE);
                                mSaveButton.setEnabled(true);
                            }

                            @Override
                            public void onNext(Pair<File, File> aFiles) {
                                Logger.e(TAG, "File1: " + String.valueOf(aFiles.first));
                                Logger.e(TAG, "File2: " + String.valueOf(aFiles.second));

                                // Avatar file first, cover file second.
                                mModel.onPhotosSaved(aFiles.first, aFiles.second);
                            }
                        })
                );
            }
        }
    }

    /**
     * Builds the avatar by replaying the PhotoView's pan and zoom onto a 300x300 canvas, then
     * derives the cover from the same area. The circle rectangle and the matrix translation are
     * both divided by getScale(). The avatar scale is 300 / circle width, which makes
     * theAvatarSizeBitmapCoords equal to that divided width. Example: a 600-wide circle at scale 2
     * gives width 300, avatar scale 1.0 and size 300.
     */
    private Pair<Bitmap, Bitmap> cropProfileImages() {
        Matrix theDisplayMatrix = mPhotoView.getDisplayMatrix();

        float theFloats[] = new float[9];
        theDisplayMatrix.getValues(theFloats);

        float thePvTranslationX = theFloats[Matrix.MTRANS_X];
        float thePvTranslationY = theFloats[Matrix.MTRANS_Y];


        RectF theCircleRect = mCircleView.getCircleRect();
        theCircleRect.top /= mPhotoView.getScale();
        theCircleRect.left /= mPhotoView.getScale();
        theCircleRect.right /= mPhotoView.getScale();
        theCircleRect.bottom /= mPhotoView.getScale();

        final float theCircleWidth = theCircleRect.width();
        final float theAvatarScale = AVATAR_WIDTH / theCircleWidth;
        final float theAvatarSizeBitmapCoords = AVATAR_WIDTH / theAvatarScale;

        Bitmap theAvatarBitmap = Bitmap.createBitmap(AVATAR_WIDTH, AVATAR_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas theCanvas = new Canvas(theAvatarBitmap);

        Path thePath = new Path();
        // Circle centered at (150,150) with radius 150. A new ARGB_8888 bitmap starts transparent,
        // so pixels outside the clip stay transparent.
        thePath.addCircle((AVATAR_WIDTH / 2), (AVATAR_HEIGHT / 2), (AVATAR_WIDTH / 2), Path.Direction.CW);
        theCanvas.clipPath(thePath);

        Paint thePaint = new Paint();
        thePaint.setAntiAlias(true);
        // Map the photo view's current pan and zoom onto the avatar canvas
        theCanvas.scale(theAvatarScale, theAvatarScale);
        // Canvas transforms apply to drawn content in reverse order. A bitmap point p lands at (p
        // + translation) * avatarScale, so the bitmap point -translation ends up at the avatar's
        // top-left corner.
        float theTranslationX = thePvTranslationX / mPhotoView.getScale();
        float theTranslationY = thePvTranslationY / mPhotoView.getScale();
        theCanvas.translate(theTranslationX, theTranslationY);
        theCanvas.drawBitmap(mBitmap, 0, 0, thePaint);

        // Avatar area in bitmap coordinates, used to center the cover image
        RectF theAvatarRect = new RectF(-theTranslationX, -theTranslationY, -theTranslationX + theAvatarSizeBitmapCoords, -theTranslationY + theAvatarSizeBitmapCoords);

        // Passing the avatar scale and area lets the cover show the same spot the user framed in
        // the circle.
        Bitmap theLargeBitmap = cropCoverImage(theAvatarScale, theAvatarRect);

        return Pair.create(theAvatarBitmap, theLargeBitmap);
    }

    /**
     * The cover uses 0.8 times the avatar's scale, so it covers a wider area of the photo.
     * Example: with avatar scale 1 and a 300-wide avatar area centered at (500,400), the rectangle
     * is 1143.75 by 643.75 bitmap pixels, centered at (500,400).
     */
    private Bitmap cropCoverImage(float aAvatarScale, RectF theAvatarRect) {
        float theLargeImageScale = aAvatarScale * 0.8f;
        float theLargeImageWidthBitmapCoords = LARGE_IMAGE_WIDTH / theLargeImageScale;
        float theLargeImageHeightBitmapCoords = LARGE_IMAGE_HEIGHT / theLargeImageScale;

        float theCenterX = theAvatarRect.centerX();
        float theCenterY = theAvatarRect.centerY();

        float theLargeImageLeft = theCenterX - theLargeImageWidthBitmapCoords / 2;
        float theLargeImageTop = theCenterY - theLargeImageHeightBitmapCoords / 2;

        RectF theLargeImageRect = new RectF(
                theLargeImageLeft,
                theLargeImageTop,
                theLargeImageWidthBitmapCoords / 2 + theCenterX,
                theLargeImageHeightBitmapCoords / 2 + theCenterY);

        // When the rectangle exceeds the bitmap in either dimension, it is refit at the 915:515
        // aspect to the bitmap's limiting side. Example: for a 600x800 bitmap, width becomes 600
        // and height 600*515/915 ≈ 337.7, centered on theCenterY. For 800x500, the full-height
        // width 888.3 exceeds 800, so width becomes 800 and height ≈ 450.3.
        if ((theLargeImageRect.width() > mBitmap.getWidth()) ||
                (theLargeImageRect.height() > mBitmap.getHeight())) {

            if (mBitmap.getHeight() > mBitmap.getWidth()) {

                theLargeImageRect.left = 0;
                theLargeImageRect.right = mBitmap.getWidth();
                float theHeight = mBitmap.getWidth() / ((float) LARGE_IMAGE_WIDTH / LARGE_IMAGE_HEIGHT);
                if (theHeight > mBitmap.getHeight()) {
                    theLargeImageRect.top = 0;
                    theLargeImageRect.bottom = mBitmap.getHeight();

                    float theWidth = ((float) LARGE_IMAGE_WIDTH / LARGE_IMAGE_HEIGHT) * mBitmap.getHeight();
                    theLargeImageRect.left = theCenterX - theWidth / 2;
                    theLargeImageRect.right = theLargeImageRect.left + theWidth;
                } else {

                    theLargeImageRect.top = theCenterY - theHeight / 2;
                    theLargeImageRect.bottom = theLargeImageRect.top + theHeight;
                }
            } else {
                theLargeImageRect.top = 0;
                theLargeImageRect.bottom = mBitmap.getHeight();
                float theWidth = ((float) LARGE_IMAGE_WIDTH / LARGE_IMAGE_HEIGHT) * mBitmap.getHeight();

                if (theWidth > mBitmap.getWidth()) {
                    theLargeImageRect.left = 0;
                    theLargeImageRect.right = mBitmap.getWidth();
                    float theHeight = mBitmap.getWidth() / ((float) LARGE_IMAGE_WIDTH / LARGE_IMAGE_HEIGHT);
                    theLargeImageRect.top = theCenterY - theHeight / 2;
                    theLargeImageRect.bottom = theLargeImageRect.top + theHeight;
                } else {
                    theLargeImageRect.left = theCenterX - theWidth / 2;
                    theLargeImageRect.right = theLargeImageRect.left + theWidth;
                }
            }
        }

        // After the refit, the rectangle is never larger than the bitmap on either side. These
        // four shifts therefore move it fully inside the bitmap without changing its size, trading
        // centering for coverage near edges.
        if (theLargeImageRect.left < 0) {
            float theAdjust = -theLargeImageRect.left;
            theLargeImageRect.left += theAdjust;
            theLargeImageRect.right += theAdjust;
        }
        if (theLargeImageRect.top < 0) {
            float theAdjust = -theLargeImageRect.top;
            theLargeImageRect.top += theAdjust;
            theLargeImageRect.bottom += theAdjust;
        }
        if (theLargeImageRect.right > mBitmap.getWidth()) {
            float theAdjust = mBitmap.getWidth() - theLargeImageRect.right;
            theLargeImageRect.right += theAdjust;
            theLargeImageRect.left += theAdjust;
        }
        if (theLargeImageRect.bottom > mBitmap.getHeight()) {
            float theAdjust = mBitmap.getHeight() - theLargeImageRect.bottom;
            theLargeImageRect.bottom += theAdjust;
            theLargeImageRect.top += theAdjust;
        }
        // Negating the corner makes the rectangle's top-left land at canvas (0,0).
        float theTranslationX = -theLargeImageRect.left;
        float theTranslationY = -theLargeImageRect.top;
        Bitmap theLargeBitmap = Bitmap.createBitmap(LARGE_IMAGE_WIDTH, LARGE_IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas theLargeCanvas = new Canvas(theLargeBitmap);
        // The rectangle keeps the 915:515 aspect in every branch, so one uniform scale fills both
        // the output width and the output height.
        float theAdjustScale = LARGE_IMAGE_WIDTH / theLargeImageRect.width();
        Paint thePaint = new Paint();
        thePaint.setAntiAlias(true);
        // Opaque fill drawn before the photo, so any canvas pixel the photo leaves uncovered is
        // red rather than transparent.
        theLargeCanvas.drawARGB(255, 255, 0, 0);
        theLargeCanvas.scale(theAdjustScale, theAdjustScale);
        theLargeCanvas.translate(theTranslationX, theTranslationY);
        theLargeCanvas.drawBitmap(mBitmap, 0, 0, thePaint);
        return theLargeBitmap;
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);

        // Cancelled or failed pickers are ignored, so the current photo stays as it is.
        if (aResultCode == Activity.RESULT_OK) {
            if (aRequestCode == REQUEST_CODE_GET_PHOTO) {
                Uri theImageUri = aData != null ? aData.getData() : null;
                if (theImageUri != null) {
                    setPhotoPath(theImageUri);
                }
            } else if (aRequestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera returns no URI here; the image is in mImageFile, which was created
                // before launch or restored from saved state.
                Uri theImageUri = Uri.fromFile(mImageFile);
                if (theImageUri != null) {
                    setPhotoPath(theImageUri);
                }

            }
        }
    }

    private void setPhotoPath(Uri aPhotoPath) {
        // Glide loads asynchronously and decodes to a Bitmap, whatever the source format. The
        // result arrives on the target bound to mPhotoView.
        Glide.with(DogPhotoWizardFragment.this).load(aPhotoPath).asBitmap().into(new BitmapImageViewTarget(mPhotoView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Stored before display, so a later save crops exactly the pixels shown.
                mBitmap = resource;
                // animate returns false when Glide did not set the image itself. In that case the
                // bitmap is set directly and the circle overlay is updated to match.
                if (!glideAnimation.animate(resource, this)) {
                    mPhotoView.setImageBitmap(resource);
                    mCircleView.update();
                }
            }
        });
    }

    @Override
    public void photoPathChanged() {
        setPhotoPath(mModel.getPhotoPath());
    }
}
