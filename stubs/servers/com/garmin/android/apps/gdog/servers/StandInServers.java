// Starts the stand-in servers for runs: the sign-in stand-in (SignInServer) and the dog-services
// stand-in (FamilyDogServicesServer) sharing one StandInStore, on the ports the app's base URL strings
// name (src/main/res/values/core.xml). Not itself a stand-in. Usage:
//   java -cp <classes>:<gson> com.garmin.android.apps.gdog.servers.StandInServers [ssoPort dogServicesPort]
package com.garmin.android.apps.gdog.servers;

import java.io.IOException;

public class StandInServers {

    /** Ports of deployment_environment_base_url_{garmin_sso,dog_services}_* in core.xml. */
    public static final int SSO_PORT = 18082;
    public static final int DOG_SERVICES_PORT = 18080;

    public final StandInStore store = new StandInStore();
    public final SignInServer signIn = new SignInServer(store);
    public final DogServicesServer dogServices = new FamilyDogServicesServer(store);

    public StandInServers start(int aSsoPort, int aDogServicesPort) throws IOException {
        signIn.start(aSsoPort);
        try {
            dogServices.start(aDogServicesPort);
        } catch (IOException e) {
            signIn.stop();
            throw e;
        }
        return this;
    }

    public void stop() {
        dogServices.stop();
        signIn.stop();
    }

    public static void main(String[] aArgs) throws IOException {
        int theSsoPort = aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : SSO_PORT;
        int theDogPort = aArgs.length > 1 ? Integer.parseInt(aArgs[1]) : DOG_SERVICES_PORT;
        StandInServers theServers = new StandInServers().start(theSsoPort, theDogPort);
        System.out.println("sign-in:      " + theServers.signIn.getBaseUrl()
                + "  (account " + SignInServer.RUN_EMAIL + " / " + SignInServer.RUN_PASSWORD + ")");
        System.out.println("dog services: " + theServers.dogServices.getBaseUrl());
    }
}
