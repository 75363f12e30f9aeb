/*
 * Wraps a single Moment in a public, reassignable field, so the feed row keeps the same object
 * while its moment changes.
 */
package app.model;

import com.norrivio.joyisland.net_work.response.Moment;

/**
 * One row of the moments feed: the moment as the server sent it. Like and comment replies swap in
 * the updated moment, so the row is redrawn from the same item.
 */
public final class MomentItem {
    public Moment moment;

    public MomentItem(Moment moment) {
        this.moment = moment;
    }
}
