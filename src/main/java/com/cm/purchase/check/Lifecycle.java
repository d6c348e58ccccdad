/*
 * Declares five void, argument-free callbacks: start, stop, pause, resume, reset.
 */
package com.cm.purchase.check;

public interface Lifecycle
{

    void start();

    void stop();

    void pause();

    void resume();

    void reset();
}
