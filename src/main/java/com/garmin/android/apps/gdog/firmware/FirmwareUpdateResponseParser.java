/*
 * Walks the update check XML top-down with one pull parser. parse() moves to the root element and
 * hands it to readResponses, which calls readResponse for each Response child; that calls
 * readFirmwareUpdate, which in turn calls readVersion and readUpdateFile. Each reader requires its
 * own start tag on entry, loops on next() until its matching end tag, sends known child names to
 * readString, readInt or a deeper reader, and skips unknown elements whole. Missing required
 * children raise IOException, while broken structure raises XmlPullParserException from the
 * parser.
 */
package com.garmin.android.apps.gdog.firmware;

import android.util.Xml;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns the xml of a firmware update check response into a list of FirmwareCheckResponses
 */
public class FirmwareUpdateResponseParser {

    /**
     * A null namespace makes every require() call match the tag name in any namespace.
     */
    private static final String NAMESPACE = null;
    private static final String TAG = FirmwareUpdateResponseParser.class.getSimpleName();

    /**
     * The whole response body; each parse() call builds a fresh parser over it, so two calls give
     * two independent lists.
     */
    private final String mData;


    public FirmwareUpdateResponseParser(String aData) {
        mData = aData;
    }

    public List<FirmwareCheckResponse> parse() throws XmlPullParserException, IOException {
        XmlPullParser theParser = Xml.newPullParser();
        // A null encoding lets the pull parser work out the input encoding itself.
        theParser.setInput(IOUtils.toInputStream(mData), null);
        // Moves past whitespace onto the root start tag, which readResponses requires to be
        // Responses or it throws XmlPullParserException.
        theParser.nextTag();
        return readResponses(theParser);
    }

    private List<FirmwareCheckResponse> readResponses(XmlPullParser aParser) throws IOException, XmlPullParserException{
        // An empty Responses element yields an empty list.
        List<FirmwareCheckResponse> theResponses = new ArrayList<>();
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, "Responses");
        // Each next() lands on ignorable text, a child start tag, or the Responses end tag that
        // ends the loop; child readers consume through their own end tag, so the loop never sees a
        // child's END_TAG.
        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String theName = aParser.getName();
            if (theName.equals("Response")) {
                theResponses.add(readResponse(aParser));
            } else {
                // Unknown siblings are consumed with all their descendants so the loop resumes
                // after them.
                skip(aParser);
            }
        }

        return theResponses;
    }

    private FirmwareCheckResponse readResponse(XmlPullParser aParser) throws IOException, XmlPullParserException {
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, "Response");

        // Values stay null until their element is seen; a repeated child overwrites the earlier
        // value.
        String theRequestedPartNumber = null;
        String theLicenseLocation = null;
        FirmwareUpdate theUpdate = null;

        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (aParser.getName()) {
                case "RequestedPartNumber":
                    theRequestedPartNumber = readString(aParser, "RequestedPartNumber");
                    break;
                case "LicenseLocation":
                    theLicenseLocation = readString(aParser, "LicenseLocation");
                    break;
                case "Update":
                    theUpdate = readFirmwareUpdate(aParser);
                    break;
                default:
                    skip(aParser);
                    break;
            }
        }

        // Update is optional and becomes Optional.absent(), but part number and license location
        // must both be present.
        if (theRequestedPartNumber == null || theLicenseLocation == null) {
            throw new IOException(TAG + ", Not all required parameters found for Response tag");
        }

        return new FirmwareCheckResponse(theLicenseLocation, Optional.fromNullable(theUpdate), theRequestedPartNumber);
    }

    private FirmwareUpdate readFirmwareUpdate(XmlPullParser aParser) throws IOException, XmlPullParserException {
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, "Update");

        String theUpdateDescription = null;
        String theRequestedRegionId = null;
        String theAdditionalInfo = null;
        FirmwareVersion theVersion = null;
        String theChangeDescription = null;
        String theNotes = null;
        FirmwareUpdateFile theUpdateFile = null;

        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (aParser.getName()) {
                case "Description":
                    theUpdateDescription = readString(aParser, "Description");
                    break;
                case "RequestedRegionId":
                    theRequestedRegionId = readString(aParser, "RequestedRegionId");
                    break;
                case "AdditionalInfo":
                    theAdditionalInfo = readString(aParser, "AdditionalInfo");
                    break;
                case "Version":
                    theVersion = readVersion(aParser);
                    break;
                case "ChangeDescription":
                    theChangeDescription = readString(aParser, "ChangeDescription");
                    break;
                case "Notes":
                    theNotes = readString(aParser, "Notes");
                    break;
                case "UpdateFile":
                    theUpdateFile = readUpdateFile(aParser);
                    break;
                default:
                    skip(aParser);
                    break;
            }
        }

        // Description, UpdateFile and Version are required; additional info, change description,
        // notes and region id may be absent.
        if (theUpdateDescription == null || theUpdateFile == null || theVersion == null) {
            throw new IOException(TAG + ", Not all required parameters found for Update tag");
        }

        return new FirmwareUpdate(Optional.fromNullable(theAdditionalInfo), Optional.fromNullable(theChangeDescription),
                theUpdateDescription, theUpdateFile, theVersion, Optional.fromNullable(theNotes), Optional.fromNullable(theRequestedRegionId));
    }

    private FirmwareUpdateFile readUpdateFile(XmlPullParser aParser) throws IOException, XmlPullParserException {
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, "UpdateFile");

        // Nothing is enforced here: a missing Location stays null, a missing Size stays 0 and a
        // missing MD5Sum becomes absent.
        String theLocation = null;
        int theSize = 0;
        String theMd5Sum = null;

        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (aParser.getName()) {
                case "Location":
                    theLocation = readString(aParser, "Location");
                    break;
                case "Size":
                    theSize = readInt(aParser, "Size");
                    break;
                case "MD5Sum":
                    theMd5Sum = readString(aParser, "MD5Sum");
                    break;
                default:
                    skip(aParser);
                    break;
            }
        }

        return new FirmwareUpdateFile(theLocation, theSize, Optional.fromNullable(theMd5Sum));
    }

    private FirmwareVersion readVersion(XmlPullParser aParser) throws IOException, XmlPullParserException {
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, "Version");

        // Major and minor stay 0 when absent; only BuildType is checked below.
        int theVersionMajor = 0;
        int theVersionMinor = 0;
        String theBuildType = null;

        while (aParser.next() != XmlPullParser.END_TAG) {
            if (aParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            switch (aParser.getName()) {
                case "VersionMajor":
                    theVersionMajor = readInt(aParser, "VersionMajor");
                    break;
                case "VersionMinor":
                    theVersionMinor = readInt(aParser, "VersionMinor");
                    break;
                case "BuildType":
                    theBuildType = readString(aParser, "BuildType");
                    break;
                default:
                    skip(aParser);
                    break;
            }
        }

        if (theBuildType == null) {
            throw new IOException(TAG + ", Buildtype was not present while parsing Version tag");
        }

        return new FirmwareVersion(theBuildType, theVersionMajor, theVersionMinor);
    }

    /**
     * An empty element gives null from readString, and Integer.parseInt(null) throws
     * NumberFormatException, so blank text and text such as 12a both surface as IOException naming
     * the tag.
     */
    private int readInt(XmlPullParser aParser, String aTag) throws IOException, XmlPullParserException {
        final String theString = readString(aParser, aTag);
        try {
            return Integer.parseInt(theString);
        } catch (NumberFormatException e) {
            throw new IOException(TAG + ", Could not parse " + aTag + " into an int: " + e);
        }
    }

    /**
     * Works like readInt but accepts values beyond int range.
     */
    private long readLong(XmlPullParser aParser, String aTag) throws IOException, XmlPullParserException {
        final String theString = readString(aParser, aTag);
        try {
            return Long.parseLong(theString);
        } catch (NumberFormatException e) {
            throw new IOException(TAG + ", Could not parse " + aTag + " into a long: " + e);
        }
    }


    /**
     * Expects the parser on aTag's start tag and leaves it on the matching end tag, which the
     * callers' next() loops rely on; nested markup inside the element fails the end-tag check with
     * XmlPullParserException.
     */
    private String readString(XmlPullParser aParser, String aTag) throws IOException, XmlPullParserException {
        aParser.require(XmlPullParser.START_TAG, NAMESPACE, aTag);
        String theText = readText(aParser);
        aParser.require(XmlPullParser.END_TAG, NAMESPACE, aTag);
        return theText;
    }

    /**
     * Returns null when the element is empty, since next() then hits the end tag at once; after
     * text, nextTag moves onto the end tag.
     */
    private String readText(XmlPullParser aParser) throws IOException, XmlPullParserException {
        String result = null;
        if (aParser.next() == XmlPullParser.TEXT) {
            result = aParser.getText();
            aParser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and its descendants by counting depth and stops on its own end
     * tag; at A in <A><B/></A>, START B makes 2, END B makes 1, END A makes 0.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
