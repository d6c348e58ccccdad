/*
 * Contract for objects that can be told to refresh.
 */
package com.telrilin.bikes.screen;

public interface Refreshable {

    void refresh();

}
