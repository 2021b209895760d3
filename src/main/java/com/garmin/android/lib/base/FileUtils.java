package com.garmin.android.lib.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Keep;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.garmin.android.lib.base.system.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * FileUtils is a utility class for helping perform common file operations
 */
public class FileUtils
{
    /**
     * Debug tag
     */
    public static final String TAG = "FileUtils";

    /**
     * Method that checks if external storage is available for read and write
     *
     * @return true if external storage is available. False otherwise
     */
    public static boolean isExternalStorageReady()
    {
        // Only a read-write mount counts as ready. A read-only mount, or any other state such as
        // removed or unmounted, makes this return false.
        String theState = Environment.getExternalStorageState();
        boolean theExternalStorageAvailable = false;
        boolean theExternalStorageWritable = false;

        if (Environment.MEDIA_MOUNTED.equals(theState))
        {
            // We can read and write the media
            theExternalStorageAvailable = theExternalStorageWritable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(theState))
        {
            // We can only read the media
            theExternalStorageAvailable = true;
            theExternalStorageWritable = false;
        }

        // Both flags must be true, so the read-only branch above still ends in false.
        return theExternalStorageAvailable && theExternalStorageWritable;
    }

    /**
     * Get a file extension from a filepath
     *
     * @param aFilePath - filepath to get extension
     * @return file extension if available as a String
     */
    public static String getFileExtension(final String aFilePath)
    {
        File theFile = new File(aFilePath);
        return FileUtils.getFileExtension(theFile);
    }

    /**
     * Get a file extension from a filepath
     *
     * @param aFile - file to get extension
     * @return file extension if available as a String
     */
    public static String getFileExtension(final File aFile)
    {
        // Converting to a URI escapes characters such as spaces (as %20), which gives MimeTypeMap
        // a well-formed URL string to parse.
        return MimeTypeMap.getFileExtensionFromUrl(aFile.toURI().toString());
    }

    /**
     * Utility method to transfer data from one file to the other using streams
     *
     * @param aInputFile - input file that will be read from
     * @param aOutputFile - output file that will be written to
     * @throws IOException
     */
    public static void copyFile(final InputStream aInputFile, final OutputStream aOutputFile) throws IOException
    {
        // Neither stream is closed here; the caller owns both. An empty input writes nothing.
        byte theBuffer[] = new byte[1024];
        int theRead;

        while ((theRead = aInputFile.read(theBuffer)) != -1)
        {
            // Only the bytes actually read are written, because the last read may fill the buffer
            // partly. For example, 2500 bytes go out as 1024, 1024 and 452.
            aOutputFile.write(theBuffer, 0, theRead);
        }
    }

    /**
     * Copies the file from the specified 'from' path to the specified 'to' path. Methods with Stream inputs are uncheckable.
     * @param aFrom Source path
     * @param aTo Destination path
     * @throws IOException
     */
    public static void copyFile(final String aFrom, final String aTo) throws IOException {
        FileUtils.copyFile(new File(aFrom), new File(aTo));
    }

    /**
     * Copies the file from the specified 'from' path to the specified 'to' path. Methods with Stream inputs are uncheckable.
     * @param aFrom Source path
     * @param aTo Destination path
     * @throws IOException
     */
    public static void copyFile(final File aFrom, final File aTo) throws IOException {
        // One MiB (1,048,576 bytes) per transfer call, so a 2.5 MiB source needs three passes of
        // the loop.
        final long CHUNK_SIZE = 1024 * 1024;

        if(!aTo.exists()) {
            aTo.createNewFile();
        }
        // To is guaranteed to exist at this point.

        FileInputStream theFileInputStream = null;
        FileOutputStream theFileOutputStream = null;
        FileChannel theSourceChannel = null;
        FileChannel theDestChannel = null;

        try {
            theFileInputStream = new FileInputStream(aFrom);
            theSourceChannel = theFileInputStream.getChannel();
            theFileOutputStream = new FileOutputStream(aTo);
            theDestChannel = theFileOutputStream.getChannel();
            long theBytesTransferred = 0;
            // The size is read once, so bytes appended to the source after this point are not
            // copied.
            long theTotalBytes = theSourceChannel.size();

            while (theBytesTransferred < theTotalBytes) {
                // transferFrom may move fewer bytes than requested, so the returned count is added
                // up and used as the next destination offset.
                theBytesTransferred += theDestChannel.transferFrom(theSourceChannel, theBytesTransferred, CHUNK_SIZE);
                // This keeps the source read position equal to the destination offset, so each
                // chunk reads the bytes that belong at that offset.
                theSourceChannel.position(theBytesTransferred);
            }

        } finally {
            // Closing a file stream also closes the channel taken from it, so the channel close
            // calls below have no further effect.
            if(theFileInputStream != null) {
                theFileInputStream.close();
            }

            if(theSourceChannel != null) {
                theSourceChannel.close();
            }

            if(theFileOutputStream != null) {
                theFileOutputStream.close();
            }

            if(theDestChannel != null) {
                theDestChannel.close();
            }
        }

    }

    /**
     * Copies the file from the specified 'from' path to the specified 'to' path.
     * This method will first backup the original file so that the original data can be restored on failure.
     * On successful copy, the backup file will be deleted.
     * Methods with Stream inputs are uncheckable.
     * @param aFrom Source path
     * @param aTo Destination path
     * @return True on successful copy, otherwise false
     */
    public static boolean copyFileSafe(final String aFrom, final String aTo) throws IOException {
        return FileUtils.copyFileSafe(new File(aFrom), new File(aTo));
    }

    /**
     * Copies the file from the specified 'from' path to the specified 'to' path.
     * This method will first backup the original file so that the original data can be restored on failure.
     * On successful copy, the backup file will be deleted.
     * Methods with Stream inputs are uncheckable.
     * @param aFrom Source path
     * @param aTo Destination path
     * @return True on successful copy, otherwise false
     */
    public static boolean copyFileSafe(final File aFrom, final File aTo) throws IOException {
        // The result is false only when the copy itself throws IOException. Backup and restore
        // moves report failure by logging, not by throwing.
        boolean theSuccess = true;
        File theBackupFile = null;
        String theBackupSuffix = ".bak";

        if(aTo.exists()) {
            // The backup sits beside the destination, e.g. /data/a.txt is moved to
            // /data/a.txt.bak.
            String theBackupPath = aTo.getAbsolutePath() + theBackupSuffix;
            theBackupFile = new File(theBackupPath);

            // A stale backup is removed first, because the commons-io move fails when its
            // destination already exists.
            if(theBackupFile.exists()) {
                theBackupFile.delete();
            }

            FileUtils.moveFile(aTo, theBackupFile);
        }

        try {
            FileUtils.copyFile(aFrom, aTo);
        } catch (IOException e) {
            // On failure, the partly written destination is deleted so the backup can be moved
            // back into its place.
            if(theBackupFile != null) {
                if(aTo.exists()) {
                    aTo.delete();
                }

                FileUtils.moveFile(theBackupFile, aTo);
            }

            theSuccess = false;
        } finally {
            // This runs after success and after a restore. In the restore case the backup has
            // already been moved away, so removeFile finds nothing and returns true.
            if(theBackupFile != null) {
                FileUtils.removeFile(theBackupFile);
            }
        }

        return theSuccess;
    }

    /**
     * Checks if a file exists
     * @param aPath Path to the file.
     * @return True if the file exists, otherwise false.
     */
    public static boolean fileExists(final String aPath) {
        return FileUtils.fileExists(new File(aPath));
    }

    /**
     * Checks if a file exists
     * @param aFile File.
     * @return True if the file exists, otherwise false.
     */
    public static boolean fileExists(final File aFile) {
        // Directories are not counted as files.
        return aFile.exists() && !aFile.isDirectory();
    }

    /**
     * Removes the file at the specified path.
     * @param aPath Path to the file to remove.
     * @return True if the file is removed or does not exist, otherwise false.
     */
    public static boolean removeFile(final String aPath) {
        return FileUtils.removeFile(new File(aPath));
    }

    /**
     * Removes the file at the specified path.
     * @param aFile File to remove.
     * @return True if the file is removed or does not exist, otherwise false.
     */
    public static boolean removeFile(final File aFile) {
        // Returns true when there was nothing to delete. It returns false only when delete()
        // fails.
        return !aFile.exists() || aFile.delete();
    }

    /**
     * Moves a file from one path to another.
     * @param aFrom Source path
     * @param aTo Destination path
     * @return True if the move was successful.
     */
    public static boolean moveFile(final String aFrom, final String aTo) {
        return FileUtils.moveFile(new File(aFrom), new File(aTo));
    }

    /**
     * Moves a file from one path to another.
     * @param aFrom Source file
     * @param aTo Destination file
     * @return True if the move was successful.
     */
    public static boolean moveFile(final File aFrom, final File aTo) {
        boolean theSuccess = true;

        try {
            // The commons-io move falls back to copy-and-delete when a rename is not possible, and
            // it fails if the destination already exists.
            org.apache.commons.io.FileUtils.moveFile(aFrom, aTo);
        } catch (IOException e) {
            theSuccess = false;
            // Errors are logged and turned into false, unlike the Pair overload below, which lets
            // the exception through.
            Logger.e(TAG, "Failed to move file: " + e);
        }

        return theSuccess;
    }

    /**
     * Moves a file from one path to another
     * @param aFilePair Path pair consisting of the source and destination paths
     * @throws IOException
     */
    public static void moveFile(final Pair<File, File> aFilePair) throws IOException {
        org.apache.commons.io.FileUtils.moveFile(aFilePair.first, aFilePair.second);
    }

    /**
     * Checks if the directory exists at the specified filepath
     *
     * @param aDirPath - Directory path
     * @return true if directory exists, False otherwise
     */
    public static boolean directoryExists(String aDirPath)
    {
        File theFile = new File(aDirPath);
        return FileUtils.directoryExists(theFile);
    }

    /**
     * Removes a directory from local storage.
     * @param aDirPath Directory path to remove.
     * @return True if the directory was successfully removed or does not exist, otherwise false.
     */
    public static boolean removeDirectory(String aDirPath) {
        try
        {
            File theFile = new File(aDirPath);
            // The directory is moved aside to the path with the current millis appended, e.g.
            // /x/cache becomes /x/cache1234.
            File theNameTo = new File(theFile.getAbsolutePath() + System.currentTimeMillis());
            theFile.renameTo(theNameTo);
            // File.delete removes only an empty directory. A non-empty tree is left for
            // deleteDirectory on the next line.
            theNameTo.delete();
            org.apache.commons.io.FileUtils.deleteDirectory(theNameTo);
            // deleteDirectory returns quietly on a path that does not exist. So whichever of the
            // two paths still holds the tree, the one that rename() left, is the one that gets
            // removed.
            org.apache.commons.io.FileUtils.deleteDirectory(theFile);
        }
        catch (IOException e)
        {
            // the result is checked below
        }


        File theFile = new File(aDirPath);
        // list() returns null for a path that is not a readable directory. An empty directory left
        // behind also counts as removed.
        return !theFile.exists() || theFile.list() == null || theFile.list().length == 0;
    }

    /**
     * Checks if a directory exists at the specified path.
     * @param aDir Directory to check.
     * @return True if the directory exists, otherwise false.
     */
    public static boolean directoryExists(File aDir) {
        // isDirectory() is already false for a missing path, so the exists() check adds nothing.
        return aDir.isDirectory() && aDir.exists();
    }

    /**
     * Gets all of the subfolders of the specified root filepath
     * @param aFilePath - path to check
     * @return List including all the root folders full path
     */
    public static String[] enumerateSubFolders(String aFilePath)
    {
        File theFile = new File(aFilePath);
        return FileUtils.enumerateSubFolders(theFile);
    }

    /**
     * Gets all of the subfolders of the specified root filepath
     * @param aFile - directory to check
     * @return List including all the root folders full path
     */
    public static String[] enumerateSubFolders(File aFile)
    {
        // Only direct children are listed, as absolute paths. A path that is not a directory gives
        // an empty array.
        ArrayList<String> theDirectoryList = new ArrayList<String>();

        if (aFile.isDirectory())
        {
            File[] theFiles = aFile.listFiles();

            for (File theFile : theFiles)
            {
                if (theFile.isDirectory())
                {
                    theDirectoryList.add(theFile.getAbsolutePath());
                }
            }
        }

        return theDirectoryList.toArray(new String[theDirectoryList.size()]);
    }

    /**
     * Creates a directory at specified filepath.
     * @param aDirPath - path where directory should be created
     * @return - True if the directory was created or already exists, false otherwise
     */
    public static boolean createDirectory(String aDirPath)
    {
        File theFile = new File(aDirPath);
        return FileUtils.createDirectory(theFile);
    }

    /**
     * Creates a directory at specified filepath.
     * @param aFile Directory to create.
     * @return True if the directory was created or already exists, false otherwise.
     */
    private static boolean createDirectory(File aFile)
    {
        // mkdirs() returns false when the directory already exists, so isDirectory() turns that
        // case into true. A plain file at the path gives false.
        return aFile.mkdirs() || aFile.isDirectory();
    }

    /**
     * Recursively delete all empty folders in the given root level folder
     *
     * @param aFolder - Root level folder to delete empty sub folders
     */
    public static void deleteEmptyFolders(File aFolder)
    {
        // A non-directory is only logged; nothing is deleted.
        if(!aFolder.isDirectory())
        {
            Logger.e(TAG, aFolder + " is not a directory");
        }
        else
        {
            File theFiles[] = aFolder.listFiles();

            for (File theFile : theFiles)
            {
                if (theFile.isDirectory())
                {
                    // Children are handled first, so a folder holding only empty folders becomes
                    // empty and is removed in the same pass.
                    FileUtils.deleteEmptyFolders(theFile);
                }
            }

            // The folder is listed again because the recursion may have deleted entries. The root
            // folder itself is deleted if it ends up empty.
            if (aFolder.listFiles().length == 0)
            {
                aFolder.delete();
            }
        }
    }

    /**
     * Recursively walks the folder directory and adds the paths to destination list
     *
     * @param aFolder Directory to walk.
     * @param aDestPaths List of paths found under the directory added by reference.
     * @param aRelativeTo File paths returned are relative to the specified file. If null, the absolute path is returned. If the path is relative, the path is returned as is.
     */
    public static void collectFolderFilePaths(File aFolder, Collection<String> aDestPaths, File aRelativeTo) {
        File[] theFiles = aFolder.listFiles();

        // Only files are added. Empty directories add nothing.
        for(File theFile : theFiles) {
            if(theFile.isDirectory()) {
                FileUtils.collectFolderFilePaths(theFile, aDestPaths, aRelativeTo);
            } else {
                if(aRelativeTo != null) {
                    // For example, base /data/files with file /data/files/assets/a.png gives
                    // "assets/a.png", with '/' separators and percent escapes decoded. A file
                    // outside the base is not relativized, so its absolute path is added.
                    String thePath = aRelativeTo.toURI().relativize(theFile.toURI()).getPath();
                    aDestPaths.add(thePath);
                } else {
                    aDestPaths.add(theFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Recursive method that retrieves the list of files in the specified asset folder.
     * @param aContext Application context.
     * @param aAssetFolderName Asset folder name.
     * @param aAssetPaths List of all file paths under the aAssetFolderName added by reference.
     */
    public static void collectAssetPaths(Context aContext, String aAssetFolderName, Collection<String> aAssetPaths) {
        try {
            AssetManager theAssetManager = aContext.getAssets();
            // AssetManager.list returns an empty array for a file, so a zero length is taken to
            // mean a file. An empty asset folder also lists zero entries and is treated the same
            // way.
            String[] theAssetFiles = theAssetManager.list(aAssetFolderName);

            for(String theFilename: theAssetFiles) {
                try {
                    String theAsset = aAssetFolderName + File.separator + theFilename;

                    // Each entry has its own try, so one failing listing does not stop its
                    // siblings.
                    if(theAssetManager.list(theAsset).length == 0) {
                        aAssetPaths.add(theAsset);
                    } else {
                        FileUtils.collectAssetPaths(aContext, theAsset, aAssetPaths);
                    }
                } catch(IOException e) {
                    Logger.e(TAG, "Failed to get asset file list." + e);
                }
            }

        } catch (IOException e) {
            Logger.e(TAG, "Failed to get asset file list." + e);
        }
    }

    /**
     * Recursive method that will copy an asset folder (and its contents) to an absolute file path
     * @param aContext - app context
     * @param aAssetFolderName - asset folder name to be copied
     * @param aDestination - destination directory to copy template to
     */
    public static void copyAssetFolder(Context aContext, String aAssetFolderName, File aDestination)
    {
        // If the destination cannot be created, nothing is copied.
        if(!aDestination.isDirectory())
        {
            boolean theResult = aDestination.mkdirs();

            if(!theResult)
            {
                Logger.e(TAG, "Cant make dirs to: " + aDestination);
                return;
            }
        }

        try
        {
            AssetManager theAssetManager = aContext.getAssets();
            String[] theTestDataFiles = theAssetManager.list(aAssetFolderName);

            for(String theFilename: theTestDataFiles)
            {
                try
                {
                    String theAsset = aAssetFolderName + File.separator + theFilename;
                    // A zero-length listing takes the file branch. This includes an empty asset
                    // folder, whose open then fails and is logged.
                    String[] theSubFiles = theAssetManager.list(theAsset);

                    //file case
                    if(theSubFiles.length == 0)
                    {
                        // An existing file at the destination is overwritten, because
                        // FileOutputStream truncates it.
                        FileUtils.copyAssetFile(aContext, theAsset, aDestination + File.separator + theFilename);
                    }
                    //subfolder case
                    else
                    {
                        File theDest = new File(aDestination + File.separator + theFilename);
                        theDest.mkdirs();
                        FileUtils.copyAssetFolder(aContext, theAsset, theDest);
                    }
                }

                catch(IOException e)
                {
                    Logger.e(TAG, "Failed to get asset file list." + e);
                }
            }

        }
        catch (IOException e)
        {
            Logger.e(TAG, "Failed to get asset file list." + e);
        }
    }

    /**
     * Helper method for copying a file located in the application asset directory to an absolute file path
     * @param aContext - app context
     * @param aAssetFilePath - path of file in asset directory
     * @param aDestinationPath - path of file to be created
     */
    public static void copyAssetFile(Context aContext, String aAssetFilePath, String aDestinationPath)
    {
        // Failures are logged, not thrown, so callers cannot tell whether the copy completed.
        InputStream theInputStream = null;
        OutputStream theOutputStream = null;

        try
        {
            AssetManager theAssetManager = aContext.getAssets();
            theInputStream = theAssetManager.open(aAssetFilePath);
            theOutputStream = new FileOutputStream(aDestinationPath);

            FileUtils.copyFile(theInputStream, theOutputStream);
        }
        catch(IOException e)
        {
            Logger.e(TAG, "Failed to copy asset file: " + e);
        }
        finally
        {
            if(theOutputStream != null)
            {
                try
                {
                    // The output is flushed before closing. Each flush and close error is
                    // swallowed so that the remaining streams still get closed.
                    theOutputStream.flush();
                }
                catch(IOException e)
                {
                    // Absorb the error
                }
            }

            if(theInputStream != null)
            {
                try
                {
                    theInputStream.close();
                }
                catch(IOException e)
                {
                    // Absorb the error
                }
            }

            if(theOutputStream != null)
            {
                try
                {
                    theOutputStream.close();
                }
                catch(IOException e)
                {
                    // Absorb the error
                }
            }

        }
    }

    /**
     * Removes any files within the destination directory that no longer exist in the asset folder
     * @param aContext - App context
     * @param aAssetFolderName - asset folder name
     * @param aDestination - destination file that should contain all the same files from the source directory
     */
    public static void removeOldAssetData(Context aContext, String aAssetFolderName, File aDestination)
    {
        if(!aDestination.isDirectory())
        {
            Logger.e(TAG, aDestination + " is not a directory");
        }
        else
        {
            // Paths are compared as strings. Asset paths look like "<folder>/sub/file", and
            // destination paths are made relative to the destination's parent. They only line up
            // when the destination's own name equals aAssetFolderName. For example, "templates"
            // maps to /data/files/templates, whose file /data/files/templates/a/b.txt gives
            // "templates/a/b.txt".
            Set<String> theAssetPaths = new HashSet<String>();
            FileUtils.collectAssetPaths(aContext, aAssetFolderName, theAssetPaths);

            Set<String> theDestPaths = new HashSet<String>();
            File theParent = aDestination.getParentFile(); // Gets the parent of this asset directory, to preserve the asset folder structure when looking in the final destination.

            FileUtils.collectFolderFilePaths(aDestination, theDestPaths, theParent);

            // What remains are destination files that have no asset with the same relative path.
            theDestPaths.removeAll(theAssetPaths);

            for(String theDestPath : theDestPaths) {
                // The absolute path is rebuilt from the same parent that the relative paths were
                // computed against.
                String theFilePath = theParent.getAbsolutePath() + File.separator + theDestPath;

                File theFile = new File(theFilePath);

                if(theFile.exists()) {
                    theFile.delete();
                }
            }

            // Folders emptied by the deletions are pruned. aDestination itself is removed if
            // nothing is left in it.
            deleteEmptyFolders(aDestination);
        }
    }

    /**
     * Utility method for unzipping a file to a specified path
     * @param aZipFile - file to be unzipped, must conform to conventional zip file type file directory structure + naming scheme
     * @param aDestinationDir - output directory of unzipped file
     * @return - true if successful false otherwise
     */
    public static boolean unzipFile(File aZipFile, File aDestinationDir)
    {
        boolean theRetVal = false;

        try
        {
            InputStream theInputStream = new FileInputStream(aZipFile);
            ZipInputStream theZipInputStream = new ZipInputStream(new BufferedInputStream(theInputStream));
            ZipEntry theZipEntry = null;

            try
            {
                // The trailing separator stops a sibling such as /data/out2 from matching the
                // prefix /data/out. An entry "../x" canonicalizes to /data/x, which lacks
                // "/data/out/" and is rejected.
                String theDestinationRoot = aDestinationDir.getCanonicalPath() + File.separator;

                while ((theZipEntry = theZipInputStream.getNextEntry()) != null)
                {
                    try
                    {
                        // Get the filename from the zip
                        String theFilename = theZipEntry.getName();

                        // Reject entries that would be written outside the destination directory
                        if (!new File(aDestinationDir, theFilename).getCanonicalPath().startsWith(theDestinationRoot))
                        {
                            // Throwing ends the whole extraction, so the result stays false.
                            // Entries already written before this one remain on disk.
                            throw new IOException("Zip entry outside of destination: " + theFilename);
                        }

                        // If the entry is a directory, create the folder
                        if (theZipEntry.isDirectory())
                        {
                            File theDir = new File(aDestinationDir, theFilename);
                            theDir.mkdirs();
                        }
                        else // Otherwise create the file.
                        {
                            // The byte array stream is reset after each write, so it never holds
                            // more than one 1024-byte chunk.
                            ByteArrayOutputStream theByteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] theBuffer = new byte[1024];
                            int theCount;

                            // check to see if this file is using nested directories (file name with forward slashes should trigger this case)
                            File theDestFile = new File(aDestinationDir, theFilename);
                            File theDestFileParent = theDestFile.getParentFile();

                            // An archive may list a file without a separate entry for its
                            // directory, so missing parent directories are created here.
                            if (theDestFileParent != null && !theDestFileParent.exists())
                            {
                                theDestFileParent.mkdirs();
                            }

                            // Finally we can create the destination file and copy contents
                            FileOutputStream theFileOutputStream = new FileOutputStream(new File(aDestinationDir, theFilename));
                            try
                            {
                                // ZipInputStream returns -1 at the end of the current entry, not
                                // at the end of the archive.
                                while ((theCount = theZipInputStream.read(theBuffer)) != -1)
                                {
                                    theByteArrayOutputStream.write(theBuffer, 0, theCount);
                                    byte[] theBytes = theByteArrayOutputStream.toByteArray();
                                    theFileOutputStream.write(theBytes);
                                    theByteArrayOutputStream.reset();
                                }
                            }
                            finally
                            {
                                theFileOutputStream.close();
                            }
                        }
                    }
                    finally
                    {
                        theZipInputStream.closeEntry();
                    }
                }

                // Reached only when every entry was handled without an IOException.
                theRetVal = true;
            }
            finally
            {
                theZipInputStream.close();
            }
        }
        catch(IOException e)
        {
            Logger.e(TAG, "Failed to unzip file: " + e);
        }

        return theRetVal;
    }

    /**
     * Checks for missing file entries by verifying that every entry of a zip file exists in the destination directory.
     * @param aZipFile Zip file
     * @param aDestinationDir Destination file
     * @return True if all of the entries in the zip file exist in the destination file, otherwise false.
     */
    public static boolean verifyZipFile(final File aZipFile, final File aDestinationDir) {
        // Only existence is checked, not size or content. The check stops at the first missing
        // entry.
        boolean theSuccess = true;

        try
        {
            InputStream theInputStream = new FileInputStream(aZipFile);
            ZipInputStream theZipInputStream = new ZipInputStream(new BufferedInputStream(theInputStream));
            ZipEntry theZipEntry = null;

            try
            {
                while ((theZipEntry = theZipInputStream.getNextEntry()) != null)
                {
                    // Get the filename from the zip
                    String theFilename = theZipEntry.getName();
                    File theFile = new File(aDestinationDir, theFilename);

                    if(!theFile.exists()) {
                        theSuccess = false;
                        break;
                    }
                }
            }
            finally
            {
                theZipInputStream.close();
            }
        }
        catch(IOException e)
        {
            theSuccess = false;
            Logger.e(TAG, "Failed to unzip file: " + e);
        }

        return theSuccess;
    }

    /**
     * Returns the size of the file at the respective path.
     * @param aPath Path to the file.
     * @return Size of the file.
     */
    public static long getFileSize(final String aPath)
    {
        File theFile = new File(aPath);
        // File.length() is 0 for a path that does not exist.
        return theFile.length();
    }

    /**
     * Returns the available space at the respective path.
     * @param aFilePath - Path to the file.
     * @return Available space remaining at the given path.
     * @note Note: Allows a max return value of a signed int64.
     */
    public static long getAvailableStorageSpaceAtPath(final String aFilePath) {
        // Returns 0 when the path is missing or StatFs rejects it.
        long theAvailableSpace = 0;

        final File theFile = new File(aFilePath);

        if (!theFile.exists()) {
            return 0;
        }

        StatFs theStats;
        try
        {
            theStats = new StatFs(aFilePath);
        }
        catch (IllegalArgumentException e)
        {
            return theAvailableSpace;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // The older getters return int, so both values are widened to long before multiplying.
            // For example, 1,000,000 blocks × 4096 bytes = 4,096,000,000, which is above
            // Integer.MAX_VALUE (2,147,483,647).
            @SuppressWarnings("deprecation")
            final long theAvailableBlocks = (long) theStats.getAvailableBlocks();

            @SuppressWarnings("deprecation")
            final long theBlockSize = (long) theStats.getBlockSize();

            theAvailableSpace = theAvailableBlocks * theBlockSize;
        }
        else //on API 18+
        {
            theAvailableSpace = theStats.getAvailableBytes();
        }

        return theAvailableSpace;
    }

    /**
     * Returns true if the supplied path is absolute
     */
    @Keep
    public static boolean isAbsolute(final String aFilePath)
    {
        // @Keep stops code shrinking from removing or renaming this method.
        File theFile = new File(aFilePath);
        return theFile.isAbsolute();
    }
}
