/*
 * Stores whether the tutorial is enabled and its current stage in storage keyed by enum,
 * registered in start, and fires a notice when either is set.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.EnumArrayStorage;

public class TutorialApi extends NoticeConsumerBase implements Startable {
    public static final String EVENT_TUTORIAL_STATE_SET = getNoticePrefix(TutorialApi.class) + "EVENT_TUTORIAL_STATE_SET";
    public static final String EVENT_TUTORIAL_COMPLETED = getNoticePrefix(TutorialApi.class) + "EVENT_TUTORIAL_COMPLETED";
    private EnumArrayStorage<TutorialSettings> storage;

    @Override
    public final void start() {
        GameApp.getService(StorageManager.class).register(storage = new EnumArrayStorage<>("f7.save"));
    }

    public final boolean isEnabled() {
        // Defaults to false until enable has been called.
        return storage.getOrDefault(TutorialSettings.IS_ENABLED, false);
    }

    public final void enable() {
        storage.put(TutorialSettings.IS_ENABLED, true);
        // Enabling fires the completion notice with true.
        fireNotice(EVENT_TUTORIAL_COMPLETED, true);
    }

    public final TutorialStage getCurrentStage() {
        // Stage defaults to index 0, STAGE_1. A stored index past the last stage throws
        // ArrayIndexOutOfBoundsException.
        final int stageIndex = storage.getInt(TutorialSettings.CURRENT_STAGE, 0);
        return TutorialStage.values()[stageIndex];
    }

    private void setStage(final TutorialStage stage) {
        // The stage is stored by ordinal, so reordering TutorialStage changes which stage saved
        // data refers to.
        storage.put(TutorialSettings.CURRENT_STAGE, stage.ordinal());

        fireNotice(EVENT_TUTORIAL_STATE_SET, stage);
    }

    public enum TutorialSettings {
        IS_ENABLED, CURRENT_STAGE
    }

    public static enum TutorialStage {
        STAGE_1
    }
}
