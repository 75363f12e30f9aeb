/*
 * Holds a reference to a MomentsFragment and has no behaviour of its own.
 */
package app.login;

public final class PageHolder {
    public final MomentsFragment page;
    public PageHolder(MomentsFragment page) {
        this.page = page;
    }


}
