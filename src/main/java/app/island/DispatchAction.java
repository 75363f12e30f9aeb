/*
 * Wraps several no-argument actions behind one integer id so a single class can serve several
 * callbacks. invoke casts the stored target to the type its id expects and runs the matching step.
 * It returns Unit, except for id 7, which returns whatever the activity's youth-mode callback
 * produces. Any throwable from a step is rethrown unchanged, so checked exceptions pass through a
 * signature that declares none.
 */
package app.island;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.norrivio.joyisland.activity.IslandUnityActivity;

import java.io.File;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Ref.FloatRef;

import app.login.LoginFragment;
import app.login.SecurityCodeFragment;








public final class DispatchAction implements Function0 {
    public final int id;
    public final Object target;

    /**
     * The id must match the target's type, because invoke casts without checking and a mismatch
     * surfaces as a ClassCastException from invoke.
     */
    public DispatchAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (id) {
                case 0:
                    ((IslandOverlay) target).dismissUnityActivity();
                    return Unit.INSTANCE;
                case 2:
                    ((File) target).delete();
                    return Unit.INSTANCE;
                case 5:
                    ((Function0) target).invoke();
                    return Unit.INSTANCE;
                // Resets the shared float holder so anyone reading this FloatRef afterwards sees
                // zero.
                case 6:
                    ((FloatRef) target).element = 0.0F;
                    return Unit.INSTANCE;
                case 7:
                    return IslandUnityActivity.initYouthModeCallback((IslandUnityActivity) target);
                case 8:
                    ((SecurityCodeFragment) target).getParentDialog().dismiss();
                    return Unit.INSTANCE;
                case 9:
                    ((LoginFragment) target).getParentDialog().dismiss();
                    return Unit.INSTANCE;
                // Ids 1, 3 and 4 have no case and land here along with any other unmatched value.
                default:
                    throw new IllegalStateException("unused id " + id);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves
        // unwrapped. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
