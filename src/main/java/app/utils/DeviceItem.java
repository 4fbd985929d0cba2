package app.utils;

/** A fingerprint device in the device list: its image (a drawable id) and its name. */
public class DeviceItem {

    private final int image;
    private final String name;

    public DeviceItem(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
