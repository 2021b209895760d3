// Stands in for the dog services (base URL string deployment_environment_base_url_dog_services_*):
//   POST /GCSProxyServlet/DeltaSmart/<action>, JSON body (may be empty), "Authorization: Bearer
//   <token>" where the token must be one the sign-in stand-in's ticket exchange issued (shared
//   StandInStore), else 401. Answers are JSON with "status":"OK", or "status":"FAILED" and "reason".
// Actions here (the sync/login part):
//   Sync  {}  → {"status":"OK","person":{id,first_name,last_name,user_name},
//                "families":[{id,name,members:[{id,first_name,last_name,user_name,admin}],dogs:[{...}]}]}
// Other actions (family, invite, dog) are added by subclasses with addAction(...).
// State is in memory: persons (one per account, made on its first call), families with ordered
// members (admin flag), dogs (JSON objects with "id" and "family_id"), invites.
package com.garmin.android.apps.gdog.servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DogServicesServer extends StandInServer {

    public static final String PATH_PREFIX = "/GCSProxyServlet/DeltaSmart/";

    public static class Person {
        public final String id;
        public final String customerId;
        public String firstName;
        public String lastName;
        /** The account's email. */
        public String userName;

        Person(String aId, String aCustomerId, String aFirstName, String aLastName, String aUserName) {
            id = aId;
            customerId = aCustomerId;
            firstName = aFirstName;
            lastName = aLastName;
            userName = aUserName;
        }
    }

    public static class Member {
        public final Person person;
        public boolean admin;

        Member(Person aPerson, boolean aAdmin) {
            person = aPerson;
            admin = aAdmin;
        }
    }

    public static class Family {
        public final String id;
        public String name;
        /** In joining order. */
        public final List<Member> members = new ArrayList<>();

        Family(String aId, String aName) {
            id = aId;
            name = aName;
        }

        public Member member(Person aPerson) {
            for (Member theMember : members) {
                if (theMember.person == aPerson) {
                    return theMember;
                }
            }
            return null;
        }
    }

    public static class Invite {
        public static final String PENDING = "PENDING";
        public static final String ACCEPTED = "ACCEPTED";
        public static final String CANCELED = "CANCELED";

        public final String id;
        public final Family family;
        public final String email;
        public final Person inviter;
        public String state = PENDING;

        Invite(String aId, Family aFamily, String aEmail, Person aInviter) {
            id = aId;
            family = aFamily;
            email = aEmail;
            inviter = aInviter;
        }
    }

    /** A refusal answered as "status":"FAILED" with the reason. */
    public static class Refusal extends Exception {
        public Refusal(String aReason) {
            super(aReason);
        }
    }

    /** One action: gets the caller and the request body, returns the answer (status is added). */
    public interface Action {
        JsonObject run(Person aCaller, JsonObject aBody) throws Refusal;
    }

    private final StandInStore mStore;
    private final Map<String, Action> mActions = new LinkedHashMap<>();

    // State; guarded by this.
    protected final Map<String, Person> mPersons = new LinkedHashMap<>();
    protected final Map<String, Family> mFamilies = new LinkedHashMap<>();
    protected final Map<String, JsonObject> mDogs = new LinkedHashMap<>();
    protected final Map<String, Invite> mInvites = new LinkedHashMap<>();

    public DogServicesServer(StandInStore aStore) {
        mStore = aStore;
        addAction("Sync", new Action() {
            @Override
            public JsonObject run(Person aCaller, JsonObject aBody) {
                return sync(aCaller);
            }
        });
    }

    public StandInStore getStore() {
        return mStore;
    }

    /** Adds or replaces an action (path after /GCSProxyServlet/DeltaSmart/, e.g. "Invite/Send"). */
    protected synchronized void addAction(String aName, Action aAction) {
        mActions.put(aName, aAction);
    }

    @Override
    protected void addContexts(HttpServer aServer) {
        aServer.createContext(PATH_PREFIX, guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                serve(aExchange);
            }
        }));
    }

    private void serve(HttpExchange aExchange) throws IOException {
        String theActionName = aExchange.getRequestURI().getPath().substring(PATH_PREFIX.length());
        String theBodyText = readBody(aExchange);
        if (!"POST".equals(aExchange.getRequestMethod())) {
            send(aExchange, 405, "application/json", failed("POST only").toString());
            return;
        }
        String theAuthorization = aExchange.getRequestHeaders().getFirst("Authorization");
        String theCustomerId = theAuthorization != null && theAuthorization.startsWith("Bearer ")
                ? mStore.customerForToken(theAuthorization.substring("Bearer ".length()).trim()) : null;
        if (theCustomerId == null) {
            send(aExchange, 401, "application/json", failed("unauthorized").toString());
            return;
        }
        JsonObject theBody;
        try {
            JsonElement theElement = theBodyText.trim().isEmpty() ? null : new Gson().fromJson(theBodyText, JsonElement.class);
            theBody = theElement != null && theElement.isJsonObject() ? theElement.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            send(aExchange, 400, "application/json", failed("bad JSON").toString());
            return;
        }

        JsonObject theAnswer;
        int theStatus = 200;
        synchronized (this) {
            Action theAction = mActions.get(theActionName);
            if (theAction == null) {
                theStatus = 404;
                theAnswer = failed("unknown action " + theActionName);
            } else {
                try {
                    theAnswer = theAction.run(personFor(theCustomerId), theBody);
                    if (theAnswer == null) {
                        theAnswer = new JsonObject();
                    }
                    theAnswer.addProperty("status", "OK");
                } catch (Refusal e) {
                    theAnswer = failed(e.getMessage());
                }
            }
        }
        send(aExchange, theStatus, "application/json", theAnswer.toString());
    }

    protected static JsonObject failed(String aReason) {
        JsonObject theAnswer = new JsonObject();
        theAnswer.addProperty("status", "FAILED");
        theAnswer.addProperty("reason", aReason);
        return theAnswer;
    }

    /** Upper-case UUID, the id form the app uses. */
    public static String newId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    //**********************************************
    // State
    //**********************************************

    /** The account's person, made on first use with the account's names. */
    public synchronized Person personFor(String aCustomerId) {
        for (Person thePerson : mPersons.values()) {
            if (thePerson.customerId.equals(aCustomerId)) {
                return thePerson;
            }
        }
        StandInStore.Account theAccount = mStore.findByCustomerId(aCustomerId);
        Person thePerson = new Person(newId(), aCustomerId,
                theAccount == null ? "" : theAccount.firstName,
                theAccount == null ? "" : theAccount.lastName,
                theAccount == null ? "" : theAccount.email);
        mPersons.put(thePerson.id, thePerson);
        return thePerson;
    }

    /** The person of the account with this email (made if needed), or null without such account. */
    public synchronized Person personForEmail(String aEmail) {
        StandInStore.Account theAccount = mStore.findByEmail(aEmail);
        return theAccount == null ? null : personFor(theAccount.customerId);
    }

    public synchronized Person findPerson(String aPersonId) {
        return aPersonId == null ? null : mPersons.get(aPersonId.toUpperCase());
    }

    public synchronized Family findFamily(String aFamilyId) {
        return aFamilyId == null ? null : mFamilies.get(aFamilyId.toUpperCase());
    }

    public synchronized Family addFamily(String aName, Person aAdmin) {
        Family theFamily = new Family(newId(), aName);
        theFamily.members.add(new Member(aAdmin, true));
        mFamilies.put(theFamily.id, theFamily);
        return theFamily;
    }

    public synchronized void removeFamily(Family aFamily) {
        mFamilies.remove(aFamily.id);
        for (JsonObject theDog : new ArrayList<>(mDogs.values())) {
            if (aFamily.id.equals(string(theDog, "family_id"))) {
                mDogs.remove(string(theDog, "id"));
            }
        }
        for (Invite theInvite : mInvites.values()) {
            if (theInvite.family == aFamily && Invite.PENDING.equals(theInvite.state)) {
                theInvite.state = Invite.CANCELED;
            }
        }
    }

    /** Adds the person (or updates the admin flag of a member). */
    public synchronized Member addMember(Family aFamily, Person aPerson, boolean aAdmin) {
        Member theMember = aFamily.member(aPerson);
        if (theMember == null) {
            theMember = new Member(aPerson, aAdmin);
            aFamily.members.add(theMember);
        } else {
            theMember.admin = aAdmin;
        }
        return theMember;
    }

    public synchronized void removeMember(Family aFamily, Person aPerson) {
        Member theMember = aFamily.member(aPerson);
        if (theMember != null) {
            aFamily.members.remove(theMember);
        }
    }

    /** The families the person belongs to, in creation order. */
    public synchronized List<Family> familiesOf(Person aPerson) {
        List<Family> theFamilies = new ArrayList<>();
        for (Family theFamily : mFamilies.values()) {
            if (theFamily.member(aPerson) != null) {
                theFamilies.add(theFamily);
            }
        }
        return theFamilies;
    }

    /** Stores the dog (a copy) in the family; a dog without "id" gets a new one. Returns the copy. */
    public synchronized JsonObject saveDog(Family aFamily, JsonObject aDog) {
        JsonObject theDog = copy(aDog);
        String theId = string(theDog, "id");
        if (theId == null || theId.isEmpty()) {
            theId = newId();
        }
        theDog.addProperty("id", theId.toUpperCase());
        theDog.addProperty("family_id", aFamily.id);
        mDogs.put(theId.toUpperCase(), theDog);
        return theDog;
    }

    public synchronized JsonObject findDog(String aDogId) {
        return aDogId == null ? null : mDogs.get(aDogId.toUpperCase());
    }

    public synchronized void removeDog(String aDogId) {
        if (aDogId != null) {
            mDogs.remove(aDogId.toUpperCase());
        }
    }

    public synchronized List<JsonObject> dogsOf(Family aFamily) {
        List<JsonObject> theDogs = new ArrayList<>();
        for (JsonObject theDog : mDogs.values()) {
            if (aFamily.id.equals(string(theDog, "family_id"))) {
                theDogs.add(theDog);
            }
        }
        return theDogs;
    }

    public synchronized Invite addInvite(Family aFamily, String aEmail, Person aInviter) {
        Invite theInvite = new Invite(newId(), aFamily, aEmail, aInviter);
        mInvites.put(theInvite.id, theInvite);
        return theInvite;
    }

    public synchronized Invite findInvite(String aInviteId) {
        return aInviteId == null ? null : mInvites.get(aInviteId.toUpperCase());
    }

    /** Pending invites to the person's email (case ignored). */
    public synchronized List<Invite> invitesFor(Person aPerson) {
        List<Invite> theInvites = new ArrayList<>();
        for (Invite theInvite : mInvites.values()) {
            if (Invite.PENDING.equals(theInvite.state) && theInvite.email.equalsIgnoreCase(aPerson.userName)) {
                theInvites.add(theInvite);
            }
        }
        return theInvites;
    }

    /** Pending invites of the family. */
    public synchronized List<Invite> invitesOf(Family aFamily) {
        List<Invite> theInvites = new ArrayList<>();
        for (Invite theInvite : mInvites.values()) {
            if (Invite.PENDING.equals(theInvite.state) && theInvite.family == aFamily) {
                theInvites.add(theInvite);
            }
        }
        return theInvites;
    }

    //**********************************************
    // JSON
    //**********************************************

    /** A deep copy (gson 2.8.0 has no public deepCopy). */
    protected static JsonObject copy(JsonObject aObject) {
        return new JsonParser().parse(aObject.toString()).getAsJsonObject();
    }

    protected static String string(JsonObject aObject, String aName) {
        JsonElement theElement = aObject == null ? null : aObject.get(aName);
        return theElement != null && theElement.isJsonPrimitive() ? theElement.getAsString() : null;
    }

    public static JsonObject personJson(Person aPerson) {
        JsonObject thePerson = new JsonObject();
        thePerson.addProperty("id", aPerson.id);
        thePerson.addProperty("first_name", aPerson.firstName);
        thePerson.addProperty("last_name", aPerson.lastName);
        thePerson.addProperty("user_name", aPerson.userName);
        return thePerson;
    }

    public synchronized JsonObject familyJson(Family aFamily) {
        JsonObject theFamily = new JsonObject();
        theFamily.addProperty("id", aFamily.id);
        theFamily.addProperty("name", aFamily.name);
        JsonArray theMembers = new JsonArray();
        for (Member theMember : aFamily.members) {
            JsonObject thePerson = personJson(theMember.person);
            thePerson.addProperty("admin", theMember.admin);
            theMembers.add(thePerson);
        }
        theFamily.add("members", theMembers);
        JsonArray theDogs = new JsonArray();
        for (JsonObject theDog : dogsOf(aFamily)) {
            theDogs.add(copy(theDog));
        }
        theFamily.add("dogs", theDogs);
        return theFamily;
    }

    /** The Sync answer: the caller's person and families (members, dogs). */
    protected synchronized JsonObject sync(Person aCaller) {
        JsonObject theAnswer = new JsonObject();
        theAnswer.add("person", personJson(aCaller));
        JsonArray theFamilies = new JsonArray();
        for (Family theFamily : familiesOf(aCaller)) {
            theFamilies.add(familyJson(theFamily));
        }
        theAnswer.add("families", theFamilies);
        return theAnswer;
    }
}
