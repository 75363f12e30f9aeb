/*
 * Stand-in for the Matisse image picker screen (com.zhihu.matisse.ui.MatisseActivity), which is not on
 * Maven Central. It picks the newest image in the device's media store whose type is one of
 * SelectionSpecHolder.SPEC.mimeTypes and returns RESULT_OK with that content Uri as the result
 * Intent's data; with no such image it returns RESULT_CANCELED.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.Set;

import mime.MimeType;
import selection.SelectionSpecHolder;

public class MatisseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri picked = newestImage();
        if (picked != null) {
            setResult(RESULT_OK, new Intent().setData(picked));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri newestImage() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE};
        Set<MimeType> allowed = SelectionSpecHolder.SPEC.mimeTypes;
        try (Cursor cursor = getContentResolver().query(images, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String type = cursor.getString(1);
                if (allowed == null || isAllowed(allowed, type)) {
                    return ContentUris.withAppendedId(images, cursor.getLong(0));
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private static boolean isAllowed(Set<MimeType> allowed, String type) {
        for (MimeType mimeType : allowed) {
            if (mimeType.mimeTypeName.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
