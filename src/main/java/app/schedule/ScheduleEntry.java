/*
 * Immutable pair holding a LocaleProvider and a ScheduleSettings in the public final fields first
 * and second.
 */
package app.schedule;

import clock.LocaleProvider;

import settings.ScheduleSettings;

public final class ScheduleEntry {
    public final LocaleProvider first;
    public final ScheduleSettings second;

    public ScheduleEntry(LocaleProvider localeProvider, ScheduleSettings scheduleSettings) {
        this.first = localeProvider;
        this.second = scheduleSettings;
    }
}
