package com.telrilin.drbikes.api;

import com.telrilin.drbikes.api.clients.UsersClient;
import com.telrilin.rpc.ServiceUrl;

/**
 * The helper class to create a client to the Thrift service.
 */
public final class ApiClient {

	/**
	 * All fields are final, so each getter returns the same client for the whole lifetime of this
	 * ApiClient.
	 */
	protected final UsersClient users;
	public UsersClient getUsers() {return users;}

	protected final com.telrilin.drbikes.api.clients.SyncClient sync;
	public com.telrilin.drbikes.api.clients.SyncClient getSync() {return sync;}

	protected final com.telrilin.drbikes.api.clients.facetoface.FaceToFaceClient faceToFace;
	public com.telrilin.drbikes.api.clients.facetoface.FaceToFaceClient getFaceToFace() {return faceToFace;}
	protected final com.telrilin.drbikes.api.clients.facetoface.RatingClient rating;
	public com.telrilin.drbikes.api.clients.facetoface.RatingClient getRating() {return rating;}
	protected final com.telrilin.drbikes.api.clients.tournament.TournamentClient tournament;
	public com.telrilin.drbikes.api.clients.tournament.TournamentClient getTournament() {return tournament;}
	protected final com.telrilin.drbikes.api.clients.tournament.TournamentRatingClient tournamentRating;
	public com.telrilin.drbikes.api.clients.tournament.TournamentRatingClient getTournamentRating() {return tournamentRating;}
	protected final com.telrilin.drbikes.api.clients.ResourcesClient resources;
	public com.telrilin.drbikes.api.clients.ResourcesClient getResources() {return resources;}
	protected final com.telrilin.drbikes.api.clients.ridersbattle.RidersBattleClient ridersBattle;
	public com.telrilin.drbikes.api.clients.ridersbattle.RidersBattleClient getRidersBattle() {return ridersBattle;}
	protected final com.telrilin.drbikes.api.clients.betandrace.BetAndRaceClient betAndRace;
	public com.telrilin.drbikes.api.clients.betandrace.BetAndRaceClient getBetAndRace() {return betAndRace;}
	protected final com.telrilin.drbikes.api.clients.bestraces.BestRacesClient bestRaces;
	public com.telrilin.drbikes.api.clients.bestraces.BestRacesClient getBestRaces() {return bestRaces;}
	protected final com.telrilin.drbikes.api.clients.friends.FriendsClient friends;
	public com.telrilin.drbikes.api.clients.friends.FriendsClient getFriends() {return friends;}
	protected final com.telrilin.drbikes.api.clients.BackupClient backup;
	public com.telrilin.drbikes.api.clients.BackupClient getBackup() {return backup;}

	/**
	 * All twelve clients are built eagerly here, even if the caller uses only one. Each client
	 * shares the given endpoint and differs only by its path string. Each ServiceUrl is passed
	 * where the client constructors declare an Endpoints.Endpoint.
	 */
	public ApiClient(com.telrilin.rpc.Endpoints.Endpoint mode) {
		mode = com.telrilin.rpc.Endpoints.fromSetting(mode);
		// Each path string includes its own trailing slash, as in users/. Keep that form when
		// adding a service.
		users = new UsersClient(new ServiceUrl(mode, "users/"));
		sync = new com.telrilin.drbikes.api.clients.SyncClient(new ServiceUrl(mode, "sync/"));
		faceToFace = new com.telrilin.drbikes.api.clients.facetoface.FaceToFaceClient(new ServiceUrl(mode, "faceToFace/"));
		rating = new com.telrilin.drbikes.api.clients.facetoface.RatingClient(new ServiceUrl(mode, "rating/"));
		tournament = new com.telrilin.drbikes.api.clients.tournament.TournamentClient(new ServiceUrl(mode, "tournament/"));
		tournamentRating = new com.telrilin.drbikes.api.clients.tournament.TournamentRatingClient(new ServiceUrl(mode, "tournamentRating/"));
		resources = new com.telrilin.drbikes.api.clients.ResourcesClient(new ServiceUrl(mode, "resources/"));
		ridersBattle = new com.telrilin.drbikes.api.clients.ridersbattle.RidersBattleClient(new ServiceUrl(mode, "ridersBattle/"));
		betAndRace = new com.telrilin.drbikes.api.clients.betandrace.BetAndRaceClient(new ServiceUrl(mode, "betAndRace/"));
		bestRaces = new com.telrilin.drbikes.api.clients.bestraces.BestRacesClient(new ServiceUrl(mode, "bestRaces/"));
		friends = new com.telrilin.drbikes.api.clients.friends.FriendsClient(new ServiceUrl(mode, "friends/"));
		backup = new com.telrilin.drbikes.api.clients.BackupClient(new ServiceUrl(mode, "backup/"));
	}
}
