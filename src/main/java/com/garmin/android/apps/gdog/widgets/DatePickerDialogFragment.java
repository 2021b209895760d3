/*
 * Wraps the platform DatePickerDialog in a support DialogFragment whose starting date and optional
 * bounds travel as Serializable Calendar arguments. newInstance packs the arguments, onCreate
 * copies them into fields, and onCreateDialog builds the picker from those fields. The picked date
 * comes back through an inner OnDateSetListener, which forwards a new Calendar to the registered
 * DateSetListener.
 */
package com.garmin.android.apps.gdog.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {
  private static String TAG = DatePickerDialogFragment.class.getSimpleName();

  private static final String DATE_KEY = "date";
  private static final String MIN_DATE_KEY = "min_date";
  private static final String MAX_DATE_KEY = "max_date";

  private Calendar mDate;
  private Calendar mMinDate;
  private Calendar mMaxDate;

  private DateSetListener mListener;

  public interface DateSetListener {
    void onDateSet(Calendar theDate);
  }

  public DatePickerDialogFragment() {
  }

  public static DatePickerDialogFragment newInstance(Calendar aDate, Calendar aMinDate, Calendar aMaxDate) {
    DatePickerDialogFragment theDialog = new DatePickerDialogFragment();

    Bundle theArgs = new Bundle();
    // Arguments are used because the framework re-creates fragments through the empty constructor
    // and restores only the arguments Bundle.
    theArgs.putSerializable(DATE_KEY, aDate);
    theArgs.putSerializable(MIN_DATE_KEY, aMinDate);
    theArgs.putSerializable(MAX_DATE_KEY, aMaxDate);
    theDialog.setArguments(theArgs);

    return theDialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle theArguments = getArguments();
    if(theArguments != null) {
      mDate = (Calendar)theArguments.getSerializable(DATE_KEY);
      mMinDate = (Calendar)theArguments.getSerializable(MIN_DATE_KEY);
      mMaxDate = (Calendar)theArguments.getSerializable(MAX_DATE_KEY);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle aSavedInstanceState) {
    // mDate is set only from the arguments, so a null or missing date throws NullPointerException
    // here. Calendar.MONTH is zero-based, the same as the dialog's month.
    DatePickerDialog theDatePickerDialog = new DatePickerDialog(getContext(), getTheme(), dateSetListener,
      mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));

    DatePicker theDatePicker = theDatePickerDialog.getDatePicker();

    // Either bound may be null, which leaves that end of the picker unbounded.
    if(mMaxDate != null) {
      theDatePicker.setMaxDate(mMaxDate.getTimeInMillis());
    }
    if(mMinDate != null) {
      theDatePicker.setMinDate(mMinDate.getTimeInMillis());
    }

    return theDatePickerDialog;
  }

  public void setDateDialogFragmentListener(DateSetListener aListener) {
    mListener = aListener;
  }

  private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker aView, int aYear, int aMonthOfYear, int aDayOfMonth) {
      // Calendar.getInstance starts at the current time, so only year, zero-based month and day
      // are replaced; the hour, minute and second stay at the present time.
      Calendar newDate = Calendar.getInstance();
      newDate.set(aYear, aMonthOfYear, aDayOfMonth);

      // The listener is not kept in the arguments, so after re-creation a picked date is dropped
      // until a listener is set again.
      if(mListener != null) {
        mListener.onDateSet(newDate);
      }
    }
  };
}
