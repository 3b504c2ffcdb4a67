/*
 * Places one named value into the query list, header table or cookie table, chosen by the location
 * given at construction, with an optional prefix. The location must be exactly "query", "header"
 * or "cookie"; any other string, or null, drops the value.
 */
package app.http.params;

import com.taldevo.signal.Owner;

import java.util.List;
import java.util.Map;

public class ParameterPart implements RequestPart {
	private String value;
	private final String location;
	private final String name;
	private String prefix;

	public ParameterPart(String location, String name) {
		this.location = location;
		this.name = name;
	}

	@Override
	public void apply(List<Owner> queryList,
					  Map<String, String> headerTable,
					  Map<String, String> cookieTable) {
		String paramValue = value;

		// A null value adds nothing, even when a prefix is set.
		if (paramValue == null) {
			//skip null values
			return;
		}

		if (prefix != null) {
			// For example, prefix "Token" and value "abc" produce "Token abc".
			paramValue = prefix + " " + paramValue;
		}

		// A parameter applies to the query, header or cookie
		if ("query".equals(location)) {
			// Header and cookie entries replace an earlier value of the same name, while query
			// entries are appended, so repeated names are kept.
			queryList.add(new Owner(name, paramValue));
		}
		else if ("header".equals(location)) {
			headerTable.put(name, paramValue);
		}
		else if ("cookie".equals(location)) {
			cookieTable.put(name, paramValue);
		}
	}

	public String getValue() {
		return value;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
