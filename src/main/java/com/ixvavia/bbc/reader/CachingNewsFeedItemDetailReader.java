/*
 * Keeps a process-wide LRU cache of article details in front of BBCNewsFeedItemDetailReader, keyed
 * by article url and capped at 50 entries. A read miss fetches over the network and caches only
 * non-null results, so a failed fetch is tried again on the next read. read with doRefresh set
 * drops the entry first to force a fetch. The single instance is created lazily on the first
 * getInstance call.
 */
package com.ixvavia.bbc.reader;

import android.support.v4.util.LruCache;

import com.ixvavia.bbc.parser.NewsFeedItemDetail;

import java.util.Date;

public class CachingNewsFeedItemDetailReader{
	/**
	 * LruCache counts each entry as size 1 unless sizeOf is overridden, so this holds up to 50
	 * details and evicts the least recently used one past that; a null key throws.
	 */
	private LruCache<String, NewsItemHolder> cache = new LruCache<String, NewsItemHolder>(50);
	
	@SuppressWarnings("unused")
	private static final String TAG = CachingNewsFeedItemDetailReader.class.getName();
	private static CachingNewsFeedItemDetailReader instance;
	
	private CachingNewsFeedItemDetailReader() {
	}
	
	public static CachingNewsFeedItemDetailReader getInstance() {
		if (instance == null) {
			instance = new CachingNewsFeedItemDetailReader();
		}
		return instance;
	}
	
	/**
	 * A hit returns the cached detail without network access and marks the entry as recently used.
	 */
	public NewsFeedItemDetail read(String url) {
		NewsItemHolder holder = cache.get(url);
		NewsFeedItemDetail detail = null;
		if (holder == null) {
			detail = new BBCNewsFeedItemDetailReader(url).read();
			// Null details are not cached, since LruCache rejects null values; a failed fetch
			// therefore leaves the cache unchanged.
			if (detail != null) {
				holder = new NewsItemHolder(url, detail);
				cache.put(url, holder);
			}
		}
		return holder == null ? null : holder.getNewsFeedItemDetail();
	}
	
	/**
	 * With doRefresh true the entry is removed before the lookup, so a fetch always follows; if
	 * that fetch fails, the old entry is already gone and null is returned.
	 */
	public NewsFeedItemDetail read(String url, boolean doRefresh) {
		if (doRefresh) {
			cache.remove(url);
		}
		NewsItemHolder holder = cache.get(url);
		NewsFeedItemDetail detail;
		if (holder == null) {
			detail = new BBCNewsFeedItemDetailReader(url).read();
			if (detail != null) {
				holder = new NewsItemHolder(url, detail);
				cache.put(url, holder);
			}
		}
		return holder == null ? null : holder.getNewsFeedItemDetail();
	}
	
	public void clear() {
		cache.evictAll();
	}
	
	/**
	 * Checks through get, which counts as an access and moves the entry to the most recently used
	 * end.
	 */
	public boolean containsKey(String key) {
		return cache.get(key) != null;
	}
	
	public void removeKey(String key) {
		cache.remove(key);
	}
	
	@SuppressWarnings("unused")
	private static class NewsItemHolder {
		private static final int TEN_MINUTES = 600000;
		private String url;
		private NewsFeedItemDetail newsFeedItemDetail;
		/**
		 * Time the holder was created, which is when the detail was put in the cache.
		 */
		private Date cachedAt;

		public NewsItemHolder(String url, NewsFeedItemDetail newsFeedItemDetail) {
			this.url = url;
			this.newsFeedItemDetail = newsFeedItemDetail;
			this.cachedAt = new Date();
		}

		public NewsFeedItemDetail getNewsFeedItemDetail() {
			return newsFeedItemDetail;
		}
		
		/**
		 * Combines cachedAt and url with the usual multiplier of 31, so two holders for the same
		 * url created at different milliseconds hash differently; the detail itself plays no part.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((cachedAt == null) ? 0 : cachedAt.hashCode());
			result = prime * result + ((url == null) ? 0 : url.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			NewsItemHolder other = (NewsItemHolder) obj;
			if (cachedAt == null) {
				if (other.cachedAt != null)
					return false;
			} else if (!cachedAt.equals(other.cachedAt))
				return false;
			if (url == null) {
				if (other.url != null)
					return false;
			} else if (!url.equals(other.url))
				return false;
			return true;
		}
		
	}
	
}
