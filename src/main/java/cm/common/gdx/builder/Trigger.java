/*
 * Contract for a single no-argument fire action.
 */
package cm.common.gdx.builder;

public interface Trigger {
    void fire();
}
