package com.garmin.android.apps.gdog;

/**
 * The dog a collar is being set up for, and whether the user may take a collar from the dog that
 * wears it (an admin of that dog's family may).
 */
public class CollarFoundController extends SharedCollarFoundControllerIntf
{
    private ClientCollarSetupControllerIntf mListener;
    private final CollarFactoryIntf mCollarFactory;

    public CollarFoundController(CollarFactoryIntf aCollarFactory, ClientCollarSetupControllerIntf aListener)
    {
        mCollarFactory = aCollarFactory;
        mListener = aListener;
    }

    /**
     * Pairing the collar to the dog (job J15) is not written yet.
     */
    @Override
    public void createCollarForDog(DbIdType aDogId, byte[] aBluetoothId)
    {
        throw new UnsupportedOperationException("collar setup (J15) is not written yet");
    }

    @Override
    public void setListener(ClientCollarSetupControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public DogType getDog(DbIdType aDogId)
    {
        return GdogDatabase.getInstance().getDog(aDogId);
    }

    @Override
    public boolean isUserAdmin(byte[] aBluetoothId)
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        DogType theDog = theDatabase.getDogWithCollar(aBluetoothId);
        DbIdType thePersonId = theDatabase.getLoggedInPersonId();
        return theDog != null && thePersonId != null && theDatabase.isAdmin(theDog.getFamilyId(), thePersonId);
    }
}
