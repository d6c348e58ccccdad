/*
 * Stage values that frame listeners receive with each onFrame call.
 */
package com.telrilin.dragracingtrucks.game;

public enum MoveCaluclationStage {
    CALCULATION_END,
    WAITING_GEAR_UPDATE,
    STOP,
    AI
}
