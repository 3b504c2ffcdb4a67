/*
 * Fluent builder for one Gson JsonObject; each add method stores a named member and returns the
 * builder so calls can be chained. A nested builder is built at the moment it is added.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

public final class JsonObjectBuilder implements JsonBuilder<JsonObject> {
	private final JsonObject object = new JsonObject();

	public JsonObjectBuilder addAll(JsonObject item) {
		// The item is passed through io.gsonfire.util.c_2.a and its members are copied in
		// iteration order; a name that is already present is overwritten by the incoming value.
		for (Map.Entry<String, JsonElement> entry : io.gsonfire.util.c_2.a(item).getAsJsonObject().entrySet()) {
			object.add(entry.getKey(), entry.getValue());
		}
		return this;
	}

	public JsonObjectBuilder addElement(String name, JsonElement item) {
		object.add(name, item);
		return this;
	}

	/**
	 * Gson stores a null Boolean, Number or String as JSON null rather than omitting the name.
	 */
	public JsonObjectBuilder addBoolean(String name, Boolean item) {
		object.addProperty(name, item);
		return this;
	}

	public JsonObjectBuilder addNumber(String name, Number item) {
		object.addProperty(name, item);
		return this;
	}

	public JsonObjectBuilder addString(String name, String item) {
		object.addProperty(name, item);
		return this;
	}

	public JsonObjectBuilder addBuilder(String name, JsonBuilder jsonBuilder) {
		object.add(name, jsonBuilder.build());
		return this;
	}

	/**
	 * Stores an explicit JSON null under the name, replacing any earlier member with that name.
	 */
	public JsonObjectBuilder addNull(String name) {
		object.add(name, JsonNull.INSTANCE);
		return this;
	}

	@Override
	public JsonObject build() {
		return io.gsonfire.util.c_2.a(object).getAsJsonObject();
	}
}
