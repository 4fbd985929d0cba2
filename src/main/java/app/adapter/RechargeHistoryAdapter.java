/*
 * Lists recharge transactions and, when a row is tapped, fills a shared detail dialog from that
 * record; from the dialog the user can file a dispute, save the dialog content as a PDF, or share
 * a separately rendered receipt image. The tap handler copies the chosen record into static
 * fields, and sendDispute and renderReceiptBitmap read those fields later. That makes the selected
 * transaction state shared by the whole class. onCreateViewHolder replaces both dialogs for each
 * created holder, and onBindViewHolder rewires the dialog buttons on every bind, so the listeners
 * from the most recent bind are the ones in effect. Saving a PDF runs savePdf, captureView,
 * createPdf and openPdf in that order, passing filePath and pdfBitmap between them through fields.
 */
package app.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.LoadingDialog;
import app.utils.FontUtils;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getchildrecrepres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import app.network.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.TransactionViewHolder> {
    Context context ;
    /**
     * Static, so the constructor's assignment replaces the list for every instance, and the row
     * click handlers index into whichever list was set last.
     */
    public static List<getchildrecrepres_dto.Record> records ;
    /**
     * Selected-transaction state, written when a row is tapped; transactionId feeds sendDispute,
     * and the rest feed renderReceiptBitmap.
     */
    public static String operatorName, transactionId, status, amount, accountNumber, dateTime,
            liveId;
    LoadingDialog progressDialog;
    RechargeDialog detailDialog;
    DisputeDialog disputeDialog;
    SharedPreferences preferences;
    /**
     * authKey, userId and tokenNumber are reloaded from preferences on each bind and are null when
     * the keys were never stored.
     */
    String operatorNameView, authKey, userId, tokenNumber;
    /**
     * filePath and pdfBitmap are set by savePdf immediately before createPdf reads them.
     */
    private String filePath;
    private Bitmap pdfBitmap;


    public RechargeHistoryAdapter(Context context, List<getchildrecrepres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_,parent,false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // New dialogs are built for each created holder and replace the fields. Because their
        // views are static, listeners attached later through these fields reach the newest dialog.
        detailDialog = new RechargeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        /* Animation */
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TransactionViewHolder rvh = new TransactionViewHolder(v);
        return rvh;

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Transaction detail dialog, held in the field named detailDialog. Its views are static and
     * reassigned on every construction, so they always point at the most recently built dialog.
     * The adapter's field is replaced at the same moment, which keeps the two in step.
     */
    public static class RechargeDialog extends Dialog {
        public static RelativeLayout backLayout, disputeLayout, rootLayout;
        public static TextView transactionIdView, statusView, operatorView, balanceView, mobileView,
                liveIdView;
        public static LinearLayout printLayout, shareLayout, pdfLayout;
        public static ImageView statusImage;

        public RechargeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);

            // setContentView must run before the findViewById calls below, or they would return
            // null.
            setContentView(R.layout.dialog_recharge);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            disputeLayout = findViewById(R.id.dispute);
            rootLayout = findViewById(R.id.rl);
            transactionIdView = findViewById(R.id.tid);
            statusView = findViewById(R.id.status);
            operatorView = findViewById(R.id.operator);
            mobileView = findViewById(R.id.mob);
            liveIdView = findViewById(R.id.lid);
            balanceView = findViewById(R.id.bal);
            printLayout = findViewById(R.id.print);
            shareLayout = findViewById(R.id.share);
            pdfLayout = findViewById(R.id.llpdf);
            statusImage = findViewById(R.id.stimg);
        }
    }

    /**
     * Dispute message dialog, held in the field named disputeDialog. Its static views follow the
     * same last-constructed rule as RechargeDialog.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout, rootLayout;
        public static Button sendButton;
        public static TextInputEditText messageInput;

        public DisputeDialog (@NonNull Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = findViewById(R.id.rl);
            sendButton = findViewById(R.id.send);
            messageInput = findViewById(R.id.msg);
        }
    }

    /**
     * d must actually be a String of epoch seconds. Another CharSequence type fails the cast, and
     * non-numeric text throws NumberFormatException. The value is multiplied by 1000 for
     * milliseconds, so "90" becomes 90000 ms. The result uses the full month name, for example
     * dd-MMMM-yyyy.
     */
    public String formatDate(CharSequence d) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) d) * 1000);
        return DateFormat.format("dd-MMMM-yyyy", calendar).toString();
    }

    /**
     * Same input rule as formatDate. The pattern gives a 12-hour time with an AM/PM marker and a
     * trailing space.
     */
    public String formatTime(CharSequence d) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) d) * 1000);
        return DateFormat.format("hh:mm a ", calendar).toString();
    }



    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

        // fit() waits until iconView is measured and then resizes the image to its bounds. The
        // empty callbacks mean a failed icon load is silent.
        Picasso.get().load(records.get(position).getOperatorIcon()).fit().into(holder.iconView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        holder.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionNumber());
        // The date and time come from the same seconds value and are joined with " | ".
        holder.dateView.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.operatorView.setText(records.get(position).getOperatorName());
        holder.mobileView.setText(records.get(position).getAccountNumber());
        holder.balanceView.setText("₹ " + records.get(position).getTransactionAmount());

        // Only the three exact values "Success", "Pending" and "Failed" set the text and colour.
        // Any other status leaves the view as a previous bind of this holder set it.
        if ((records.get(position).getStatus()).contentEquals("Success")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if ((records.get(position).getStatus()).contentEquals("Pending")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if ((records.get(position).getStatus()).contentEquals("Failed")) {
            holder.statusView.setText(records.get(position).getStatus());
            holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The preference values are read on every bind so that sendDispute uses the values current
        // at the last bind.
        progressDialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        // The handler captures position as it was at bind time and reads records at that index
        // when clicked.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying the record into the static fields is what lets sendDispute and
                // renderReceiptBitmap act on the tapped transaction after this handler returns.
                operatorName = records.get(position).getOperatorName();
                transactionId = records.get(position).getTransactionId();
                status = records.get(position).getStatus();
                amount = records.get(position).getTransactionAmount();
                accountNumber = records.get(position).getAccountNumber();
                liveId = records.get(position).getLiveId();
                dateTime = formatDate(records.get(position).getTransactionTime()) + formatTime(records.get(position).getTransactionTime());


                detailDialog.transactionIdView.setText("Trans ID : " + records.get(position).getTransactionNumber());
                detailDialog.operatorView.setText(records.get(position).getOperatorName());
                detailDialog.balanceView.setText("₹ " + records.get(position).getTransactionAmount());
                detailDialog.mobileView.setText(records.get(position).getAccountNumber());
                detailDialog.liveIdView.setText(records.get(position).getLiveId());

                // The dispute option is hidden first and shown only for "Success". Otherwise,
                // opening a pending or failed record after a successful one would leave it
                // visible.
                detailDialog.disputeLayout.setVisibility(View.GONE);
                if (records.get(position).getStatus().contentEquals("Success")) {
                    detailDialog.disputeLayout.setVisibility(View.VISIBLE);
                    detailDialog.statusView.setText(records.get(position).getStatus());
                    detailDialog.statusView.setTextColor(context.getResources().getColor(R.color.dgreen));
                    detailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getStatus().contentEquals("Pending")) {
                    detailDialog.statusView.setText(records.get(position).getStatus());
                    detailDialog.statusView.setTextColor(context.getResources().getColor(R.color.yellow));
                    detailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getStatus().contentEquals("Failed")) {
                    detailDialog.statusView.setText(records.get(position).getStatus());
                    detailDialog.statusView.setTextColor(context.getResources().getColor(R.color.red));
                    detailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }
                detailDialog.show();
            }
        });

        // Transaction dialog back button
        detailDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing keeps the selected-transaction fields, so reopening a row overwrites
                // them rather than starting from empty.
                detailDialog.dismiss();
            }
        });

        // Show Dispute Dialog Layout
        detailDialog.disputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the input means a draft from an earlier dispute is not sent with a new
                // one.
                disputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });

        // Dispute dialog back button
        disputeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disputeDialog.dismiss();
            }
        });

        // Dispute Dialog Send Button
        disputeDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty message is refused; text made only of whitespace passes this
                // check and is sent.
                if (disputeDialog.messageInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(disputeDialog.rootLayout, "Enter a message", context);
                } else {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // Dismissing does not clear the input, so sendDispute can still read the
                        // message after the dialog closes.
                        disputeDialog.dismiss();
                        progressDialog.show();
                        sendDispute();
                    } else {
                        // The dispute dialog stays open in this branch, and the message is shown
                        // on the detail dialog's root.
                        MessageUtils.showMessage(detailDialog.rootLayout, "No Internet Connection", context);
                    }
                }
            }
        });

        // Print transaction receipt as PDF
        detailDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control is hidden during capture; createPdf makes it visible again on
                // both its success and failure paths.
                RechargeDialog.backLayout.setVisibility(View.GONE);
                savePdf();
            }
        });

        // Share transaction receipt as image
        detailDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared image is drawn from a separate receipt layout filled from the static
                // fields, not from the on-screen dialog.
                Bitmap bitmap = RechargeHistoryAdapter.this.renderReceiptBitmap();
                try {
                    File imageFile = NetworkUtils.saveBitmap(context, bitmap);
                    NetworkUtils.shareImage(context, imageFile, "I have completed a transaction!");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to share receipt", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /* SEND DISPUTE */

    private void sendDispute() {
        HashMap<String, String> header = new HashMap<>();
        // The auth key from the last bind is sent in an "Authentication" header; transactionId
        // comes from the last tapped row.
        header.put("Authentication", authKey);


        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        Call<getadddisputeres_dto> call = service.getAddDispute(header,
                new getadddispute_dto(new getadddispute_dto.MOBILEAPPLICATION(userId,
                        transactionId, disputeDialog.messageInput.getText().toString(), tokenNumber)));
        call.enqueue(new Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(Call<getadddisputeres_dto> call, Response<getadddisputeres_dto> response) {

                // Retrofit gives a null body for a non-2xx response, so that case only closes the
                // progress dialog.
                getadddisputeres_dto responseSend = response.body();
                if (responseSend == null) {
                    progressDialog.cancel();
                    return;
                }
                // Only "Success" and "Fail" show the server message; other values just dismiss
                // the progress dialog.
                if (responseSend.getMOBILEAPPLICATION().getResponse().equals("Success") || responseSend.getMOBILEAPPLICATION().getResponse().equals("Fail")) {

                    if (responseSend.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                        // On "Success" the returned balance is stored under "currentBalance";
                        // commit writes synchronously before the message appears.
                        preferences.edit().putString("currentBalance", responseSend.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
                        progressDialog.cancel();
                    } else {
                        progressDialog.cancel();
                    }

                    String message = responseSend.getMOBILEAPPLICATION().getMessage();
                    // The server message is shown on the detail dialog, which is still open after
                    // the dispute dialog was dismissed.
                    MessageUtils.showMessage(detailDialog.rootLayout, message, context);
                } else {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<getadddisputeres_dto> call, Throwable t) {
                // A transport failure only closes the progress dialog and shows no message.
                progressDialog.cancel();
            }
        });
    }

    /* CREATE AND SAVE PDF FILE */

    private void createPdf() {

        PdfDocument pdfDocument = new PdfDocument();
        // The page is sized to the captured bitmap, with one pixel per PDF unit, as page number 1.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pdfBitmap.getWidth(), pdfBitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Filling the page with white first makes transparent pixels in the capture print as
        // white.
        canvas.drawPaint(paint);
        Bitmap bitmap = Bitmap.createScaledBitmap(pdfBitmap, pdfBitmap.getWidth(), pdfBitmap.getHeight(), true);
        paint.setColor(Color.BLUE);
        // Drawing at 0,0 with no paint places the capture unscaled across the whole page.
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);
        File file = new File(filePath);
        // try-with-resources closes the stream on both paths. On failure, the document is closed,
        // the back control is restored, a toast is shown, and openPdf is skipped.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            pdfDocument.close();
            detailDialog.backLayout.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Unable to save PDF", Toast.LENGTH_LONG).show();
            return;
        }
        pdfDocument.close();
        detailDialog.backLayout.setVisibility(View.VISIBLE);
        // openPdf is reached only after the file has been fully written.
        openPdf(filePath);
    }

    /* RENDER BITMAP FOR SHARE RECEIPT*/

    private Bitmap renderReceiptBitmap() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout view = new RelativeLayout(context);
        // attachToRoot is true, so the receipt views become children of the new RelativeLayout and
        // can be found through it.
        inflater.inflate(R.layout.dialog_invoiceshare, view, true);
        TextView mob = view.findViewById(R.id.mob);
        TextView op = view.findViewById(R.id.op);
        TextView amt = view.findViewById(R.id.amt);
        TextView tid = view.findViewById(R.id.tid);
        TextView lid = view.findViewById(R.id.lid);
        TextView date = view.findViewById(R.id.date);
        TextView stat = view.findViewById(R.id.status);
        TextView opname = view.findViewById(R.id.oname);

        // These values come from the static fields set by the last row tap.
        mob.setText(accountNumber);
        op.setText(operatorName);
        amt.setText("₹ " + amount);
        tid.setText(transactionId);
        lid.setText(liveId);
        date.setText(dateTime);
        opname.setText(operatorNameView);
        // Uses the same three-way status rule as the list rows; any other status leaves the
        // receipt's status view unchanged.
        if (status.contentEquals("Success")) {
            stat.setText(status);
            stat.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (status.contentEquals("Pending")) {
            stat.setText(status);
            stat.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (status.contentEquals("Failed")) {
            stat.setText(status);
            stat.setTextColor(context.getResources().getColor(R.color.red));
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED specs let the receipt take its natural size. The layout call then gives it
        // bounds, without which draw would paint nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws if the measured width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /* CAPTURE VIEWS FOR CREATING PDF */

    public static Bitmap captureView(View v, int width, int height) {
        // The caller passes the view's current size. A view that has not been laid out gives 0 and
        // makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.draw(c);
        return bmp;
    }

    /* OPEN PDF FOR VIEWING */

    private void openPdf(String path) {

        File pdfFile = new File(path);

        // Nothing happens if the file is missing, so a failed write produces no viewer launch.
        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app. getUriForFile throws if the file lies outside that provider's
            // configured paths.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
            intent.setDataAndType(uri, "application/pdf");
            // The read grant lets the receiving viewer open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }

    }

    /* SAVE PDF FILE WITH SPECIFIED DIRECTORY */

    private void savePdf() {
        // The folder sits at the root of external storage and is named after the app name string.
        // mkdir creates only this last folder level.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getResources().getString(R.string.app_name)
                + "/");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        filePath = mediaStorageDir.getAbsolutePath();
        // The file name is the app name followed by the current milliseconds: an app name "X" at
        // 1234 ms gives ".../X/X1234.pdf", so repeated saves do not collide.
        filePath = filePath + "/"+context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";
        // The capture uses pdfLayout's current on-screen size, so the detail dialog must be
        // showing and laid out when print is tapped.
        pdfBitmap = captureView(detailDialog.pdfLayout, detailDialog.pdfLayout.getWidth(), detailDialog.pdfLayout.getHeight());
        createPdf();
    }

    /**
     * Caches the row's views once per holder so binds avoid repeated findViewById lookups.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView transactionIdView, balanceView, dateView, mobileView, operatorView, statusView;
        LinearLayout rootLayout;
        ImageView iconView;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl);
            transactionIdView = itemView.findViewById(R.id.tid);
            balanceView = itemView.findViewById(R.id.bal);
            dateView = itemView.findViewById(R.id.date);
            mobileView = itemView.findViewById(R.id.mob);
            operatorView = itemView.findViewById(R.id.operator);
            statusView = itemView.findViewById(R.id.status);
            iconView = itemView.findViewById(R.id.imageView);

        }
    }
}
