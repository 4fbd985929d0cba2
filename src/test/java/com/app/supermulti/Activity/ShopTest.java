/*
 * Walks the shop screens Product_list, Product_detail and Cart against the products, carts and
 * wallets the server's Store holds, and checks what each screen shows and records. Tests that
 * change a cart or a wallet first make their own retailer with newUser, which adds the user to the
 * Store, sets its main balance and logs in, so no other test's cart is seen. addToCart fills a
 * cart through the app's Retrofit client rather than through the screens. After data arrives,
 * layOut forces a measure and layout pass so RecyclerView rows exist before getChildAt reads them.
 */
package com.app.supermulti.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService;

import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.GetAddCartReq;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import standin.Store;

/** The shop through its screens against the server stand-in: product list, product detail, cart and order. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
    /**
     * Counts users made by newUser in this class so each gets a new id and mobile number.
     */
    private static int userCount;

    @Test
    public void productListShowsTheSubcategorysProductsAndOpensOne()
    {
        AppTestSupport.loginAs("RT1001");
        // The screen takes the subcategory name and id from these extras.
        Product_list list = Robolectric.buildActivity(Product_list.class, new Intent()
                .putExtra("subcat_name", "Chargers").putExtra("subcat_id", "SC11")).setup().get();
        RecyclerView products = list.findViewById(R.id.pro_list);
        AppTestSupport.waitFor(() -> products.getAdapter() != null);
        layOut(list);

        // The title field, whose id is amountRangeTv, shows the subcategory name.
        assertEquals("Chargers", text(list, R.id.amountRangeTv));
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.shimmer_view_container).getVisibility());
        View first = products.getChildAt(0);
        assertEquals("Fast Charger 20W", text(first, R.id.proname));
        // The list shows prices with one decimal place, while the cart further down shows two.
        assertEquals("₹540.0", text(first, R.id.dprice));
        assertEquals("(10% OFF)", text(first, R.id.dtype));

        // Tapping a row queues a start of Product_detail with the product id in pro_id; the test
        // reads that intent instead of a new screen.
        first.findViewById(R.id.ll).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Product_detail.class.getName(), next.getComponent().getClassName());
        assertEquals("P1101", next.getStringExtra("pro_id"));
    }

    @Test
    public void productDetailAddsTheChosenColourAndSizeToTheCart()
    {
        String userId = newUser("1000");
        Product_detail detail = openDetail("P2101");

        assertEquals("Cotton T-Shirt", text(detail, R.id.proname));
        assertEquals("₹400.0", text(detail, R.id.dprice));
        // The detail screen's image pager has two pages for this product.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        // Row 1 of the colour list and row 2 of the size list must select Blue and L, kept in
        // Product_detail's static selectedColor and selectedSize.
        pick(detail, R.id.color_rv, 1);
        pick(detail, R.id.size_rv, 2);
        assertEquals("Blue", Product_detail.selectedColor);
        assertEquals("L", Product_detail.selectedSize);
        detail.findViewById(R.id.add).performClick();
        AppTestSupport.waitFor(() -> messages(detail).contains("Product added to cart"));
        assertTrue(messages(detail).contains("Product added to cart"));

        // go only queues Cart, so a Cart is built separately; it loads the logged-in user's cart
        // from the server.
        detail.findViewById(R.id.go).performClick();
        assertEquals(Cart.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        RecyclerView items = cart.findViewById(R.id.cart_rv);
        AppTestSupport.waitFor(() -> items.getAdapter() != null);
        layOut(cart);
        assertEquals("Blue L", text(items.getChildAt(0), R.id.option));
        // The total is 430.00 for the 400.0 shirt, 30.00 above its price.
        assertEquals("₹430.00", text(cart, R.id.total));
    }

    @Test
    public void cartChangesTheQuantityAndPlacesTheOrderPaidFromTheWallet() throws IOException
    {
        String userId = newUser("2000");
        // P1101 is the Fast Charger listed at 540.0, added with empty colour and size.
        addToCart(userId, "P1101", "", "");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        RecyclerView items = cart.findViewById(R.id.cart_rv);
        AppTestSupport.waitFor(() -> items.getAdapter() != null);
        layOut(cart);
        // One charger totals 580.00, 40.00 above its price; after plus the total becomes 1120.00,
        // that is 2 × 540.00 + 40.00.
        assertEquals("₹580.00", text(cart, R.id.total));

        items.getChildAt(0).findViewById(R.id.plus).performClick();
        AppTestSupport.waitFor(() -> text(cart, R.id.total).equals("₹1120.00"));
        layOut(cart);
        assertEquals("2", text(items.getChildAt(0), R.id.qty));

        ((EditText) cart.findViewById(R.id.address)).setText("5 Hill Road, Jaipur");
        ((EditText) cart.findViewById(R.id.pincode)).setText("302001");
        // The address with a six-digit pincode is saved and confirmed before the order is placed.
        cart.findViewById(R.id.save_address).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Shipping address saved"));
        // Placing the order fills order_rv in this same screen rather than starting another
        // activity.
        cart.findViewById(R.id.place).performClick();
        RecyclerView order = cart.findViewById(R.id.order_rv);
        AppTestSupport.waitFor(() -> order.getAdapter() != null);
        layOut(cart);

        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals("Fast Charger 20W", text(order.getChildAt(0), R.id.amountRangeTv));
        assertEquals("₹ 1120.00", text(order.getChildAt(0), R.id.price));
        assertEquals(View.GONE, order.getChildAt(0).findViewById(R.id.size).getVisibility());
        Store store = AppTestSupport.server().store();
        // 2000 less the 1120.00 order leaves 880 in main, and the newest transaction is a Shopping
        // debit of the same amount.
        assertEquals(0, new BigDecimal("880").compareTo(store.wallet(userId).main));
        Store.Txn txn = store.transactions(userId).get(0);
        assertEquals("Shopping", txn.service);
        assertEquals(0, new BigDecimal("-1120").compareTo(txn.amount));
    }

    @Test
    public void productRulesAndErrors()
    {
        AppTestSupport.loginAs("RT1001");
        Product_list empty = Robolectric.buildActivity(Product_list.class, new Intent()
                .putExtra("subcat_name", "Earphones").putExtra("subcat_id", "SC12")).setup().get();
        // SC12 has no products, so the list screen shows No Record Found.
        AppTestSupport.waitFor(() -> messages(empty).contains("No Record Found"));
        assertTrue(messages(empty).contains("No Record Found"));

        Product_detail detail = openDetail("P2101");
        // P2101 has colour and size lists; adding before picking a colour, then with only a
        // colour, gives one message each, in that order.
        detail.findViewById(R.id.add).performClick();
        AppTestSupport.waitFor(() -> messages(detail).contains("PLease select a colour"));
        assertTrue(messages(detail).contains("PLease select a colour"));
        pick(detail, R.id.color_rv, 0);
        detail.findViewById(R.id.add).performClick();
        AppTestSupport.waitFor(() -> messages(detail).contains("PLease select a size"));
        assertTrue(messages(detail).contains("PLease select a size"));

        // An unknown id still ends openDetail's wait, since a shown message counts as well as a
        // product name.
        Product_detail missing = openDetail("P9999");
        AppTestSupport.waitFor(() -> messages(missing).contains("Product not found"));
        assertTrue(messages(missing).contains("Product not found"));
    }

    @Test
    public void orderNeedsItemsAnAddressAndTheMoney() throws IOException
    {
        // A balance of 100 is below the charger's 580.00 total, so the last step must fail for
        // want of money.
        String userId = newUser("100");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        AppTestSupport.waitFor(() -> ((RecyclerView) cart.findViewById(R.id.cart_rv)).getAdapter() != null);
        // The refusals come in order: empty cart, no address, bad pincode, then balance; each is
        // reached only once the one before is satisfied.
        cart.findViewById(R.id.place).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Your cart is empty"));
        assertTrue(messages(cart).contains("Your cart is empty"));

        addToCart(userId, "P1101", "", "");
        cart.findViewById(R.id.place).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Add a shipping address first"));
        assertTrue(messages(cart).contains("Add a shipping address first"));

        ((EditText) cart.findViewById(R.id.address)).setText("5 Hill Road, Jaipur");
        ((EditText) cart.findViewById(R.id.pincode)).setText("30200");
        // 30200 has five digits and is refused; the six-digit 302001 below is saved.
        cart.findViewById(R.id.save_address).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Enter a valid pincode"));
        assertTrue(messages(cart).contains("Enter a valid pincode"));

        ((EditText) cart.findViewById(R.id.pincode)).setText("302001");
        cart.findViewById(R.id.save_address).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Shipping address saved"));
        cart.findViewById(R.id.place).performClick();
        AppTestSupport.waitFor(() -> messages(cart).contains("Insufficient wallet balance"));
        assertTrue(messages(cart).contains("Insufficient wallet balance"));
        // The refused order leaves the balance and the transaction list untouched.
        assertEquals(0, new BigDecimal("100").compareTo(AppTestSupport.server().store().wallet(userId).main));
        assertTrue(AppTestSupport.server().store().transactions(userId).isEmpty());
    }

    /** A logged-in retailer of this test only (an empty cart), with the main balance given. */
    private static String newUser(String balance)
    {
        Store store = AppTestSupport.server().store();
        Store.User user = new Store.User();
        // Ids run RT9501, RT9502 and on; %02d pads to two digits, so from the hundredth user the
        // number part has three.
        user.userId = "RT95" + String.format("%02d", ++userCount);
        user.password = "Shop@123";
        user.name = "Shop Tester";
        user.outletName = "Test Outlet";
        user.userType = "Retailer";
        user.parentId = "DS1001";
        // The mobile number follows the same count and has ten digits while the count stays below
        // 100.
        user.mobile = "90000095" + String.format("%02d", userCount);
        user.email = "shop@mail.test";
        user.address = "";
        store.addUser(user);
        // The balance is set straight on the Store's wallet, with no transaction recorded.
        store.wallet(user.userId).main = new BigDecimal(balance);
        // Login comes last, once the user exists in the Store.
        AppTestSupport.loginAs(user.userId);
        return user.userId;
    }

    private static Product_detail openDetail(String productId)
    {
        Product_detail detail = Robolectric.buildActivity(Product_detail.class, new Intent()
                .putExtra("pro_id", productId)).setup().get();
        // The wait ends on either outcome, a product name or a message, so unknown products are
        // handled too.
        AppTestSupport.waitFor(() -> !text(detail, R.id.proname).isEmpty() || !messages(detail).isEmpty());
        layOut(detail);
        return detail;
    }

    /** Adds a product to the logged-in user's cart through the app's API client, as Product_detail does. */
    private static void addToCart(String userId, String productId, String color, String size) throws IOException
    {
        // The auth key and token come from the Mypreference file the login filled, so the request
        // acts for the logged-in user.
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("Mypreference", 0);
        HashMap<String, String> head = new HashMap<>();
        head.put("Authentication", prefs.getString("authoKey", null));
        ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        // execute runs synchronously and its result is not checked, so a refused add shows up only
        // in later assertions.
        api.getAddCart(head, new GetAddCartReq(new GetAddCartReq.MobileApplication(userId, productId, color, size,
                prefs.getString("tokenNumber", null)))).execute();
    }

    /** Taps a row of one of the detail screen's pickers and lets the list rebind. */
    private static void pick(Activity activity, int listId, int row)
    {
        RecyclerView list = activity.findViewById(listId);
        // Each picker row is clicked through its child ll; layOut then runs so later reads see the
        // rebound rows.
        list.getChildAt(row).findViewById(R.id.ll).performClick();
        layOut(activity);
    }

    private static void layOut(Activity activity)
    {
        View root = activity.getWindow().getDecorView();
        // An exact 1080×1920 size gives the RecyclerViews room to bind their rows, which
        // getChildAt needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> messages(Activity activity)
    {
        return Mobile_verificationTest.shownMessages(activity.getWindow().getDecorView());
    }
}
