/*
 * Holds lookup tables that turn the ordinal of a field enum constant from the nested argument and
 * result structs of TSyncService into a small case number starting at 1, so a switch over one of
 * those enums can index an int array instead of comparing constants. Each table is sized to that
 * enum's values().length, and any slot not assigned stays 0. All six tables are filled once,
 * during class initialisation, before any switch can read them.
 */
package com.telrilin.drbikes.server.protocol.sync;

final class TSyncService$1 {
    /**
     * This table is created at its declaration, so it exists before the static block writes
     * SUCCESS as 1 and UNKNOWN_ERROR as 2 into it. The other five tables are created inside the
     * static block.
     */
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_result$_Fields = new int[TSyncService.getCareerBin_result._Fields.values().length];
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_args$_Fields;
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_result$_Fields;
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_args$_Fields;
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_result$_Fields;
    static final int[] $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_args$_Fields;

    static {
        // Each assignment has its own try block. If a constant is absent from the enum at run
        // time, the NoSuchFieldError is swallowed, that slot stays 0 and the remaining entries are
        // still filled.
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_result$_Fields[TSyncService.getCareerBin_result._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_result$_Fields[TSyncService.getCareerBin_result._Fields.UNKNOWN_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Each args enum gets one entry: VERSION maps to 1, so a switch on VERSION takes case 1
        // and every other constant reads as 0.
        $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_args$_Fields = new int[TSyncService.getCareerBin_args._Fields.values().length];
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getCareerBin_args$_Fields[TSyncService.getCareerBin_args._Fields.VERSION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_result$_Fields = new int[TSyncService.getBikes2Bin_result._Fields.values().length];
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_result$_Fields[TSyncService.getBikes2Bin_result._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_result$_Fields[TSyncService.getBikes2Bin_result._Fields.UNKNOWN_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_args$_Fields = new int[TSyncService.getBikes2Bin_args._Fields.values().length];
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getBikes2Bin_args$_Fields[TSyncService.getBikes2Bin_args._Fields.VERSION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_result$_Fields = new int[TSyncService.getTime_result._Fields.values().length];
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_result$_Fields[TSyncService.getTime_result._Fields.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_result$_Fields[TSyncService.getTime_result._Fields.UNKNOWN_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // This table is allocated but no entry is written, so every getTime_args field ordinal
        // reads as 0 here.
        $SwitchMap$com$telrilin$drbikes$server$protocol$sync$TSyncService$getTime_args$_Fields = new int[TSyncService.getTime_args._Fields.values().length];
    }
}
