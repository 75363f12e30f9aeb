/*
 * Shows a centered custom toast with an optional icon and drops repeats: the same text within 2000
 * ms of the last shown time is skipped, and lastMessage and lastShownTime carry that state across
 * calls. Before Android 10, the static block finds Toast's internal mTN and mHandler fields by
 * reflection, and each shown toast gets its handler wrapped in a SafeHandler. A toast is shown
 * only when the call runs on the main thread; from other threads nothing appears, though the
 * repeat timer is still updated.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivio.joyisland.R;

import java.lang.reflect.Field;

public abstract class ToastUtils {

    public static Field toastTnField;
    public static Field toastHandlerField;

    /** Log tag of the toast helper. */
    public static String tag = "ToastUtils";

    public static String lastMessage;
    public static long lastShownTime; // Milliseconds

    static {
        try {
            // Both fields stay null on Android 10 and later or when the lookup fails; the show
            // path checks toastTnField before using them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);

                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            }
        } catch (Exception ignored) {
        }
    }

    public static void showToastWithIcon(Context context, int iconResId, String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                // Example: the same text at t and again at t+1500 ms is skipped; at t+2100 it
                // shows and the timer restarts. A skipped call does not move lastShownTime, so a
                // stream of repeats shows at most once every 2 s.
                if (!TextUtils.isEmpty(lastMessage) && lastMessage.equals(message)) {
                    long currentTime = System.currentTimeMillis();
                    lastMessage = message;
                    if (currentTime - lastShownTime <= 2000) {
                        return;
                    } else {
                        lastShownTime = System.currentTimeMillis();
                    }
                } else {
                    lastMessage = message;
                    lastShownTime = System.currentTimeMillis();
                }
                // The toast uses the application context, while the layout is inflated through the
                // passed context.
                Toast toast = Toast.makeText(com.bumptech.glide.AppContextProvider.getContext(), message, Toast.LENGTH_SHORT);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View toastView = inflater.inflate(R.layout.toast_custom_layout, null);

                ImageView iconView = toastView.findViewById(R.id.toast_icon);
                TextView textView = toastView.findViewById(R.id.toast_text);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "textView");
                // The width of one CJK character sets the scale: the text view is capped at 14
                // such widths, and the icon is hidden once the message measures over 12.
                float maxWidth = textView.getPaint().measureText("一");
                // The cast applies before the multiplication, so a width of 30.6 px gives 30 * 14
                // = 420.
                textView.setMaxWidth((int) maxWidth * 14);
                // With 0, the image from the layout stays in place.
                if (iconResId != 0) {
                    iconView.setImageResource(iconResId);
                }
                textView.setText(message);
                float width = textView.getPaint().measureText(message);
                if (width > (maxWidth * 12)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(toastView);
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    try {
                        // wrap the toast's internal handler on older Android versions
                        if (toastTnField != null) {
                            // A reflection failure here is swallowed so that the toast is still
                            // shown.
                            Object mTN = toastTnField.get(toast);
                            Handler preHandler = (Handler) toastHandlerField.get(mTN);
                            toastHandlerField.set(mTN, new handlers.SafeHandler(preHandler));
                        }
                    } catch (Exception e) {
                    }
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a missing view in the layout, is printed and that toast
            // is dropped.
            e.printStackTrace();
        }
    }

    public static void show(Context context, int iconResId, String message) {
        showToastWithIcon(context, iconResId, message);
    }

    public static void showSuccessToast(Context context, String text) {
        showToastWithIcon(context, R.drawable.icon_success40, text);
    }

    public static void showSuccessToastRes(Context context, int resId) {
        // getString runs outside the try in showToastWithIcon, so an unknown id throws
        // Resources.NotFoundException to the caller.
        String text = context.getResources().getString(resId);
        showToastWithIcon(context, R.drawable.icon_success40, text);
    }

    public static void showErrorToastRes(Context context, int resId) {
        String text = context.getResources().getString(resId);
        showToastWithIcon(context, R.drawable.icon_error40, text);
    }

    public static void showErrorToast(Context context, String text) {
        showToastWithIcon(context, R.drawable.icon_error40, text);
    }
}
