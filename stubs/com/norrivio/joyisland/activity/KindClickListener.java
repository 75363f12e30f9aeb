// Stands in for the app's merged click listener com.norrivio.joyisland.activity.KindClickListener, of
// which only kind 1 is made: on the youth-mode warning's panel it takes clicks so they do nothing.
package com.norrivio.joyisland.activity;

import android.view.View;

public final class KindClickListener implements View.OnClickListener {
    public final int kind;

    public KindClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
