/*
 * Contract for one piece of a request that writes itself into the shared query list, header table
 * and cookie table passed to apply.
 */
package app.http.params;

import com.taldevo.signal.Owner;

import java.util.List;
import java.util.Map;

public interface RequestPart {
	void apply(List<Owner> queryList,
			   Map<String, String> headerTable,
			   Map<String, String> cookieTable);
}
