/*
 * Sets the Authorization header to the token, preceded by the scheme and a space when a scheme was
 * given at construction.
 */
package app.http.params;

import com.taldevo.signal.Owner;

import java.util.List;
import java.util.Map;

public class TokenAuth implements RequestPart {
	private final String scheme;
	private String token;

	public TokenAuth(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * Only "bearer" in any letter case is rewritten: "BEARER" becomes "Bearer", and schemes such
	 * as "Basic" pass through unchanged.
	 */
	private static String normalizeScheme(String scheme) {
		// This supports a common form of specifying a Bearer scheme
		return "bearer".equalsIgnoreCase(scheme) ? "Bearer" : scheme;
	}

	@Override
	public void apply(List<Owner> queryList, Map<String, String> headerTable, Map<String, String> cookieTable) {
		if (token == null) {
			return;
		}

		// With a null scheme the header is the bare token; a null token adds nothing at all.
		String schemePrefix = "";
		if (scheme != null) {
			schemePrefix = normalizeScheme(scheme) + " ";
		}
		headerTable.put("Authorization", schemePrefix + token);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
