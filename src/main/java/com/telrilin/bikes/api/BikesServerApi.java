/*
 * Gateway from game code to the backend. Each public request checks local gates first, then posts
 * a NetworkCall that makes one synchronous ServerApi call and reports the outcome. Most methods
 * hand results to a Callback or BooleanSetter, passing null or false when refused or failing, and
 * fire notices on this consumer for side effects. The shared RaceParams profile supplies the track
 * name that most calls send. It must be set through setProfile before any request that reads it,
 * and applyResources writes server resource amounts back into it. Server clock sync is a
 * self-reposting call that resume starts.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.util.Callbacks.BooleanSetter;
import cm.common.util.Callbacks.Callback;
import cm.common.util.MathUtils;
import cm.common.util.debug.StringUtils;
import cm.common.util.profile.Profiler;

import com.badlogic.gdx.Gdx;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.race.FaceToFaceRaceWrapper;
import com.telrilin.bikes.race.RaceParams;
import com.telrilin.bikes.race.TournamentRaceWrapper;
import com.telrilin.dragracing.backup.TProfileBackup;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesGetRaceResponse;
import com.telrilin.drbikes.server.protocol.bestRaces.TBestRacesList;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.betAndRace.TBetAndRaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.bike.TBikeLevel;
import com.telrilin.drbikes.server.protocol.common.TDragRacingBEException;
import com.telrilin.drbikes.server.protocol.face2face.TEloTopResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceGetRaceResponse;
import com.telrilin.drbikes.server.protocol.face2face.TFaceToFaceSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.race.TRaceData;
import com.telrilin.drbikes.server.protocol.race.TRatingType;
import com.telrilin.drbikes.server.protocol.race.TSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.Quantity;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.TResourceContainer;
import com.telrilin.drbikes.server.protocol.resources.WatchAd;
import com.telrilin.drbikes.server.protocol.ridersBattle.TRidersBattleGetRaceResponse;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;
import com.telrilin.drbikes.server.protocol.tournament.TReward;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentGetRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentSaveRaceResponse;
import com.telrilin.drbikes.server.protocol.tournament.TTournamentTopResponse;
import com.telrilin.drbikes.server.protocol.tournament.TournamentStage;
import com.telrilin.drbikes.server.protocol.user.OsType;
import com.telrilin.drbikes.server.protocol.user.TFriendRaceRecord;
import com.telrilin.drbikes.server.protocol.user.TFriendsGetRaceResponse;
import com.telrilin.drbikes.server.protocol.user.TUser;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

public class BikesServerApi extends NoticeConsumerBase implements Startable {
    /**
     * Each event constant below is NOTICE_PREFIX followed by its own name, so every key carries
     * the prefix derived from this class.
     */
    public static final String NOTICE_PREFIX = getNoticePrefix(BikesServerApi.class);

    /**
     * Fired by timeSyncCall with the server time in milliseconds as its payload.
     */
    public static final String EVENT_SERVER_TIME_PROVIDED = NOTICE_PREFIX + "EVENT_SERVER_TIME_PROVIDED";
    public static final String EVENT_NETWORK_UNAVAILABLE = NOTICE_PREFIX + "EVENT_NETWORK_UNAVAILABLE";

    public static final String EVENT_NAME_EXISTS = NOTICE_PREFIX + "EVENT_NAME_EXISTS";
    public static final String EVENT_DIRTY_NAME = NOTICE_PREFIX + "EVENT_DIRTY_NAME";
    /**
     * In this class, only the four purchase methods fire this, before their request is posted.
     */
    public static final String EVENT_NETWORK_REQUEST = NOTICE_PREFIX + "EVENT_NETWORK_REQUEST";
    public static final String EVENT_NETWORK_RESPONSE = NOTICE_PREFIX + "EVENT_NETWORK_RESPONSE";
    public static final String EVENT_CHANGE_PLAYER_NAME_BLOCKED = NOTICE_PREFIX + "EVENT_CHANGE_PLAYER_NAME_BLOCKED";

    /**
     * Fired with the new name as payload, and only after the server accepted the change.
     */
    public static final String PLAYER_NAME_CHANGED = NOTICE_PREFIX + "PLAYER_NAME_CHANGED";
    public static final String EVENT_CONNECTION_FAILED = NOTICE_PREFIX + "EVENT_CONNECTION_FAILED";
    public static final String EVENT_SERVER_ERROR = NOTICE_PREFIX + "EVENT_SERVER_ERROR";
    /**
     * The send-race methods fire this for server error codes, with the decoded Error as payload.
     */
    public static final String EVENT_SEND_RACE_ERROR = NOTICE_PREFIX + "EVENT_SEND_RACE_ERROR";
    public static final String EVENT_PLAYER_IS_NOT_REGISTERED = NOTICE_PREFIX + "EVENT_PLAYER_IS_NOT_REGISTERED";
    /**
     * Fired by addFriend with the requested player name as payload. EVENT_FRIEND_ALREADY_ADDED
     * below does the same.
     */
    public static final String EVENT_USER_NOT_FOUND = NOTICE_PREFIX + "EVENT_USER_NOT_FOUND";
    public static final String EVENT_RACE_NOT_FOUND = NOTICE_PREFIX + "EVENT_RACE_NOT_FOUND";
    public static final String EVENT_FRIEND_ALREADY_ADDED = NOTICE_PREFIX + "EVENT_FRIEND_ALREADY_ADDED";
    public static final String EVENT_INVALID_RESTORE_CODE = NOTICE_PREFIX + "EVENT_INVALID_RESTORE_CODE";
    public static final String EVENT_RESTORE_UNSUPPORTED_DEVICE = NOTICE_PREFIX + "EVENT_RESTORE_UNSUPPORTED_DEVICE";
    public static final String EVENT_RESTORE_DATA_FAILED = NOTICE_PREFIX + "EVENT_RESTORE_DATA_FAILED";



    /**
     * Null until setProfile is called. ensurePlayerName and almost every posted call read its
     * track name, so setProfile has to come before any such request.
     */
    private RaceParams profile;
    /**
     * Package-private so that the separate task classes can reach it as owner.server. Every
     * request in this class goes through this one instance.
     */
    ServerApi server = new ServerApi();

    @Override
    public final void start() {
    }

    /**
     * Binds the client to ServerHost.PROD_HRITHIK and registers this object as a notice consumer.
     * Field initializers, including timeSyncCall, have already run by the time this body executes.
     */
    public BikesServerApi() {
        server.initApi(ServerApi.ServerHost.PROD_HRITHIK);
        addNoticeConsumer(this);
    }

    /**
     * Server clock sync. On success the server time becomes the GameClock offset, the clock is
     * stopped and EVENT_SERVER_TIME_PROVIDED fires. On a Thrift failure the offset falls back to
     * System.currentTimeMillis and the call re-queues itself through postWithTimeout. Any other
     * exception re-queues it without touching the offset, so attempts continue until one succeeds.
     */
    private NetworkCall timeSyncCall = new NetworkCall() {
        @Override
        public final void execute() throws Exception {
            // The lookup sits outside the try. If it throws, NetworkCall.run only prints the
            // exception and no retry is queued.
            GameClock gameClock = GameApp.getService(GameClock.class);
            try {
                long serverTime = server.getServerTime();
                gameClock.setOffset(serverTime);
                gameClock.stop();

                fireNotice(EVENT_SERVER_TIME_PROVIDED, serverTime);
                Log2.info("Server time provided: %s", DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date(serverTime)));
            } catch (TException e) {
                gameClock.setOffset(System.currentTimeMillis());
                Log2.verbose("Unable to get server time. %s. %s", e, "Next attempt in 10 sec");
                GameApp.postWithTimeout(timeSyncCall);
            } catch (Exception e) {
                GameApp.postWithTimeout(timeSyncCall);
            }
        }
    };

    /**
     * If ensureRegistered fails (it also fires EVENT_NETWORK_UNAVAILABLE), the callback gets null
     * at once and no network call is made. Otherwise BikesBinFileTask does the request.
     */
    private void getBikesBinFile(final String currentVersion, final Callback<TBinFileResponse> call) {
        if (!ensureRegistered()) {
            call.call(null);
        } else {
            GameApp.postToMainThread(new BikesBinFileTask(this, currentVersion, call));
        }
    }

    /**
     * Same gate and flow as getBikesBinFile, with CareerBinFileTask doing the request.
     */
    private void getCareerBinFile(final String currentVersion, final Callback<TBinFileResponse> call) {
        if (!ensureRegistered()) {
            call.call(null);
        } else {
            GameApp.postToMainThread(new CareerBinFileTask(this, currentVersion, call));
        }
    }

    /**
     * This gate checks the ClassFinder service flag silently. Unlike ensureRegistered it writes no
     * log and fires no notice before passing null back.
     */
    final void registerPlayer(final String playerName, final Callback<TUser> call) {
        if (!GameApp.getService(ClassFinder.class).isEnabled()) {
            call.call(null);
        } else {
            GameApp.postToMainThread(new RegisterUserTask(this, playerName, call));
        }
    }

    /**
     * Debug builds only: otherwise nothing is posted after the registration check. No result ever
     * reaches a caller. A server error code is logged and a transport failure fires
     * EVENT_SERVER_ERROR.
     */
    @Deprecated
    private void fillTournamentTop() {
        if (!ensureRegistered()) {
            return;
        }

        if (SystemProperties.isDebug()) {
            GameApp.postToMainThread(new NetworkCall() {
                @Override
                public final void execute() {
                    try {
                        server.fillTournamentTop();
                        Log2.debug("~~~ tournament fill top");
                    } catch (TDragRacingBEException e) {
                        com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                        Log2.warn("unable to fill tournament top. Error code: %s", error);
                    } catch (TException e) {
                        fireNotice(EVENT_SERVER_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Same flow as fillTournamentTop, but it calls server.fillFaceToFaceTop.
     */
    @Deprecated
    private void fillTournamentTopRegion() {
        if (!ensureRegistered()) {
            return;
        }

        if (SystemProperties.isDebug()) {
            GameApp.postToMainThread(new NetworkCall() {
                @Override
                public final void execute() {
                    try {
                        server.fillFaceToFaceTop();
                        Log2.debug("~~~ tournament fill top");
                    } catch (TDragRacingBEException e) {
                        com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                        Log2.warn("unable to fill tournament top. Error code: %s", error);
                    } catch (TException e) {
                        fireNotice(EVENT_SERVER_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Same silent ClassFinder gate as registerPlayer. MigrateUserTask sends oldUserId to the
     * server.
     */
    final void migratePlayer(final String oldUserId, final Callback<TUser> call) {
        if (!GameApp.getService(ClassFinder.class).isEnabled()) {
            call.call(null);
        } else {
            GameApp.postToMainThread(new MigrateUserTask(this, oldUserId, call));
        }
    }

    /**
     * @return false - to block request
     */
    public final boolean ensureRegistered() {
        // Reads the ClassFinder service's enabled flag. When the flag is off, a translated message
        // is logged and EVENT_NETWORK_UNAVAILABLE fires, so every gated request that calls this
        // gets that notice on refusal.
        boolean isEnabled = GameApp.getService(ClassFinder.class).isEnabled();
        if (!isEnabled) {
            Log2.warn(LocalizationManager.translate((short) 160));
            fireNotice(EVENT_NETWORK_UNAVAILABLE);
        }
        return isEnabled;
    }

    /**
     * Maps the libGDX application type to the Thrift OsType. Any other type, such as a web or
     * headless build, yields null, and callers pass that null to the server unchanged.
     */
    public static OsType getOsType() {
        switch (Gdx.app.getType()) {
            case Android:
                return OsType.ANDROID;
            case iOS:
                return OsType.IOS;
            case Desktop:
                return OsType.DESKTOP;
        }
        return null;
    }

    @Override
    public void resume() {
        // Each resume posts timeSyncCall again, even when a retry from an earlier failed attempt
        // is still pending.
        GameApp.postToMainThread(timeSyncCall);
    }

    /**
     * Three local checks run in this order before any request. First, a name that PlayerApi
     * reports as blocked. Second, isBlocked, which fires its own notices. Third, a null name or
     * one equal to the profile's current player name. Any of them returns without posting and
     * without a result.
     */
    public final void changePlayerName(final String name) {
        boolean blocked = GameApp.getService(PlayerApi.class).isNameBlocked();
        if (blocked) {
            Log2.debug("change player name failed. reason: blocked");
            return;
        }
        if (isBlocked()) return;

        if (name == null || name.equals(profile.getPlayerName())) {
            Log2.debug("change player name failed. reason: the same name");
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    // The request carries the new name together with the profile's track name. The
                    // local name and PLAYER_NAME_CHANGED change only when the server answers true.
                    // A false answer leaves everything as it was.
                    boolean successful = server.changeUserName(name, profile.getTrackName());
                    Log2.debug("~~~ player name changed.");
                    if (successful) {
                        profile.setPlayerName(name);
                        fireNotice(PLAYER_NAME_CHANGED, name);
                    }
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to change player name. Error code: %s", error);
                    // USER_NAME_EXISTS, DIRTY_USER_IS_BLOCKED and DIRTY_USER_NAME each map to
                    // their own notice. Any other code falls back to EVENT_SERVER_ERROR.
                    switch (error) {
                        case USER_NAME_EXISTS:
                            fireNotice(EVENT_NAME_EXISTS);
                            break;
                        case DIRTY_USER_IS_BLOCKED:
                            fireNotice(EVENT_CHANGE_PLAYER_NAME_BLOCKED);
                            break;
                        case DIRTY_USER_NAME:
                            fireNotice(EVENT_DIRTY_NAME);
                            break;
                        default:
                            fireNotice(EVENT_SERVER_ERROR);
                    }
                } catch (TException e) {
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Even when registration passes, most requests still need a non-empty track name. An empty one
     * fires EVENT_PLAYER_IS_NOT_REGISTERED. If setProfile was never called, this throws
     * NullPointerException.
     */
    private boolean ensurePlayerName() {
        if (StringUtils.isEmpty((CharSequence) profile.getTrackName())) {
            fireNotice(EVENT_PLAYER_IS_NOT_REGISTERED);
            return false;
        }
        return true;
    }

    // ----- Face to Face related calls ----- //

    public final void getFaceToFaceRace(final Distance distance, final int bikeLevel, final Callback<FaceToFaceRaceWrapper> call) {
        // isBlocked combines the registration and track-name gates. The caller gets null at once
        // when either fails, and nothing is posted.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    // The rating type is built inside the try, so any failure there is caught by
                    // the generic Exception branch, which passes null and fires
                    // EVENT_SERVER_ERROR.
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TFaceToFaceGetRaceResponse response = server.getFaceToFaceRace(profile.getTrackName(), ratingType);
                    Log2.debug("~~~ face to face race received.\n%s", response);
                    // Unlike most getters here, this wraps the raw Thrift response in
                    // FaceToFaceRaceWrapper before handing it on.
                    call.call(new FaceToFaceRaceWrapper(response));
                } catch (TDragRacingBEException e) {
                    // The callback receives null before the error is logged. No notice is fired
                    // for a server error code on this path.
                    call.call(null);
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get face to face race failed. Error: %s", error);
                } catch (Exception e) {
                    call.call(null);
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Pairs the distance's Thrift value with a TBikeLevel looked up by number. Thrift's generated
     * findByValue returns null for an int with no matching level, which gives a rating type with a
     * null level. A null distance throws NullPointerException.
     */
    public static TRatingType toRatingType(final Distance distance, final int bikeLevel) {
        return new TRatingType(distance.tDistance, TBikeLevel.findByValue(bikeLevel));
    }

    /**
     * Sends a finished face-to-face race with the player's finishing place. Server error codes
     * fire EVENT_SEND_RACE_ERROR with the decoded Error before null is passed back. Any other
     * exception gives null plus EVENT_SERVER_ERROR.
     */
    public final void sendFaceToFaceRace(final TRaceData race, final int playerPlace, final Callback<TFaceToFaceSaveRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TFaceToFaceSaveRaceResponse response = server.postFaceToFaceRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ face to face race sent.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save face to face race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Only Thrift exceptions are caught here. Anything else thrown, for example by toRatingType,
     * ends in NetworkCall.run without reaching the callback.
     */
    public final void getFaceToFaceWorldTop(final Distance distance, final int bikeLevel, final Callback<TEloTopResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TEloTopResponse response = server.getFaceToFaceWorldTop(profile.getTrackName(), ratingType);
                    Log2.debug("~~~ face to face world top list received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get face to face world top list failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Same flow as getFaceToFaceWorldTop, with the country argument added to the server call.
     */
    public final void getFaceToFaceRegionTop(final Distance distance, final int bikeLevel, final String country, final Callback<TEloTopResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TEloTopResponse response = server.getFaceToFaceRegionTop(profile.getTrackName(), ratingType, country);
                    Log2.debug("~~~ face to face region top list received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get face to face region top list failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Riders battle related calls ----- //

    public final void getRidersBattleRace(final Distance distance, final int bikeLevel, final Callback<TRidersBattleGetRaceResponse> call) {
        // Unlike the face-to-face and tournament race getters, this hands back the raw Thrift
        // response without a wrapper.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TRidersBattleGetRaceResponse response = server.getRidersBattleRace(profile.getTrackName(), ratingType);
                    Log2.debug("~~~ riders battle race received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    call.call(null);
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get riders battle race failed. Error: %s", error);
                } catch (Exception e) {
                    call.call(null);
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Reports a finished riders battle race. Error handling matches sendFaceToFaceRace, and the
     * result is a plain TSaveRaceResponse.
     */
    public final void sendRidersBattleRace(final TRaceData race, final int playerPlace, final Callback<TSaveRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TSaveRaceResponse response = server.postRidersBattleRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ riders battle race sent.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save riders battle race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Tournament calls ----- //

    public final void setProfile(RaceParams profile) {
        // Replaces the shared profile for later requests. Calls already posted read the field only
        // when they execute, so they also see the new profile.
        this.profile = profile;
    }

    public final void getTournamentRace(final Distance distance, final int bikeLevel, final Callback<TournamentRaceWrapper> call) {
        // Calling the two gates directly has the same effect as isBlocked.
        if (!ensureRegistered() || !ensurePlayerName()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TTournamentGetRaceResponse response = server.getTournamentRace(profile.getTrackName(), ratingType);
                    // The recovery time from the response goes to
                    // TournamentApi.scheduleTicketRestore before the callback sees the result.
                    GameApp.getService(TournamentApi.class).scheduleTicketRestore(response.getTimeToRecover());
                    Log2.debug("~~~ tournament race received.\n%s", response);
                    call.call(new TournamentRaceWrapper(response));
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get tournament race. Error: %s", error);
                    // Only RESOURCES_NOT_ENOUGH is surfaced, as a notPlayerApi.notEnoughResources
                    // notice for TICKET with amount 0. Other codes are only logged. The callback
                    // gets null in every case.
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(ResourceValue.ResourceType.TICKET, 0));
                            break;
                    }
                    call.call(null);
                } catch (Exception e) {
                    call.call(null);
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    public final void sendTournamentRace(final TRaceData race, final int playerPlace, final Callback<TTournamentSaveRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    // Sends the finished tournament race with the player's place. On failure the
                    // pattern is the same as the other send methods: EVENT_SEND_RACE_ERROR for
                    // server codes, EVENT_SERVER_ERROR otherwise.
                    TTournamentSaveRaceResponse response = server.postTournamentRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ tournament race sent.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save tournament race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Bet And Race calls ----- //

    public final void getBetAndRaceRace(final Distance distance, final int bikeLevel, final BetAndRaceApi.Bet bet, final Callback<TBetAndRaceGetRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    // The bet is sent as given. If the server reports too few resources, its
                    // resourceValue type is reused below.
                    TBetAndRaceGetRaceResponse response = server.getBetAndRaceRace(profile.getTrackName(), ratingType, bet);
                    Log2.debug("~~~ bet and race race received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get bet and race race. Error: %s", error);
                    // Both branches pass null. The switch only decides whether a
                    // not-enough-resources notice, typed by the staked resource with amount 0,
                    // fires first.
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(bet.resourceValue.type, 0));
                            call.call(null);
                            break;
                        default:
                            call.call(null);
                            break;
                    }
                } catch (Exception e) {
                    // Here a transport failure and any other exception are handled alike: null
                    // plus EVENT_SERVER_ERROR, with no stack trace printed.
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    public final void sendBetAndRaceRace(final TRaceData race, final int playerPlace, final Callback<TBetAndRaceSaveRaceResponse> call) {
        if (!ensureRegistered() || !ensurePlayerName()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TBetAndRaceSaveRaceResponse response = server.postBetAndRaceRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ bet and race race sent.\n%s", response);
                    // The returned resources are applied to the profile before the callback runs,
                    // so the caller already sees the updated amounts.
                    applyResources(response.getResourses());
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save bet and race race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- shieldTournament ----- //

    public final void shieldTournamentStage(final TRatingType ratingType, final Callback<TournamentStage> call) {
        // Asks the server to shield the tournament stage for the given rating type and hands back
        // the resulting stage. A RESOURCES_NOT_ENOUGH code fires a SHIELD notice with amount 0.
        // The callback gets null on any caught failure.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    final TournamentStage nowStage = server.postShieldTournamentRace(profile.getTrackName(), ratingType);
                    Log2.debug("~~~ tournament stage shielded. now stage: %s", nowStage);
                    call.call(nowStage);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    final com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    Log2.warn("shield tournament stage failed. Error: %s", error);
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(ResourceValue.ResourceType.SHIELD, 0));
                            break;
                    }
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Tournament results ----- //

    public final void getTournamentReward(final int totalReward, final Callback<Map<TRatingType, TReward>> call) {
        // totalReward is sent along with the track name. The result maps rating types to rewards,
        // or is null on a server error code or a Thrift failure.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    Map<TRatingType, TReward> rewardContainer = server.getTournamentRewards(profile.getTrackName(), totalReward);
                    Log2.debug("~~~ tournament reward received.\n%s", rewardContainer);
                    call.call(rewardContainer);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    final com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    Log2.warn("get tournament reward failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    public final void getTournamentStages(final Callback<Map<TRatingType, TournamentStage>> call) {
        // Fetches the stage map keyed by TRatingType for this track name. Server error codes are
        // only logged, and transport failures fire EVENT_SERVER_ERROR.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    Map<TRatingType, TournamentStage> resultStages = server.getTournamentStages(profile.getTrackName());
                    Log2.debug("~~~ tournament stages received.\n%s", resultStages);
                    call.call(resultStages);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    final com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    Log2.warn("get tournament stages failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Tournament tops ----- //

    public final void getTournamentWorldTop(final Distance distance, final int bikeLevel, final Callback<TTournamentTopResponse> call) {
        // Only registration is checked here, not the track name, so an empty track name is sent as
        // it stands.
        if (!ensureRegistered()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TTournamentTopResponse response = server.getTournamentWorldTop(profile.getTrackName(), ratingType);
                    // The period data goes to TournamentApi only for a non-null response. The
                    // callback receives the response either way.
                    if (response != null) {GameApp.getService(TournamentApi.class).applyPeriodResponse(ratingType, response);}
                        Log2.debug("~~~ tournament world top list received.\n%s", response);
                        call.call(response);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    final com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    Log2.warn("get tournament world top list failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    public final void getTournamentRegionTop(final Distance distance, final int bikeLevel, final String country,
                                             final Callback<TTournamentTopResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TTournamentTopResponse response = server.getTournamentRegionTop(profile.getTrackName(), ratingType, country);
                    Log2.debug("~~~ tournament region top list received.\n%s", response);
                    // Here applyPeriodResponse runs before the callback with whatever response
                    // came back.
                    GameApp.getService(TournamentApi.class).applyPeriodResponse(ratingType, response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    final com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    Log2.warn("get tournament region to list failed. Error: %s", error);
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- purchases calls ----- //

    public final void getPurchasePrices(final String currentVersion, final Callback<TPricesResponse> call) {
        // Needs registration only. A server error code yields null with no log line and no notice.
        // A transport failure also fires EVENT_SERVER_ERROR.
        if (!ensureRegistered()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TPricesResponse response = server.getPrices(currentVersion);
                    Log2.debug("~~~ purchase prices response received.");
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    call.call(null);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Purchase flow: EVENT_NETWORK_REQUEST fires before posting, and the flag becomes true only
     * after the server's resources are applied and EVENT_NETWORK_RESPONSE fires. A server error
     * code fires EVENT_NETWORK_RESPONSE and sets false. A Thrift failure sets false and fires
     * EVENT_SERVER_ERROR in place of EVENT_NETWORK_RESPONSE.
     */
    public final void buyGold(final GoldPack goldPack, final BooleanSetter callback) {
        if (isBlocked()) {
            callback.setFlag(false);
            return;
        }

        fireNotice(EVENT_NETWORK_REQUEST);
        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer container = server.purchaseResourcesForGold(goldPack, profile.getTrackName());
                    Log2.debug("~~~ purchase resources response received. %s", container);
                    applyResources(container);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                    callback.setFlag(true);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("purchase resources failed. Error: %s", error);
                    // Only a shortage gets a notice: GOLD with amount 0. Other codes are only
                    // logged.
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(ResourceValue.ResourceType.GOLD, 0));
                            break;
                    }
                    fireNotice(EVENT_NETWORK_RESPONSE);
                    callback.setFlag(false);
                } catch (TException e) {
                    e.printStackTrace();
                    callback.setFlag(false);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Same flow and notices as buyGold. Note that this server call takes the track name first and
     * the gold pack second.
     */
    public final void buyAutoTune(final GoldPack goldPack, final BooleanSetter callback) {
        if (isBlocked()) {
            callback.setFlag(false);
            return;
        }

        fireNotice(EVENT_NETWORK_REQUEST);
        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer container = server.purchaseAutoTune(profile.getTrackName(), goldPack);
                    Log2.debug("~~~ purchase auto tune");
                    applyResources(container);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                    callback.setFlag(true);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("purchase auto tune failed. %s", error);
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(ResourceValue.ResourceType.GOLD, 0));
                            break;
                    }
                    fireNotice(EVENT_NETWORK_RESPONSE);
                    callback.setFlag(false);
                } catch (TException e) {
                    e.printStackTrace();
                    callback.setFlag(false);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Real-money purchase identified by productId and tid. On success the flag is set before
     * EVENT_NETWORK_RESPONSE fires, the reverse of buyGold's order.
     */
    public final void purchaseResources(final String productId, final String tid, final BooleanSetter callback) {
        if (isBlocked()) {
            callback.setFlag(false);
            return;
        }

        fireNotice(EVENT_NETWORK_REQUEST);
        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer container = server.purchaseResourcesForReal(profile.getTrackName(), productId, tid);
                    Log2.debug("~~~ purchase resources response received");
                    applyResources(container);
                    callback.setFlag(true);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                } catch (TDragRacingBEException e) {
                    TDragRacingBEException te = e;
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(te.getErrorCode());
                    System.out.println("!!! error: " + error);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                } catch (TException e) {
                    e.printStackTrace();
                    callback.setFlag(false);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * The quantity is converted with Quantity.findByValue, which returns null for an int with no
     * matching constant. Otherwise the flow and notices are the same as buyGold.
     */
    public final void buyCollectibleItem(final GoldPack goldPack, final int quantity, final BooleanSetter callback) {
        if (isBlocked()) {
            callback.setFlag(false);
            return;
        }

        fireNotice(EVENT_NETWORK_REQUEST);
        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer container = server.purchaseCollectibleItems(profile.getTrackName(), goldPack, Quantity.findByValue(quantity));
                    Log2.debug("~~~ purchase collectible items response received");
                    applyResources(container);
                    callback.setFlag(true);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    switch (error) {
                        case RESOURCES_NOT_ENOUGH:
                            fireNotice(PlayerApi.notEnoughResources, new ResourceValue(ResourceValue.ResourceType.GOLD, 0));
                            break;
                    }
                    callback.setFlag(false);
                    fireNotice(EVENT_NETWORK_RESPONSE);
                } catch (TException e) {
                    e.printStackTrace();
                    callback.setFlag(false);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Resources ----- //

    public final void syncResources() {
        // Refresh with no callback: new amounts reach the profile only through applyResources. A
        // server error code is only logged.
        if (isBlocked()) return;

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer resourceContainer = server.getResources(profile.getTrackName());
                    Log2.debug("~~~ sync resources response received.\n%s", resourceContainer);
                    applyResources(resourceContainer);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get resources failed. Error: %s", error);
                } catch (TException e) {
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Reports a watched ad with its token and click id, applies the server's resource container,
     * and then credits the given reward locally. Nothing is credited or shown if the server call
     * fails.
     */
    public final void reportWatchAd(final WatchAd watchAdType, final String token, final String clickId, final ResourceValue reward) {
        if (isBlocked()) return;

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TResourceContainer resourceContainer = server.watchAdvert(watchAdType, profile.getTrackName(), token, clickId);
                    Log2.debug("~~~ watchAd resources response received.\n%s", resourceContainer);
                    applyResources(resourceContainer);


                    // A RACE reward raises the local race count rather than adding a resource.
                    // Other types are added through PlayerApi only when they are not serverSync,
                    // which leaves server-synced amounts to the container applied above.
                    if (reward.type == ResourceValue.ResourceType.RACE) {
                        RaceLimitApi raceLimitApi = GameApp.getService(RaceLimitApi.class);
                        // The increased count is passed through clampIndex with RACE_LIMIT before it is
                        // saved under "race_count".
                        int newRaceCount = MathUtils.clampIndex(raceLimitApi.getRaceCount()+1, RaceLimitApi.RACE_LIMIT);
                        raceLimitApi.save.put("race_count", newRaceCount);
                        raceLimitApi.fireNotice(RaceLimitApi.RACE_COUNT_CHANGED_NOTICE, raceLimitApi.getRaceCount());
                    } else if (!reward.type.serverSync) {
                        GameApp.getService(PlayerApi.class).addResource(reward);
                    }
                    MessagePopupQueue messagePopupQueue = GameApp.getService(MessagePopupQueue.class);
                    // The popup is queued for every reward type once the report succeeded.
                    messagePopupQueue.queueText("%s received", reward);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("watchAd failed. Error: %s", error);
                } catch (TException e) {
                    e.printStackTrace();
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Copies server amounts into the profile: gold through setLapCount, shields through
     * setPlayerLevel and tickets through setEntryFee. A null container changes nothing. Ads are
     * disabled only when the server flags them off and PlayerApi reports them not enabled. A
     * non-zero addCredits is passed to CREDITS, so 50 adds 50 credits and 0 skips the call.
     */
    private void applyResources(final TResourceContainer resourceContainer) {
        if (resourceContainer == null) {return;}

        profile.setLapCount(resourceContainer.getGold().getResource().getAmount());
        profile.setPlayerLevel(resourceContainer.getShields().getResource().getAmount());
        profile.setEntryFee(resourceContainer.getTickets().getResource().getAmount());

        if (resourceContainer.getAdsDisabled() && !GameApp.getService(PlayerApi.class).isAdsEnabled()) {
            GameApp.getService(AdManager.class).disableAds();
        }
        if (resourceContainer.getAddCredits() != 0) {
            GameApp.getService(PlayerApi.class).addResourceAmount(ResourceValue.ResourceType.CREDITS, resourceContainer.getAddCredits());
        }
    }

    // ----- Best Races ----- //

    public final void getBestRacesList(final Callback<TBestRacesList> call) {
        // Unlike the other getters, a server error code here also fires EVENT_SERVER_ERROR, the
        // same as a transport failure.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TBestRacesList response = server.getBestRacesList();
                    Log2.debug("~~~ best races list received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("get best races list failed. Error: %s", error);
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                } catch (TException e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * bikeId narrows the request to one bike within the rating type built from distance and bike
     * level.
     */
    public final void getBestRacesForBikeRace(final Distance distance, final int bikeLevel, final int bikeId, final Callback<TBestRacesGetRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TBestRacesGetRaceResponse response = server.getBestRaceForBike(profile.getTrackName(), ratingType, bikeId);
                    Log2.debug("~~~ best races for bike race received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get best races for bike race. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Same flow as getBestRacesForBikeRace, without a bike filter.
     */
    public final void getBestRacesOverallRace(final Distance distance, final int bikeLevel, final Callback<TBestRacesGetRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TBestRacesGetRaceResponse response = server.getBestRace(profile.getTrackName(), ratingType);
                    Log2.debug("~~~ best races overall race received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get best races overall race. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Sends a finished best-races race. Error handling matches the other send methods.
     */
    public final void sendBestRacesRace(final TRaceData race, final int playerPlace, final Callback<TSaveRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TSaveRaceResponse response = server.postBestRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ best races race sent.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save best races race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Friends ----- //

    public final void getFriendsRace(final Distance distance, final int bikeLevel, final String country, final Callback<TFriendsGetRaceResponse> call) {
        // In this server call the country comes before the rating type. RACE_NOT_FOUND becomes
        // EVENT_RACE_NOT_FOUND, and the callback gets null on every caught failure.
        if (!ensureRegistered() || !ensurePlayerName()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TRatingType ratingType = toRatingType(distance, bikeLevel);
                    TFriendsGetRaceResponse response = server.getFriendsRace(profile.getTrackName(), country, ratingType);
                    Log2.debug("~~~ friends race received.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get friends race. Error: %s", error);
                    switch (error) {
                        case RACE_NOT_FOUND:
                            fireNotice(EVENT_RACE_NOT_FOUND);
                            break;
                    }
                    call.call(null);
                } catch (Exception e) {
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Sends a finished friends race. Error handling matches the other send methods.
     */
    public final void sendFriendsRace(final TRaceData race, final int playerPlace, final Callback<TSaveRaceResponse> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    TSaveRaceResponse response = server.postFriendsRace(profile.getTrackName(), race, playerPlace);
                    Log2.debug("~~~ friends race sent.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    fireNotice(EVENT_SEND_RACE_ERROR, error);
                    Log2.warn("save friends race failed. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Helpers ----- //

    private boolean isBlocked() {
        // Short-circuit order matters. The track-name check and its EVENT_PLAYER_IS_NOT_REGISTERED
        // notice run only once registration passes, so at most one of the two notices fires per
        // call.
        return !ensureRegistered() || !ensurePlayerName();
    }

    // ----- Players met ----- //

    public final void getPlayersMetList(final Callback<List<TFriendRaceRecord>> call) {
        // Fetches the list of players met for this track name. The callback gets null on any
        // caught failure, and EVENT_SERVER_ERROR fires only for exceptions other than a server
        // error code.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    List<TFriendRaceRecord> response = server.getPlayersMetList(profile.getTrackName());
                    Log2.debug("~~~ players met list received.\n%s", response);
                    call.call(response);
                }  catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get players met list. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Friends mgmt ----- //

    public final void getFriendsList(final Callback<List<TFriendRaceRecord>> call) {
        // Same flow as getPlayersMetList, calling the server's friends list.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    List<TFriendRaceRecord> response = server.getFriendsList(profile.getTrackName());
                    Log2.debug("~~~friends list received.\n%s", response);
                    call.call(response);
                }  catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to get friends list. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * The callback receives the friend list returned by the server. USER_NOT_FOUND and
     * FRIEND_ALREADY_ADDED fire notices carrying the requested playerName, and null follows for
     * every server error code.
     */
    public final void addFriend(final Callback<List<TFriendRaceRecord>> call, final String playerName) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    List<TFriendRaceRecord> response = server.addFriend(profile.getTrackName(), playerName);
                    Log2.debug("~~~ friend added.\n%s", response);
                    call.call(response);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to add friend. Error: %s", error);
                    switch (error) {
                        case USER_NOT_FOUND:
                            fireNotice(EVENT_USER_NOT_FOUND, playerName);
                            break;
                        case FRIEND_ALREADY_ADDED:
                            fireNotice(EVENT_FRIEND_ALREADY_ADDED, playerName);
                            break;
                    }
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    /**
     * Same flow as getFriendsList but removes playerName. Server error codes are only logged.
     */
    public final void removeFriend(final Callback<List<TFriendRaceRecord>> call, final String playerName) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    List<TFriendRaceRecord> response = server.removeFriend(profile.getTrackName(), playerName);
                    Log2.debug("~~~ friend removed.\n%s", response);
                    call.call(response);
                }  catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to remove friend. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- App data transfer ----- //

    public final void transferAppData(final ByteBuffer profile, final Callback<String> call) {
        // The profile parameter holds the data to transfer and shadows the field, which is why the
        // track name is read below through BikesServerApi.this.profile.
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    // The backup records the OS type, the app version code, the device model
                    // ("DESKTOP" on desktop, otherwise the deviceModel system property) and the
                    // GameClock adjusted time, around the data buffer.
                    final TProfileBackup backup =
                        new TProfileBackup(getOsType(), SystemProperties.versionCode(),
                            PlatformUtils.isDesktop() ? "DESKTOP" : System.getProperty("deviceModel"),
                            GameApp.getService(GameClock.class).getAdjustedTime(), profile);

                    String backupCode = server.transferApp(BikesServerApi.this.profile.getTrackName(), backup);
                    Log2.debug("~~~ app data transferred.");
                    // The string the server returns goes to the callback unchanged, or null on any
                    // caught failure.
                    call.call(backupCode);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to transfer app data. Error: %s", error);
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    public final void restoreAppData(final String restoreCode, final Callback<TProfileBackup> call) {
        if (isBlocked()) {
            call.call(null);
            return;
        }

        GameApp.postToMainThread(new NetworkCall() {
            @Override
            public final void execute() {
                try {
                    // The restore code is sent with this device's OS type and version code.
                    TProfileBackup data = server.restoreBackup(restoreCode, getOsType(), SystemProperties.versionCode());
                    Log2.debug("~~~ app data restored.\n%s", data);
                    call.call(data);
                } catch (TDragRacingBEException e) {
                    com.telrilin.drbikes.api.Error error = com.telrilin.drbikes.api.Error.from(e.getErrorCode());
                    Log2.warn("unable to restore app data. Error: %s", error);
                    // BACKUP_MISSED maps to EVENT_INVALID_RESTORE_CODE and UNSUPPORTED_DEVICE to
                    // its own notice. Any other code becomes EVENT_RESTORE_DATA_FAILED. Null
                    // follows in every case.
                    switch (error) {
                        case BACKUP_MISSED:
                            fireNotice(EVENT_INVALID_RESTORE_CODE);
                            break;
                        case UNSUPPORTED_DEVICE:
                            fireNotice(EVENT_RESTORE_UNSUPPORTED_DEVICE);
                            break;
                        default:
                            fireNotice(EVENT_RESTORE_DATA_FAILED);
                            break;
                    }
                    call.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    call.call(null);
                    fireNotice(EVENT_SERVER_ERROR);
                }
            }
        });
    }

    // ----- Other ----- //

    // Runs a server call inside a profiler event; uncaught exceptions are only printed.
    abstract static class NetworkCall implements Runnable {
        @Override
        public final void run() {
            // The profiler event is opened before execute and closed in finally, so it ends even
            // when execute throws.
            Profiler.TraceEvent event = Profiler.startEvent("N:networkCall");
            try {
                execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Profiler.endEvent(event);
            }
        }

        /**
         * Implementations make one server call. Anything they throw stops at run, so a failure
         * reaches the caller only if it is caught inside, as the calls in this class do.
         */
        public abstract void execute() throws Exception;
    }

}
