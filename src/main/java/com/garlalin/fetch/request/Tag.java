package com.garlalin.fetch.request;

/**
 * The VAST key is looked for as a substring of the tag URL.
 */
enum Tag {
	/** contains vast tag */
	VAST("fns.vast");

	private final String key;

	/** constructor private */
	private Tag(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
}
