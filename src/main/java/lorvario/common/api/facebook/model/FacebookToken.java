/*
 * Access token with its expiration time in epoch milliseconds, compared against
 * System.currentTimeMillis.
 */
package lorvario.common.api.facebook.model;

import lorvario.util.lang.AbstractEntity;

public class FacebookToken extends AbstractEntity {
	private static final long serialVersionUID = -7439021590013909492L;

	public String accessToken;
	public long expirationTime;

	private boolean isExpired() {
		return System.currentTimeMillis() > expirationTime;
	}
}
