/*
 * Turns server and data-transfer notices into popups for the user. start subscribes to notices
 * from BikesServerApi and DataTransferApi, and consumeNotice maps each recognised event id to one
 * of three outcomes: a localized message queued by key, a literal text queued on
 * MessagePopupQueue, or a confirmation popup. Only the first matching branch runs, and ids not
 * listed here produce no popup.
 */
package com.telrilin.bikes.race;

import cm.common.gdx.SystemProperties;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.DataTransferApi;
import com.telrilin.bikes.api.MessagePopupQueue;
import com.telrilin.bikes.screen.dialog.ConfirmScreen;

/** Catches commication (network) errors and show appropriate text notification */
public final class RaceNoticeListener extends NoticeConsumerBase implements Startable {
    @Override
    public void start() {
        // Runs through Startable, so the subscription is made when the listener is started rather
        // than when it is constructed.
        consumeEventsFor(BikesServerApi.class, DataTransferApi.class);
    }

    @Override
    public void consumeNotice(Notice notice) {
        // The base handling runs first even in screenshot mode; only the popups below are
        // suppressed there.
        super.consumeNotice(notice);
        if (SystemProperties.isScreenShotMode()) return;
        if (notice.matchesId(BikesServerApi.EVENT_NETWORK_UNAVAILABLE)) {
            // The first six events queue a localized message by numeric key; the later ones queue
            // literal text instead.
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 160);
        } else if (notice.matchesId(BikesServerApi.EVENT_NAME_EXISTS)) {
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 171);
        } else if (notice.matchesId(BikesServerApi.EVENT_DIRTY_NAME)) {
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 173);
        } else if (notice.matchesId(BikesServerApi.EVENT_CHANGE_PLAYER_NAME_BLOCKED)) {
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 174);
        } else if (notice.matchesId(BikesServerApi.EVENT_CONNECTION_FAILED)) {
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 172);
        } else if (notice.matchesId(BikesServerApi.EVENT_SERVER_ERROR)) {
            GameApp.getService(MessagePopupQueue.class).queueMessageByKey((short) 175);
        } else if (notice.matchesId(BikesServerApi.EVENT_PLAYER_IS_NOT_REGISTERED)) {
            // The unregistered-player case is also logged as a warning before the same text is
            // queued.
            String text = "Player is not registered";
            Log2.warn(text);
            GameApp.getService(MessagePopupQueue.class).queueText(text);
        } else if (notice.matchesId(BikesServerApi.EVENT_USER_NOT_FOUND)) {
            // Argument 0 must be a String or the cast throws ClassCastException; a null name is
            // concatenated as "null not found".
            String username = (String) notice.getArg(0);
            GameApp.getService(MessagePopupQueue.class).queueText(username + " not found");
        } else if (notice.matchesId(BikesServerApi.EVENT_RACE_NOT_FOUND)) {
            GameApp.getService(MessagePopupQueue.class).queueText("race not found");
        } else if (notice.matchesId(BikesServerApi.EVENT_FRIEND_ALREADY_ADDED)) {
            String username = (String) notice.getArg(0);
            GameApp.getService(MessagePopupQueue.class).queueText(username + " already added");
        } else if (notice.matchesId(BikesServerApi.EVENT_INVALID_RESTORE_CODE)) {
            // An invalid restore code opens a ConfirmScreen popup instead of queueing a message.
            ConfirmScreen confirmScreen = new ConfirmScreen();
            GameApp.getService(ScreenApi.class).showPopup(confirmScreen);
        } else if (notice.matchesId(BikesServerApi.EVENT_RESTORE_UNSUPPORTED_DEVICE)) {
            GameApp.getService(MessagePopupQueue.class).queueText("restore data failed. unsupported device");
        } else if (notice.matchesId(BikesServerApi.EVENT_RESTORE_DATA_FAILED)) {
            GameApp.getService(MessagePopupQueue.class).queueText("restore data failed. unknown error");
        }
    }
}
