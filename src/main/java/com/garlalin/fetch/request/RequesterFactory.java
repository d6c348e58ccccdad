/*
 * Hands out requesters for ad tags: each call returns a new VastAdRequester regardless of the tag
 * passed.
 */
package com.garlalin.fetch.request;

final class RequesterFactory {

	static ZAdRequester getRequester(String tag) {
		return new VastAdRequester();
	}

	/** Filter the keyword from tag url */
	private static String getKeyword(String tag) {

		String key = "";
		int index = tag.indexOf(Tag.VAST.getKey());
		if (index != -1) {
			key = Tag.VAST.getKey();
		}
		return key;
	}

}
