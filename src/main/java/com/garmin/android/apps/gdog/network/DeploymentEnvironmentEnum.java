/*
 * Source-only IntDef that lets lint limit deployment environment ints to PRODUCTION (0) or TEST
 * (1).
 */
package com.garmin.android.apps.gdog.network;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.SOURCE )
@IntDef( {
    DeploymentEnvironmentEnum.PRODUCTION,
    DeploymentEnvironmentEnum.TEST
} )
@interface DeploymentEnvironmentEnum {
    int PRODUCTION = 0;
    int TEST = 1;
}
