/*
 * Holds the loading hints as localization text ids and returns one of them, picked at random and
 * translated.
 */
package com.telrilin.bikes.api.ads;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.array.ArrayUtils;

public class HintApi extends NoticeConsumerBase {

    /**
     * Each constant carries the id of its text in LocalizationManager, so adding a hint means
     * adding a constant with its id.
     */
    public static enum Hint {
        HIN_1((short) 385), HIN_2((short) 386), HIN_3((short) 387), HIN_4((short) 388), HIN_5((short) 389),
        HIN_6((short) 390), HIN_7((short) 391), HIN_8((short) 392), HIN_9((short) 393), HIN_10((short) 394),
        HIN_11((short) 395), HIN_12((short) 396), HIN_13((short) 397), HIN_14((short) 398), HIN_15((short) 399),
        HIN_16((short) 400), HIN_17((short) 401);
        private final short textId;

        Hint(short textId) {
            this.textId = textId;
        }
    }

    public static String randomHintText() {
        return LocalizationManager.translate(ArrayUtils.pickRandom(Hint.values()).textId);
    }
}
