/*
 * Tests a notice, and offers an all combinator that passes only when every given condition passes.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.notice.Notice;

public interface NoticeCondition {

	public boolean checkCondition(Notice event);

	public static final class Conditions {

		public static final NoticeCondition all(final NoticeCondition ...conditions) {
			return new NoticeCondition() {
				public final boolean checkCondition(Notice notice){
					// Stops at the first condition that fails; with no conditions the result is
					// true.
					for(NoticeCondition condition : conditions) {
						if(!condition.checkCondition(notice)) {
							return false;
						}
					}
					return true;
				}
			};
		}
	}
}
