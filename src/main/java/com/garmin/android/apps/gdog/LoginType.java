package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public final class LoginType
{
  /* Fields, can be accessed from JNI. */
  final String mId;

  final String mAuthToken;

  final String mRefreshToken;

  /**
   * @param aId {@link String} representation of the id.
   * @param aAuthToken {@link String} representation of the authToken.
   * @param aRefreshToken {@link String} representation of the AuthToken refresh token.
   */
  public LoginType(
      @NonNull final String aId,
      @NonNull final String aAuthToken,
      @NonNull final String aRefreshToken )
  {
    // @NonNull is only an annotation. Null arguments are not rejected at runtime.
    mId = aId;
    mAuthToken = aAuthToken;
    mRefreshToken = aRefreshToken;
  }

  /**
   * Find the id.
   *
   * @return {@link String} representing the id.
   */
  public String getId()
  {
    // No equals or hashCode is defined, so two LoginType objects are equal only if they are the
    // same instance.
    return mId;
  }

  /**
   * Find the authToken.
   *
   * @return {@link String} representing the authToken.
   */
  public String getAuthToken()
  {
    return mAuthToken;
  }

  /**
   * Find the authToken refresh token.
   *
   * @return {@link String} representing the authToken refresh token.
   */
  public String getRefreshToken()
  {
    return mRefreshToken;
  }
}
