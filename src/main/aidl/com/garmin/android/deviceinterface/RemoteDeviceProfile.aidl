package com.garmin.android.deviceinterface;

parcelable RemoteDeviceProfile;
