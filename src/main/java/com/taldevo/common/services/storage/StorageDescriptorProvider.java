/*
 * Serves paged MediaItem arrays for photos, videos, audio, documents, albums, album contents and
 * MMS attachments from in-memory caches that are filled on first use. Each cache read first checks
 * storage permission through the PermissionChecker and throws StorageException when it is missing.
 * A request at offset 0 queries the MediaQueryHandler again, while later offsets slice the cached
 * array, so paging upward from 0 reads one snapshot. Per-type arrays sit in descriptorsByType by
 * MediaType2 ordinal and are filled through fetchers registered in the constructor; album contents
 * and MMS attachments are cached per integer id. The monthly methods load a whole type or album
 * and group it into month buckets.
 */
package com.taldevo.common.services.storage;

import android.content.Context;

import com.taldevo.common.services.storage.errors.StorageError;
import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.Orientation;
import com.taldevo.common.services.storage.query.MediaQueryHandler;
import com.taldevo.common.services.storage.utils.StorageContentUtils;
import com.taldevo.log.Logger;
import com.taldevo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class StorageDescriptorProvider implements DescriptorProvider {
	private static final String TAG = "p";

	/**
	 * Pattern handed to TimeUtils.parseTime when ordering month keys; the keys come from
	 * formatMonthKey as year, underscore and Calendar.MONTH, which counts from 0, so an item added
	 * in March 2021 gets the key 2021_2.
	 */
	private static final String MONTH_FORMAT = "yyyy_MM";

	/**
	 * Full per-type arrays indexed by MediaType2 ordinal; a null slot means that type has not been
	 * fetched yet, and the array has five slots, so an ordinal of 5 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private MediaItem[][] descriptorsByType;
	/**
	 * This map and albumDescriptors cache results per integer id passed by callers; entries are
	 * never removed, only replaced when a request starts at offset 0.
	 */
	private Map<Integer, MediaItem[]> mmsAttachmentsByMessage;
	private Map<Integer, MediaItem[]> albumDescriptors;
	private PermissionChecker permission;
	private MediaQueryHandler queryHandler;
	private Context context;
	/**
	 * Maps each MediaType2 to the query that fills its descriptorsByType slot; getDescriptors
	 * calls it only on a forced refresh or an empty slot.
	 */
	private Map<MediaType2, DescriptorFetcher> fetchers;

	@FunctionalInterface
	private interface DescriptorFetcher {
		/**
		 * Lets getDescriptors run any per-type query without knowing which MediaQueryHandler
		 * method it wraps; the Context passed in is the provider's own.
		 */
		MediaItem[] fetch(Context context) throws StorageException;
	}

	public StorageDescriptorProvider(final PermissionChecker storagePermission,
	                                 final MediaQueryHandler storageQueryHandler,
	                                 final Context context) {
		this.descriptorsByType = new MediaItem[5][];
		mmsAttachmentsByMessage = new HashMap<>();
		albumDescriptors = new HashMap<>();
		fetchers = new HashMap<>();
		permission = storagePermission;
		queryHandler = storageQueryHandler;
		this.context = context;
		// Must run in the constructor, because getPagedDescriptors and getDescriptorCount look
		// fetchers up by type and a type without an entry yields a null fetcher.
		registerFetchers();
	}

	/**
	 * Returns the slice from start up to start + count of one album's cached items, clipped to its
	 * length; for 30 items, start 20 and count 15 gives items 20 to 29, and count -1 returns
	 * everything from start on. Offset 0 forces a fresh album query.
	 */
	private MediaItem[] getAlbumDescriptorsInternal(final int id, final int start,
	                                                final int count) throws StorageException {
		final MediaItem[] descriptors = getCachedAlbumDescriptors(id, start == 0);
		final List<MediaItem> packed = new ArrayList<>();
		// -1 means all items; any other negative count puts the loop bound below start, so the
		// page is empty.
		int remaining = count == -1 ? descriptors.length : count;
		for (int i = start; i < start + remaining && i < descriptors.length; i++) {
			packed.add(descriptors[i]);
		}
		Logger.debug(TAG, "getAlbumContentDescriptorsInternal(): returning packages. count="
			+ packed.size() + ", offset=" + start + ", pageSize=" + remaining
			+ ", source=" + albumDescriptors.get(id));
		return packed.toArray(new MediaItem[0]);
	}

	/**
	 * Throws MissingStoragePermission before touching the cache, then queries the album only when
	 * forced or when no non-null result is stored for that id.
	 */
	private MediaItem[] getCachedAlbumDescriptors(final int id, final boolean force) throws
		StorageException {
		if (!permission.hasStoragePermission(context)) {
			Logger.error(TAG, "getCachedMmsAlbumContentDescriptors(): missing permission to read "
				+ "storage for MMS, aborting."
			);
			throw new StorageException(StorageError.MissingStoragePermission);
		}
		if (force || albumDescriptors.get(id) == null) {
			albumDescriptors.put(id, queryHandler.queryAlbumContent(context, id));
		}
		return albumDescriptors.get(id);
	}

	/**
	 * Shared cache step for per-type arrays: permission first, then a fetch through the supplied
	 * fetcher when forced or when the ordinal slot is still null. The cached array itself is
	 * returned, and the callers here only read it.
	 */
	private MediaItem[] getDescriptors(final MediaType2 type, final DescriptorFetcher method,
	                                   final boolean force) throws StorageException {
		if (!permission.hasStoragePermission(context)) {
			Logger.error(TAG, "getDescriptors: missing permission to read storage in "
				+ type.name() + " , aborting.");
			throw new StorageException(StorageError.MissingStoragePermission);
		}
		if (force || descriptorsByType[type.ordinal()] == null) {
			descriptorsByType[type.ordinal()] = method.fetch(context);
		}
		return descriptorsByType[type.ordinal()];
	}

	/**
	 * Same pattern as the album cache, keyed by MMS message id and filled by queryMmsAttachments.
	 */
	private MediaItem[] getCachedMmsAttachmentDescriptors(final int id, final boolean force) throws
		StorageException {
		if (!permission.hasStoragePermission(context)) {
			Logger.error(TAG, "getCachedMmsAttachmentDescriptors(): missing permission to read "
				+ "storage for MMS, aborting.");
			throw new StorageException(StorageError.MissingStoragePermission);
		}

		if (force || mmsAttachmentsByMessage.get(id) == null) {
			mmsAttachmentsByMessage.put(id, queryHandler.queryMmsAttachments(context, id));
		}
		return mmsAttachmentsByMessage.get(id);
	}

	/**
	 * Rejects negative offsets, then slices the per-type array: with 50 photos, start 40 and count
	 * 20 returns items 40 to 49. Offset 0 refreshes the cache so a new paging pass sees current
	 * storage, and later pages reuse that snapshot.
	 */
	private MediaItem[] getDescriptorsPage(final int start, final int count,
	                                       final DescriptorFetcher method,
	                                       final MediaType2 type)
		throws StorageException {
		if (start < 0) {
			throw new StorageException(StorageError.IllegalArgument);
		}
		final MediaItem[] descriptors = getDescriptors(type, method, start == 0);
		final ArrayList<MediaItem> packets = new ArrayList<>();
		int pageSize = (count == -1 ? descriptors.length : count);
		for (int i = start; i < start + pageSize &&
			i < descriptors.length; ++i) {
			packets.add(descriptors[i]);
		}
		Logger.debug(TAG, "getDescriptors: returning packages. count=" +
			packets.size() + ", offset=" + start + ", pageSize=" + pageSize
			+ ", source=" + descriptorsByType[type.ordinal()]);
		return packets.toArray(new MediaItem[0]);
	}

	/**
	 * Picks the fetcher registered for the type, so the public per-type getters differ only in the
	 * MediaType2 they pass.
	 */
	private MediaItem[] getPagedDescriptors(final int start, final int count,
	                                        final MediaType2 type)
		throws StorageException {
		return getDescriptorsPage(start, count, fetchers.get(type), type);
	}

	/**
	 * Converts dateAdded from seconds to milliseconds and reads year and month in the device's
	 * default time zone, so an item near a month boundary can fall in different buckets on devices
	 * set to different zones.
	 */
	private String formatMonthKey(final MediaItem descriptor) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(descriptor.getDateAdded()));
		return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH);
	}

	private MediaItem[] getMmsAttachmentDescriptorsInternal(final int id, final int start,
	                                                        final int count)
		throws StorageException {
		final MediaItem[] descriptors = getCachedMmsAttachmentDescriptors(id, start == 0);
		final List<MediaItem> packed = new ArrayList<>();
		int remaining = count == -1 ? descriptors.length : count;
		for (int i = start; i < start + remaining && i < descriptors.length; i++) {
			packed.add(descriptors[i]);
		}
		Logger.debug(TAG, "getMmsAttachmentFilesDescriptorsInternal(): returning packages. count="
			+ packed.size() + ", offset=" + start + ", pageSize=" + remaining
			+ ", source=" + mmsAttachmentsByMessage.get(id));
		return packed.toArray(new MediaItem[0]);
	}

	/**
	 * Each lambda defers its query until getDescriptors needs it; the lambda's context parameter
	 * shadows the field but receives the same object from getDescriptors.
	 */
	private void registerFetchers() {
		fetchers.put(MediaType2.PHOTO, (final Context context) -> queryHandler.queryPhotos(context));
		fetchers.put(MediaType2.VIDEO, (final Context context) -> queryHandler.queryVideos(context));
		fetchers.put(MediaType2.AUDIO, (final Context context) -> queryHandler.queryAudio(context));
		fetchers.put(MediaType2.DOCUMENT, (final Context context) -> queryHandler.queryDocuments(context));
		fetchers.put(MediaType2.ALBUM, (final Context context) -> queryHandler.queryAlbums(context));
	}

	/**
	 * Both comparators parse the keys with MONTH_FORMAT and compare the second to the first,
	 * giving newest-month-first order; keys that parse to the same time compare as equal, so a
	 * TreeMap keeps them as one entry.
	 */
	private static int compareMonthKeysForAlbums(String key1, String key2) {
		Long time1 = TimeUtils.parseTime(key1, MONTH_FORMAT);
		Long time2 = TimeUtils.parseTime(key2, MONTH_FORMAT);
		return time2.compareTo(time1);
	}

	private static int compareMonthKeysForTypes(String key1, String key2) {
		Long time1 = TimeUtils.parseTime(key1, MONTH_FORMAT);
		Long time2 = TimeUtils.parseTime(key2, MONTH_FORMAT);
		return time2.compareTo(time1);
	}

	@Override
	public MediaItem[] getVideos(final int start, final int count)
		throws StorageException {
		return getPagedDescriptors(start, count, MediaType2.VIDEO);
	}

	@Override
	public MediaItem[] getAudios(final int start, final int count)
		throws StorageException {
		return getPagedDescriptors(start, count, MediaType2.AUDIO);
	}

	/**
	 * Paged from the per-message cache; a request at offset 0 queries that message's attachments
	 * again.
	 */
	@Override
	public MediaItem[] getMmsAttachments(final int id, final int start, final int count)
		throws StorageException {
		return getMmsAttachmentDescriptorsInternal(id, start, count);
	}

	@Override
	public MediaItem[] getPhotos(final int start, final int count)
		throws StorageException {
		return getPagedDescriptors(start, count, MediaType2.PHOTO);
	}

	@Override
	public MediaItem[] getDocuments(final int start, final int count)
		throws StorageException {
		return getPagedDescriptors(start, count, MediaType2.DOCUMENT);
	}

	@Override
	public MediaItem[] getAlbums(final int start, final int count)
		throws StorageException {
		return getPagedDescriptors(start, count, MediaType2.ALBUM);
	}

	/**
	 * Paged from the per-album cache; a request at offset 0 queries that album again.
	 */
	@Override
	public MediaItem[] getAlbumContentDescriptors(final int id, final int start, final int count)
		throws StorageException {
		return getAlbumDescriptorsInternal(id, start, count);
	}

	/**
	 * Only PHOTO and VIDEO are loaded; any other type yields an empty map. Reading from offset 0
	 * with count -1 refreshes that type's cache and takes every item, which is then grouped by
	 * month key newest first, each list keeping the query's item order.
	 */
	@Override
	public Map<String, ArrayList<Orientation>> getMonthlyDescriptorsByType(final MediaType2 type)
		throws StorageException {
		MediaItem[] allOfType;
		switch (type) {
		case PHOTO:
			allOfType = getPhotos(0, -1);
			break;
		case VIDEO:
			allOfType = getVideos(0, -1);
			break;
		default:
			allOfType = new MediaItem[0];
			break;
		}
		Map<String, ArrayList<Orientation>> descriptors = new TreeMap<>((s1, s2)
			-> compareMonthKeysForTypes(s1, s2));
		for (MediaItem descriptor : allOfType) {
			final String key = formatMonthKey(descriptor);
			ArrayList<Orientation> descriptorsList = descriptors.get(key);
			if (descriptorsList == null) {
				descriptorsList = new ArrayList<>();
				descriptors.put(key, descriptorsList);
			}
			descriptorsList.add(StorageContentUtils.toOrientation(descriptor));
		}
		return descriptors;
	}

	/**
	 * Same grouping for one album's contents; the read starts at offset 0, so it also refreshes
	 * that album's cache.
	 */
	@Override
	public Map<String, ArrayList<Orientation>> getMonthlyDescriptorsByAlbum(final int id)
		throws StorageException {
		Map<String, ArrayList<Orientation>> descriptors = new TreeMap<>((s1, s2)
			-> compareMonthKeysForAlbums(s1, s2));
		MediaItem[] allByAlbum = getAlbumContentDescriptors(id, 0, -1);
		for (MediaItem descriptor : allByAlbum) {
			final String key = formatMonthKey(descriptor);
			final Orientation item = StorageContentUtils.toOrientation(descriptor);
			ArrayList<Orientation> descriptorsList = descriptors.get(key);
			if (descriptorsList == null) {
				descriptorsList = new ArrayList<>();
				descriptors.put(key, descriptorsList);
			}
			descriptorsList.add(item);
		}
		return descriptors;
	}

	/**
	 * Counts without forcing, so the first call for a type queries storage and later calls return
	 * the cached length until a page at offset 0 refreshes it.
	 */
	@Override
	public int getDescriptorCount(final MediaType2 type) throws StorageException {
		return getDescriptors(type, fetchers.get(type), false).length;
	}

	/**
	 * Same cached count for one album id, querying only when nothing non-null is stored for it.
	 */
	@Override
	public int getAlbumCount(final int id) throws StorageException {
		return getCachedAlbumDescriptors(id, false).length;
	}
}
