/*
 * Stores the switch state as 1 or 0 under the limited-collect pref and sends the same value
 * through UnitySender.
 */
package app.profile;

import android.widget.CompoundButton;

import app.core.AppUtils;

import com.norrivio.joyisland.unity.UnitySender;

public final class LimitedCollectSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean enabled) {
        AppUtils.putPref("switch_limited_collect", enabled ? 1 : 0);
        UnitySender.INSTANCE.n2u_change_switch_limited_collect(enabled ? 1 : 0);
    }
}
