/*
 * Readable text source, plus a factory that adapts it to a Producer of String.
 */
package cm.common.gdx.builder;

import cm.common.util.Callbacks;

public interface TextSource {
    CharSequence getText();

    public static final class TextSourceFactory {
        /**
         * Reads the source on each call(), not once; String.valueOf turns a null text into "null".
         */
        public static Callbacks.Producer<String> toStringSupplier(final TextSource source) {
            return new Callbacks.Producer<String>() {
                @Override public String call() {
                    return String.valueOf(source.getText());
                }
            };
        }
    }
}
