/*
 * Tests the fund request screens against the server from AppTestSupport. They cover the own list
 * in PaymentRequestFragment with its status filter and pull to refresh, and the new request form
 * in ReceiptUploadFragment with its field checks and a receipt picked from the gallery. They also
 * cover the requests the parent receives in ReceivedPaymentFragment, with approval and filters by
 * date and mobile. request() files a request straight through the app's Retrofit client, so a list
 * has data before its screen opens. Messages are read from snackbars found by walking the view
 * tree of Dashboard's root layout.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.AppTestSupport;
import com.app.supermulti.Dto.Request.getaddreq_dto;
import com.app.supermulti.Dto.Response.getaddreqres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import app.network.ApiService;
import standin.Store;

/** Fund requests: the own list with its filters, a new request with its receipt, the requests received. */
@RunWith(RobolectricTestRunner.class)
public class FundRequestsTest
{
    /** The system picker's side: the gallery item the user picks, with its file path in the DATA column. */
    public static class PickedImages extends ContentProvider
    {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the path
         * before the pick result is delivered.
         */
        static String path;

        @Override
        public boolean onCreate()
        {
            // Reports a successful start; the provider has nothing to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
        {
            // Every URI and projection get the same one-column cursor whose only row holds the
            // path, so a DATA lookup for the picked URI finds the file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri)
        {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            // Insert, delete and update do nothing, since the form only reads from this provider.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    @Before
    public void setUp()
    {
        // Starts the server before each test, because some tests file requests before any screen
        // opens.
        AppTestSupport.server();
    }

    /** Sends a fund request as the user, through the app's own client (as the new-request screen does). */
    static String request(String userId, String amount, String reference) throws Exception
    {
        // Opens a session in the server's store; its key goes in the Authentication header and its
        // token in the body, as the app sends them.
        Store.Session session = AppTestSupport.server().store().openSession(userId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", session.authoKey);
        // The receipt is three bytes, Base64 encoded; the reply must be Success, and its message
        // is returned to the caller.
        getaddreqres_dto reply = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class)
                .AddFundRequest(headers, new getaddreq_dto(new getaddreq_dto.MOBILEAPPLICATION(userId, "2", "12", "23",
                        amount, reference, "paid at the branch", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}),
                        session.tokenNumber))).execute().body();
        assertEquals("Success", reply.getMOBILEAPPLICATION().getResponse());
        return reply.getMOBILEAPPLICATION().getMessage();
    }

    static RecyclerView list(Fragment fragment)
    {
        return fragment.getView().findViewById(R.id.rv);
    }

    static int rows(Fragment fragment)
    {
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        // Gives -1 while no adapter is set, so waits for rows > 0 and for rows == 0 both keep
        // waiting until the list is built.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static String rowText(Fragment fragment, int position, int id)
    {
        // The view holder is null for a row that has not been laid out, so this only reads rows
        // that are on screen.
        RecyclerView.ViewHolder holder = list(fragment).findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The texts of the snackbars shown in the view's window (a snackbar sits in the content frame), oldest first. */
    static List<String> messages(View view)
    {
        // getRootView climbs to the top of the window, so snackbars anywhere in the window are
        // found.
        return snackbars(view.getRootView());
    }

    private static List<String> snackbars(View view)
    {
        List<String> texts = new ArrayList<>();
        // snackbar_text is the Material id of a snackbar's message view; the walk is depth first,
        // visiting children in order.
        if (view.getId() == com.google.android.material.R.id.snackbar_text)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    static void expectMessage(String message)
    {
        // Waits until the newest snackbar carries the message, then asserts it, so a wrong message
        // shows in the failure.
        AppTestSupport.waitFor(() -> message.equals(lastMessage()));
        assertEquals(message, lastMessage());
    }

    static String lastMessage()
    {
        List<String> texts = messages(Dashboard.rootLayout);
        // Gives an empty string when no snackbar is shown, so the comparisons never meet null.
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    /** The own requests list, then the new-request form opened from its button, with its lists loaded. */
    private ReceiptUploadFragment openForm(Dashboard dashboard, PaymentRequestFragment requests)
    {
        // paymentModes is a static list filled when the requests screen loads; once it has
        // entries, the form opened next has its payment modes to offer.
        AppTestSupport.waitFor(() -> !PaymentRequestFragment.paymentModes.isEmpty());
        requests.getView().findViewById(R.id.fab).performClick();
        AppTestSupport.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container) instanceof ReceiptUploadFragment);
        ReceiptUploadFragment form = (ReceiptUploadFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        // Waiting for the resumed state means the form's views and listeners are ready before the
        // test types into them.
        AppTestSupport.waitFor(form::isResumed);
        return form;
    }

    @Test
    public void ownRequestsAreListedFilteredByStatusAndRefreshed() throws Exception
    {
        // Filed before the screen opens, so the first load lists it.
        request("RT1001", "750", "UTR-OWN-1");
        PaymentRequestFragment fragment = new PaymentRequestFragment();
        AppTestSupport.dashboardWith("RT1001", fragment);
        AppTestSupport.waitFor(() -> rows(fragment) > 0);

        assertEquals("Ref ID : UTR-OWN-1", rowText(fragment, 0, R.id.rid));
        assertEquals("₹ 750.00", rowText(fragment, 0, R.id.amt));
        assertEquals("Pending", rowText(fragment, 0, R.id.status));
        assertEquals("Sharma Distributors", rowText(fragment, 0, R.id.ref_to));
        // The filter loaded three payment modes.
        assertEquals(3, PaymentRequestFragment.paymentModes.size());

        fragment.getView().findViewById(R.id.status_ll).performClick();
        // failLayout picks the Rejected filter, which hides the pending request; c_count then
        // reads 1 while the filter is on.
        PaymentRequestFragment.StatusDialog.failLayout.performClick();
        AppTestSupport.waitFor(() -> rows(fragment) == 0);
        assertEquals("Rejected", ((TextView) fragment.getView().findViewById(R.id.status)).getText().toString());
        assertEquals("1", ((TextView) fragment.getView().findViewById(R.id.c_count)).getText().toString());

        // pull to refresh drops the filter
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection lets the test call onRefresh as a pull would, with no touch gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.getView().findViewById(R.id.swipe_refresh_layout))).onRefresh();
        AppTestSupport.waitFor(() -> rows(fragment) > 0);
        assertEquals("Ref ID : UTR-OWN-1", rowText(fragment, 0, R.id.rid));
        assertEquals("0", ((TextView) fragment.getView().findViewById(R.id.c_count)).getText().toString());
    }

    @Test
    public void newRequestIsSentWithTheReceiptPickedFromTheGallery() throws Exception
    {
        File picture = File.createTempFile("receipt", ".jpg");
        // A real 40 by 30 JPEG is written, so the form has an image file it can decode after the
        // pick.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PickedImages.path = picture.getAbsolutePath();
        // Registers PickedImages under the authority used in the URI handed back as the pick
        // result below.
        Robolectric.setupContentProvider(PickedImages.class, "fundrequests.picked");
        // Granting these permissions up front keeps the form from asking for them while the test
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PaymentRequestFragment requests = new PaymentRequestFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", requests);
        ReceiptUploadFragment form = openForm(dashboard, requests);
        View view = form.getView();
        ((Spinner) view.findViewById(R.id.mode)).setSelection(1);
        ((Spinner) view.findViewById(R.id.bank)).setSelection(1);
        // Choosing a bank is expected to set selectedBankId to "12" and then fill an account id,
        // so both are waited for before submitting.
        AppTestSupport.waitFor(() -> "12".equals(form.selectedBankId) && form.selectedAccountId != null);
        ((EditText) view.findViewById(R.id.amount)).setText("1200");
        ((EditText) view.findViewById(R.id.ref)).setText("UTR-NEW-7");
        ((EditText) view.findViewById(R.id.rem)).setText("deposited in cash");

        view.findViewById(R.id.upload).performClick();
        ReceiptUploadFragment.UploadOptionsDialog.galleryLayout.performClick();
        ShadowActivity activity = shadowOf(dashboard);
        // The gallery option starts ACTION_PICK for a result; receiveResult hands back the content
        // URI as the picker would, and the form must then fill encodedImage.
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://fundrequests.picked/1")));
        assertFalse(form.encodedImage.isEmpty());

        view.findViewById(R.id.add).performClick();
        // Only the start of the success message is checked.
        AppTestSupport.waitFor(() -> lastMessage().startsWith("Fund request"));
        assertTrue(lastMessage(), lastMessage().startsWith("Fund request"));

        // the parent lists it, with the receipt's address on the stand-in
        ReceivedPaymentFragment received = new ReceivedPaymentFragment();
        // DS1001 is the parent that receives RT1001's requests, as the rows below show.
        AppTestSupport.dashboardWith("DS1001", received);
        AppTestSupport.waitFor(() -> rows(received) > 0);
        assertEquals("Ref ID : UTR-NEW-7", rowText(received, 0, R.id.rid));
        assertEquals("₹ 1200.00", rowText(received, 0, R.id.amt));
        // PaymentRequestAdapter.records is a static list of the rows shown, and the first row's
        // image URL must point under FundReceipt/.
        assertTrue(app.adapter.PaymentRequestAdapter.records.get(0).getImgUrl().contains("FundReceipt/"));
    }

    @Test
    public void receivedRequestsOpenTheApproveDialogAndAreFilteredByDateAndMobile() throws Exception
    {
        request("RT1001", "300", "UTR-RCV-2");
        ReceivedPaymentFragment fragment = new ReceivedPaymentFragment();
        AppTestSupport.dashboardWith("DS1001", fragment);
        AppTestSupport.waitFor(() -> rows(fragment) > 0);
        assertEquals("Ravi Mobile Point", rowText(fragment, 0, R.id.oname));
        assertEquals("9876500001", rowText(fragment, 0, R.id.mob));

        RecyclerView.ViewHolder row = list(fragment).findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.yes).performClick();
        // The row's yes button opens the approve dialog; its own yes button must close it.
        assertTrue(app.adapter.PaymentRequestAdapter.YesPaymentDialog.yesBtn.isShown());
        app.adapter.PaymentRequestAdapter.YesPaymentDialog.yesBtn.performClick();
        assertFalse(app.adapter.PaymentRequestAdapter.YesPaymentDialog.yesBtn.isShown());

        fragment.getView().findViewById(R.id.date_ll).performClick();
        ReceivedPaymentFragment.DateDialog.fromLayout.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's positive button with its preset date fills fromDateShort; toDateShort below
        // is filled the same way.
        AppTestSupport.waitFor(() -> fragment.fromDateShort != null);
        ReceivedPaymentFragment.DateDialog.toLayout.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> fragment.toDateShort != null);
        ReceivedPaymentFragment.DateDialog.submitButton.performClick();
        // Right after submit the list is empty while the filtered load runs, and then it refills.
        assertEquals(0, rows(fragment));
        AppTestSupport.waitFor(() -> rows(fragment) > 0);
        assertEquals("Ref ID : UTR-RCV-2", rowText(fragment, 0, R.id.rid));
        assertTrue(((TextView) fragment.getView().findViewById(R.id.date)).getText().toString().startsWith("Date : "));

        fragment.getView().findViewById(R.id.mobile_ll).performClick();
        // The dialog's amountInput field takes the mobile number here; no request is listed for
        // 9876500003, so the list empties and "No Record Found" is shown.
        ReceivedPaymentFragment.MobileDialog.amountInput.setText("9876500003");
        ReceivedPaymentFragment.MobileDialog.transferButton.performClick();
        AppTestSupport.waitFor(() -> rows(fragment) == 0);
        assertEquals("9876500003", ((TextView) fragment.getView().findViewById(R.id.mobile)).getText().toString());
        expectMessage("No Record Found");
    }

    @Test
    public void newRequestNeedsAmountReferenceRemarksAndAReceipt()
    {
        PaymentRequestFragment requests = new PaymentRequestFragment();
        Dashboard dashboard = AppTestSupport.dashboardWith("RT1001", requests);
        ReceiptUploadFragment form = openForm(dashboard, requests);
        View view = form.getView();
        View submit = view.findViewById(R.id.add);

        // Each click reports the first unmet check, in the order amount, reference, remarks,
        // receipt; filling one field moves the message on to the next.
        submit.performClick();
        expectMessage("Enter some amount");
        ((EditText) view.findViewById(R.id.amount)).setText("500");
        submit.performClick();
        expectMessage("Enter reference number");
        ((EditText) view.findViewById(R.id.ref)).setText("UTR-ERR-1");
        submit.performClick();
        expectMessage("Enter remarks");
        ((EditText) view.findViewById(R.id.rem)).setText("no receipt");
        submit.performClick();
        expectMessage("Upload payment receipt");
    }
}
