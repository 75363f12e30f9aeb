/*
 * Stand-in for the Matisse picker's Glide image engine (shrunk to androidx.lifecycle.X_2 in the app),
 * which is not on Maven Central. The app only constructs it and hands it to SelectionSpec.imageEngine;
 * the stand-in picker shows no thumbnails, so it has no members.
 */
package androidx.lifecycle;

public final class X_2 {
}
