/* Stand-in for the shopping routes of the app's back-end server (which can't be had): POST shopping/
 * CategoryList, ProductList, ProductDetails, AddToCart, CartItems, ChangeQuantity, UpdateShippingAddress,
 * PlaceOrder and MyOrderDetail. Categories and products come from seed-shop.json; each user's cart, shipping
 * address and orders are kept here. An order is paid from the main wallet (recorded in the Store). */
package standin;

import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Dto.Request.GetAddressReq;
import com.app.supermulti.Dto.Request.GetCartReq;
import com.app.supermulti.Dto.Request.GetProductDetail_Req;
import com.app.supermulti.Dto.Request.GetProductReq;
import com.app.supermulti.Dto.Request.GetQuantityReq;
import com.app.supermulti.Dto.Request.order_detailreq_dto;
import com.app.supermulti.Dto.Request.placeorder_req_dto;
import com.app.supermulti.Dto.Request.product_req_dto;
import com.app.supermulti.Dto.Response.GetAddCartRes;
import com.app.supermulti.Dto.Response.GetAddressRes;
import com.app.supermulti.Dto.Response.GetCartRes;
import com.app.supermulti.Dto.Response.GetOrderRes;
import com.app.supermulti.Dto.Response.GetOrderdetailRes;
import com.app.supermulti.Dto.Response.GetProductDetailRes;
import com.app.supermulti.Dto.Response.GetProductRes;
import com.app.supermulti.Dto.Response.productlist_res;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes
{
    /** Products listed per page of ProductList (PageIndex 0, 1, ...). */
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new Gson();

    static class Seed
    {
        List<Category> categories = new ArrayList<>();
        List<Product> products = new ArrayList<>();
    }

    static class Category
    {
        String id, name, image;
        List<Category> subcategories = new ArrayList<>();
    }

    static class Product
    {
        String id, subcategoryId, name, price, discountType, discount, shipping, returnDay, cancellation, description;
        List<String> images = new ArrayList<>();
        List<Colour> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();

        /** The price after the discount: "P" takes a percentage off, "F" a flat amount. */
        BigDecimal unitPrice()
        {
            BigDecimal price = new BigDecimal(this.price), off = new BigDecimal(discount);
            if ("P".equals(discountType)) return price.subtract(price.multiply(off).divide(BigDecimal.valueOf(100)));
            if ("F".equals(discountType)) return price.subtract(off);
            return price;
        }
    }

    static class Colour
    {
        String name, image;
    }

    /** One line of a cart or of an order. */
    static class Line
    {
        String id;
        Product product;
        String color, size;
        int quantity;

        BigDecimal amount()
        {
            return product.unitPrice().multiply(BigDecimal.valueOf(quantity)).add(new BigDecimal(product.shipping));
        }
    }

    static class Order
    {
        String userId;
        List<Line> lines;
    }

    private final StandInServer server;
    private final Store store;
    private final Seed seed;
    private final Map<String, List<Line>> carts = new HashMap<>();
    private final Map<String, String[]> addresses = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int lineCount, orderCount;

    private ShopRoutes(StandInServer server, Seed seed)
    {
        this.server = server;
        this.store = server.store();
        this.seed = seed;
    }

    public static void register(StandInServer server)
    {
        ShopRoutes routes = new ShopRoutes(server, seed());
        server.route("shopping/CategoryList", routes::categories);
        server.route("shopping/ProductList", routes::products);
        server.route("shopping/ProductDetails", routes::productDetail);
        server.route("shopping/AddToCart", routes::addToCart);
        server.route("shopping/CartItems", routes::cart);
        server.route("shopping/ChangeQuantity", routes::changeQuantity);
        server.route("shopping/UpdateShippingAddress", routes::updateAddress);
        server.route("shopping/PlaceOrder", routes::placeOrder);
        server.route("shopping/MyOrderDetail", routes::orderDetail);
    }

    private static Seed seed()
    {
        try (InputStream in = ShopRoutes.class.getResourceAsStream("/seed-shop.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
        {
            return GSON.fromJson(reader, Seed.class);
        } catch (IOException | NullPointerException e)
        {
            throw new IllegalStateException("seed-shop.json is not on the class path", e);
        }
    }

    /** The ads (as the home's AdList) and the categories with their sub-categories. */
    private productlist_res categories(StandInServer.Request request)
    {
        product_req_dto body = request.body(product_req_dto.class);
        if (body == null || body.getMOBILEAPPLICATION() == null || !signedIn(request, body.getMOBILEAPPLICATION().getUserId()))
            return fail(productlist_res.class, "Session expired, please login again");
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Store.Ad ad : store.ads())
        {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("ImageUrl", server.baseUrl() + ad.image);
            record.put("WebUrl", ad.webUrl);
            record.put("Title", ad.title);
            record.put("Description", ad.description);
            ads.add(record);
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Category category : seed.categories)
        {
            List<Map<String, Object>> subcategories = new ArrayList<>();
            for (Category sub : category.subcategories)
                subcategories.add(fields("SubcategoryId", sub.id, "SubcategoryName", sub.name, "Images", server.baseUrl() + sub.image));
            Map<String, Object> record = fields("CategoryId", category.id, "CategoryName", category.name,
                    "Images", server.baseUrl() + category.image);
            record.put("SubcategoryList", subcategories);
            categories.add(record);
        }
        Map<String, Object> reply = fields("Response", "Success");
        reply.put("AddList", ads);
        reply.put("CategoryList", categories);
        return reply(productlist_res.class, reply);
    }

    /** One page of a sub-category's products. */
    private GetProductRes products(StandInServer.Request request)
    {
        GetProductReq body = request.body(GetProductReq.class);
        GetProductReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetProductRes.class, "Session expired, please login again");
        if (subcategory(in.getSubcategoryId()) == null) return fail(GetProductRes.class, "Invalid sub-category");
        int page;
        try
        {
            page = Integer.parseInt(in.getPageIndex());
        } catch (NumberFormatException e)
        {
            return fail(GetProductRes.class, "Invalid page");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int index = 0;
        for (Product p : seed.products)
        {
            if (!p.subcategoryId.equals(in.getSubcategoryId())) continue;
            if (index++ / PAGE_SIZE != page) continue;
            list.add(fields("ProductId", p.id, "ProductName", p.name, "ProductPrice", p.price, "DiscountType",
                    p.discountType, "DiscountPrice", p.discount, "Images", server.baseUrl() + p.images.get(0)));
        }
        Map<String, Object> reply = fields("Response", "Success", "Message", list.isEmpty() ? "No Record Found" : "");
        reply.put("ProductList", list);
        return reply(GetProductRes.class, reply);
    }

    private GetProductDetailRes productDetail(StandInServer.Request request)
    {
        GetProductDetail_Req body = request.body(GetProductDetail_Req.class);
        GetProductDetail_Req.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetProductDetailRes.class, "Session expired, please login again");
        Product p = product(in.getProductId());
        if (p == null) return fail(GetProductDetailRes.class, "Product not found");
        List<Map<String, Object>> images = new ArrayList<>();
        for (String image : p.images) images.add(fields("ImageLink", server.baseUrl() + image));
        List<Map<String, Object>> colours = new ArrayList<>();
        for (Colour c : p.colors) colours.add(fields("ColorName", c.name, "ImageLink", server.baseUrl() + c.image));
        Map<String, Object> detail = fields("ProductName", p.name, "ProductPrice", p.price, "ReturnDay", p.returnDay,
                "Cancellation", p.cancellation, "DiscountType", p.discountType, "DiscountPrice", p.discount,
                "ShippingCharge", p.shipping, "ProductDiscription", p.description);
        detail.put("Images", images);
        detail.put("Size", p.sizes);
        detail.put("Color", colours);
        Map<String, Object> reply = fields("Response", "Success");
        reply.put("ProductDetails", detail);
        return reply(GetProductDetailRes.class, reply);
    }

    /** Adds one piece of the product in the colour and size (each required when the product has them). */
    private synchronized GetAddCartRes addToCart(StandInServer.Request request)
    {
        GetAddCartReq body = request.body(GetAddCartReq.class);
        GetAddCartReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetAddCartRes.class, "Session expired, please login again");
        Product p = product(in.getProductId());
        if (p == null) return fail(GetAddCartRes.class, "Product not found");
        String color = in.getColor() == null ? "" : in.getColor(), size = in.getSize() == null ? "" : in.getSize();
        boolean colourOk = p.colors.isEmpty() ? color.isEmpty() : p.colors.stream().anyMatch(c -> c.name.equals(color));
        if (!colourOk) return fail(GetAddCartRes.class, "Select a valid colour");
        if (p.sizes.isEmpty() ? !size.isEmpty() : !p.sizes.contains(size)) return fail(GetAddCartRes.class, "Select a valid size");

        List<Line> cart = carts.computeIfAbsent(in.getUserId(), k -> new ArrayList<>());
        for (Line line : cart)
        {
            if (line.product == p && line.color.equals(color) && line.size.equals(size))
            {
                line.quantity++;
                return reply(GetAddCartRes.class, fields("Response", "Success", "Message", "Product added to cart"));
            }
        }
        Line line = new Line();
        line.id = "CT" + (1000 + ++lineCount);
        line.product = p;
        line.color = color;
        line.size = size;
        line.quantity = 1;
        cart.add(line);
        return reply(GetAddCartRes.class, fields("Response", "Success", "Message", "Product added to cart"));
    }

    private synchronized GetCartRes cart(StandInServer.Request request)
    {
        GetCartReq body = request.body(GetCartReq.class);
        GetCartReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetCartRes.class, "Session expired, please login again");
        return cartReply(in.getUserId());
    }

    /** Sets a cart line's quantity; 0 takes the line out of the cart. */
    private synchronized GetCartRes changeQuantity(StandInServer.Request request)
    {
        GetQuantityReq body = request.body(GetQuantityReq.class);
        GetQuantityReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetCartRes.class, "Session expired, please login again");
        List<Line> cart = carts.getOrDefault(in.getUserId(), new ArrayList<>());
        Line line = cart.stream().filter(l -> l.id.equals(in.getCartId())).findFirst().orElse(null);
        if (line == null) return fail(GetCartRes.class, "Item not in your cart");
        int quantity;
        try
        {
            quantity = Integer.parseInt(in.getQuantity());
        } catch (NumberFormatException e)
        {
            return fail(GetCartRes.class, "Invalid quantity");
        }
        if (quantity < 0) return fail(GetCartRes.class, "Invalid quantity");
        if (quantity == 0) cart.remove(line);
        else line.quantity = quantity;
        return cartReply(in.getUserId());
    }

    private synchronized GetAddressRes updateAddress(StandInServer.Request request)
    {
        GetAddressReq body = request.body(GetAddressReq.class);
        GetAddressReq.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetAddressRes.class, "Session expired, please login again");
        if (in.getAddress() == null || in.getAddress().trim().isEmpty()) return fail(GetAddressRes.class, "Enter the shipping address");
        if (in.getPincode() == null || !in.getPincode().matches("[1-9][0-9]{5}")) return fail(GetAddressRes.class, "Enter a valid pincode");
        addresses.put(in.getUserId(), new String[]{in.getAddress().trim(), in.getPincode()});
        return reply(GetAddressRes.class, fields("Response", "Success", "Message", "Shipping address saved"));
    }

    /** Orders the whole cart to the saved address, paid from the main wallet. */
    private synchronized GetOrderRes placeOrder(StandInServer.Request request)
    {
        placeorder_req_dto body = request.body(placeorder_req_dto.class);
        placeorder_req_dto.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetOrderRes.class, "Session expired, please login again");
        List<Line> cart = carts.getOrDefault(in.getUserId(), new ArrayList<>());
        if (cart.isEmpty()) return fail(GetOrderRes.class, "Your cart is empty");
        if (!addresses.containsKey(in.getUserId())) return fail(GetOrderRes.class, "Add a shipping address first");
        String orderId = "OD" + (5000 + orderCount + 1);
        if (store.record(in.getUserId(), "main", "Shopping", orderId, "Shop", total(cart).negate(), "Success",
                "Order " + orderId + " to " + String.join(", ", addresses.get(in.getUserId()))) == null)
            return fail(GetOrderRes.class, "Insufficient wallet balance");
        orderCount++;
        Order order = new Order();
        order.userId = in.getUserId();
        order.lines = new ArrayList<>(cart);
        orders.put(orderId, order);
        cart.clear();
        Map<String, Object> reply = fields("Response", "Success", "Message", "Order placed successfully", "OrderId", orderId);
        return reply(GetOrderRes.class, reply);
    }

    private synchronized GetOrderdetailRes orderDetail(StandInServer.Request request)
    {
        order_detailreq_dto body = request.body(order_detailreq_dto.class);
        order_detailreq_dto.MobileApplication in = body == null ? null : body.getMobileApplication();
        if (in == null || !signedIn(request, in.getUserId())) return fail(GetOrderdetailRes.class, "Session expired, please login again");
        Order order = orders.get(in.getOrderId());
        if (order == null || !order.userId.equals(in.getUserId())) return fail(GetOrderdetailRes.class, "Order not found");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Line line : order.lines)
            items.add(fields("ProductName", line.product.name, "PaidAmount", Store.amount(line.amount()),
                    "Quantity", String.valueOf(line.quantity), "Size", line.size, "Color", line.color,
                    "Images", server.baseUrl() + line.product.images.get(0)));
        Map<String, Object> reply = fields("Response", "Success");
        reply.put("ResultArray", items);
        return reply(GetOrderdetailRes.class, reply);
    }

    private GetCartRes cartReply(String userId)
    {
        List<Line> cart = carts.getOrDefault(userId, new ArrayList<>());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Line line : cart)
            items.add(fields("CartId", line.id, "ProductName", line.product.name, "Images",
                    server.baseUrl() + line.product.images.get(0), "Color", line.color, "Size", line.size,
                    "Quantity", String.valueOf(line.quantity), "Amount", Store.amount(line.amount())));
        String[] address = addresses.getOrDefault(userId, new String[]{"", ""});
        Map<String, Object> reply = fields("Response", "Success", "TotalAmount", Store.amount(total(cart)),
                "Address", address[0], "Pincode", address[1]);
        reply.put("CartList", items);
        return reply(GetCartRes.class, reply);
    }

    private static BigDecimal total(List<Line> cart)
    {
        BigDecimal total = BigDecimal.ZERO;
        for (Line line : cart) total = total.add(line.amount());
        return total;
    }

    private boolean signedIn(StandInServer.Request request, String userId)
    {
        Store.Session session = server.session(request);
        return session != null && session.userId.equals(userId);
    }

    private Category subcategory(String id)
    {
        for (Category category : seed.categories)
            for (Category sub : category.subcategories)
                if (sub.id.equals(id)) return sub;
        return null;
    }

    private Product product(String id)
    {
        for (Product p : seed.products) if (p.id.equals(id)) return p;
        return null;
    }

    private static Map<String, Object> fields(Object... keysAndValues)
    {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The shop's DTOs keep their fields under "MobileApplication". */
    private static <T> T reply(Class<T> type, Map<String, Object> fields)
    {
        JsonObject json = new JsonObject();
        json.add("MobileApplication", GSON.toJsonTree(fields));
        return GSON.fromJson(json, type);
    }

    private static <T> T fail(Class<T> type, String message)
    {
        return reply(type, fields("Response", "Fail", "Message", message));
    }
}
