/*
 * Single-method predicate. RegexPredicate accepts only a String that matches the pattern in full,
 * for example pattern "a+" accepts "aaa" but not "baa".
 */
package lorvario.util.lang;

import java.util.regex.Pattern;

public interface Filter<E> {

	public boolean accept(E value);

	public final static class RegexPredicate implements Filter {
		private Pattern pattern;
		private boolean ignoreCase;

		private RegexPredicate(String regex) {
			pattern = Pattern.compile(regex);
			ignoreCase = false;
		}

		@Override
		public final boolean accept(Object object) {
			// A non-String argument throws ClassCastException.
			String text = (String) object;
			return matchesText(text);
		}

		private boolean matchesText(String text) {
			return pattern.matcher(text).matches();
		}
	}
}
