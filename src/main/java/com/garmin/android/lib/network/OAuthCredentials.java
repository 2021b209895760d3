/*
 * Pairs one OAuth 1 and one OAuth 2 credential set in an immutable holder. Neither is checked, so
 * either getter may return null. @Keep keeps the class from being removed or renamed by code
 * shrinking.
 */
package com.garmin.android.lib.network;

import android.support.annotation.Keep;

@Keep
public final class OAuthCredentials
{
  final OAuth1Credentials mMOAuth1Credentials;
  final OAuth2Credentials mMOAuth2Credentials;

  public OAuthCredentials (OAuth1Credentials mOAuth1Credentials, OAuth2Credentials mOAuth2Credentials)
  {
    this.mMOAuth1Credentials = mOAuth1Credentials;
    this.mMOAuth2Credentials = mOAuth2Credentials;
  }

  public OAuth1Credentials getMOAuth1Credentials()
  {
    return mMOAuth1Credentials;
  }

  public OAuth2Credentials getMOAuth2Credentials()
  {
    return mMOAuth2Credentials;
  }
}
