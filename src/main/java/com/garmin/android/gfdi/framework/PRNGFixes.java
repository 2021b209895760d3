package com.garmin.android.gfdi.framework;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Works around the weak seeding of the OpenSSL PRNG on Android 4.1 to 4.3 (API 16 to 18). On
 * every other version apply() does nothing.
 */
public final class PRNGFixes {

    private static final int VERSION_CODE_JELLY_BEAN = 16;
    private static final int VERSION_CODE_JELLY_BEAN_MR2 = 18;

    private PRNGFixes() {}

    /**
     * Seeds the OpenSSL PRNG from /dev/urandom and a device specific seed.
     *
     * @throws SecurityException if the fix is needed but could not be applied.
     */
    public static void apply() {
        if ((Build.VERSION.SDK_INT < VERSION_CODE_JELLY_BEAN)
                || (Build.VERSION.SDK_INT > VERSION_CODE_JELLY_BEAN_MR2)) {
            return;
        }

        try {
            final Class<?> theNativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            theNativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, generateSeed());
            final int theBytesRead = (Integer) theNativeCrypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, "/dev/urandom", 1024);
            if (theBytesRead != 1024) {
                throw new IOException("Unexpected number of bytes read from Linux PRNG: " + theBytesRead);
            }
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }
    }

    private static byte[] generateSeed() throws IOException {
        final ByteArrayOutputStream theSeedBuffer = new ByteArrayOutputStream();
        final DataOutputStream theSeedBufferOut = new DataOutputStream(theSeedBuffer);
        theSeedBufferOut.writeLong(System.currentTimeMillis());
        theSeedBufferOut.writeLong(System.nanoTime());
        theSeedBufferOut.writeInt(android.os.Process.myPid());
        theSeedBufferOut.writeInt(android.os.Process.myUid());
        theSeedBufferOut.writeBytes(Build.FINGERPRINT);
        theSeedBufferOut.writeBytes(Build.SERIAL);
        theSeedBufferOut.close();
        return theSeedBuffer.toByteArray();
    }
}
