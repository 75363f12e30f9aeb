/*
 * Turns seek-bar progress into a quality level, stores it in prefs and sends it through
 * UnitySender on every change, including programmatic ones, since fromUser is ignored.
 */
package app.profile;

import android.util.Log;
import android.widget.SeekBar;

import app.core.AppUtils;

import com.norrivio.joyisland.unity.UnitySender;

public final class QualitySeekListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 画质档位反转：进度越高，档位越低
        int quality = 2 - progress;
        // Progress 0 stores level 2, progress 1 stores level 1, and progress 2 stores level 0.
        AppUtils.putPref("quality_level", quality);
        Log.i("zdebug_cql",
                "seekBar Listener，native设置画质、记录画质 quality=" + quality);
        UnitySender.INSTANCE.n2u_change_quality(quality);
    }
}
