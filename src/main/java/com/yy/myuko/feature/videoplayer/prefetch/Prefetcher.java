package com.yy.myuko.feature.videoplayer.prefetch;

/**
 * Implementations hold prefetched data that evictAll drops in one call.
 */
public interface Prefetcher {
	/**
	 * Evicts everything held by this prefetcher.
	 */
	void evictAll();
}
