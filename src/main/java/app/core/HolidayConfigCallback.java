/*
 * Handles the holiday request started by checkMinorGameTime. On a Success code with data, it
 * builds a HolidayConfig, publishes it in HolidayConfigManager.cachedConfig and saves it as JSON
 * under holidays_config. Each callback path clears HolidayConfigManager.refreshing, so a later
 * check can start another request.
 */
package app.core;

import android.util.Log;

import com.google.gson.Gson;
import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.GetHolidaysData;
import com.norrivio.joyisland.net_work.response.GetHolidaysResponse;

import kotlin.collections.EmptyList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HolidayConfigCallback extends BaseRetrofitCallBack {
    @Override
    public final void onSuccess(BaseResponse response) {
        GetHolidaysResponse resp = (GetHolidaysResponse) response;
        try {
            // Any other code, a null response or null data leaves the cached config as it was; the
            // finally block still clears the flag.
            if (kotlin.jvm.internal.Intrinsics.areEqual(resp != null ? resp.getCode() : null, "Success")) {
                GetHolidaysData data = resp.getData();
                if (data != null) {
                    List holidays = data.getHolidays();
                    // A missing list is stored as empty, so weekends alone decide play days until
                    // the next refresh.
                    if (holidays == null) {
                        holidays = EmptyList.INSTANCE;
                    }
                    String requestDate = data.getRequestDate();

                    Gson gson = HolidayConfigManager.gson;
                    String localDate = null;
                    // use the server date when it parses, otherwise today's date
                    if (requestDate == null || requestDate.length() == 0) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        localDate = sdf.format(new Date());
                    } else {
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                            // parse only needs the start of the string to read as a date. On
                            // success the server string itself is stored, not a reformatted copy.
                            sdf.parse(requestDate);
                            localDate = requestDate;
                        } catch (Exception e) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                            localDate = sdf.format(new Date());
                        }
                    }

                    Log.i("zdebug_fcm", "MinorHolidayConfigManager.maybeRefreshInBackground, onSuccess, holidays:" + holidays + ",requestDate=" + requestDate);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(localDate);
                    HolidayConfig config = new HolidayConfig(holidays, localDate);

                    gson = HolidayConfigManager.gson;
                    // The memory copy is replaced first and serves checks in this process; the
                    // saved JSON serves later launches, where cachedConfig starts null.
                    HolidayConfigManager.cachedConfig = config;

                    String json = HolidayConfigManager.gson.toJson(config);
                    Log.i("zdebug_fcm", "MinorHolidayConfigManager.saveToLocal, json: " + json);
                    AppUtils.putPref("holidays_config", json);
                }
            }
        } finally {
            HolidayConfigManager.refreshing.set(false);
        }
    }

    @Override
    public final void onError(Throwable e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        super.onError(e);
        // Also cleared on failure so that a failed request does not block later refreshes.
        HolidayConfigManager.refreshing.set(false);
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        HolidayConfigManager.refreshing.set(false);
    }
}
