package com.garmin.android.deviceinterface;

parcelable BluetoothDeviceCandidate;
