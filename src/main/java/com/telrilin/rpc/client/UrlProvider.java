package com.telrilin.rpc.client;

import com.telrilin.rpc.Endpoints;

/**
 * The game server's base URL, as the game hands it to ApiClient.
 */
public interface UrlProvider extends Endpoints.Endpoint {
}
