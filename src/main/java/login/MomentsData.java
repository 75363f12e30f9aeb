/*
 * Value holder for a page of moments with its refresh and has-more flags, giving value-style
 * equals, hashCode and toString that also fold in a constant shouldContinue of true.
 */
package login;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MomentsData {
    /**
     * hasMore may be null and is compared and hashed null-safely; isRefresh and momentList are
     * dereferenced directly, so equals and hashCode need them non-null.
     */
    public Boolean hasMore;
    public Boolean isRefresh;
    public ArrayList momentList;

    // shouldContinue is always true, so it is not stored
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MomentsData) {
                MomentsData momentsData = (MomentsData) other;
                Boolean shouldContinue = Boolean.TRUE;
                return shouldContinue.equals(shouldContinue) && this.momentList.equals(momentsData.momentList) && this.isRefresh.equals(momentsData.isRefresh) && Intrinsics.areEqual(this.hasMore, momentsData.hasMore);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean hasMore = this.hasMore;
        // Computes ((1231*31 + list hash)*31 + isRefresh hash)*31 + hasMore hash, where 1231 is
        // Boolean.TRUE.hashCode() and a null hasMore adds 0.
        return (hasMore == null ? 0 : hasMore.hashCode()) + ((this.isRefresh.hashCode() + ((this.momentList.hashCode() + (Boolean.TRUE.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        Boolean shouldContinue = Boolean.TRUE;
        ArrayList arrayList = this.momentList;
        Boolean refresh = this.isRefresh;
        Boolean more = this.hasMore;
        StringBuilder sb = new StringBuilder("MomentsData(shouldContinue=");
        sb.append(shouldContinue);
        sb.append(", momentList=");
        sb.append(arrayList);
        sb.append(", isRefresh=");
        sb.append(refresh);
        sb.append(", hasMore=");
        sb.append(more);
        sb.append(")");
        return sb.toString();
    }
}
