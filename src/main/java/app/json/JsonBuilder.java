/*
 * Common contract that lets array and object builders nest each other through build.
 */
package app.json;

import com.google.gson.JsonElement;

public interface JsonBuilder<T extends JsonElement> {
	T build();
}
