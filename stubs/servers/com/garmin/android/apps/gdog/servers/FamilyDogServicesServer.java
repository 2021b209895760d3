// Stands in for the family, invite and dog actions of the dog services, on top of the Sync of
// DogServicesServer (same path, bearer-token and answer rules: "status":"OK", or "status":"FAILED"
// with "reason"). Bodies and answers:
//   Invite/Send        {family_id, email, locale}  → {invite:{id,family_id,family_name,email}, link}  admin only
//   Invite/List        (empty)                     → {invites:[...]}  pending invites to the caller's email
//   Invite/Accept      {invite_id}                 → {family_id, family_name}  the invited person only
//   Invite/Pending     {family_id}                 → {invites:[...]}  pending invites of the family; a member
//   Invite/Cancel      {invite_id}                                     the family's admin
//   LeaveFamily        {family_id}                                     a member; an admin only beside another admin
//   DisbandFamily      {family_id}                                     admin only
//   RemoveFamilyMember {family_id, person_id}                          admin only; not the admin himself
//   CreateFamily       {family_id, name}           → {family:{...}}   the caller becomes its admin
//   RenameFamily       {family_id, name}                               admin only
//   SetFamilyAdmin     {family_id, person_id}                          admin only; the person becomes the only admin
//   SaveDog            {id, family_id, name, ...}  → {dog:{...}}      a member (of both families when it moves)
//   RemoveDog          {family_id, dog_id}                             admin only
// Lists are always arrays. An invitation link (the "link" of Invite/Send) is
// <dog services>/invite?invite_id=<id>; the app takes the invite id from any link carrying it.
package com.garmin.android.apps.gdog.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

public class FamilyDogServicesServer extends DogServicesServer {

    public FamilyDogServicesServer(StandInStore aStore) {
        super(aStore);
        addAction("Invite/Send", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                return sendInvite(aCaller, aBody);
            }
        });
        addAction("Invite/List", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) {
                JsonArray theInvites = new JsonArray();
                for (Invite theInvite : invitesFor(aCaller)) {
                    theInvites.add(inviteJson(theInvite));
                }
                JsonObject theAnswer = new JsonObject();
                theAnswer.add("invites", theInvites);
                return theAnswer;
            }
        });
        addAction("Invite/Accept", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                return acceptInvite(aCaller, aBody);
            }
        });
        addAction("Invite/Pending", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                member(theFamily, aCaller);
                JsonArray theInvites = new JsonArray();
                for (Invite theInvite : invitesOf(theFamily)) {
                    theInvites.add(inviteJson(theInvite));
                }
                JsonObject theAnswer = new JsonObject();
                theAnswer.add("invites", theInvites);
                return theAnswer;
            }
        });
        addAction("Invite/Cancel", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Invite theInvite = pendingInvite(aBody);
                admin(theInvite.family, aCaller);
                theInvite.state = Invite.CANCELED;
                return null;
            }
        });
        addAction("LeaveFamily", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                Member theMember = member(theFamily, aCaller);
                if (theMember.admin && adminCount(theFamily) < 2) {
                    throw new Refusal("the admin passes the lead or disbands the family");
                }
                removeMember(theFamily, aCaller);
                return null;
            }
        });
        addAction("DisbandFamily", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                admin(theFamily, aCaller);
                removeFamily(theFamily);
                return null;
            }
        });
        addAction("RemoveFamilyMember", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                admin(theFamily, aCaller);
                Person thePerson = otherMember(theFamily, aCaller, aBody);
                removeMember(theFamily, thePerson);
                return null;
            }
        });
        addAction("CreateFamily", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                return createFamily(aCaller, aBody);
            }
        });
        addAction("RenameFamily", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                admin(theFamily, aCaller);
                theFamily.name = name(aBody);
                return null;
            }
        });
        addAction("SetFamilyAdmin", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                Family theFamily = family(aBody);
                admin(theFamily, aCaller);
                Person thePerson = otherMember(theFamily, aCaller, aBody);
                for (Member theMember : theFamily.members) {
                    theMember.admin = theMember.person == thePerson;
                }
                return null;
            }
        });
        addAction("SaveDog", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                return saveDog(aCaller, aBody);
            }
        });
        addAction("RemoveDog", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) throws Refusal {
                JsonObject theDog = findDog(string(aBody, "dog_id"));
                if (theDog == null) {
                    throw new Refusal("no such dog");
                }
                Family theFamily = findFamily(string(theDog, "family_id"));
                String theFamilyId = string(aBody, "family_id");
                if (theFamily == null || (theFamilyId != null && !theFamily.id.equalsIgnoreCase(theFamilyId))) {
                    throw new Refusal("the dog is not in the family");
                }
                admin(theFamily, aCaller);
                removeDog(string(theDog, "id"));
                return null;
            }
        });
    }

    //**********************************************
    // Actions
    //**********************************************

    private JsonObject sendInvite(Person aCaller, JsonObject aBody) throws Refusal {
        Family theFamily = family(aBody);
        admin(theFamily, aCaller);
        String theEmail = string(aBody, "email");
        theEmail = theEmail == null ? "" : theEmail.trim();
        if (!theEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("not an email address");
        }
        for (Member theMember : theFamily.members) {
            if (theMember.person.userName.equalsIgnoreCase(theEmail)) {
                throw new Refusal("already a member");
            }
        }
        Invite theInvite = null;
        for (Invite thePending : invitesOf(theFamily)) {
            if (thePending.email.equalsIgnoreCase(theEmail)) {
                theInvite = thePending;
            }
        }
        if (theInvite == null) {
            theInvite = addInvite(theFamily, theEmail, aCaller);
        }
        JsonObject theAnswer = new JsonObject();
        theAnswer.add("invite", inviteJson(theInvite));
        theAnswer.addProperty("link", getBaseUrl() + "/invite?invite_id=" + theInvite.id);
        return theAnswer;
    }

    private JsonObject acceptInvite(Person aCaller, JsonObject aBody) throws Refusal {
        Invite theInvite = pendingInvite(aBody);
        if (!theInvite.email.equalsIgnoreCase(aCaller.userName)) {
            throw new Refusal("the invite is for another person");
        }
        if (findFamily(theInvite.family.id) == null) {
            throw new Refusal("the family is gone");
        }
        if (theInvite.family.member(aCaller) == null) {
            addMember(theInvite.family, aCaller, false);
        }
        theInvite.state = Invite.ACCEPTED;
        JsonObject theAnswer = new JsonObject();
        theAnswer.addProperty("family_id", theInvite.family.id);
        theAnswer.addProperty("family_name", theInvite.family.name);
        return theAnswer;
    }

    private JsonObject createFamily(Person aCaller, JsonObject aBody) throws Refusal {
        String theName = name(aBody);
        String theId = string(aBody, "family_id");
        if (theId == null) {
            theId = newId();
        } else if (!isUuid(theId)) {
            throw new Refusal("family_id is not an id");
        } else if (findFamily(theId) != null) {
            throw new Refusal("the family exists");
        }
        Family theFamily = new Family(theId.toUpperCase(), theName);
        theFamily.members.add(new Member(aCaller, true));
        mFamilies.put(theFamily.id, theFamily);
        JsonObject theAnswer = new JsonObject();
        theAnswer.add("family", familyJson(theFamily));
        return theAnswer;
    }

    private JsonObject saveDog(Person aCaller, JsonObject aBody) throws Refusal {
        Family theFamily = family(aBody);
        member(theFamily, aCaller);
        String theName = string(aBody, "name");
        if (theName == null || theName.trim().isEmpty()) {
            throw new Refusal("the dog has no name");
        }
        String theId = string(aBody, "id");
        if (theId != null && !isUuid(theId)) {
            throw new Refusal("id is not an id");
        }
        JsonObject theStored = findDog(theId);
        if (theStored != null) {
            Family theOldFamily = findFamily(string(theStored, "family_id"));
            if (theOldFamily != null && theOldFamily != theFamily) {
                member(theOldFamily, aCaller);
            }
        }
        JsonObject theAnswer = new JsonObject();
        theAnswer.add("dog", saveDog(theFamily, aBody));
        return theAnswer;
    }

    //**********************************************
    // Checks
    //**********************************************

    private Family family(JsonObject aBody) throws Refusal {
        Family theFamily = findFamily(string(aBody, "family_id"));
        if (theFamily == null) {
            throw new Refusal("no such family");
        }
        return theFamily;
    }

    private static Member member(Family aFamily, Person aPerson) throws Refusal {
        Member theMember = aFamily.member(aPerson);
        if (theMember == null) {
            throw new Refusal("not a member of the family");
        }
        return theMember;
    }

    private static void admin(Family aFamily, Person aPerson) throws Refusal {
        if (!member(aFamily, aPerson).admin) {
            throw new Refusal("only the family's admin does this");
        }
    }

    /** The member named by "person_id", who is not the caller. */
    private Person otherMember(Family aFamily, Person aCaller, JsonObject aBody) throws Refusal {
        Person thePerson = findPerson(string(aBody, "person_id"));
        if (thePerson == null || aFamily.member(thePerson) == null) {
            throw new Refusal("not a member of the family");
        }
        if (thePerson == aCaller) {
            throw new Refusal("not for oneself");
        }
        return thePerson;
    }

    private Invite pendingInvite(JsonObject aBody) throws Refusal {
        Invite theInvite = findInvite(string(aBody, "invite_id"));
        if (theInvite == null) {
            throw new Refusal("no such invite");
        }
        if (!Invite.PENDING.equals(theInvite.state)) {
            throw new Refusal("the invite is " + theInvite.state.toLowerCase());
        }
        return theInvite;
    }

    private static String name(JsonObject aBody) throws Refusal {
        String theName = string(aBody, "name");
        if (theName == null || theName.trim().isEmpty()) {
            throw new Refusal("a name is needed");
        }
        return theName;
    }

    private static int adminCount(Family aFamily) {
        int theCount = 0;
        for (Member theMember : aFamily.members) {
            if (theMember.admin) {
                theCount++;
            }
        }
        return theCount;
    }

    private static boolean isUuid(String aId) {
        try {
            return UUID.fromString(aId).toString().equalsIgnoreCase(aId);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JsonObject inviteJson(Invite aInvite) {
        JsonObject theInvite = new JsonObject();
        theInvite.addProperty("id", aInvite.id);
        theInvite.addProperty("family_id", aInvite.family.id);
        theInvite.addProperty("family_name", aInvite.family.name);
        theInvite.addProperty("email", aInvite.email);
        return theInvite;
    }
}
