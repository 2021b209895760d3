// Stands in for the account and token storage shared by the sign-in service and the dog services:
// the accounts people sign in with, the one-time service tickets the sign-in pages issue, and the
// access tokens the ticket exchange hands out (the dog services accept only these). One instance is
// shared in-process by SignInServer and DogServicesServer.
package com.garmin.android.apps.gdog.servers;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StandInStore {

    public static class Account {
        public final String customerId;
        public final String email;
        public final String password;
        public final String firstName;
        public final String lastName;

        Account(String aCustomerId, String aEmail, String aPassword, String aFirstName, String aLastName) {
            customerId = aCustomerId;
            email = aEmail;
            password = aPassword;
            firstName = aFirstName;
            lastName = aLastName;
        }
    }

    private final SecureRandom mRandom = new SecureRandom();
    /** By lower-case email. */
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    /** Ticket → customer id; a ticket is exchanged at most once. */
    private final Map<String, String> mTickets = new LinkedHashMap<>();
    /** Access token → customer id. */
    private final Map<String, String> mTokens = new LinkedHashMap<>();

    /** Creates an account; null when the email is taken. */
    public synchronized Account createAccount(String aEmail, String aPassword, String aFirstName, String aLastName) {
        String theKey = aEmail.trim().toLowerCase();
        if (mAccounts.containsKey(theKey)) {
            return null;
        }
        Account theAccount = new Account(UUID.randomUUID().toString(), aEmail.trim(), aPassword, aFirstName, aLastName);
        mAccounts.put(theKey, theAccount);
        return theAccount;
    }

    /** The account when the email and password match, else null. */
    public synchronized Account checkPassword(String aEmail, String aPassword) {
        Account theAccount = aEmail == null ? null : mAccounts.get(aEmail.trim().toLowerCase());
        return theAccount != null && theAccount.password.equals(aPassword) ? theAccount : null;
    }

    public synchronized Account findByEmail(String aEmail) {
        return aEmail == null ? null : mAccounts.get(aEmail.trim().toLowerCase());
    }

    public synchronized Account findByCustomerId(String aCustomerId) {
        for (Account theAccount : mAccounts.values()) {
            if (theAccount.customerId.equals(aCustomerId)) {
                return theAccount;
            }
        }
        return null;
    }

    public synchronized String issueTicket(Account aAccount) {
        String theTicket = "ST-" + randomToken();
        mTickets.put(theTicket, aAccount.customerId);
        return theTicket;
    }

    /** Consumes the ticket; the customer id, or null for an unknown or used ticket. */
    public synchronized String redeemTicket(String aTicket) {
        return aTicket == null ? null : mTickets.remove(aTicket);
    }

    public synchronized String issueToken(String aCustomerId) {
        String theToken = randomToken();
        mTokens.put(theToken, aCustomerId);
        return theToken;
    }

    /** The customer id of an issued access token, else null. */
    public synchronized String customerForToken(String aToken) {
        return aToken == null ? null : mTokens.get(aToken);
    }

    private String randomToken() {
        byte[] theBytes = new byte[24];
        mRandom.nextBytes(theBytes);
        StringBuilder theBuilder = new StringBuilder();
        for (byte theByte : theBytes) {
            theBuilder.append(String.format("%02x", theByte));
        }
        return theBuilder.toString();
    }
}
