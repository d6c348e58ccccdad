/*
 * Keeps a list of toast actors whose head is the one on screen. The queue calls add an actor on
 * the main thread unless one with the same name is already listed. showNext then attaches the head
 * to the stage and hands it to ShowCallback, whose animation ends by calling hideMessage.
 * hideMessage drops that actor, shows the next one and fades the old one out, so messages appear
 * one after another.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.telrilin.bikes.ui.components.ToastMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagePopupQueue extends NoticeConsumerBase {

    ScreenApi screenApi = GameApp.getService(ScreenApi.class);
    private List<Actor> messages = new ArrayList<Actor>();
    /**
     * Matches a queued actor against a string by calling equals on the actor's name, so every
     * queued actor needs a non-null name.
     */
    private PairMatcher<Actor, String> messageMatcher = new PairMatcher<Actor, String>() {
        @Override
        public boolean matches(Actor o1, String o2) {
            return o1.getName().equals(o2);
        }
    };
    private Callbacks.Callback<Actor> showCallback = new ShowCallback(this);

    public final void hideMessage(Actor a) {
        // Removed before showNext so that the following entry, not this one, becomes the head that
        // gets shown.
        messages.remove(a);
        showNext();
        // The final alpha(1, 0) restores full opacity after removal, leaving the actor fully
        // visible if it is added again.
        a.addAction(Actions.sequence(
                Actions.alpha(0, 0.5f), 
                Actions.removeActor(), 
                Actions.alpha(1, 0)));
    }
    
    public final void queueMessageByKey(final short key, final Object... params) {
        queueText(LocalizationManager.translate(key), params);
    }
    
    public final void queueMessage(final Actor a) {
        GameApp.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!ArrayUtils.anyMatchInList(messages, a.getName(), messageMatcher)) {
                    messages.add(a);
                    showNext();
                }
            }
        });
    }

    public final void queueText(final String text, final Object ... params) {
        GameApp.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!ArrayUtils.anyMatchInList(messages, text, messageMatcher)) {
                    messages.add(new ToastMessage(String.format(text, params)));
                    showNext();
                }
            }
        });
    }

    private void showNext() {
        if (!messages.isEmpty()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    screenApi.getStage().getRoot().addActor(messages.get(0));
                    showCallback.call(messages.get(0));
                }
            });
        }
    }
}
