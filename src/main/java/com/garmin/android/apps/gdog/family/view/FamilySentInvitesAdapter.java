/*
 * Lists the email of each sent invite with a checkbox and keeps track of which rows are checked.
 * The check state lives in a boolean array indexed by position and in a running count. Both are
 * updated by the checkbox listener that getView sets, and the activity reads them through
 * itemIsChecked and getmNumItemsChecked to decide what to cancel.
 */
package com.garmin.android.apps.gdog.family.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.family.familySetupWizard.model.FamilyConsentTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to manage the ListView of invitations sent.
 */
class FamilySentInvitesAdapter extends BaseAdapter {

  private Context mContext;
  private List<FamilyConsentTracking.DecodeInviteRespItem> mArrayList = new ArrayList<>();
  /**
   * One flag per invite, sized once from the list given to the constructor; all start false.
   */
  private boolean[] mItemChecked;
  /**
   * Running count of true flags; decrements are clamped at zero.
   */
  private int mNumItemsChecked = 0;

  FamilySentInvitesAdapter(Context aContext,
                           ArrayList<FamilyConsentTracking.DecodeInviteRespItem> aList) {
    mContext = aContext;
    mArrayList = aList;
    mItemChecked = new boolean[aList.size()];
  }

  @Override
  public int getCount() {
    return mArrayList.size();
  }

  @Override
  public Object getItem(int position) {
    return mArrayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0; rows are told apart only by position.
    return 0;
  }

  boolean itemIsChecked(int position) {
    return mItemChecked[position];
  }

  int getmNumItemsChecked() {
    return mNumItemsChecked;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    final int finalPosition = position;

    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                                  Context.LAYOUT_INFLATER_SERVICE);

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.family_sent_invites_item, null);

      // set Holder properties
      holder = new ViewHolder();
      holder.text = (TextView) convertView.findViewById(R.id.sentInviteTextView);
      holder.checkbox = (CheckBox) convertView.findViewById(R.id.sentInviteCheckBox);

      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
      // A recycled view still carries the listener of the row it showed before, and clearing it
      // keeps the setChecked below from changing that old row's flag. For example, a view reused
      // from checked row 3 for unchecked row 8 would otherwise set row 3 to false and lower the
      // count.
      holder.checkbox.setOnCheckedChangeListener(null);
    }

    holder.text.setText(mArrayList.get(position).email);

    // mItemChecked is false unless it has been checked in the Adapter
    holder.checkbox.setChecked(mItemChecked[position]);
    holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          mItemChecked[finalPosition] = true;
          mNumItemsChecked++;
        }
        else {
          mItemChecked[finalPosition] = false;
          mNumItemsChecked--;
          if (mNumItemsChecked < 0) { mNumItemsChecked = 0; }
        }
      }
    });

    return convertView;
  }
}
