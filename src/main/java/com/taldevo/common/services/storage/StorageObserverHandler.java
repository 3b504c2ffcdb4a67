/*
 * Watches MediaStore for image, video, audio and external file changes and turns each into a
 * StorageObserveEvent handed to the StorageEventHandler along with the current
 * MediaChangeListener. startObserving registers DebounceContentObserver wrappers around four inner
 * observers on their collection URIs, descendants included; stopObserving unregisters both layers
 * and clears the listener. Each inner observer forwards to processMediaChangedEvent (the image one
 * after a pending check), which checks the URI, extracts the trailing id, routes bad ids to
 * handleEmptyEvent, lets the helper drop redundant events, skips orig_id echoes and looks up the
 * item's newest timestamp. Observers are built on a Handler bound to the constructing thread's
 * Looper.
 */
package com.taldevo.common.services.storage;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.taldevo.common.services.storage.utils.StorageContentUtils;
import com.taldevo.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * a handler for observing the file system, the implementation is based on {@link ContentObserver} so the accuracy is
 * of those events.
 * the URIs we are listening to are through MediaStore:
 * <p>
 * IMAGE:: MediaStore.Images.Media.EXTERNAL_CONTENT_URI
 * VIDEO:: MediaStore.Video.Media.EXTERNAL_CONTENT_URI
 * AUDIO:: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
 * DOCUMENTS:: MediaStore.Files.getContentUri("external")
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class StorageObserverHandler implements StorageObserver {
	private static final String TAG = "StorageObserverHandler";

	/**
	 * Maps each MediaTypes string to the table queried for timestamps; these are the URIs
	 * startObserving registers, and a type missing here makes processMediaChangedEvent drop the
	 * event.
	 */
	private final static Map<String, Uri> MEDIA_URIS = new HashMap<>();
	static {
		MEDIA_URIS.put(StorageObserverHandler.MediaTypes.IMAGE, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		MEDIA_URIS.put(StorageObserverHandler.MediaTypes.VIDEO, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		MEDIA_URIS.put(StorageObserverHandler.MediaTypes.AUDIO, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
		MEDIA_URIS.put(StorageObserverHandler.MediaTypes.DOCUMENTS, MediaStore.Files.getContentUri("external"));
	}

	/**
	 * String keys shared by MEDIA_URIS, the inner observers and the events they produce.
	 */
	public static class MediaTypes {
		public static final String IMAGE = "IMAGE";
		public static final String VIDEO = "VIDEO";
		public static final String AUDIO = "AUDIO";
		public static final String DOCUMENTS = "DOCUMENTS";
	}

	public interface MediaChangeListener {
		/**
		 * Not called from this class; the listener is passed to StorageEventHandler with each
		 * event.
		 */
		void onMediaStoreChanged(String mediaType, String id, int timestamp);
	}

	private final Context context;
	private final PermissionChecker permission;
	private final StorageEventHandler helper;
	/**
	 * Built from Looper.myLooper() at construction, so the constructing thread must have a Looper;
	 * observers created with this handler get their onChange calls on that thread.
	 */
	private final Handler handler = new Handler(Looper.myLooper());
	/**
	 * Set by startObserving and cleared by stopObserving; events arriving while it is null still
	 * reach handleEmptyEvent and isRedundantDocument with a null listener but never
	 * handleNamedEvent.
	 */
	private MediaChangeListener listener;
	/**
	 * The wrappers, not the inner observers, are what startObserving registers, so they are kept
	 * here for unregisterWrappers.
	 */
	private ContentObserver imageWrapper;
	private ContentObserver videoWrapper;
	private ContentObserver audioWrapper;
	private ContentObserver documentWrapper;

	public StorageObserverHandler(final Context context,
								  final PermissionChecker storagePermission,
								  final StorageEventHandler storageObserverHelper) {
		this.context = context;
		permission = storagePermission;
		helper = storageObserverHelper;
	}

	/**
	 * wraps the given observer before it is registered with the content resolver.
	 * <p>
	 * {@link ContentObserver#onChange(boolean, Uri)} is called for each action on the phone like taking picture
	 */
	private ContentObserver createObserver(final Handler handler, final ContentObserver observer) {
		// A new wrapper is built on every call, so each startObserving registers fresh instances.
		return new DebounceContentObserver(handler, observer);
	}

	/**
	 * Null checks let this run before the first startObserving; clearing the fields afterwards
	 * keeps a second call from unregistering the same wrappers again.
	 */
	private void unregisterWrappers() {
		for (ContentObserver wrapper : new ContentObserver[] {imageWrapper, videoWrapper, audioWrapper, documentWrapper}) {
			if (wrapper != null) {
				context.getContentResolver().unregisterContentObserver(wrapper);
			}
		}
		imageWrapper = null;
		videoWrapper = null;
		audioWrapper = null;
		documentWrapper = null;
	}

	/**
	 * get the latest of date_added or date_modified - plain query, not sanitizing nor translating to storage item, its
	 * callers responsibility
	 *
	 * @param contentProviderUri the media content provider uri
	 * @param id                 item _id
	 * @return The timestamp in seconds of the item, the current time if the id is null, or 0 if it can't be read
	 */
	private int getTimestampById(final Uri contentProviderUri, final String id) {
		if (id == null) {
			Logger.error(TAG, "getTimestampById: id is null");
			return (int) (new Date().getTime() / 1000);
		}

		// Without permission the query is skipped and 0 is returned, the same value as a missing
		// row.
		if (!permission.hasStoragePermission(context)) {
			return 0;
		}

		String[] fields = {MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DATE_MODIFIED};
		// Selects the single row whose _ID equals the id, passed as a bound argument;
		// try-with-resources closes the cursor on every path, including the early return.
		try (Cursor cur = context.getContentResolver().query(contentProviderUri, fields,
			MediaStore.Files.FileColumns._ID + " = ?", new String[] {id},
			MediaStore.Files.FileColumns._ID + " DESC")) {
			if (cur == null) {
				Logger.error(TAG, "getTimestampById: cur null");
			} else if (cur.moveToFirst()) {
				int dataAddedIndex = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
				int dataModifiedIndex = cur.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);

				int dataAdded = cur.getInt(dataAddedIndex);
				// Takes the later of the two times, e.g. added 1000 and modified 1500 gives 1500.
				return Math.max(cur.getInt(dataModifiedIndex), dataAdded);
			} else {
				Logger.error(TAG, "getTimestampById: Empty query");
			}
		} catch (Exception e) {
			Logger.error(TAG, "cursor error: " + e.getMessage());
		}
		return 0;
	}

	private final ContentObserver imageObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			Logger.debug(TAG, "observer: photo");
			// From Android Q on, items StorageContentUtils.isPending reports as pending produce no
			// event; earlier versions skip the check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				if (StorageContentUtils.isPending(context, uri)) {
					Logger.debug(TAG, "Pending uri:" + uri);
					return;
				}
			}
			StorageObserverHandler.this.processMediaChangedEvent(selfChange, uri, MediaTypes.IMAGE);
		}
	};

	/**
	 * The video, audio and document observers forward without extra filtering. The files URI
	 * covers the whole external files table, so a media change can also reach documentObserver.
	 */
	private final ContentObserver videoObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			Logger.debug(TAG, "observer: video");
			StorageObserverHandler.this.processMediaChangedEvent(selfChange, uri, MediaTypes.VIDEO);
		}
	};

	private final ContentObserver audioObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			Logger.debug(TAG, "observer: audio");
			StorageObserverHandler.this.processMediaChangedEvent(selfChange, uri, MediaTypes.AUDIO);
		}
	};

	private final ContentObserver documentObserver = new ContentObserver(handler) {
		@Override
		public void onChange(boolean selfChange, Uri uri) {
			super.onChange(selfChange, uri);
			Logger.debug(TAG, "observer: documents");
			StorageObserverHandler.this.processMediaChangedEvent(selfChange, uri, MediaTypes.DOCUMENTS);
		}
	};

	@Override
	public void stopObserving() {
		// Unregisters the inner observers and then the wrappers, and clears the listener so later
		// events reach no named-event handling.
		context.getContentResolver().unregisterContentObserver(imageObserver);
		context.getContentResolver().unregisterContentObserver(videoObserver);
		context.getContentResolver().unregisterContentObserver(audioObserver);
		context.getContentResolver().unregisterContentObserver(documentObserver);
		unregisterWrappers();
		listener = null;
	}

	@Override
	public void startObserving(@NonNull final MediaChangeListener storageMediaChangeListener) {
		// Unregistering first means calling this twice does not leave the earlier wrappers
		// registered; the new listener replaces the old one.
		unregisterWrappers();
		listener = storageMediaChangeListener;
		imageWrapper = createObserver(handler, imageObserver);
		videoWrapper = createObserver(handler, videoObserver);
		audioWrapper = createObserver(handler, audioObserver);
		documentWrapper = createObserver(handler, documentObserver);
		// notifyForDescendants is true so changes to single items, whose URIs end in an id under
		// the collection, also trigger the wrapper.
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true,
			imageWrapper);
		context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
			videoWrapper);
		context.getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
			audioWrapper);
		context.getContentResolver().registerContentObserver(MediaStore.Files.getContentUri("external"), true,
			documentWrapper);
	}

	/**
	 * resolves a media change event and passes it on to the listener
	 *
	 * @param mediaType a type of media as per {@link MediaTypes}
	 * @param uri       the uri of the changed resource from the observer
	 */
	@Override
	public void processMediaChangedEvent(final boolean selfChange, final Uri uri, final String mediaType) {
		Logger.debug(TAG, "processMediaChangedEvent: new event - mediaType=" + mediaType + ", uri=" + uri);
		// A null URI is dropped before the helper sees it.
		if (uri == null) {
			Logger.error(TAG, "processMediaChangedEvent: got null uri - for mediaType=" + mediaType);
			return;
		}

		Uri toQuery = MEDIA_URIS.get(mediaType);
		if (toQuery == null) {
			Logger.error(TAG, "processMediaChangedEvent: unsupported MediaType=" + mediaType
				+ ", self=" + selfChange + ", uri=" + uri.toString());
			return;
		}

		// get the ID of the file that is part of the uri
		String idString = uri.getLastPathSegment();

		// An empty last segment, as in a URI with no path, is reported to handleEmptyEvent with a
		// null id and timestamp 0.
		if (idString == null || idString.isEmpty()) {
			Logger.error(TAG, "processMediaChangedEvent: id is null or empty, for mediaType=" + mediaType
				+ ", from uri=" + uri);
			helper.handleEmptyEvent(listener, new StorageObserveEvent(mediaType, null, 0));
			return;
		}
		boolean idIsInteger = true;
		try {
			Integer.parseInt(idString);
		} catch (NumberFormatException e) {
			idIsInteger = false;
		}
		if (!idIsInteger) {
			Logger.error(TAG, "processMediaChangedEvent: couldn't extract id as integer, for mediaType=" + mediaType
				+ ", from uri=" + uri + " for idString=" + idString);
			helper.handleEmptyEvent(listener, new StorageObserveEvent(mediaType, idString, 0));
			return;
		}
		// Checked before the query-parameter filter and the timestamp query, with 0 as a
		// placeholder timestamp, so an event the helper treats as redundant costs no database
		// read.
		if (helper.isRedundantDocument(listener, new StorageObserveEvent(mediaType, idString, 0))) {
			return;
		}

		// A URI such as .../media/42?orig_id=42 is ignored, while orig_id=41 or any other
		// parameters pass through.
		if (uri.getQueryParameterNames().size() > 0) {
			// ignore the event when the orig_id query parameter repeats the id of the uri
			if (uri.getQueryParameterNames().contains("orig_id") && uri.getQueryParameter("orig_id").equals(idString)) {
				Logger.warn(TAG, "processMediaChangedEvent: ignoring uri for mediaType= " + mediaType +
					", because it has query parameters: " + uri.toString());
				return;
			}
		}

		// Can be 0 when permission is missing, the row is gone or the query fails, and the event
		// is still delivered with that 0.
		int timestamp = getTimestampById(toQuery, idString);

		Logger.debug(TAG, "processMediaChangedEvent: Media has been changed" +
			" - type=" + mediaType + ", self=" + selfChange + ", uri=" + uri.toString() + ", timestamp=" + timestamp);

		// handleNamedEvent runs only while a listener is set.
		if (listener != null) {
			helper.handleNamedEvent(listener, new StorageObserveEvent(mediaType, idString, timestamp));
		} else {
			Logger.error(TAG, "processMediaChangedEvent: Media has been changed, but onMediaStoreChanged not called," +
				" mStorageMediaChangeListener is null");
		}
	}
}
