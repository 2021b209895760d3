/*
 * Keeps, for each string id, a bounded history of timestamped values in a hashtable, dropping the
 * oldest once 50 are held. The shorter remember overloads fill in the current time or a
 * placeholder value, then delegate to the full form, which validates, logs and appends. Query
 * methods look up the id's entry and return its count, a count within a recent window, or its own
 * lists, giving 0 or null for an empty or unknown id.
 */
package com.garmin.android.deviceinterface.utils;

import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A class that records occurrences with timestamps.
 */
public class OccurrenceRecorder {
  private static final String TAG = OccurrenceRecorder.class.getSimpleName();

  /**
   * Placeholder for callers that record only that something happened, since the full remember
   * rejects a null value.
   */
  private static final Object DUMMY_OBJECT = new byte[0];
  private static final int MAX_CAPACITY = 50;

  private final Hashtable<String, Entry> dictionary = new Hashtable<String, OccurrenceRecorder.Entry>();

  public void clear() {
    dictionary.clear();
  }

  public void remember(String id) {
    remember(id, System.currentTimeMillis(), DUMMY_OBJECT);
  }

  public void remember(String id, long timestamp) {
    remember(id, timestamp, DUMMY_OBJECT);
  }

  public void remember(String id, Object value) {
    remember(id, System.currentTimeMillis(), value);
  }

  public void remember(String id, long timestamp, Object value) {
    // Input with an empty id, a timestamp of zero or less, or a null value is dropped silently,
    // without logging.
    if (!TextUtils.isEmpty(id) && timestamp > 0 && value != null) {
      StringBuilder sb = new StringBuilder();
      sb.append("Occurrence added for ").append(id);
      sb.append(" @").append(timestamp);
      sb.append(" - ").append(value.toString());
      Log.d(TAG, sb.toString());

      Entry entry;
      if (dictionary.containsKey(id)) {
        entry = dictionary.get(id);
      } else {
        entry = new Entry();
        dictionary.put(id, entry);
      }
      entry.add(timestamp, value);
    }
  }

  public void forget(String id) {
    if (!TextUtils.isEmpty(id) && dictionary.containsKey(id)) {
      dictionary.remove(id);
    }
  }

  public int getTotalCount(String id) {
    int totalCount = 0;
    if (!TextUtils.isEmpty(id) && dictionary.containsKey(id)) {
      Entry entry = dictionary.get(id);
      totalCount = entry.getTotalCount();
    }
    return totalCount;
  }

  public int getCountForTheLast(String id, int samplingPeriodInSecond) {
    int countForTheLast = 0;
    if (!TextUtils.isEmpty(id) && samplingPeriodInSecond > 0 && dictionary.containsKey(id)) {
      Entry entry = dictionary.get(id);
      countForTheLast = entry.getCountForTheLast(samplingPeriodInSecond);
    }
    return countForTheLast;
  }

  /**
   * Returns null, not an empty list, when the id has no entry.
   */
  public List<Long> getTimestamps(String id) {
    List<Long> timestamps = null;
    if (!TextUtils.isEmpty(id) && dictionary.containsKey(id)) {
      Entry entry = dictionary.get(id);
      timestamps = entry.getTimestamps();
    }
    return timestamps;
  }

  public List<Object> getValues(String id) {
    List<Object> values = null;
    if (!TextUtils.isEmpty(id) && dictionary.containsKey(id)) {
      Entry entry = dictionary.get(id);
      values = entry.getValues();
    }
    return values;
  }

  @Override
  public String toString() {
    return dictionary.toString();
  }

  private class Entry {
    private final LinkedList<Long> timestamps = new LinkedList<Long>();
    private final LinkedList<Object> values = new LinkedList<Object>();

    public void add(long timestamp, Object value) {
      // Both lists grow and shrink together, so index i in each describes the same occurrence; the
      // 51st add drops the first pair, leaving occurrences 2 to 51.
      if (timestamps.size() == MAX_CAPACITY) {
        timestamps.removeFirst();
        values.removeFirst();
      }
      timestamps.add(timestamp);
      values.add(value);
    }

    public int getTotalCount() {
      return timestamps.size();
    }

    public int getCountForTheLast(int samplingPeriodInSecond) {
      int count = 0;
      if (samplingPeriodInSecond > 0) {
        long timenow = System.currentTimeMillis();
        // The 1000L keeps the product in long arithmetic, so large periods cannot overflow int.
        long cutoff = timenow - (samplingPeriodInSecond * 1000L);
        Iterator<Long> it = timestamps.descendingIterator();
        // Walks from newest to oldest and stops at the first entry older than the cutoff, so it
        // counts correctly only if timestamps were added in ascending order; e.g. a period of 10
        // with entries at now-15000, now-5000 and now-1000 gives cutoff now-10000 and a count of
        // 2.
        while (it.hasNext() && it.next() >= cutoff) {
          count++;
        }
        Log.d(TAG, "Found # of timestamps >= " + cutoff + " = " + count);
      }
      return count;
    }

    public List<Long> getTimestamps() {
      // The stored list itself is returned, so changes made by a caller alter the recorded
      // history.
      return timestamps;
    }

    public List<Object> getValues() {
      return values;
    }

    @Override
    public String toString() {
      return timestamps.toString() + " / " + values.toString();
    }
  }
}
