/*
 * Boots the application process in onCreate. It configures fonts, time zones, data binding and
 * crash reporting, chains an uncaught-exception hook, and publishes static contexts and
 * file-system paths. After that it opens the database, sets up analytics, restarts services that
 * are already running, and installs shared factories. The file-system paths are set before the
 * database is opened and before the asset copy, which reads the resource path back. The exception
 * hook runs onApplicationClosed before passing the crash to the handler that was installed before
 * it.
 */
package com.garmin.android.apps.gdog.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.garmin.android.apps.gdog.ConfigSyncManagerIntf;
import com.garmin.android.apps.gdog.DatabaseIntf;
import com.garmin.android.apps.gdog.DeploymentEnvironmentFactoryIntf;
import com.garmin.android.apps.gdog.DeploymentEnvironmentIntf;
import com.garmin.android.apps.gdog.FirmwareCheckerFactoryIntf;
import com.garmin.android.apps.gdog.GUIDCreatorFactoryIntf;
import com.garmin.android.apps.gdog.IocSetup;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.ThreadFactoryManager;
import com.garmin.android.apps.gdog.analytics.AnalyticsReporter;
import com.garmin.android.apps.gdog.analytics.ClientAnalytics;
import com.garmin.android.apps.gdog.binding.DefaultBindingComponent;
import com.garmin.android.apps.gdog.collar.CollarSyncManagerService;
import com.garmin.android.apps.gdog.firmware.FirmwareCheckService;
import com.garmin.android.apps.gdog.network.DeploymentEnvironmentFactory;
import com.garmin.android.apps.gdog.threads.AndroidThreadFactory;
import com.garmin.android.apps.gdog.util.NewVersionChecker;
import com.garmin.android.deviceinterface.GdiDogService;
import com.garmin.android.lib.analytics.Attribute;
import com.garmin.android.lib.analytics.Event;
import com.garmin.android.lib.base.AppMetaData;
import com.garmin.android.lib.base.AsyncTaskHelper;
import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.FileSystem;
import com.garmin.android.lib.base.FileUtils;
import com.garmin.android.lib.base.Settings;
import com.garmin.android.lib.base.analytics.BaseAnalyticsReporter;
import com.garmin.android.lib.base.system.Logger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Runs process-wide setup once: storage paths, the database, analytics and
 * restarting running services. The activity lifecycle callbacks are all empty.
 */
public class GdogApplication
        extends Application
        implements Application.ActivityLifecycleCallbacks
{
	private static final String TAG = "GdogApplication";
	public static final int FIRMWARE_UPDATE_NOTIFICATION_ID = 1;

	/**
	 * onCreate assigns this field itself before its first use, with the application as the
	 * checker's context.
	 */
	@Inject
	NewVersionChecker mNewVersionChecker;

	@Inject
	AnalyticsReporter mReporter;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so the secondary dex files can be loaded
		// before any class in them is touched.
		MultiDex.install(this);
	}

    @Override
    public void onCreate()
	{
        super.onCreate();
		// The early return skips all setup below in the heap-analysis process, so that process
		// opens no database and starts no services.
		if (LeakCanary.isInAnalyzerProcess(this)) {
			// This process is dedicated to LeakCanary for heap analysis.
			// You should not init your App in this process.
			return;
		}

		// Makes Calligraphy resolve custom fonts from the fontPath attribute in layouts and
		// styles.
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setFontAttrId(R.attr.fontPath)
				.build()
		);

		// Loads Joda time-zone data before any date code can run.
		JodaTimeAndroid.init(this);

        DataBindingUtil.setDefaultComponent(new DefaultBindingComponent());

		Fabric.with(this, new Answers(), new Crashlytics(), new CrashlyticsNdk());
		// Comes after Fabric is started with Crashlytics, so the log output has somewhere to go.
		Logger.setLogToCrashlytics(true);
		
		mNewVersionChecker = new NewVersionChecker(this);

		// The previous handler is captured before it is replaced, so the new handler can chain to
		// it. Without the chain, the platform's normal crash handling would not run.
		final Thread.UncaughtExceptionHandler theExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread aThread, Throwable aException)
			{
				// The finally block passes the crash on even if onApplicationClosed throws.
				try
				{
					GdogApplication.this.onApplicationClosed();
				}
				finally
				{
					theExceptionHandler.uncaughtException(aThread, aException);
				}
			}
		});

        AsyncTaskHelper.init();

		// Set the context for BaseContext class
		BaseContext.setContext(getApplicationContext());

		// Initialize the context for Settings class.
		InitializeSettings();

		// Initialize the context for AppMetaData class.
		InitializeAppMetaData();

		// Initialize IOC for common classes.
		IocSetup.initialize();

		Logger.setConsoleLogLevel(2);

		// Resources are stored under the internal files directory, and the asset copy later in
		// onCreate writes into this path.
		FileSystem.setAppNeutralResourcePath(getFilesDir().getAbsolutePath() + File.separator + "Resources");

		// The app data path is the directory that holds the database file gdog.sqlite, taken from
		// getDatabasePath and its parent.
		String theAppDataPath = getDatabasePath("gdog.sqlite").getParent();
		FileSystem.setAppDataPath(theAppDataPath);

		FileSystem.setUserDocumentsPath(getFilesDir() + File.separator + "Documents");
		File theFile = new File(FileSystem.getUserDocumentsPath());
		// If the Documents directory is missing it is created. When mkdirs fails, the error is
		// only logged and startup continues.
		if(!theFile.exists()) {
			if (!theFile.mkdirs()) {
				Logger.e(TAG, "Error creating user documents path.");
			}
		}

		File theCachePath = getCacheDir();
		// The cache path and the temp path both point at the same system cache directory.
		FileSystem.setAppCachePath(theCachePath.getAbsolutePath());
		FileSystem.setAppTempPath(theCachePath.getAbsolutePath());

		// Initialize the database.
		DatabaseIntf.initSqlite();

		// Builds the tracker from R.xml.analytics with the configured tracking id, then registers
		// it through setReporter as the reporter that BaseAnalyticsReporter holds.
		mReporter = new AnalyticsReporter(GoogleAnalytics.getInstance(this).newTracker(R.xml.analytics), this, getString(R.string.ga_trackingId));
		BaseAnalyticsReporter.setReporter(mReporter);

		// Restart the GDI Service if it is already running.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// From Android O on, startForegroundService is used here instead of startService. Only
			// services that isServiceRunning finds are restarted, so each one gets a fresh start
			// request.
			if (isServiceRunning(GdiDogService.class)) {
				startForegroundService(new Intent(this, GdiDogService.class));
			}

			// Start the Collar Sync Service
			if (isServiceRunning(CollarSyncManagerService.class)) {
				startForegroundService(new Intent(this, CollarSyncManagerService.class));
			}

		} else {
			// Before Android O, a plain startService call is used for the same restart of services
			// that are already running.
			if (isServiceRunning(GdiDogService.class)) {
				startService(new Intent(this, GdiDogService.class));
			}

			// Start the Collar Sync Service
			if (isServiceRunning(CollarSyncManagerService.class)) {
				startService(new Intent(this, CollarSyncManagerService.class));
			}
		}

		//Set the Lib Base Interfaces for use.
		GUIDCreatorFactoryIntf.setGUIDCreator(new GUIDCreator());
        // Sets the thread factory that ThreadFactoryManager holds to an AndroidThreadFactory.
        ThreadFactoryManager.setThreadFactory(new AndroidThreadFactory());

        // Initialize the configuration sync manager.
        ConfigSyncManagerIntf.start();

        Fabric.with(this, new Answers());

		// Configure the Analytics Client.
		ClientAnalytics.getInstance();
		// Reads the opt-in flag from the private "settings" preferences, where mode 0 is
		// MODE_PRIVATE. With no stored value the flag is false, so setOptOut(true) is called.
		SharedPreferences theSharedPrefs = getSharedPreferences("settings",0);
		boolean theAlreadySetOptIn = theSharedPrefs.getBoolean(getString(R.string.analytics_opt_in), false);
		ClientAnalytics.getInstance().setOptOut(!theAlreadySetOptIn);

		// Builds a Device Details event with model, brand and SDK level, and reports it after the
		// opt-out state has been set.
		ArrayList<Attribute> theAttributes = new ArrayList<>(1);
		theAttributes.add(new Attribute("Build Model", Build.MODEL, null,null));
		theAttributes.add(new Attribute("Build Brand", Build.BRAND, null,null));
		theAttributes.add(new Attribute("Build Version", null, null,Build.VERSION.SDK_INT));
		ClientAnalytics.getInstance().reportEvent(new Event("Device Details", theAttributes));

        //Copy over Resources to AppNeutral Path from APK.
        if( mNewVersionChecker.isNewVersion() ) {
            // Copies the "images" asset folder only when the version checker reports a new
            // version, so other launches skip the copy. The copy goes into the Resources directory
            // set earlier.
            FileUtils.copyAssetFolder(this, "images", new File(FileSystem.getAppNeutralResourcePath()) );
        }

		// Publishes the deployment environment globally, and the next statement gives the same
		// instance to FirmwareCheckService.
		DeploymentEnvironmentIntf theDeploymentEnvironment = new DeploymentEnvironmentFactory(getApplicationContext()).newInstance();
		DeploymentEnvironmentFactoryIntf.setDeploymentEnvironment(theDeploymentEnvironment);

		// Firmware checker
		FirmwareCheckService theFirmwareCheckService = new FirmwareCheckService(this, theDeploymentEnvironment); FirmwareCheckerFactoryIntf.setSharedChecker(theFirmwareCheckService);
	}

	/**
	 * Initialize the app meta data from Android specific resources.
	 */
	private void InitializeAppMetaData() {
		// If the package lookup throws NameNotFoundException, the exception is caught and none of
		// the AppMetaData fields below are assigned.
		try {
			Context theContext = getApplicationContext();

			PackageManager thePackageManager = theContext.getPackageManager();
			ApplicationInfo theAppInfo = thePackageManager.getApplicationInfo(theContext.getPackageName(), 0);
			PackageInfo thePackageInfo = thePackageManager.getPackageInfo(theContext.getPackageName(), 0);

			// The application label and version name come from the package manager, while the
			// remaining fields come from string resources.
			AppMetaData.mProductName = (String)thePackageManager.getApplicationLabel(theAppInfo);
			AppMetaData.mVersion = thePackageInfo.versionName;
			AppMetaData.mInternalName = theContext.getString(R.string.app_meta_data_internal_name);
			AppMetaData.mPartNumber = theContext.getString(R.string.app_meta_data_part_number);
			AppMetaData.mCopyright = theContext.getString(R.string.app_meta_data_copyright);
			AppMetaData.mBuildDate = theContext.getString(R.string.app_meta_data_build_date);
			AppMetaData.mBuildTime = theContext.getString(R.string.app_meta_data_build_time);
			AppMetaData.mBuildUserId = theContext.getString(R.string.app_meta_data_build_user_id);
			AppMetaData.mBuildType = theContext.getString(R.string.app_meta_data_build_type);

		} catch (PackageManager.NameNotFoundException thePackageManagerException) {
		}
	}

	/**
	 * Utility Method which checks if a given service is already running or not.
	 * @param AServiceClass The {@link Class} instance of the {@link android.app.Service} which we are
	 * checking on.
	 * @return True if the given {@link android.app.Service} is currently running, false otherwise.
	 */
	private boolean isServiceRunning(Class<?> AServiceClass)
	{
		// Passes Integer.MAX_VALUE to getRunningServices so the list is not cut short. Services
		// are matched by fully qualified class name, and the method returns at the first match
		// after logging a warning.
		ActivityManager theActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo theService : theActivityManager.getRunningServices(Integer.MAX_VALUE))
		{
			if (AServiceClass.getName().equals(theService.service.getClassName()))
			{
				Log.w("GdogApplication", AServiceClass.getSimpleName()+" is already running!");
				return true;
			}
		}
		// Returns false when no entry matches, including when the list is empty.
		return false;
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}

	private void InitializeSettings()
	{
		// Settings gets the application context, which lives as long as the process, rather than
		// an activity context.
		Settings.setContext(getApplicationContext());
	}

	/**
	 * This method is called from the uncaught-exception handler just before the crash reaches the
	 * previous handler. Subclasses can override it to react to the process going down.
	 */
	protected void onApplicationClosed()
	{
		// Default implementation does nothing
	}
}
