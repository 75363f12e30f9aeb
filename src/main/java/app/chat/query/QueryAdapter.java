/*
 * Joins a list's content adapter and a load-more footer into one adapter, so the footer row always
 * follows the last content row.
 */
package app.chat.query;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import footer.FooterAdapter;
import paging.AdapterConfig;

/**
 * A list's content adapter followed by its load-more footer, as one ConcatAdapter for the
 * RecyclerView. stateHolder is the footer.
 */
public final class QueryAdapter {
    public final ConcatAdapter adapter;
    public final FooterAdapter stateHolder;

    public QueryAdapter(RecyclerView.Adapter content, AdapterConfig config) {
        // Built first because the ConcatAdapter below needs it; its place there puts it after the
        // content.
        this.stateHolder = new FooterAdapter(config.loadMoreListener);
        this.adapter = new ConcatAdapter(content, stateHolder);
    }
}
