/*
 * Stand-in for the Matisse picker's selection settings (renamed selection.SelectionSpec in the app),
 * which is not on Maven Central. Only the fields the app sets; MatisseActivity reads mimeTypes.
 */
package selection;

import java.util.Set;

import mime.MimeType;

/**
 * Fields default to 0, false and null, unlike Matisse's reset.
 */
public final class SelectionSpec {
    public int themeId;
    public int spanCount;
    public float thumbnailScale;
    public boolean autoHideToolbar;
    public int originalMaxSize;
    public boolean showPreview;
    public Set<MimeType> mimeTypes;
    public boolean mediaTypeExclusive;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public Object imageEngine;
}
