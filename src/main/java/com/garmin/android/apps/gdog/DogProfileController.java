package com.garmin.android.apps.gdog;

/**
 * Saves the dog from the profile wizard in the family, and sends it to the dog services.
 */
public class DogProfileController extends DogProfileControllerIntf
{
    /**
     * A new dog gets an id. An existing dog keeps what the wizard does not edit: its correction
     * settings and battery level. Returns the dog's id.
     */
    @Override
    public DbIdType addOrUpdateDog(DogType aDog, DbIdType aFamilyId)
    {
        DogType theStored = aDog.getId() != null ? GdogDatabase.getInstance().getDog(aDog.getId()) : null;
        DbIdType theId = aDog.getId() != null ? aDog.getId() : GdogDatabase.newId();
        DbIdType theFamilyId = aFamilyId != null ? aFamilyId : aDog.getFamilyId();
        CorrectionConfig theCorrection = theStored != null && theStored.getCorrectionSettings() != null
            ? theStored.getCorrectionSettings() : aDog.getCorrectionSettings();
        Byte theBatteryLevel = theStored != null ? theStored.getBatteryLevel() : aDog.getBatteryLevel();
        DogType theDog = new DogType(theId, aDog.getName(), aDog.getCoverImage(), aDog.getAvatarImage(), aDog.getGender(),
                                     aDog.getPrimaryBreed(), aDog.getWeight(), aDog.getBirthDate(), aDog.getCollarId(),
                                     theFamilyId, theCorrection, theBatteryLevel);
        return FamilyServices.saveDog(theDog);
    }
}
