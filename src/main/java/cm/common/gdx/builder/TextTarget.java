/*
 * Writable text target, plus helpers that adapt it to a String callback or feed one text to many
 * targets.
 */
package cm.common.gdx.builder;

import cm.common.util.Callbacks;

public interface TextTarget {
    void setText(CharSequence text);

    public static final class TextTargetFactory {
        /**
         * Each call() forwards its argument straight to target.setText.
         */
        public static Callbacks.Callback<String> toConsumer(final TextTarget target) {
            return new Callbacks.Callback<String>() {
                @Override public void call(String text) {
                    target.setText(text);
                }
            };
        }

        /**
         * Sets the same text on each target in argument order; an empty targets array does
         * nothing.
         */
        private static void setAll(String text, TextTarget... targets) {
            for (TextTarget target : targets)
                target.setText(text);
        }
    }
}
