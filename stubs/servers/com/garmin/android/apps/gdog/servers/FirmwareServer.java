// Stands in for the firmware update server (base URL string deployment_environment_base_url_firmware_update_*):
//   GET /api/device-software/v1/devices/<unitId>/products/<partNumber>/versions/<version>/updates?enableDeltas=false
//       → 200 {"updates":[{"version":"3.12","eulaUrl":...,"partNumber":...,"releaseNotes":"{\"changeLog\":[...]}",
//              "deliverable":{"downloadUrl":...,"sizeInBytes":N}}]} naming the newest firmware of the part number
//              (the app reads "up to date" when it is not newer than the collar's); 404 when it has none
//   GET /fw/<partNumber>/<version>.gcd → the firmware file; "Range: bytes=K-" → 206 with Content-Range, or 416
//       "bytes */N" when K is not below the size N
// Firmware files live in a folder, <folder>/<partNumber>/<version>.gcd with the change log beside it in
// <version>.txt (one entry a line), so that the start command can add one while the server runs (put).
// A file served is the image that was given behind a one-line header "<partNumber> <version>\n": the
// stand-in collar reads the header to know the version it runs after the upload.
package com.garmin.android.apps.gdog.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FirmwareServer extends StandInServer {

    private final File mFolder;

    public FirmwareServer(File aFolder) {
        mFolder = aFolder;
    }

    /** Adds a firmware for a part number: the image's bytes, its version ("3.12") and change log entries. */
    public void put(String aPartNumber, String aVersion, String[] aChangeLog, byte[] aImage) throws IOException {
        File thePart = new File(mFolder, aPartNumber);
        thePart.mkdirs();
        byte[] theHeader = (aPartNumber + " " + aVersion + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] theFile = Arrays.copyOf(theHeader, theHeader.length + aImage.length);
        System.arraycopy(aImage, 0, theFile, theHeader.length, aImage.length);
        Files.write(new File(thePart, aVersion + ".txt").toPath(), String.join("\n", aChangeLog).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(thePart, aVersion + ".gcd").toPath(), theFile);
    }

    /** Forgets every firmware. */
    public void clear() {
        File[] theParts = mFolder.listFiles();
        for (File thePart : theParts == null ? new File[0] : theParts) {
            for (File theFile : thePart.listFiles()) {
                theFile.delete();
            }
            thePart.delete();
        }
    }

    @Override
    protected void addContexts(HttpServer aServer) {
        aServer.createContext("/api/device-software/v1/devices/", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                // devices/<unitId>/products/<part>/versions/<version>/updates
                String[] thePath = aExchange.getRequestURI().getPath().split("/");
                File theNewest = thePath.length == 11 ? newest(thePath[7]) : null;
                if (theNewest == null) {
                    send(aExchange, 404, "application/json", "{\"error\":\"no firmware for this product\"}");
                    return;
                }
                String theVersion = theNewest.getName().replace(".gcd", "");
                StringBuilder theList = new StringBuilder();
                for (String theEntry : Files.readAllLines(new File(theNewest.getParent(), theVersion + ".txt").toPath())) {
                    theList.append("<li>").append(theEntry).append("</li>");
                }
                JsonObject theDeliverable = new JsonObject();
                theDeliverable.addProperty("downloadUrl", getBaseUrl() + "/fw/" + thePath[7] + "/" + theVersion + ".gcd");
                theDeliverable.addProperty("sizeInBytes", theNewest.length());
                JsonObject theUpdate = new JsonObject();
                theUpdate.addProperty("version", theVersion);
                theUpdate.addProperty("eulaUrl", getBaseUrl() + "/eula");
                theUpdate.addProperty("partNumber", thePath[7]);
                theUpdate.addProperty("releaseNotes", "{\"changeLog\":[" + URLEncoder.encode(theList.toString(), "UTF-8") + "]}");
                theUpdate.add("deliverable", theDeliverable);
                JsonArray theUpdates = new JsonArray();
                theUpdates.add(theUpdate);
                JsonObject theAnswer = new JsonObject();
                theAnswer.add("updates", theUpdates);
                send(aExchange, 200, "application/json", theAnswer.toString());
            }
        }));
        aServer.createContext("/fw/", guarded(new HttpHandler() {
            @Override
            public void handle(HttpExchange aExchange) throws IOException {
                File theFile = new File(mFolder, aExchange.getRequestURI().getPath().substring("/fw/".length()));
                if (!theFile.getName().endsWith(".gcd") || !theFile.isFile()) {
                    send(aExchange, 404, "text/plain", "no such file");
                    return;
                }
                byte[] theBytes = Files.readAllBytes(theFile.toPath());
                String theRange = aExchange.getRequestHeaders().getFirst("Range");
                int theStart = theRange != null && theRange.matches("bytes=\\d+-") ? Integer.parseInt(theRange.substring(6, theRange.length() - 1)) : 0;
                aExchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                if (theStart >= theBytes.length && theRange != null) {
                    aExchange.getResponseHeaders().set("Content-Range", "bytes */" + theBytes.length);
                    aExchange.sendResponseHeaders(416, -1);
                    return;
                }
                if (theRange != null) {
                    aExchange.getResponseHeaders().set("Content-Range", "bytes " + theStart + "-" + (theBytes.length - 1) + "/" + theBytes.length);
                }
                aExchange.sendResponseHeaders(theRange != null ? 206 : 200, theBytes.length - theStart);
                OutputStream theOutput = aExchange.getResponseBody();
                theOutput.write(theBytes, theStart, theBytes.length - theStart);
                theOutput.close();
            }
        }));
    }

    /** The part number's newest firmware file, or null. */
    private File newest(String aPartNumber) {
        File[] theFiles = new File(mFolder, aPartNumber).listFiles();
        File theNewest = null;
        for (File theFile : theFiles == null ? new File[0] : theFiles) {
            if (theFile.getName().endsWith(".gcd") && (theNewest == null || version(theFile).compareTo(version(theNewest)) > 0)) {
                theNewest = theFile;
            }
        }
        return theNewest;
    }

    private static BigDecimal version(File aFile) {
        return new BigDecimal(aFile.getName().replace(".gcd", ""));
    }
}
