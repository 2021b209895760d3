/*
 * Immutable holder for an OAuth 2 customer id, access token and refresh token, stored without
 * checks. @Keep protects the class from code shrinking.
 */
package com.garmin.android.lib.network;

import android.support.annotation.Keep;

@Keep
public final class OAuth2Credentials
{
  final String mCustomerId;
  final String mAccessToken;
  final String mRefreshToken;

  public OAuth2Credentials (String customerId, String accessToken, String refreshToken)
  {
    this.mCustomerId = customerId;
    this.mAccessToken = accessToken;
    this.mRefreshToken = refreshToken;
  }

  public String getCustomerId()
  {
    return mCustomerId;
  }

  public String getAccessToken()
  {
    return mAccessToken;
  }

  public String getRefreshToken()
  {
    return mRefreshToken;
  }
}
