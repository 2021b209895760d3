/*
 * Handles a link opened in the app, with the link carried as the intent's data URI. A logged-in
 * user has the link stored through DatabaseIntf and sees an animated screen until pressing OK.
 * Without a login, the app goes straight to its main flow. Leaving the screen either brings
 * another of the app's tasks to the front or starts LaunchActivity in a new task, and then
 * finishes this activity. The subscription set keeps the animation load tied to the activity's
 * lifetime until onDestroy.
 */
package com.garmin.android.apps.gdog.family.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.animations.AnimatedDrawableUtils;
import com.garmin.android.apps.gdog.animations.DogPhoneAnimation;
import com.garmin.android.apps.gdog.main.BaseActivity;
import com.garmin.android.apps.gdog.main.LaunchActivity;
import com.garmin.android.lib.base.system.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The family invitation Activity
 */
public class FamilyInvitedActivity extends BaseActivity {
    private static final String TAG = FamilyInvitedActivity.class.getSimpleName();

    /**
     * Holds the animation subscription so onDestroy can unsubscribe it. Otherwise a late emission
     * would set a drawable on a destroyed activity's view.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Bind(R.id.progress_image)
    ImageView mProgressImage;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ok_button)
    Button mOkButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before the fields are used, since mToolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.app_name));

        // This static image is shown until the animated drawable is delivered.
        mProgressImage.setImageResource(R.drawable.anim_welcome_1);

        // Each emitted AnimationDrawable replaces whatever the progress image currently shows.
        final Subscription theSubscribe = AnimatedDrawableUtils.loadAnimatedDrawable(
                new DogPhoneAnimation(), this).subscribe(
                new Action1<AnimationDrawable>() {
                    @Override
                    public void call(AnimationDrawable aAnimationDrawable) {
                        mProgressImage.setImageDrawable(aAnimationDrawable);
                    }
                });

        mSubscription.add(theSubscribe);

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });

        final String theUrl = getIntent().getData().toString();
        Logger.e(TAG, "URL: " + theUrl);

        // Only a logged-in user has the invitation saved. That user stays here until pressing OK,
        // while anyone else is sent on at once and the URL is not stored.
        if (DatabaseIntf.hasLogin() == true) {
            DatabaseIntf.saveInvitation(theUrl);
        } else {
            startMainActivity();
        }

    }

    /**
     * Collects the ids of this app's tasks. From API 21 it uses getAppTasks, which lists only the
     * caller's own tasks. Earlier versions use getRunningTasks, capped at the 10 most recent
     * tasks.
     */
    private void startMainActivity() {
        final ActivityManager theActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        final List<Integer> theTaskIds = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= 21) {
            final List<ActivityManager.AppTask> theAppTasks = theActivityManager.getAppTasks();
            for (int appTaskIndex = 0; appTaskIndex < theAppTasks.size(); ++appTaskIndex) {
                ActivityManager.AppTask theAppTask = theAppTasks.get(appTaskIndex);
                ActivityManager.RecentTaskInfo theTaskInfo = theAppTask.getTaskInfo();
                int theTaskId = theTaskInfo.id;
                theTaskIds.add(theTaskId);
            }
        } else {
            final List<ActivityManager.RunningTaskInfo> theRunningTasks = theActivityManager.getRunningTasks(10);
            for (int index = 0; index < theRunningTasks.size(); index++) {
                ActivityManager.RunningTaskInfo theTaskInfo = theRunningTasks.get(index);
                final int theTaskId = theTaskInfo.id;
                theTaskIds.add(theTaskId);
            }
        }

        final Intent theIntent = new Intent(this, LaunchActivity.class);

        // Every collected task other than the one holding this activity is moved to the front, and
        // this activity is asked to finish. The user thus returns to an already running copy of
        // the app.
        for (int index = 0; index < theTaskIds.size(); ++index) {
            final int theTaskId = theTaskIds.get(index);
            if (theTaskId != this.getTaskId()) {
                theActivityManager.moveTaskToFront(theTaskId, 0);
                supportFinishAfterTransition();
            }
        }

        // The new-task flag lets LaunchActivity start in its own task. This activity finishes
        // right after, so it is not left underneath.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(theIntent);
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything held and keeps the composite usable, unlike unsubscribe.
        mSubscription.clear();
    }

}
