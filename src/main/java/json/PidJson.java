package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object, read in the org.json way: a missing key or a value of another type throws
 * {@link JsonException}. PidJsonParser gives one for the PID data; JsonArray gives one per element.
 */
public class PidJson {

    private final JSONObject object;

    PidJson(JSONObject object) {
        this.object = object;
    }

    public PidJson getChild(String name) throws JsonException {
        try {
            return new PidJson(object.getJSONObject(name));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String name) throws JsonException {
        try {
            return object.getInt(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String name) throws JsonException {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
