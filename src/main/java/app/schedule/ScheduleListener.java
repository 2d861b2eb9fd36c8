/*
 * Callback that receives either an exception or a list of schedule items together with response
 * info.
 */
package app.schedule;

import geocoding.ScheduleItem;

import java.util.List;

public interface ScheduleListener {
    void onFailure(Exception exc);

    void onResult(List<? extends ScheduleItem> list, BaseResponseInfo baseResponseInfo);
}
