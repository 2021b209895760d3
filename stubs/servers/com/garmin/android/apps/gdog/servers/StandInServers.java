// Starts the stand-in servers for runs: the sign-in stand-in (SignInServer) and the dog-services
// stand-in (FamilyDogServicesServer) sharing one StandInStore, and the firmware stand-in (FirmwareServer),
// on the ports the app's base URL strings name (src/main/res/values/core.xml). Not itself a stand-in. Usage:
//   java -cp <classes>:<gson> com.garmin.android.apps.gdog.servers.StandInServers [ssoPort dogServicesPort firmwarePort]
package com.garmin.android.apps.gdog.servers;

import java.io.File;
import java.io.IOException;

public class StandInServers {

    /** Ports of deployment_environment_base_url_{garmin_sso,dog_services}_* in core.xml. */
    public static final int SSO_PORT = 18082;
    public static final int DOG_SERVICES_PORT = 18080;
    /** Port of deployment_environment_base_url_firmware_update_*, and the folder of the runs' firmware files. */
    public static final int FIRMWARE_PORT = 18083;
    public static final File FIRMWARE_FOLDER = new File("target/stand-in-firmware");

    public final StandInStore store = new StandInStore();
    public final SignInServer signIn = new SignInServer(store);
    public final DogServicesServer dogServices = new FamilyDogServicesServer(store);
    public final FirmwareServer firmware;

    public StandInServers() {
        this(FIRMWARE_FOLDER);
    }

    public StandInServers(File aFirmwareFolder) {
        firmware = new FirmwareServer(aFirmwareFolder);
    }

    public StandInServers start(int aSsoPort, int aDogServicesPort, int aFirmwarePort) throws IOException {
        signIn.start(aSsoPort);
        try {
            dogServices.start(aDogServicesPort);
            firmware.start(aFirmwarePort);
        } catch (IOException e) {
            dogServices.stop();
            signIn.stop();
            throw e;
        }
        return this;
    }

    public void stop() {
        firmware.stop();
        dogServices.stop();
        signIn.stop();
    }

    public static void main(String[] aArgs) throws IOException {
        int theSsoPort = aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : SSO_PORT;
        int theDogPort = aArgs.length > 1 ? Integer.parseInt(aArgs[1]) : DOG_SERVICES_PORT;
        int theFirmwarePort = aArgs.length > 2 ? Integer.parseInt(aArgs[2]) : FIRMWARE_PORT;
        StandInServers theServers = new StandInServers().start(theSsoPort, theDogPort, theFirmwarePort);
        System.out.println("sign-in:      " + theServers.signIn.getBaseUrl()
                + "  (account " + SignInServer.RUN_EMAIL + " / " + SignInServer.RUN_PASSWORD + ")");
        System.out.println("dog services: " + theServers.dogServices.getBaseUrl());
        System.out.println("firmware:     " + theServers.firmware.getBaseUrl() + "  (files in " + FIRMWARE_FOLDER + ")");
    }
}
