/*
 * Picks a parser for a fetched ad response by searching its text for a format marker. A response
 * containing the VAST opening tag gets a new Vast parser; any other response yields null.
 */
package com.garlalin.fetch.parse;

import android.content.Context;

public final class ParserFactory {

	public static ZParser getParser(Context context, String response) {

		ZParser parser = null;

		String key = getKeyword(response);
		switch (key) {

		case "<VAST":
			parser = new Vast(context, response);
			break;
		}

		return parser;
	}

	private static String getKeyword(String response) {
		// The empty key matches no case in the switch, so the parser stays null.
		String key = "";
		if (response.indexOf(Node.VAST.getKey()) != -1) {
			key = Node.VAST.getKey();
		}
		return key;

	}
}
