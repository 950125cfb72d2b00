/*
 * Turns an image Uri into a file path. A file Uri gives its path directly, and a media-provider
 * document Uri is looked up by id in the images table. Any other Uri is queried for its data
 * column. The result is null when nothing is found.
 */
package com.ixvitix.bzbw.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Resolves a picked image's Uri to a file path. */
public class Utils {
	private static final Utils instance = new Utils();

	public static Utils getInstance() {
		return instance;
	}

	public String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// "image:42" names row 42 of the images table
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { split[1] });
		}
		return query(context, uri, null, null);
	}

	private String query(Context context, Uri uri, String selection, String[] args) {
		// Only the DATA column is requested, so index 0 below is that column.
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
		if (c == null) {
			return null;
		}
		try {
			// An empty result gives null rather than an error.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
