/*
 * Immutable pair of a list position and the MomentItem at it, compared and hashed by both values.
 */
package login;

import app.model.MomentItem;

import kotlin.jvm.internal.Intrinsics;

public final class NotifySingleMoment {
    public final int position;
    public final MomentItem momentUIData;

    public NotifySingleMoment(int position, MomentItem momentItem) {
        // A null item fails here, so equals and hashCode can use momentUIData without null checks.
        Intrinsics.checkNotNullParameter(momentItem, "momentUIData");
        this.position = position;
        this.momentUIData = momentItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifySingleMoment)) {
            return false;
        }
        NotifySingleMoment notifySingleMoment = (NotifySingleMoment) obj;
        if (this.position == notifySingleMoment.position && Intrinsics.areEqual(this.momentUIData, notifySingleMoment.momentUIData)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: position 3 gives 93 plus the item's hash, since Integer.hashCode returns the
        // int itself.
        return this.momentUIData.hashCode() + (Integer.hashCode(this.position) * 31);
    }

    @Override
    public final String toString() {
        return "NotifySingleMoment(position=" + this.position + ", momentUIData=" + this.momentUIData + ")";
    }
}
