package com.garmin.android.deviceinterface;

import android.content.Context;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Hashtable;
import java.util.UUID;

/**
 * Registry of proxy templates keyed by service UUID. The table is static, so every factory
 * instance sees the same registrations. Hashtable methods are synchronized, so single lookups and
 * updates from different threads don't corrupt it.
 */
public class RemoteDeviceProxyFactory {

    //*************************************************************************
    // Private members

    private static RemoteDeviceProxyFactory self = null;
    /*
     * Registered templates, keyed by the service UUID they were registered against.
     */
    private static final Hashtable<UUID,RemoteDeviceProxy.FactoryInstantiable> dictionary =
        new Hashtable<UUID,RemoteDeviceProxy.FactoryInstantiable>();


    //*************************************************************************
    // private/protected code

    /**
     * Singleton constructor
     */
    private RemoteDeviceProxyFactory() {
        // nothing to do here
    }


    //*************************************************************************
    // public static methods

    /**
     * Returns the singleton instance of this type, creating it lazily.  It does not acquire
     * any locks.
     */
    public static RemoteDeviceProxyFactory getInstance() {
        // The instance holds no state of its own. Even if two instances were created, both would
        // use the same static table.
        if(self == null) {
            self = new RemoteDeviceProxyFactory();
        }
        return self;
    }


    //*************************************************************************
    // public methods

    /**
     * Uses the templates already registered to this object
     * to see if any of them support the given UUID, and if so, then instantiates the
     * needed remote device proxy and initializes it.  If something goes wrong, this
     * method simply returns null.
     *
     * @param serviceUuid the service UUID to look up the registered template with.
     * @param aRemoteDeviceInfo the remote device info used to initialize the new proxy
     * @param ctx the Context to pass in.  Some RemoteDeviceProxy instances will require it and some
     *  will not.
     * @return an instantiated and initialized remote device proxy, or null if there was no
     *  registered template to support the given UUID.
     */
    public RemoteDeviceProxy getRemoteDeviceProxy(
            UUID serviceUuid,
            RemoteDeviceInfo aRemoteDeviceInfo,
            Context ctx) {

        // Null is returned when the UUID or context is null, no template is registered, or
        // creation fails the checks below.
        RemoteDeviceProxy result = null;

        if(serviceUuid != null) {

            // Get the factory or template instance.  This can be either an actual instance of a
            // RemoteDeviceProxy or an object (not necessarily of that type) that implements
            // RemoteDeviceProxy.FactoryInstantiable.

            RemoteDeviceProxy.FactoryInstantiable template = dictionary.get(serviceUuid);

            // A context is required even for templates that would ignore it. With a null ctx no
            // lookup result is used.
            if((template != null) && (ctx != null)) {

                // The way we support factory instantiation vs. sub class instantiation is by calling
                // template.create() and then determining what kind of object is returned.

                result = template.create(ctx);

                // A created object is kept only if it also implements FactoryInstantiable and
                // device info was given. Otherwise it is dropped, and the template itself is not
                // used as a fallback.
                if(result != null) {

                    // Only a factory-instantiable proxy that can be initialized with a valid
                    // RemoteDeviceInfo is returned; anything else yields null.

                    if((result instanceof RemoteDeviceProxy.FactoryInstantiable) &&
                       (aRemoteDeviceInfo != null)) {
                        ((RemoteDeviceProxy.FactoryInstantiable)result).init(aRemoteDeviceInfo, template);
                    }
                    else {
                        // Falling back to the template as the proxy happens only when create
                        // returned null.
                        result = null;
                    }
                }
                else if(template instanceof RemoteDeviceProxy) {

                    // If the null was returned but the template is a real implementation of a
                    // RemoteDeviceProxy then we will return that.

                    result = (RemoteDeviceProxy)template;
                }
            }
        }

        return result;
    }

    /**
     * Registers a new remote device proxy template factory with the system.
     * @param serviceUuid  this is the service UUID of the device that you are registering this
     *                     factory against.  It must not be null.
     * @param template     this is the template object that will be used to instantiate new
     *                     RemoteDeviceProxy instances.  In some cases, it will actually be a
     *                     RemoteDeviceProxy instance and in other cases it will just be an object
     *                     that implements the FactoryInstantiable interface.  It must not be null.
     */
    public void registerTemplate(UUID serviceUuid, RemoteDeviceProxy.FactoryInstantiable template) {
        // Hashtable rejects null keys and values with NullPointerException. Checking first reports
        // IllegalArgumentException instead, before anything is stored or logged.
        if((serviceUuid==null) || (template==null)) {
            throw new IllegalArgumentException();
        }
        // A second registration for the same UUID silently replaces the first.
        dictionary.put(serviceUuid, template);
        Log.d(getTag(), "Registered RemoteDeviceProxy template: " +
                template.getClass().getSimpleName() +
                " (hashCode="+template.hashCode()+", serviceUuid="+serviceUuid+")");
    }

    /**
     * Unregisters a remote device proxy or remote device proxy template factory from the system.
     * @param serviceUuid a valid service UUID to unregister.
     */
    public void unregisterTemplate(UUID serviceUuid) {
        if(serviceUuid==null) {
            throw new IllegalArgumentException();
        }
        // Removing a UUID that was never registered does nothing.
        dictionary.remove(serviceUuid);
    }


    //*************************************************************************
    // Private methods

    private String getTag() {
        return Tag.create("GDI#",this);
    }
}
