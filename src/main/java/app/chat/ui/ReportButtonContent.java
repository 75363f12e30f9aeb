/*
 * Composable content that draws a report button for one being and gives it a click action that
 * opens the report sheet. On each composition it remembers a ReportDialogAction of kind 0 keyed on
 * the id and name, so the same action object is reused until either value changes.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import report.ReportButtons;

/**
 * Content for the report button. avatar is passed straight to ReportButton and is not part of
 * the remembered action's key.
 */
public final class ReportButtonContent implements Function2 {
    public final String beingId;
    public final String beingName;
    public final String avatar;

    public ReportButtonContent(String beingId, String beingName, String avatar) {
        this.beingId = beingId;
        this.beingName = beingName;
        this.avatar = avatar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Runs the body unless the low two bits of the changed flags equal 2 and the composer
        // allows skipping; in that case skipToGroupEnd keeps the earlier output.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            composer.startReplaceGroup(1440583276);
            String id = this.beingId;
            boolean idChanged = composer.changed(id);
            String name = this.beingName;
            // The non-short-circuit | makes composer.changed(name) run on every pass, even when
            // the id has already changed.
            boolean changed = idChanged | composer.changed(name);
            Object objG = composer.rememberedValue();
            // Recreate the remembered click action when the id or name changed.
            if (changed || objG == Composer.Companion.getEmpty()) {
                objG = new ReportDialogAction(0, id, name);
                composer.updateRememberedValue(objG);
            }
            Function0 action = (Function0) objG;
            composer.endReplaceGroup();
            ReportButtons.ReportButton(id, this.beingName, this.avatar, action, null, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
