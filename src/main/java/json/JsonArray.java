package json;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array read from text, in the org.json way; its object elements are {@link PidJson}s. */
public class JsonArray {

    private final JSONArray array;

    public JsonArray(String json) throws JsonException {
        if (json == null) {
            throw new JsonException("No JSON text");
        }
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int length() {
        return array.length();
    }

    public PidJson getJsonObject(int index) throws JsonException {
        try {
            return new PidJson(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }
}
