/*
 * Wraps an integer upgrade code and looks up its Stage once, in the constructor, from a static
 * table filled in the class initializer. Codes come in families. In each family, the base is a
 * multiple of 100 (such as 100, 500 or 1100) and maps to STOCK, and base+1 maps to DOWN. The
 * stages after that follow an order set separately for each family, not always ascending by code.
 * The objects serve as select-box items, and their display text comes from toString.
 */
package com.telrilin.bikes.ui.components.editor.upgrade;

import cm.common.util.impl.ArrayMap;

/**
 * Maps numeric upgrade codes to a display stage. toString shows the stage name (the code for a code
 * with no stage) and getCode the raw code.
 */
public class UpgradeStage {
    /**
     * Filled only while the class initializes; a put made later would change only objects built
     * after it.
     */
    private static final ArrayMap<Integer, Stage> stageByCode = new ArrayMap<Integer, Stage>(Integer.class, Stage.class, (byte) 0);
    private int code;
    private Stage stage;

    public UpgradeStage(int code) {
        this.code = code;
        // The stage is fixed at construction. A code with no entry in initStages has no mapped
        // stage, and toString then shows the code.
        stage = stageByCode.get(code);
    }

    static {
        // Java runs static initializers in source order, so the map above already exists when this
        // fills it.
        initStages();
    }

    private static void initStages() {
        stageByCode.put(100, Stage.STOCK);
        stageByCode.put(101, Stage.DOWN);
        stageByCode.put(102, Stage.STAGE_1);
        stageByCode.put(103, Stage.STAGE_2);
        stageByCode.put(104, Stage.STAGE_3A);
        stageByCode.put(105, Stage.STAGE_4A);
        stageByCode.put(106, Stage.STAGE_3B);
        stageByCode.put(107, Stage.STAGE_4B);
        stageByCode.put(108, Stage.STAGE_5A);

        stageByCode.put(200, Stage.STOCK);
        stageByCode.put(201, Stage.DOWN);
        stageByCode.put(202, Stage.STAGE_1);
        stageByCode.put(203, Stage.STAGE_2);
        stageByCode.put(204, Stage.STAGE_3);

        stageByCode.put(1100, Stage.STOCK);
        stageByCode.put(1101, Stage.DOWN);
        // Code order is not stage order here: 1108 maps to STAGE_1, while 1102 through 1107 map to
        // the 2A-4B stages.
        stageByCode.put(1108, Stage.STAGE_1);
        stageByCode.put(1102, Stage.STAGE_2A);
        stageByCode.put(1103, Stage.STAGE_3A);
        stageByCode.put(1104, Stage.STAGE_4A);
        stageByCode.put(1105, Stage.STAGE_2B);
        stageByCode.put(1106, Stage.STAGE_3B);
        stageByCode.put(1107, Stage.STAGE_4B);

        stageByCode.put(500, Stage.STOCK);
        stageByCode.put(501, Stage.DOWN);
        stageByCode.put(502, Stage.STAGE_1);
        stageByCode.put(503, Stage.STAGE_2);
        stageByCode.put(504, Stage.STAGE_3A);
        stageByCode.put(505, Stage.STAGE_4A);
        stageByCode.put(506, Stage.STAGE_5A);
        stageByCode.put(507, Stage.STAGE_3B);
        stageByCode.put(508, Stage.STAGE_4B);
        stageByCode.put(509, Stage.STAGE_5B);

        stageByCode.put(300, Stage.STOCK);
        stageByCode.put(301, Stage.DOWN);
        stageByCode.put(302, Stage.STAGE_1);
        stageByCode.put(303, Stage.STAGE_2);
        stageByCode.put(304, Stage.STAGE_3A);
        stageByCode.put(305, Stage.STAGE_3B);

        stageByCode.put(400, Stage.STOCK);
        stageByCode.put(401, Stage.DOWN);
        stageByCode.put(402, Stage.STAGE_1);
        stageByCode.put(403, Stage.STAGE_2);

        stageByCode.put(600, Stage.STOCK);
        stageByCode.put(601, Stage.DOWN);
        stageByCode.put(602, Stage.STAGE_1);
        stageByCode.put(603, Stage.STAGE_2);
        stageByCode.put(604, Stage.STAGE_3);

        stageByCode.put(700, Stage.STOCK);
        stageByCode.put(701, Stage.DOWN);
        stageByCode.put(702, Stage.STAGE_1);
        stageByCode.put(703, Stage.STAGE_2);

        stageByCode.put(800, Stage.STOCK);
        stageByCode.put(801, Stage.DOWN);
        stageByCode.put(802, Stage.STAGE_1);
        stageByCode.put(803, Stage.STAGE_2);
        stageByCode.put(804, Stage.STAGE_3);
        stageByCode.put(805, Stage.STAGE_4);
        stageByCode.put(806, Stage.STAGE_5);

        stageByCode.put(900, Stage.STOCK);
        stageByCode.put(901, Stage.DOWN);
        stageByCode.put(902, Stage.STAGE_1);
        stageByCode.put(903, Stage.STAGE_2);
        stageByCode.put(904, Stage.STAGE_3);
        stageByCode.put(905, Stage.STAGE_4);
    }

    @Override
    public String toString() {
        // For example, new UpgradeStage(103) shows STAGE_2, and new UpgradeStage(150), which has
        // no entry, shows 150.
        return stage != null ? stage.toString() : String.valueOf(code);
    }

    private static Stage stageOf(int code) {
        return stageByCode.get(code);
    }

    private Stage getStage() {
        return stage;
    }

    public enum Stage {
        DOWN, STOCK, STAGE_1, STAGE_1A, STAGE_1B, STAGE_2, STAGE_2A, STAGE_2B, STAGE_3, STAGE_3A, STAGE_3B, STAGE_4, STAGE_4A, STAGE_4B, STAGE_5, STAGE_5A, STAGE_5B
    }

    /**
     * Returns the code as given, whether or not it mapped to a stage.
     */
    public final int getCode() {
        return code;
    }
}
