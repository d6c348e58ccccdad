/*
 * VAST requester that uses the inherited GET logic unchanged.
 */
package com.garlalin.fetch.request;

public class VastAdRequester extends BaseTypeRequester {
}
