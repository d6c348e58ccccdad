/*
 * Builds one object that holds a client for each remote service. All the clients share one URL
 * provider and differ only by a path suffix. The caller passes a provider to the constructor,
 * which may first be replaced by a system property. It then reaches each service through its
 * getter. Every field is final and set once in the constructor, so a getter returns the same
 * client for the whole life of the instance.
 */
package com.telrilin.drbikes.api;

import com.telrilin.drbikes.api.clients.UsersClient;
import com.telrilin.rpc.ServiceUrl;

/**
 * The helper class to create a client to the Thrift service.
 */
public final class ApiClient {

	/**
	 * In a final class, protected gives no subclass access and acts like package access; the
	 * getters are the public way in.
	 */
	protected final UsersClient users;
	public UsersClient getUsers() {return users;}

	protected final com.telrilin.drbikes.api.clients.SyncClient sync;
	public com.telrilin.drbikes.api.clients.SyncClient getSync() {return sync;}

	protected final com.telrilin.drbikes.api.services.facetoface.FaceToFaceRaceApi faceToFace;
	public com.telrilin.drbikes.api.services.facetoface.FaceToFaceRaceApi getFaceToFace() {return faceToFace;}
	protected final com.telrilin.drbikes.api.services.facetoface.EloRatingApi rating;
	public com.telrilin.drbikes.api.services.facetoface.EloRatingApi getRating() {return rating;}
	protected final com.telrilin.drbikes.api.services.tournament.TournamentApi tournament;
	public com.telrilin.drbikes.api.services.tournament.TournamentApi getTournament() {return tournament;}
	protected final com.telrilin.drbikes.api.services.tournament.TournamentRatingApi tournamentRating;
	public com.telrilin.drbikes.api.services.tournament.TournamentRatingApi getTournamentRating() {return tournamentRating;}
	protected final com.telrilin.drbikes.api.clients.ResourcesClient resources;
	public com.telrilin.drbikes.api.clients.ResourcesClient getResources() {return resources;}
	protected final com.telrilin.drbikes.api.services.ridersbattle.RidersBattleApi ridersBattle;
	public com.telrilin.drbikes.api.services.ridersbattle.RidersBattleApi getRidersBattle() {return ridersBattle;}
	protected final com.telrilin.drbikes.api.services.betandrace.BetAndRaceApi2 betAndRace;
	public com.telrilin.drbikes.api.services.betandrace.BetAndRaceApi2 getBetAndRace() {return betAndRace;}
	protected final com.telrilin.drbikes.api.services.bestraces.BestRacesApi2 bestRaces;
	public com.telrilin.drbikes.api.services.bestraces.BestRacesApi2 getBestRaces() {return bestRaces;}
	protected final com.telrilin.drbikes.api.services.friends.FriendsApi2 friends;
	public com.telrilin.drbikes.api.services.friends.FriendsApi2 getFriends() {return friends;}
	protected final com.telrilin.drbikes.api.clients.BackupClient backup;
	public com.telrilin.drbikes.api.clients.BackupClient getBackup() {return backup;}

	/**
	 * All twelve clients are built eagerly here, even if the caller uses only one. Each client
	 * shares the given endpoint and differs only by its path string. Each ServiceUrl is passed
	 * where the client constructors declare a UrlTransport.UrlProvider.
	 */
	public ApiClient(com.telrilin.rpc.UrlTransport.UrlProvider mode) {
		// The setting bikes.server.url, when given, replaces the chosen server (runs point it at 127.0.0.1).
		final String setting = System.getProperty("bikes.server.url");
		// When the property is absent, the caller's provider is kept unchanged. The check must
		// come before any client is built, because each ServiceUrl receives the value of mode at
		// the moment it is created.
		if (setting != null) {
			// The URL is parsed each time the provider is called, not here. A malformed property
			// value is therefore not noticed during construction; it fails later, when a client
			// asks for its URL.
			mode = () -> new java.net.URL(setting);
		}
		// No client depends on another, so the order of these lines does not matter. Each client
		// gets its own ServiceUrl built from the same provider and its own path, which ends with a
		// slash like every other path here.
		users = new UsersClient(new ServiceUrl(mode, "users/"));
		sync = new com.telrilin.drbikes.api.clients.SyncClient(new ServiceUrl(mode, "sync/"));
		faceToFace = new com.telrilin.drbikes.api.services.facetoface.FaceToFaceRaceApi(new ServiceUrl(mode, "faceToFace/"));
		rating = new com.telrilin.drbikes.api.services.facetoface.EloRatingApi(new ServiceUrl(mode, "rating/"));
		tournament = new com.telrilin.drbikes.api.services.tournament.TournamentApi(new ServiceUrl(mode, "tournament/"));
		tournamentRating = new com.telrilin.drbikes.api.services.tournament.TournamentRatingApi(new ServiceUrl(mode, "tournamentRating/"));
		resources = new com.telrilin.drbikes.api.clients.ResourcesClient(new ServiceUrl(mode, "resources/"));
		ridersBattle = new com.telrilin.drbikes.api.services.ridersbattle.RidersBattleApi(new ServiceUrl(mode, "ridersBattle/"));
		betAndRace = new com.telrilin.drbikes.api.services.betandrace.BetAndRaceApi2(new ServiceUrl(mode, "betAndRace/"));
		bestRaces = new com.telrilin.drbikes.api.services.bestraces.BestRacesApi2(new ServiceUrl(mode, "bestRaces/"));
		friends = new com.telrilin.drbikes.api.services.friends.FriendsApi2(new ServiceUrl(mode, "friends/"));
		backup = new com.telrilin.drbikes.api.clients.BackupClient(new ServiceUrl(mode, "backup/"));
	}
}
