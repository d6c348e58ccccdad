package com.garlalin.fetch.parse;

public interface ZParser {
    boolean parse(boolean p0, int p1, com.garlalin.fetch.request.filler.ZFillerHook p2) throws Exception;
}
