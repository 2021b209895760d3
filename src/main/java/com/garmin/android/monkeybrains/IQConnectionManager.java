package com.garmin.android.monkeybrains;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * IQConnectionManager is used to track what connections are currently open between phone apps and watch apps
 *
 */
public class IQConnectionManager {

    /**
     * Object used to hold the metadata for an open connection between a watch app and a phone app.
     */
    private class Connection {

        /**
         * There is one record per application id. The two flags say which sides hold it open, and
         * the record is dropped once both are false.
         */
        public String applicationId; /**< Application ID associated with the connection */
        public int connectionId;     /**< Connection ID associated with the connection */
        public boolean appOpened;    /**< Whether or not the phone app initiated the connection */
        public boolean deviceOpened; /**< Whether or not the device initiated the connection */

        /**
         * Keys start null and are attached per connection id after opening. They are discarded
         * with the record.
         */
        public byte[] inboundEncryptionKey;
        public byte[] outboundEncryptionKey;
    }

    private static IQConnectionManager sInstance;

    private List<Connection> connectionList = new ArrayList<Connection>();

    /**
     * Accessor for singleton instance
     */
    public static IQConnectionManager getInstance() {
        // Created lazily on first use. All callers share this one list.
        if (sInstance == null) {
            sInstance = new IQConnectionManager();
        }

        return sInstance;
    }

    private IQConnectionManager() {

    }

    /**
     * Call this to indicate a connection was opened between a watch app and phone app
     * @param applicationId The application ID of the connection to open
     * @param connectionId The connection ID of the connection to open
     * @param appOpened Boolean to check if application or device opened the connection
     */
    public void openConnection(String applicationId, int connectionId, boolean appOpened) {
        // Matched by application id, not connection id. A second open for the same application
        // only sets the caller's flag, and the new connectionId is ignored.
        Connection connection = getOpenConnection(applicationId);
        if (connection == null) {
            // No previous open connections found - add connection to open connection list
            connection = new Connection();
            connection.applicationId = applicationId;
            connection.connectionId = connectionId;
            connection.appOpened = appOpened;
            // A new record is held by exactly the side that opened it.
            connection.deviceOpened = !appOpened;
            connection.inboundEncryptionKey = null;
            connection.outboundEncryptionKey = null;

            this.connectionList.add(connection);
        }
        else {
            if (appOpened) {
                connection.appOpened = true;
            } else {
                connection.deviceOpened = true;
            }
        }
    }

    /**
     * @param applicationId The application id of the connection in question
     * @return The connection object for the open connection, or null if the connection is not open
     */
    public Connection getOpenConnection(String applicationId) {
        Connection connection = null;

        for (Connection c : connectionList) {
            // First match wins. A null applicationId argument never matches.
            if (c.applicationId.equals(applicationId)) {
                connection = c;
                break;
            }
        }

        return connection;
    }

    /**
     * @param connectionId The connection id of the connection in question
     * @return The connection object for the open connection, or null if the connection is not open
     */
    public Connection getOpenConnection(int connectionId) {
        Connection connection = null;

        for (Connection c : connectionList) {
            // First match wins. If two records shared an id, the later one could never be reached
            // by id.
            if (c.connectionId == connectionId) {
                connection = c;
                break;
            }
        }

        return connection;
    }

    /**
     * Call this to indicate a connection between a watch app and phone app was closed
     * @param connectionId The connection ID of the connection to close
     * @param appOpened Boolean to check if the application or device opened this connection
     */
    public void closeConnection(int connectionId, boolean appOpened) {
        Connection connection = getOpenConnection(connectionId);

        if (connection != null) {
            if(appOpened) {
                connection.appOpened = false;
            } else {
                connection.deviceOpened = false;
            }

            // remove connection once neither app nor device holds it open
            if(!connection.appOpened && !connection.deviceOpened) {
                // The record is removed only after both sides release it. Lookups by this id then
                // return null, false or "".
                this.connectionList.remove(connection);
            }
        }
    }

    /**
     * @param connectionId The connection ID to check for
     * @return whether or not the connection id has an open connection
     */
    public boolean hasConnection(int connectionId, boolean appOpened) {
        Connection connection = getOpenConnection(connectionId);
        if (connection == null) {
            return false;
        } else if(appOpened) {
            // The record exists, but only the requested side's hold is reported.
            return connection.appOpened;
        } else {
            return connection.deviceOpened;
        }
    }

    public void setInboundEncryptionKey(int connectionId, byte[] key) {
        Connection connection = getOpenConnection(connectionId);
        if (connection != null) {
            // Silently ignored for an id with no open record.
            connection.inboundEncryptionKey = key;
        }
    }

    public byte[] getInboundEncryptionKey(int connectionId) {
        byte[] key = null;

        Connection connection = getOpenConnection(connectionId);
        if (connection != null) {
            key = connection.inboundEncryptionKey;
        }

        return key;
    }

    public void setOutboundEncryptionKey(int connectionId, byte[] key) {
        Connection connection = getOpenConnection(connectionId);
        if (connection != null) {
            connection.outboundEncryptionKey = key;
        }
    }

    public byte[] getOutboundEncryptionKey(int connectionId) {
        byte[] key = null;

        Connection connection = getOpenConnection(connectionId);
        if (connection != null) {
            key = connection.outboundEncryptionKey;
        }

        return key;
    }

    /**
     * Gets application id associated with connection id
     * @param connectionId the connection id of the connection to get
     * @return Application id associated with connection id, empty string if connection isn't open
     */
    public String getApplicationId(int connectionId) {
        Connection connection = getOpenConnection(connectionId);

        if(connection == null) {
            // Empty string, not null, for an unknown id.
            return "";
        } else {
            return connection.applicationId;
        }
    }
}
