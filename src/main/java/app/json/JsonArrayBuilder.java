/*
 * Fluent builder that appends values to one Gson JsonArray; each add method returns the builder so
 * calls can be chained. build passes the array through io.gsonfire.util.c_2.a and returns the
 * result as a JsonArray.
 */
package app.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class JsonArrayBuilder implements JsonBuilder<JsonArray> {
	private final JsonArray array = new JsonArray();

	public static JsonArrayBuilder create() {
		return new JsonArrayBuilder();
	}

	/**
	 * Gson stores a null item as JSON null rather than skipping it.
	 */
	public JsonArrayBuilder addElement(JsonElement item) {
		array.add(item);
		return this;
	}

	public JsonArrayBuilder addBoolean(Boolean item) {
		array.add(item);
		return this;
	}

	public JsonArrayBuilder addCharacter(Character item) {
		array.add(item);
		return this;
	}

	public JsonArrayBuilder addNumber(Number item) {
		array.add(item);
		return this;
	}

	public JsonArrayBuilder addString(String item) {
		array.add(item);
		return this;
	}

	public JsonArrayBuilder addBuilder(JsonBuilder jsonBuilder) {
		array.add(jsonBuilder.build());
		return this;
	}

	/**
	 * The elements of inputArray are appended after the existing ones, in their order.
	 */
	public JsonArrayBuilder addAll(JsonArray inputArray) {
		array.addAll(inputArray);
		return this;
	}

	@Override
	public JsonArray build() {
		// The builder keeps its array after build, so further add calls extend it.
		return io.gsonfire.util.c_2.a(array).getAsJsonArray();
	}
}
