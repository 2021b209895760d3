package com.garmin.android.apps.gdog;

import android.support.annotation.NonNull;

/**
 * The display family (the one the dashboard shows). The listener refreshes on the UI thread
 * whenever the families change.
 */
public class SelectedFamilyController extends SelectedFamilyControllerIntf
{
    private final FamilyServices.Refresher mRefresher = new FamilyServices.Refresher();

    public SelectedFamilyController(RefreshableIntf aListener)
    {
        setListener(aListener);
    }

    /**
     * The display family; when none is chosen (or it is gone) the first family becomes it. Null
     * without families.
     */
    @Override
    public FamilyType getDisplayFamily()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        return theDatabase.getDisplayFamily();
    }

    /**
     * The user chooses among families when there is more than one.
     */
    @Override
    public boolean shouldAllowFamilySelection()
    {
        return GdogDatabase.getInstance().getFamilyCount() > 1;
    }

    @Override
    public void setListener(final RefreshableIntf aListener)
    {
        mRefresher.setListener(aListener);
    }
}
