/*
 * Maps a row to its view type by reading PurchaseItem.type at position; any other item type throws
 * ClassCastException, and an out-of-range position throws from List.get.
 */
package common;

import java.util.List;

import app.comment.CommentListAdapter;
import model.PurchaseItem;

/**
 * Row kind of a records list item (kind 16): the record's own type, 1 purchase or 2 top-up.
 */
public final class RecordTypeListener implements CommentListAdapter.ItemTypeListener {
    public final int kind;

    public RecordTypeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemType(int position, List<?> items) {
        return ((PurchaseItem) items.get(position)).type;
    }
}
