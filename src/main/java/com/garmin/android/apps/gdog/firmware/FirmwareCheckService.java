/*
 * Asks a firmware update server whether a dog's device has newer firmware and reports the answer
 * to a FirmwareDownloaderIntf. checkForFirmwareUpdate builds a GET URL from the device's unit id,
 * part number and current version, sends it asynchronously, and keeps the request in a shared list
 * until its callback finishes; cancelAllRequests cancels whatever is still listed. A successful
 * response is parsed from JSON into a GDogFirmwareInfo. A bad status, an unparsable body or a
 * transport failure instead produces a zero-version info, so those failures also end in
 * firmwareUpdateCheckComplete.
 */
package com.garmin.android.apps.gdog.firmware;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DeploymentEnvironmentIntf;
import com.garmin.android.apps.gdog.FirmwareCheckerIntf;
import com.garmin.android.apps.gdog.FirmwareDownloaderIntf;
import com.garmin.android.apps.gdog.GDogFirmwareInfo;
import com.garmin.android.lib.base.Guid;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.AsyncHttpRequestDelegateIntf;
import com.garmin.android.lib.network.HttpRequest;
import com.garmin.android.lib.network.HttpResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareCheckService extends FirmwareCheckerIntf {
    private final static String TAG = FirmwareCheckService.class.getSimpleName();
    /**
     * Holds the application context weakly; the check and its callback return early once it has
     * been collected.
     */
    private final WeakReference<Context> mContext;
    private final DeploymentEnvironmentIntf mDeploymentEnvironment;
    /**
     * Requests in flight, guarded by the list's own monitor. Each request is added before sending
     * and removed by its callback.
     */
    private final List<HttpRequest> mRequests = new ArrayList<>();
    
    public FirmwareCheckService(Context aContext, DeploymentEnvironmentIntf aDeploymentEnvironment) {
        mContext = new WeakReference<>(aContext.getApplicationContext());
        mDeploymentEnvironment = aDeploymentEnvironment;
    }

    @Override
    @SuppressWarnings("unused")
    public void checkForFirmwareUpdate(final DbIdType aDogId,
                                       @NonNull final FirmwareDownloaderIntf aFirmwareDownloader) {
        // Without a current version there is nothing to query, and createRequestString unboxes
        // that Integer, so a null version must stop here.
        if(aFirmwareDownloader == null || aFirmwareDownloader.getFirmwareVersion(aDogId) == null) {
            return;
        }

        final Context theContext = mContext.get();
        if(theContext == null) {
            return;
        }

        try {
            HttpUrl theUrl = createRequestString(aDogId, aFirmwareDownloader);
            // A null URL means there is no usable base URL, and the check ends without notifying
            // the downloader.
            if(theUrl != null) {

                //Initialize and Create Request
                final HttpRequest theHttpRequest = new HttpRequest(Guid.createGuid(),
                                        theUrl.toString(),
                                        HttpRequest.HttpMethod.eGet,
                                        "");

                // The request is added before sending so its callback's removal cannot run first.
                synchronized (mRequests) {
                    mRequests.add(theHttpRequest);
                }

                theHttpRequest.sendAsynchronously( new AsyncHttpRequestDelegateIntf() {
                    @Override
                    public void responseReceived(String aRequestId, HttpResponse aResponse) {
                        // The version is read again at response time; if the downloader no longer
                        // knows it, the result is dropped.
                        Integer theCurrentFirmwareVersion = aFirmwareDownloader.getFirmwareVersion(aDogId);
                        if(theCurrentFirmwareVersion == null) {
                            return;
                        }

                        Context theContext = mContext.get();
                        if(theContext == null) {
                            return;
                        }

                        try {
                            if(aResponse.getStatusCode() == 200) {

                                byte[] theBytes = aResponse.getData();
                                // A 200 with no body returns without calling the downloader, while
                                // the finally block still unlists the request.
                                if(theBytes == null) {
                                    return;
                                }

                                // Parse the update information from the response
                                try {

                                    String theData = new String(aResponse.getData(), "UTF-8");
                                    JSONObject respoonseJSON = new JSONObject(theData);

                                    //Get items associated to update
                                    JSONArray updatesArray = respoonseJSON.getJSONArray("updates");
                                    // Only the first listed update is used; an empty array throws
                                    // JSONException and is reported as a failure.
                                    JSONObject firmwareUpdateInfo = updatesArray.getJSONObject(0);

                                    // The server version is scaled by 100 and rounded to match
                                    // the integer form, so "2.5" becomes 250.
                                    double versionOnServer = firmwareUpdateInfo.getDouble("version")*100;
                                    // Rounding instead of truncating keeps a product that lands
                                    // just below a whole number from dropping to the integer
                                    // beneath it.
                                    int versionAsInt = (int)Math.round(versionOnServer);
                                    String versionAsString = firmwareUpdateInfo.getString("version");
                                    String eulaURL = firmwareUpdateInfo.getString("eulaUrl");
                                    String partNumber = firmwareUpdateInfo.getString("partNumber");

                                    // Change log information
                                    String releaseNotes = firmwareUpdateInfo.optString("releaseNotes");
                                    // Collects each run of text between changeLog":[ and the next
                                    // ]} in the release notes, non-greedily, and joins the runs
                                    // with ". ". For example, notes containing changeLog":["a"]}
                                    // yield "a". (with the quotes kept). Missing notes make
                                    // optString return "", which gives an empty description.
                                    String pattern1 = "changeLog\":[";
                                    String pattern2 = "]}";
                                    Pattern pattern = Pattern.compile(Pattern.quote(pattern1) + "(.*?)" + Pattern.quote(pattern2));
                                    Matcher matcher = pattern.matcher(releaseNotes);
                                    StringBuilder changeDescription = new StringBuilder();
                                    while (matcher.find())
                                    {
                                        changeDescription.append(matcher.group(1));
                                        changeDescription.append(". ");
                                    }

                                    // The download URL and byte size are required, and a missing
                                    // key fails the whole parse.
                                    JSONObject deliverable = firmwareUpdateInfo.getJSONObject("deliverable");
                                    String fileLocationURL = deliverable.getString("downloadUrl");
                                    int fileSize = deliverable.getInt("sizeInBytes");

                                    GDogFirmwareInfo newFirmWareInfo = new GDogFirmwareInfo(versionAsString, versionAsInt, changeDescription.toString(),
                                        eulaURL, fileLocationURL, fileSize, aDogId,
                                        theCurrentFirmwareVersion, partNumber, aFirmwareDownloader.getDogName(aDogId),
                                        aFirmwareDownloader.getDeviceType(aDogId));

                                    aFirmwareDownloader.firmwareUpdateCheckComplete(newFirmWareInfo);
                                }
                                catch (UnsupportedEncodingException e) {
                                    Logger.e(TAG, "UnsupportedEncodingException update response: " + e);
                                    // Parse errors go through this delegate's requestFailed, so
                                    // the downloader gets the same zero-version info as for a
                                    // network failure. The request is then removed there and again
                                    // in finally, and removing an absent element from a list is
                                    // harmless.
                                    requestFailed("", null, e.getLocalizedMessage());
                                }
                                catch (JSONException e) {
                                    Logger.e(TAG, "JSONException:Failed to parse firmware update response: " + e);
                                    requestFailed("", null, e.getLocalizedMessage());
                                }

                            } else {
                                // Any status other than 200 counts as failure.
                                requestFailed("", null, "Could not contact firmware server.");
                            }
                        }
                        finally {
                            synchronized (mRequests) {
                                mRequests.remove(theHttpRequest);
                            }
                        }
                    }

                    @Override
                    public void requestFailed(String aRequestId, ErrorType aError, String aErrorDescription) {

                        //Initialize and set empty FirmwareInfo
                        String thePartNumber = aFirmwareDownloader.getPartNumber(aDogId);

                        GDogFirmwareInfo theInfo = new GDogFirmwareInfo("0.0", 0, "", "", "", 0,
                                aDogId, aFirmwareDownloader.getFirmwareVersion(aDogId),
                                thePartNumber, aFirmwareDownloader.getDogName(aDogId),
                                aFirmwareDownloader.getDeviceType(aDogId));

                        aFirmwareDownloader.firmwareUpdateCheckComplete(theInfo);

                        synchronized (mRequests) {
                            mRequests.remove(theHttpRequest);
                        }
                    }
                }, 10000);
            }
        }
        catch (IOException e) {
            // Only URL construction can throw here, and the check then ends without any callback.
            Logger.e(TAG, "Failed to create XML for request: " + e);
        }
    }

    @Override
    @SuppressWarnings({"unused", "EmptyMethod"})
    public void firmwareDownloadedWithInfo(GDogFirmwareInfo aFirmwareInfo, String aPath) {
    }

    /**
     * Builds
     * {base}/api/device-software/v1/devices/{unitId}/products/{partNumber}/versions/{major.minor}/updates?enableDeltas=false.
     * It returns null when the environment has no provider or its URL does not parse. The caller
     * must already have checked that the firmware version is non-null.
     */
    private HttpUrl createRequestString(DbIdType aDogId,
                                        @NonNull FirmwareDownloaderIntf aDownloader) throws IOException {

        BaseUrlProviderIntf theBaseUrlProvider = mDeploymentEnvironment.getBaseUrlProvider();
        HttpUrl url =  (theBaseUrlProvider == null) ? null : HttpUrl.parse(theBaseUrlProvider.getFirmwareUpdate());
        if(url == null) {
            Logger.e(TAG, "No valid firmware update URL");
            return null;
        }

        //Gather essential data to generate url
        Integer theFirmwareVersion = aDownloader.getFirmwareVersion(aDogId);
        String unitID = aDownloader.getUnitId(aDogId);
        // The integer version holds major*100+minor, and the minor part is zero-padded to two
        // digits, so 250 becomes "2.50" and 205 becomes "2.05".
        int theMinor = theFirmwareVersion % 100;
        int theMajor = theFirmwareVersion / 100;

        StringBuffer currentFirmwareVersion = new StringBuffer(String.valueOf(theMajor));
        currentFirmwareVersion.append(".");
        if(theMinor < 10) {
            currentFirmwareVersion.append("0");
        }
        currentFirmwareVersion.append(String.valueOf(theMinor));

        //Create url
        HttpUrl theUrl = url.newBuilder()
                .addPathSegment("api")
                .addPathSegment("device-software")
                .addPathSegment("v1")
                .addPathSegment("devices")
                .addPathSegment(unitID)
                .addPathSegment("products")
                .addPathSegment(aDownloader.getPartNumber(aDogId))
                .addPathSegment("versions")
                .addPathSegment(currentFirmwareVersion.toString())
                .addPathSegment("updates")
                .addQueryParameter("enableDeltas", "false")
                .build();

        return theUrl;
    }

    /**
     * Cancels from a snapshot taken under the lock, so cancel() runs without holding it and
     * callbacks that remove entries cannot disturb the loop. The entries themselves are left for
     * the callbacks to remove.
     */
    public void cancelAllRequests() {
        List<HttpRequest> theRequests;
        synchronized (mRequests) {
            theRequests = new ArrayList<>(mRequests);
        }
        for(int i=0; i < theRequests.size(); i++) {
            HttpRequest theRequest = theRequests.get(i);
            theRequest.cancel();
        }
    }

    @SuppressWarnings("unused")
    private Map<String, FirmwareUpdate> getPartToNewFirmwareUpdateMap(List<FirmwareCheckResponse> aResults) {
        Map<String, FirmwareUpdate> theReturn = new HashMap<>();
        for(int i = 0; i < aResults.size(); i++) {
            FirmwareCheckResponse theResult = aResults.get(i);
            String thePartNumber = theResult.getRequestedPartNumber();
            if(theResult.getFirmwareUpdate().isPresent()) {
                FirmwareUpdate theFirmwareUpdate = theResult.getFirmwareUpdate().get();
                theFirmwareUpdate.setLicenseLocation(theResult.getLicenseLocation());
                theReturn.put(thePartNumber, theFirmwareUpdate);
            }
        }
        return theReturn;
    }
}
