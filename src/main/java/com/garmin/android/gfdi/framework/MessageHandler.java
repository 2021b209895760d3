/*
 * Gives handler subclasses one set of helpers for sending, broadcasting, starting requests and
 * reading device details, each of which forwards to the MessageHandlerContainer held in a single
 * field. Broadcast helpers also pass this handler's log tag, so the container can tell which
 * handler sent them. The container must be set through setContainer before any helper runs,
 * because every helper calls methods on it directly.
 */
package com.garmin.android.gfdi.framework;

import android.content.Context;
import android.os.Bundle;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.utils.Tag;
import com.garmin.android.gfdi.fit.FitStateManager;

import java.io.IOException;
import java.util.Observable;

/**
 * The base class for all message handlers.
 */
public abstract class MessageHandler extends Observable
{
	/**
	 * Stays null until setContainer is called, so any helper used before that throws a
	 * NullPointerException.
	 */
	private MessageHandlerContainer container = null;
	
	protected void writeMessage(MessageBase aMessage) throws IOException
	{
		// An IOException from the container reaches the caller; Initiator's retry task catches it
		// and counts it as one failed try.
		this.getContainer().writeMessage(aMessage);
	}
	
	protected void sendLocalBroadcast(String aAction, Context context) {
		getContainer().sendLocalBroadcast(aAction, getTag(), context);
	}
	
	protected void sendLocalBroadcast(String aAction, Bundle payload, Context context) {
		getContainer().sendLocalBroadcast(aAction, payload, getTag(), context);
		
	}
	
	protected void sendGlobalBroadcast(String aAction, Context context)
	{
		getContainer().sendGlobalBroadcast(aAction, getTag(), context);
	}
	
	protected void sendGlobalBroadcast(String aAction, Bundle payload, Context context)
	{
		getContainer().sendGlobalBroadcast(aAction, payload, getTag(), context);
	}
	
	protected void initiateRequest(String aAction, String aOriginator, Context aContext)
	{
		getContainer().initiateRequest(aAction, aOriginator, aContext);
	}
	
	protected void initiateRequest(String aAction, Bundle aIntentExtras, String aOriginator, Context aContext)
	{
		getContainer().initiateRequest(aAction, aIntentExtras, aOriginator, aContext);
	}
	
	protected void initiateRequest(String aAction, Bundle aIntentExtras, String aOriginator, Context aContext, RemoteDogMessagingCallback aRemoteDogMessagingCallback)
	{
		getContainer().initiateRequest(aAction, aIntentExtras, aOriginator, aContext, aRemoteDogMessagingCallback);
		}
	
	protected FitStateManager getFitStateManager() 
	{
		return getContainer().getFitStateManager();
	}
	
	protected MessageHandlerContainer getContainer()
	{
		return container;
	}
	
	protected void setContainer(MessageHandlerContainer value)
	{
		container = value;
	}
	
	protected String getRemoteDeviceMacAddress() {
		return getContainer().getRemoteDeviceMacAddress();
	}
	
	protected long getRemoteDeviceId() {
		return getContainer().getRemoteDeviceUnitId();
	}
	
	protected int getMaxGfdiMessageLength() {
		return getContainer().getMaxGfdiMessageLength();
	}
	
	protected String getTag() 
	{
		// Builds the tag from the container's device MAC address and unit id, so even logging
		// needs the container to be set.
		return Tag.create("GFDI#", this, getRemoteDeviceMacAddress(), getRemoteDeviceId());
	}
}
