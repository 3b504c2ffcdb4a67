/*
 * Adds an HTTP Basic Authorization header built from the username and password set through the
 * setters.
 */
package app.http.params;

import com.taldevo.signal.Owner;

import java.util.List;
import java.util.Map;

import okhttp3.Credentials;

public class BasicAuth implements RequestPart {
	private String username;
	private String password;

	@Override
	public void apply(List<Owner> queryList,
					  Map<String, String> headerTable,
					  Map<String, String> cookieTable) {
		// Nothing is added when both are null. If only one is set, the other is sent as an empty
		// string; for example, username "a" with no password encodes "a:".
		if ((username == null) && (password == null)) {
			return;
		}

		String user = username == null ? "" : username;
		String pass = password == null ? "" : password;
		headerTable.put("Authorization", Credentials.basic(user, pass));
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
