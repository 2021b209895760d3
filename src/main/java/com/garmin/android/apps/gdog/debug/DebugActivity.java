/*
 * Debug screen showing one text line driven by the training joystick. After the layout is inflated
 * and its views bound, a listener on the joystick writes the name of the started correction into
 * the text and resets it to NONE when the correction ends.
 */
package com.garmin.android.apps.gdog.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.widgets.TrainingJoystick;
import com.garmin.android.lib.base.system.Logger;

/**
 * Debug screen that shows the correction currently selected on the training joystick.
 */
public class DebugActivity extends AppCompatActivity {

    private static final String TAG = DebugActivity.class.getSimpleName();

    /**
     * These fields have package access, not private, so the binder class can assign them.
     */
    @Bind(R.id.debug_text)
    TextView mDebugText;

    @Bind(R.id.training_stick)
    TrainingJoystick mJoystick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Binding must follow setContentView so the views exist. It must also come before the
        // listener setup, which dereferences mJoystick.
        ButterKnife.bind(this);


        mJoystick.setCorrectionChangedListener(new TrainingJoystick.CorrectionChangedListener() {
            @Override
            public void correctionStarted(int aCorrection) {
                Logger.e(TAG, "Correction started");
                // 0 = none, 1 = stim, 2 = vibe, 3 = tone
                switch (aCorrection) {
                    case 0:
                        mDebugText.setText("NONE");
                        break;
                    case 1:
                        mDebugText.setText("STIM");
                        break;
                    case 2:
                        mDebugText.setText("VIBE");
                        break;
                    case 3:
                        mDebugText.setText("TONE");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void correctionEnded(int aCorrection) {
                Logger.e(TAG, "Correction ended");
                // The ended code is ignored, so any correction ending shows NONE.
                mDebugText.setText("NONE");
            }
        });
    }
}
