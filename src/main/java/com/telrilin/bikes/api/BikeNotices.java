/*
 * Applies paint colors to a bike setup and announces each change as notices, and builds credit
 * resource values. Colors are packed into rgba8888 ints before being stored on the bike. A base
 * color change is stored and announced only when the packed value differs, and each announced
 * change is followed by the general paint notice.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.notice.NoticeConsumerBase;

import com.badlogic.gdx.graphics.Color;
import com.telrilin.bikes.Log2;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.ResourceValue;

public class BikeNotices extends NoticeConsumerBase {

    /**
     * All notice names share one prefix derived from CareerManager, so listeners keyed on those
     * names must use these constants.
     */
    public static final String noticePrefix = getNoticePrefix(CareerManager.class);
    public static final String bikeColorChanged = noticePrefix + "BIKE_COLOR_CHANGED";
    public static final String costumeColorChanged = noticePrefix + "COSTUME_COLOR_CHANGED";
    public static final String paintApplied = noticePrefix + "PAINT_APPLIED";


    /**
     * Scales by 100, so creditsValue(3) holds 300, the same amount defaultCredits builds.
     */
    public static ResourceValue creditsValue(int creditsDollars) {
        return new ResourceValue(ResourceValue.ResourceType.CREDITS, creditsDollars * 100);
    }

    public static ResourceValue defaultCredits() {
        return new ResourceValue(ResourceValue.ResourceType.CREDITS, 300);
    }


    public final void changeBaseColor(BikeSetup bike, Color color) {
        int level = Color.rgba8888(color);
        // Skipping an unchanged value means no notices fire when the same color is applied again.
        if (bike.getBaseLevel() != level) {
            bike.setBaseLevel(level);
            Log2.debug("Bike color changed. Bike: %s. color: %d", bike, level);
            fireNotice(bikeColorChanged, bike);
            fireNotice(paintApplied);
        }
    }

    /**
     * Unlike changeBaseColor, this stores the value and fires both notices even when the level is
     * unchanged.
     */
    public final void changePendingColor(BikeSetup bike, Color color) {
        int level = Color.rgba8888(color);
        bike.setPendingLevel(level);
        Log2.debug("Costume color changed. color: %d", level);
        fireNotice(costumeColorChanged, bike);
        fireNotice(paintApplied);
    }
}
