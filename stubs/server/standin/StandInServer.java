/* Stand-in for the app's back-end server (which can't be had): a loopback HTTP server (JDK
 * com.sun.net.httpserver + Gson) serving the routes the app calls, with the request and reply shapes of the
 * app's DTOs, over the in-memory Store. Each <Area>Routes class registers its routes in registerRoutes(). */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer
{
    /** Answers one request: a reply DTO (sent as JSON), a byte[] (a PNG image, or a PDF for a path ending in .pdf), a String (an HTML page), or null (404). */
    public interface Handler
    {
        Object handle(Request request) throws IOException;
    }

    /** One request as a handler sees it. */
    public static class Request
    {
        private final String path;
        private final HttpExchange exchange;
        private final String body;

        Request(HttpExchange exchange, String path, String body)
        {
            this.path = path;
            this.exchange = exchange;
            this.body = body;
        }

        /** The path without the leading slash, e.g. "Login" or "images/banner1.png". */
        public String path()
        {
            return path;
        }

        public String header(String name)
        {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body parsed into the app's request DTO, or null if there is none. */
        public <T> T body(Class<T> type)
        {
            try
            {
                return GSON.fromJson(body, type);
            } catch (RuntimeException e)
            {
                return null;
            }
        }
    }

    static final Gson GSON = new Gson();

    private final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();

    private StandInServer(Store store, int port) throws IOException
    {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        registerRoutes();
    }

    private void registerRoutes()
    {
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        AccountRoutes.register(this);
        ShopRoutes.register(this);
        MarginRoutes.register(this);
        ProfileRoutes.register(this);
        MatmRoutes.register(this);
        PanRoutes.register(this);
        WalletRoutes.register(this);
        SlabRoutes.register(this);
        ChildRoutes.register(this);
        MoneyRoutes.register(this);
        AepsRoutes.register(this);
        RechargeRoutes.register(this);
        BillRoutes.register(this);
        ReportRoutes.register(this);
        FundRoutes.register(this);
    }

    /** Starts a server with a fresh store seeded from seed.json, on the port (0 = a free one) of the loopback. */
    public static StandInServer start(int port) throws IOException
    {
        StandInServer server = new StandInServer(Store.seeded(), port);
        server.http.start();
        System.out.println("[stand-in] serving on " + server.baseUrl());
        return server;
    }

    public int port()
    {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at, ending in "/". */
    public String baseUrl()
    {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** Stops once the requests being answered are answered (5 s at most). */
    public void stop()
    {
        long deadline = System.nanoTime() + 5_000_000_000L;
        try
        {
            while (inFlight.get() > 0 && System.nanoTime() < deadline) Thread.sleep(10);
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
    }

    public Store store()
    {
        return store;
    }

    /** Registers a route: a path like "Login", or a path ending in "/" that serves everything below it. */
    public void route(String path, Handler handler)
    {
        routes.put(path, handler);
    }

    /** The session of the request's "Authentication" header (the authoKey issued at login), or null. */
    public Store.Session session(Request request)
    {
        return store.session(request.header("Authentication"));
    }

    /** A reply DTO of the given class holding these fields under "MOBILE_APPLICATION" (keys as the DTO's). */
    public static <T> T reply(Class<T> type, Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add("MOBILE_APPLICATION", GSON.toJsonTree(fields));
        return GSON.fromJson(json, type);
    }

    /** A reply DTO saying "Fail" with the message. */
    public static <T> T fail(Class<T> type, String message)
    {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("Response", "Fail");
        fields.put("Message", message);
        return reply(type, fields);
    }

    private Handler handlerFor(String path)
    {
        Handler handler = routes.get(path);
        if (handler != null) return handler;
        for (Map.Entry<String, Handler> route : routes.entrySet())
        {
            if (route.getKey().endsWith("/") && path.startsWith(route.getKey())) return route.getValue();
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException
    {
        inFlight.incrementAndGet();
        try
        {
            String path = exchange.getRequestURI().getPath().substring(1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = handlerFor(path);
            Object reply = handler == null ? null : handler.handle(new Request(exchange, path, body));
            System.out.println("[stand-in] " + exchange.getRequestMethod() + " /" + path + (reply == null ? " -> 404" : ""));
            if (reply == null)
            {
                send(exchange, 404, "text/plain", ("No route /" + path).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof String)
            {
                send(exchange, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[])
            {
                send(exchange, 200, path.endsWith(".pdf") ? "application/pdf" : "image/png", (byte[]) reply);
            } else
            {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e)
        {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally
        {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
