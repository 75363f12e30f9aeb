// Not Glide: the app's own confirm-action holder that the code names com.bumptech.glide.h_2
// (a = which confirm action runs, b = the page it acts on), read by ui.ClickHandler.
package com.bumptech.glide;

public final class h_2 {
    public final int a;
    public final Object b;

    public h_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
