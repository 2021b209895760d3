/*
 * Reads, writes, copies, checksums and deletes files, reporting failure through return values
 * (false, null or -1) instead of thrown exceptions. copyFile opens the source and hands the stream
 * to the stream-based writeToFile, so both copy paths share one buffered write loop. The two
 * computeChecksum overloads differ in algorithm: one runs a full-file CRC32 through
 * CheckedInputStream, the other feeds a limited number of bytes into the FIT CRC.get16 routine.
 * delete walks a directory tree depth first, removing children before their parent.
 */
package com.garmin.android.deviceinterface.utils;

import com.garmin.fit.CRC;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Basic file utility class.  
 */
public class FileUtil {
    
    
    /**
     * Copy Source file to destination
     * @param aSrcFile: Source file
     * @param aDstFile: Destination file
     * @return true if successful copy, false if copy fails for some reason (File Not Found, is Directory)
     */
    public static boolean copyFile(final File aSrcFile, final File aDstFile) {
        // Stays false for a null source or destination, so the caller gets false without any file
        // being touched.
        boolean result = false;
        
        if(aSrcFile != null && aDstFile != null) {
            InputStream in = null;
            try {
                in = new FileInputStream(aSrcFile);
                // writeToFile never closes the stream it is given, so this method owns the input
                // stream and closes it in the finally block.
                result = writeToFile(in, aDstFile);
            }
            catch (final  IOException e) {
                result = false;
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    } 
                    catch (final  IOException e) {
                    }
                }
            } 
        }

        return result;
    }

    /**
     * Copies the stream to aDstFile in 4096-byte chunks until read returns -1; the caller keeps
     * ownership of the input stream and must close it.
     */
    public static boolean writeToFile(final InputStream in, final File aDstFile) {
        boolean result = false;
        if (in != null && aDstFile != null) {
            FileOutputStream output = null;
            try {
                // Removes any existing file first, so the destination ends up holding only the
                // stream's bytes.
                if (aDstFile.exists()) {
                    aDstFile.delete();
                }
                output = new FileOutputStream(aDstFile);
                final byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) >= 0) {
                    output.write(buffer, 0, bytesRead);
                }
                output.flush();
                result = true;
            }
            catch (final Exception e) {
                e.printStackTrace();
                result = false;
            } 
            finally {
                if (output != null) {
                    try {
                        output.close();
                    }                    
                    catch (final IOException e) {
                    }
                }

            }
        }
        return result;
    }

    
    /**
     * With append true, the bytes are added after the existing contents (the file is created if
     * absent); with append false, any existing file is replaced.
     */
    public static boolean writeToFile(final byte[] bytes, final File aDstFile,
            final boolean append) {
        boolean result = false;
        if (bytes != null && aDstFile != null) {
            FileOutputStream output = null;
            try {
                // Deletion applies only when overwriting; deleting in append mode would discard
                // the data being appended to.
                if (!append && aDstFile.exists()) {
                    aDstFile.delete();

                }
                output = new FileOutputStream(aDstFile, append);
                output.write(bytes);
                output.flush();
                result = true;
            }
            catch (final Exception e) {
                e.printStackTrace();
                result = false;
            } 
            finally {
                if (output != null) {
                    try {
                        output.close();
                    }                    
                    catch (final IOException e) {
                    }
                }

            }
        }
        return result;
    }
    
   
    /**
     * Read a file and returns a byte array.
     */
    public static byte[] readFile(final File aSrcFile) {

        // Stays null for a null file or on an IOException, while an empty file gives a zero-length
        // array, so callers can tell the two cases apart.
        byte[] result = null;
        if (aSrcFile != null) {
            FileInputStream in = null;
            ByteArrayOutputStream out = null;

            try {
                in = new FileInputStream(aSrcFile);
                out = new ByteArrayOutputStream();

                final byte[] buffer = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
                result = out.toByteArray();
            }
            catch (final IOException e) {
                e.printStackTrace();
            } 
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (final IOException e) {
                    }
                }

                if (out != null) {
                    try {
                        out.close();
                    }
                    catch (final IOException e) {
                    }
                }

            }
        }
        return result;

    }


    /**
     * Read a text file and returns a String. May return null.
     */
    public static String readTextFile(final File aSrcFile) {
        // Stays null when the file cannot be read; an empty file returns an empty string.
        String result = null;

        if (aSrcFile != null) {
            final StringBuilder sb = new StringBuilder();
            BufferedReader in = null;

            try {
                in = new BufferedReader(new FileReader(aSrcFile));
                String line;
                while ((line = in.readLine()) != null) {
                    // Each line read is followed by "\n" whatever its original terminator, so
                    // "a\r\nb" becomes "a\nb\n" and a final newline is always present.
                    sb.append(line).append("\n");
                }

                result = sb.toString();
            }
            catch (final IOException e) {
                e.printStackTrace();
            } 
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (final IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compute crc32 of file
     * 
     * @param aSrcFile
     *            src file
     * @return crc value on wrong data return -1
     */
    public static long computeChecksum(final File aSrcFile) {
        CheckedInputStream in = null;
        // CRC32 values lie from 0 to 4294967295, so -1 can only mean the file was null or could
        // not be read.
        long checksum = -1L;
        if (aSrcFile != null) {
            final CRC32 crc = new CRC32();
            try {
                in = new CheckedInputStream(new FileInputStream(aSrcFile), crc);
                final byte[] buff = new byte[4096];
                // The loop body is empty on purpose: CheckedInputStream updates crc as a side
                // effect of each read, so draining the stream is enough.
                while (in.read(buff) >= 0) {
                }
                checksum = crc.getValue();
            }
            catch (final IOException e) {
                e.printStackTrace();

            } 
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }

                    catch (final IOException e) {
                    }
                }

            }
        }
        return checksum;
    }

    /**
     * Compute checksum of file
     * 
     * @param aSrcFile
     *            src file
     * @param aLength
     *            number of bytes to compute checksum on
     * @return checksum value on wrong data return -1
     */
    public static long computeChecksum(final File aSrcFile, final long aLength) {
        // Unlike the CRC32 overload, this one has no null check on aSrcFile before opening it.
        long checksum = -1L;
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(aSrcFile));
            int chk = 0;
            int i = 0;

            while (true) {
                final int val = in.read();
                // Stops at end of file or once aLength bytes have been folded in, whichever comes
                // first; an aLength larger than the file covers the whole file, and an aLength of
                // 0 or less yields 0.
                if (val == -1 || i >= aLength) {
                    break;
                }
                // The running 16-bit value is passed back into CRC.get16 with each byte, so the
                // result depends on byte order as well as content.
                chk = CRC.get16(chk, (byte) val);
                i++;

            }

            // The int accumulator widens to long here; -1 is returned only when the read fails.
            checksum = chk;
        }
        catch (final IOException e) {
            e.printStackTrace();
        } 
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (final IOException e) {
                }
            }

        }
        return checksum;
    }


    public static void delete(File f) {

        // Directories are emptied recursively before removal, because File.delete cannot remove a
        // directory that still has entries.
        if (f.isDirectory()) {
            final File dir = f;
            final String listed[] = dir.list();
            // list returns null on an I/O error, and the method then gives up without deleting
            // anything.
            if (listed == null) {
                return;
            }
            if (listed.length == 0) {
                dir.delete();
                System.out.println("Directory is deleted : " + dir.getAbsolutePath());
            } else {

                final String files[] = listed;

                for (final String temp : files) {

                    // recursive delete
                    File fileDelete = new File(dir, temp);
                    delete(fileDelete);
                }

                // Re-lists after the recursive pass; if any child could not be deleted, the
                // directory is left in place rather than attempting a delete that would fail.
                final String remaining[] = dir.list();
                if (remaining != null && remaining.length == 0) {
                    dir.delete();
                    System.out.println("Directory is deleted : " + dir.getAbsolutePath());
                }
            }

        } else {
            // if file, then delete it
            final File file = f;
            // The result of delete is not checked, so the message below is printed even when the
            // file remained.
            file.delete();

            System.out.println("File is deleted : " + file.getAbsolutePath());
        }
    }
}
