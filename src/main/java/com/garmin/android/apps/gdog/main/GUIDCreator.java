/*
 * Produces 16-byte identifiers from a random UUID, writing the 64 most significant bits first and
 * then the 64 least significant bits, in ByteBuffer's default big-endian order.
 */
package com.garmin.android.apps.gdog.main;

import com.garmin.android.apps.gdog.GUIDCreatorIntf;

import java.nio.ByteBuffer;
import java.util.UUID;

public class GUIDCreator extends GUIDCreatorIntf
{
    public byte[] createRawGUID()
    {
        byte[] theGUID;
        UUID theRandomUUID = UUID.randomUUID();
        ByteBuffer theByteBuffer = ByteBuffer.wrap(new byte[16]);
        theByteBuffer.putLong(theRandomUUID.getMostSignificantBits());
        theByteBuffer.putLong(theRandomUUID.getLeastSignificantBits());
        theGUID = theByteBuffer.array();
        return theGUID;
    }

}
