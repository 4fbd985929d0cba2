/* Stand-in for the home-screen routes of the app's back-end server (which can't be had): GET
 * GetBannerAndNews and GET AdList (the logged-out home), and GET images/<name>.png, the banner and ad
 * images, made here as plain one-colour PNGs so that every image URL points at this server. */
package standin;

import com.app.supermulti.Dto.Response.adlist_res;
import com.app.supermulti.Dto.Response.getbaldemo_dto;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class HomeRoutes
{
    private static final int IMAGE_WIDTH = 720;
    private static final int IMAGE_HEIGHT = 300;

    private final StandInServer server;
    private final Store store;

    private HomeRoutes(StandInServer server)
    {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StandInServer server)
    {
        HomeRoutes routes = new HomeRoutes(server);
        server.route("GetBannerAndNews", routes::bannersAndNews);
        server.route("AdList", routes::adList);
        server.route("images/", HomeRoutes::image);
    }

    /** The banners as the app keeps them: a JSON array of {"imgUrl": <URL on this server>}. */
    static JsonArray bannerList(StandInServer server)
    {
        JsonArray list = new JsonArray();
        for (Store.Banner banner : server.store().banners())
        {
            JsonObject item = new JsonObject();
            item.addProperty("imgUrl", server.baseUrl() + banner.image);
            list.add(item);
        }
        return list;
    }

    private getbaldemo_dto bannersAndNews(StandInServer.Request request)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("News", store.news());
        fields.put("Banner", bannerList(server));
        return StandInServer.reply(getbaldemo_dto.class, fields);
    }

    private adlist_res adList(StandInServer.Request request)
    {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Store.Ad ad : store.ads())
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("ImageUrl", server.baseUrl() + ad.image);
            record.put("WebUrl", ad.webUrl);
            record.put("Title", ad.title);
            record.put("Description", ad.description);
            records.add(record);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Success");
        fields.put("Records", records);
        return StandInServer.reply(adlist_res.class, fields);
    }

    /** images/<name>.png: a one-colour PNG, its colour taken from the name. */
    private static byte[] image(StandInServer.Request request) throws IOException
    {
        if (!request.path().endsWith(".png")) return null;
        int rgb = request.path().hashCode() & 0x7f7f7f | 0x404040;
        return png(IMAGE_WIDTH, IMAGE_HEIGHT, rgb);
    }

    private static byte[] png(int width, int height, int rgb) throws IOException
    {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels))
        {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++)
            {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) deflater.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException
    {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
