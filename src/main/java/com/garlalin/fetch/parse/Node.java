/*
 * Maps each response format to the marker text that identifies it in a response.
 */
package com.garlalin.fetch.parse;

enum Node {

	VAST("<VAST");

	private final String key;

	/** constructor private */
	private Node(String keyword) {
		this.key = keyword;
	}

	public final String getKey() {
		return key;
	}
}
