/*
 * Keeps a process-wide map from service UUID to a subscriber template and turns a template into a
 * live subscriber for a connection. registerTemplate adds a template and replaces any template
 * already held for that UUID; unregisterTemplate removes it. getBleServiceSubscriber asks the
 * template to create an instance, then initializes that instance with the UUID, the Commands and
 * the template.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.content.Context;

import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription.Commands;
import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscription.FactoryInstantiable;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Hashtable;
import java.util.UUID;

public class BleServiceSubscriberFactory {
	
	/**
	 * Static, so every caller of getInstance shares the same registrations.
	 */
	private static final Hashtable<UUID, FactoryInstantiable> dictionary = new Hashtable<UUID, FactoryInstantiable>();
	private static BleServiceSubscriberFactory self = null;
	
	public static BleServiceSubscriberFactory getInstance() {
		if (self == null) {
			self = new BleServiceSubscriberFactory();
		}
		return self;
	}
	
	private BleServiceSubscriberFactory() {}
	
	/**
	 * Returns null when the UUID is unregistered, ctx is null, or the created object is not
	 * FactoryInstantiable. It also returns null when conn is null and an instance was created. If
	 * create returns null, a template that itself implements Callback is returned as is, without
	 * init and without checking conn.
	 */
	public BleServiceSubscription.Callback getBleServiceSubscriber(UUID serviceUuid, Commands conn, Context ctx) {
		
		BleServiceSubscription.Callback subscriber = null;
		
		if (serviceUuid != null) {
			final FactoryInstantiable template = dictionary.get(serviceUuid);
			if (template != null) {
				if (ctx != null) {
					subscriber = template.create(ctx);
					if (subscriber != null) {
						if (subscriber instanceof BleServiceSubscription.FactoryInstantiable) {
							if (conn != null) {
								((BleServiceSubscription.FactoryInstantiable)subscriber).init(serviceUuid, conn, template);
							}
							else {
								subscriber = null;
							}
						}
						else {
							subscriber = null;
						}
					}
					else if (template instanceof BleServiceSubscription.Callback) {
						subscriber = (BleServiceSubscription.Callback) template;
					}
				}
			}
		}
		
		return subscriber;
	}
	
	public void registerTemplate(UUID serviceUuid, FactoryInstantiable template) {
		if (serviceUuid == null || template == null) {
			throw new IllegalArgumentException();
		}
		dictionary.put(serviceUuid, template);
		Log.d(getTag(), "Registered BleServiceSubscriber template: " + 
				template.getClass().getSimpleName() + 
				" (hashCode=" + template.hashCode() + ", serviceUuid=" + serviceUuid + ")");
	}
	
	public void unregisterTemplate(UUID serviceUuid) {
		if (serviceUuid == null) {
			throw new IllegalArgumentException();
		}
		dictionary.remove(serviceUuid);
	}
	
	private String getTag() {
		return Tag.create("GDI#", this);
	}
}
