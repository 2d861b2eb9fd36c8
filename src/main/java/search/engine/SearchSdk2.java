/*
 * Static holder for search services shared across the application. The non-final static fields
 * start null and are read and written by every user alike, and INSTANCE has no fields of its own.
 */
package search.engine;

import android.app.Application;
import app.schedule.ScheduleEntry;
import clock.ClockSource;
import clock.ClockTelemetry;
import geocoding.GeocodingStorage;

/**
 * Holds the shared services of the search SDK.
 */
public final class SearchSdk2 {
	public static Application application;
    public static DataSource environment;
    public static ClockSource analytics;
    public static ClockTelemetry telemetry;
    
  public static ScheduleEntry provider;
  public static GeocodingStorage storage;

  public static final SearchSdk2 INSTANCE = new SearchSdk2();
}
