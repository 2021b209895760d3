/*
 * Controls one family's member screen: it reports the family's name, id and auth token, and gives
 * index-based access to the family's people and dogs. Its actions rename, leave or remove the
 * family, pass admin rights, remove members or dogs, and unassign collars. Counts come from
 * numPeople and numDogs, and the per-item methods take positions in those lists, so callers read a
 * count first and then query each index. A FamilyMembersControllerListenerIntf, given to create or
 * later to setListener, carries dogListChanged and peopleListChanged callbacks. CppProxy is the
 * native-backed implementation, while create() returns a Java FamilyMembersController.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public abstract class FamilyMembersControllerIntf {
    public abstract String getAuthToken();

    public abstract DbIdType getFamilyId();

    public abstract void setListener(final FamilyMembersControllerListenerIntf aListener);

    public abstract boolean userIsAdmin();

    /**
     * Index-based and paired with numDogs(); no Java code here checks aIndex, so the
     * implementation decides what an out-of-range index does.
     */
    public abstract DogType getDog(final int aIndex);

    public abstract boolean canRemoveFamily();

    public abstract boolean hasOtherFamilies();

    /**
     * Index-based and paired with numPeople(); getPersonId and isAdmin take the same person index.
     */
    public abstract PersonType getPerson(final int aIndex);

    public abstract int numPeople();

    /**
     * The void actions return nothing, so callers must read any outcome back through the query
     * methods.
     */
    public abstract void removeFamilyMember(final int aIndex);

    public abstract void passAdmin(final int aIndex);

    public abstract void renameFamily(final String aName);

    public abstract void leaveFamily();

    /**
     * Takes a person index, unlike userIsAdmin, which takes none.
     */
    public abstract boolean isAdmin(final int aIndex);

    public abstract int numDogs();

    public abstract void removeFamily();

    public abstract void removeDogFromFamily(final int aIndex);

    /**
     * The three collar queries and unassignCollar all take a dog index, the same one getDog uses.
     */
    public abstract boolean dogHasCollarThatSupportsOTAFirmwareUpdates(final int aIndex);

    public abstract DbIdType getPersonId(final int aIndex);

    public abstract boolean dogHasCollar(final int aIndex);

    public abstract boolean dogHasCollarWithKeyFob(final int aIndex);

    public abstract String getFamilyName();

    public abstract void unassignCollar(final int aIndex);

    /**
     * Factory that takes the listener and the family id at creation.
     */
    public static FamilyMembersControllerIntf create(final FamilyMembersControllerListenerIntf aListener,
                                                     final DbIdType aFamilyId) {
        // Needs no native call to get an instance, unlike FamilyIntroControllerIntf.create, and
        // passes both values straight to the constructor.
        return new FamilyMembersController(aListener, aFamilyId);
    }

    @Keep
    public static final class CppProxy extends com.garmin.android.apps.gdog.FamilyMembersControllerIntf {
        /**
         * Handle to the native controller; it is nonzero by construction and is passed as the
         * first argument of every native call.
         */
        private final long nativeRef;

        /**
         * Flips to true once, on the first destroy or finalize, and never back.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(final long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the old value, so two racing calls cannot both reach
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) this.nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object during garbage collection if destroy was not called earlier.
         */
        @Override protected void finalize() throws java.lang.Throwable {
            this.destroy();
            super.finalize();
        }

        @Override
        public DogType getDog(int aIndex) {
            // The assert runs only when assertions are enabled; with them off, a destroyed proxy
            // still forwards the call.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The index goes to native code unchanged.
            return this.native_getDog(this.nativeRef, aIndex);
        }
        private native DogType native_getDog(long _nativeRef, final int aIndex);

        @Override
        public int numDogs() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_numDogs(this.nativeRef);
        }
        private native int native_numDogs(long _nativeRef);

        @Override
        public boolean dogHasCollar(int aIndex) {
            // Each collar query crosses JNI on every call and caches nothing, so repeated checks
            // in a loop each pay that cost.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_dogHasCollar(this.nativeRef, aIndex);
        }
        private native boolean native_dogHasCollar(long _nativeRef, final int aIndex);

        @Override
        public boolean dogHasCollarWithKeyFob(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_dogHasCollarWithKeyFob(this.nativeRef, aIndex);
        }
        private native boolean native_dogHasCollarWithKeyFob(long _nativeRef, final int aIndex);

        @Override
        public boolean dogHasCollarThatSupportsOTAFirmwareUpdates(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_dogHasCollarThatSupportsOTAFirmwareUpdates(this.nativeRef, aIndex);
        }
        private native boolean native_dogHasCollarThatSupportsOTAFirmwareUpdates(long _nativeRef, final int aIndex);

        @Override
        public void unassignCollar(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Returns nothing; the collar state has to be read back through dogHasCollar
            // afterwards.
            this.native_unassignCollar(this.nativeRef, aIndex);
        }
        private native void native_unassignCollar(long _nativeRef, final int aIndex);

        @Override
        public void removeDogFromFamily(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The dog index refers to the list as it was before removal, so other dogs' indexes
            // can change after this call.
            this.native_removeDogFromFamily(this.nativeRef, aIndex);
        }
        private native void native_removeDogFromFamily(long _nativeRef, final int aIndex);

        @Override
        public PersonType getPerson(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getPerson(this.nativeRef, aIndex);
        }
        private native PersonType native_getPerson(long _nativeRef, final int aIndex);

        @Override
        public DbIdType getPersonId(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getPersonId(this.nativeRef, aIndex);
        }
        private native DbIdType native_getPersonId(long _nativeRef, final int aIndex);

        @Override
        public void removeFamilyMember(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Like dog removal, this can change the positions of the people who follow, so indexes
            // read earlier should be read again.
            this.native_removeFamilyMember(this.nativeRef, aIndex);
        }
        private native void native_removeFamilyMember(long _nativeRef, final int aIndex);

        @Override
        public void passAdmin(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            this.native_passAdmin(this.nativeRef, aIndex);
        }
        private native void native_passAdmin(long _nativeRef, final int aIndex);

        @Override
        public boolean isAdmin(int aIndex) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_isAdmin(this.nativeRef, aIndex);
        }
        private native boolean native_isAdmin(long _nativeRef, final int aIndex);

        @Override
        public boolean userIsAdmin() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_userIsAdmin(this.nativeRef);
        }
        private native boolean native_userIsAdmin(long _nativeRef);

        @Override
        public String getAuthToken() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Returns whatever string native code produces; the proxy does no checking or caching.
            return this.native_getAuthToken(this.nativeRef);
        }
        private native String native_getAuthToken(long _nativeRef);

        @Override
        public int numPeople() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_numPeople(this.nativeRef);
        }
        private native int native_numPeople(long _nativeRef);

        @Override
        public String getFamilyName() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_getFamilyName(this.nativeRef);
        }
        private native String native_getFamilyName(long _nativeRef);

        @Override
        public DbIdType getFamilyId() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Read through JNI on each call, not stored in the proxy.
            return this.native_getFamilyId(this.nativeRef);
        }
        private native DbIdType native_getFamilyId(long _nativeRef);

        @Override
        public void renameFamily(String aName) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The new name goes to native code unchanged; getFamilyName then reads its current
            // value back from native code.
            this.native_renameFamily(this.nativeRef, aName);
        }
        private native void native_renameFamily(long _nativeRef, final String aName);

        @Override
        public boolean canRemoveFamily() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Callers can use this to decide whether to offer removeFamily; the proxy itself does
            // not enforce that order.
            return this.native_canRemoveFamily(this.nativeRef);
        }
        private native boolean native_canRemoveFamily(long _nativeRef);

        @Override
        public void removeFamily() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            this.native_removeFamily(this.nativeRef);
        }
        private native void native_removeFamily(long _nativeRef);

        @Override
        public void leaveFamily() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            this.native_leaveFamily(this.nativeRef);
        }
        private native void native_leaveFamily(long _nativeRef);

        @Override
        public void setListener(FamilyMembersControllerListenerIntf aListener) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Hands the listener object itself to native code; the proxy keeps no Java reference
            // to it.
            this.native_setListener(this.nativeRef, aListener);
        }
        private native void native_setListener(long _nativeRef, final FamilyMembersControllerListenerIntf aListener);

        @Override
        public boolean hasOtherFamilies() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return this.native_hasOtherFamilies(this.nativeRef);
        }
        private native boolean native_hasOtherFamilies(long _nativeRef);

        /**
         * Frees the native controller; it is private and reached only through destroy, which
         * guards it with the destroyed flag.
         */
        private native void nativeDestroy(long _nativeRef);
    }
}
