package com.telrilin.bikes.api;

import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;

/**
 * start is empty; the other hooks do nothing and isActive returns false unless overridden.
 */
public class BaseApi extends NoticeConsumerBase implements Startable {
    protected Listener listener;

    @Override
    public void start() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public boolean isActive() {
        return false;
    }

    protected interface Listener {
        void onOpen();

        void onClose();
    }
}
