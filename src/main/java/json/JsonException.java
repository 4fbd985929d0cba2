package json;

/** Thrown when JSON (or PID data) cannot be read, or a value asked for is missing or of another type. */
public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
