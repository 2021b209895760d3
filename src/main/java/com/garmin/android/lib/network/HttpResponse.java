/*
 * Immutable snapshot of a finished HTTP exchange: the status code, the raw body bytes, and the
 * headers flattened into a list of Header objects when it is built.
 */
package com.garmin.android.lib.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpResponse
{
  private final int mStatus;
  private final List<Header> mHeaders;
  private final byte[] mData;

  public HttpResponse(int aStatus, Map<String, List<String>> aHeaders, byte[] aData)
  {
    mHeaders = new ArrayList<>();
    mStatus = aStatus;
    mData = aData;
    Iterator<Map.Entry<String, List<String>>> theIterator = aHeaders.entrySet().iterator();
    while (theIterator.hasNext())
    {
      Map.Entry<String, List<String>> theEntry = theIterator.next();
      String theKey = theEntry.getKey();
      List<String> theValues = theEntry.getValue();
      // Only the first value of each header name is kept; for example, two Set-Cookie values yield
      // one Header holding the first cookie.
      mHeaders.add(new Header(theKey, theValues.get(0)));
    }

  }

  public int getStatusCode()
  {
    return mStatus;
  }

  public byte[] getData()
  {
    return mData;
  }

  public List<Header> getHeaders()
  {
    return mHeaders;
  }
}
