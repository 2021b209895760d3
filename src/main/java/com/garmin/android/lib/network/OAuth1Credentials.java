/*
 * Immutable holder for the four OAuth 1 strings, consumer key and secret plus access token and
 * token secret. The constructor accepts nulls without checks. @Keep stops code shrinking from
 * removing or renaming the class, and its fields are also readable directly within the package.
 */
package com.garmin.android.lib.network;

import android.support.annotation.Keep;

@Keep
public final class OAuth1Credentials
{
  final String mConsumerKey;
  final String mConsumerSecret;
  final String mAccessToken;
  final String mTokenSecret;

  public OAuth1Credentials (String consumerKey, String consumerSecret, String accessToken, String tokenSecret)
  {
    this.mConsumerKey = consumerKey;
    this.mConsumerSecret = consumerSecret;
    this.mAccessToken = accessToken;
    this.mTokenSecret = tokenSecret;
  }

  public String getConsumerKey()
  {
    return mConsumerKey;
  }

  public String getConsumerSecret()
  {
    return mConsumerSecret;
  }

  public String getAccessToken()
  {
    return mAccessToken;
  }

  public String getTokenSecret()
  {
    return mTokenSecret;
  }
}
