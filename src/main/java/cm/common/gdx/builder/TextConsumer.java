/*
 * Callback contract that receives a CharSequence of text.
 */
package cm.common.gdx.builder;

public interface TextConsumer {
    void accept(CharSequence text);
}
