/*
 * View binding for the settings sheet. inflate creates the layout, and the private constructor
 * looks up every child by id in one pass. Unlike the bindings with a bind method, nothing here is
 * checked, so a missing id leaves its field null instead of throwing. getRoot returns the
 * scroll-view root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.norrivio.joyisland.R;

/** Binding of settings_sheet, the settings page (SettingsFragment and its click handlers). */
public final class SettingsBinding implements ViewBinding {
    public final NestedScrollView root;
    public final ImageView avatarView;
    public final TextView nicknameInput;
    public final CompoundButton notificationSwitch;
    public final LinearLayout notificationSettingsLayout;
    public final CompoundButton limitedCollectSwitch;
    public final SeekBar qualitySeekBar;
    public final TextView versionText;
    public final TextView noticeText;
    public final TextView permissionSettingsText;
    public final TextView recordsText;
    public final TextView agreementLink;
    public final TextView privacyLink;
    public final TextView deleteAccountText;
    public final LinearLayout switchAccountLayout;
    public final LinearLayout logoutLayout;

    private SettingsBinding(View root) {
        // The root must be a NestedScrollView; any other root type throws ClassCastException here.
        this.root = (NestedScrollView) root;
        // findViewById searches the whole tree under the root, so these views may sit at any
        // depth.
        this.avatarView = root.findViewById(R.id.settings_avatar);
        this.nicknameInput = root.findViewById(R.id.settings_nickname);
        this.notificationSwitch = root.findViewById(R.id.settings_notification_switch);
        this.notificationSettingsLayout = root.findViewById(R.id.settings_notification_layout);
        this.limitedCollectSwitch = root.findViewById(R.id.settings_limited_collect_switch);
        this.qualitySeekBar = root.findViewById(R.id.settings_quality);
        this.versionText = root.findViewById(R.id.settings_version);
        this.noticeText = root.findViewById(R.id.settings_notice);
        this.permissionSettingsText = root.findViewById(R.id.settings_permission);
        this.recordsText = root.findViewById(R.id.settings_records);
        this.agreementLink = root.findViewById(R.id.settings_agreement);
        this.privacyLink = root.findViewById(R.id.settings_privacy);
        this.deleteAccountText = root.findViewById(R.id.settings_delete_account);
        this.switchAccountLayout = root.findViewById(R.id.settings_switch_account);
        this.logoutLayout = root.findViewById(R.id.settings_logout);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so parent still supplies the layout parameters. The
        // view is added to parent only when asked, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.settings_sheet, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The constructor is private and there is no bind(View), so inflate is the only way to
        // create this binding.
        return new SettingsBinding(view);
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
