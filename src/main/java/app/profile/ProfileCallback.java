/*
 * Receives the images picked on the settings page and passes the first one to the account view
 * model's avatar upload, using the settings page's application context.
 */
package app.profile;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import app.core.ToastUtils;

import com.norrivio.joyisland.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the images picked for the settings avatar (kind 1): the first one is uploaded; an empty
 * pick shows an error toast.
 */
public final class ProfileCallback implements Function1<List<? extends Uri>, Unit> {
    public final SettingsFragment host;
    public final int kind;

    public ProfileCallback(SettingsFragment fragment, int kind) {
        this.host = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(List<? extends Uri> uris) {
        Context context = host.getAppContext();
        // When the page has no context, nothing happens, not even the error toast.
        if (context == null) {
            return Unit.INSTANCE;
        }
        if (uris.isEmpty()) {
            ToastUtils.showErrorToastRes(context, R.string.replace_vi_error);
        } else {
            // If several images are picked, only the first is uploaded and the rest are ignored.
            host.accountViewModel().uploadAvatar(context, uris.get(0));
        }
        return Unit.INSTANCE;
    }
}
