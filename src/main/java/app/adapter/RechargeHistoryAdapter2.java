/*
 * Lists recharge records in a RecyclerView and, when a row is tapped, fills a shared detail dialog
 * for that record. The tap copies the record's fields into static adapter fields, which the
 * dialog's share action and the dispute request read later. The detail dialog offers three
 * actions. Dispute opens a second dialog and posts the message through Retrofit. Print draws the
 * dialog's pdfLayout into a bitmap, writes it as a one-page PDF on external storage and opens it
 * through a FileProvider. Share sends a plain-text summary. Both dialog classes expose their views
 * through static fields, so the adapter always works on the views of the most recently constructed
 * dialogs.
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Dto.Request.getadddispute_dto;
import com.app.supermulti.Dto.Response.getadddisputeres_dto;
import com.app.supermulti.Dto.Response.getrechargereportres_dto;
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

public class RechargeHistoryAdapter2 extends RecyclerView.Adapter<RechargeHistoryAdapter2.RechargeViewHolder> {
    Context context;
    public static List<getrechargereportres_dto.Record> records;
    RechargeDetailDialog detailDialog;
    DisputeDialog disputeDialog;
    LoadingDialog progressDialog;
    /**
     * Filled from the "Mypreference" store in onCreateViewHolder; also written with the new
     * balance after a successful dispute.
     */
    SharedPreferences prefs;
    /**
     * Read in onCreateViewHolder and later placed in the dispute request header and body; each may
     * be null when the key is absent.
     */
    String authKey, userId, tokenNumber;
    /**
     * Set by exportPdf just before createPdf reads it for the page size and content.
     */
    private Bitmap screenshot;
    /**
     * Full path of the PDF being written, built by exportPdf and used by both createPdf and
     * openPdf.
     */
    private String filePath;
    /**
     * Values of the last tapped record, shared by every instance; they stay as they are until the
     * next row tap, so share and dispute always refer to that record.
     */
    public static String operatorName, transactionId, status, amount, accountNumber, operatorIcon, transactionDate;

    public RechargeHistoryAdapter2(Context context, List<getrechargereportres_dto.Record> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attached by RecyclerView, hence attachToRoot false; the rest of this method runs again
        // for every newly created row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history_customlist_, parent, false);
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
        progressDialog = new LoadingDialog(parent.getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        // Credentials are re-read each time a row is created, so a value changed in preferences
        // takes effect on the next inflation.
        prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = prefs.getString("authoKey", null);
        userId = prefs.getString("userId", null);
        tokenNumber = prefs.getString("tokenNumber", null);
        // A new pair of dialogs is built per created row, and their constructors overwrite the
        // static view fields, so these fields and the static views always match the latest
        // construction.
        detailDialog = new RechargeDetailDialog(parent.getContext(), R.style.ThemeDialogCustom);

        disputeDialog = new DisputeDialog(parent.getContext(), R.style.ThemeDialogCustom);
        // Only the detail dialog gets the custom window animation; the dispute dialog keeps its
        // theme default.
        detailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return new RechargeViewHolder(view);
    }

    /**
     * Turns a seconds-since-epoch string into milliseconds for Calendar, e.g. "60" becomes 60,000
     * ms, and formats it in the device time zone as day, full month name and year; a non-numeric
     * value throws NumberFormatException.
     */
    public String formatDate(CharSequence s) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000);

        return DateFormat.format("dd-MMMM-yyyy", calendar).toString();
    }

    /**
     * Uses the same conversion as formatDate but outputs a 12-hour time with an AM/PM marker and a
     * trailing space.
     */
    public String formatTime(CharSequence s) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(Long.parseLong((String) s) * 1000);
        return DateFormat.format("hh:mm a ", calendar).toString();
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {
        holder.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
        holder.dateText.setText(formatDate(records.get(position).getTransactionTime()) + " | " + formatTime(records.get(position).getTransactionTime()));
        holder.operatorText.setText(records.get(position).getOperatorName());
        holder.mobileText.setText(records.get(position).getAccountNumber());
        holder.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
        // Status text is compared exactly: Success is dgreen, Pending is yellow and Failed is red;
        // any other value sets neither the text nor the colour.
        if (records.get(position).getStatus().contentEquals("Success")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
        } else if (records.get(position).getStatus().contentEquals("Pending")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else if (records.get(position).getStatus().contentEquals("Failed")) {
            holder.statusText.setText(records.get(position).getStatus());
            holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
        }
        // fit() scales the icon to the ImageView's measured size and waits until the view is laid
        // out; both callbacks are empty, so a failed load leaves the image view unchanged.
        Picasso.get().load(records.get(position).getOperatorIcon()).fit().into(holder.operatorImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is copied into the static fields first, because the share and dispute
                // handlers run later and read only these fields, not the list.
                operatorName = records.get(position).getOperatorName();
                transactionId = records.get(position).getTransactionId();
                status = records.get(position).getStatus();
                amount = records.get(position).getTransactionAmount();
                accountNumber = records.get(position).getAccountNumber();
                operatorIcon = records.get(position).getOperatorIcon();

                // Date and time are concatenated for the share message.
                transactionDate = formatDate(records.get(position).getTransactionTime()) + formatTime(records.get(position).getTransactionTime());

                // The dialog shows getTransactionNumber, while transactionId, which is sent with a
                // dispute and shared, holds getTransactionId.
                RechargeDetailDialog.transactionIdText.setText("Trans ID : " + records.get(position).getTransactionNumber());
                RechargeDetailDialog.operatorText.setText(records.get(position).getOperatorName());
                RechargeDetailDialog.balanceText.setText("₹ " + records.get(position).getTransactionAmount());
                RechargeDetailDialog.mobileText.setText(records.get(position).getAccountNumber());
                RechargeDetailDialog.liveIdText.setText(records.get(position).getLiveId());
                Picasso.get().load(operatorIcon).fit().into(RechargeDetailDialog.operatorImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
                // The dialog instance is reused across taps, so the dispute action is hidden
                // first; only a Success record makes it visible again, and Pending or Failed
                // records never offer a dispute.
                RechargeDetailDialog.disputeLayout.setVisibility(View.GONE);
                if (records.get(position).getStatus().contentEquals("Success")) {
                    RechargeDetailDialog.disputeLayout.setVisibility(View.VISIBLE);
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.dgreen));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check));
                } else if (records.get(position).getStatus().contentEquals("Pending")) {
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clock_));
                } else if (records.get(position).getStatus().contentEquals("Failed")) {
                    RechargeDetailDialog.statusText.setText(records.get(position).getStatus());
                    RechargeDetailDialog.statusText.setTextColor(context.getResources().getColor(R.color.red));
                    RechargeDetailDialog.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cancel_));
                }
                detailDialog.show();
            }
        });
        RechargeDetailDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
        RechargeDetailDialog.disputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any message left from an earlier dispute before the dialog is shown.
                DisputeDialog.messageInput.setText("");
                disputeDialog.show();
            }
        });
        DisputeDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disputeDialog.dismiss();
            }
        });
        DisputeDialog.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty message shows a prompt on the dispute dialog; with a network, the
                // dialog closes and the loading dialog stays up until submitDispute's callback
                // cancels it; without a network, the message is shown on the detail dialog's root
                // view.
                if (DisputeDialog.messageInput.getText().toString().isEmpty()) {
                    MessageUtils.showMessage(DisputeDialog.rootLayout, "Enter a message", context);
                } else if (NetworkUtils.isNetworkAvailable(context)) {
                    disputeDialog.dismiss();
                    progressDialog.show();
                    submitDispute();
                } else {
                    MessageUtils.showMessage(RechargeDetailDialog.rootLayout, "No Internet Connection", context);

                }

            }
        });
        RechargeDetailDialog.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backLayout is hidden before the capture, and createPdf makes it visible again on
                // both the success and the failure path.
                RechargeDetailDialog.backLayout.setVisibility(View.GONE);
                exportPdf();
            }
        });
        RechargeDetailDialog.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary is built from the static fields set by the last row tap, not from
                // the current bind position.
                String msg = context.getResources().getString(R.string.app_name) + "\nOperator Name - " + operatorName + "\nTransaction ID - " + transactionId + "\nStatus - " + status + "\nRecharge Amount - ₹ " + amount + "\nConsumer ID - " + accountNumber + "\nDate - " + transactionDate;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

// Create intent to show chooser
                Intent chooser = Intent.createChooser(sendIntent, "Share via");

                // Needed because context is not guaranteed to be an Activity, and starting an
                // activity from another kind of context requires FLAG_ACTIVITY_NEW_TASK.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);


            }
        });

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Inflates dialog_recharge and stores its views in static fields, so constructing another
     * instance redirects every static reference to the new dialog's views.
     */
    public static class RechargeDetailDialog extends Dialog {
        public static RelativeLayout backLayout, disputeLayout, rootLayout;
        public static LinearLayout printLayout, shareLayout, pdfLayout;
        public static TextView operatorText, mobileText, balanceText, statusText, transactionIdText, liveIdText;
        public static ImageView operatorImage, statusImage;


        public RechargeDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_recharge);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            disputeLayout = (RelativeLayout) findViewById(R.id.dispute);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            transactionIdText = findViewById(R.id.tid);
            statusText = (TextView) findViewById(R.id.status);
            operatorText = findViewById(R.id.operator);
            mobileText = (TextView) findViewById(R.id.mob);
            liveIdText = (TextView) findViewById(R.id.lid);
            balanceText = (TextView) findViewById(R.id.bal);
            printLayout = findViewById(R.id.print);
            shareLayout = (LinearLayout) findViewById(R.id.share);
            pdfLayout = (LinearLayout) findViewById(R.id.llpdf);
            statusImage = (ImageView) findViewById(R.id.stimg);
            operatorImage = findViewById(R.id.imageView);

        }
    }

    /**
     * Like RechargeDetailDialog, it keeps its views in static fields that each new instance
     * overwrites; messageInput is read directly by the send handler and by submitDispute.
     */
    public static class DisputeDialog extends Dialog {
        public static RelativeLayout backLayout, rootLayout;
        public static TextInputEditText messageInput;
        public static Button sendButton;


        public DisputeDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_dispute);
            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
            backLayout = findViewById(R.id.back);
            rootLayout = (RelativeLayout) findViewById(R.id.rl);
            sendButton = findViewById(R.id.send);
            messageInput = findViewById(R.id.msg);


        }
    }

    /**
     * Caches the row's views once at inflation, found by the ids in recharge_history_customlist_.
     */
    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView transactionIdText, dateText, operatorText, mobileText, balanceText, statusText;
        ImageView operatorImage;


        public RechargeViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rl);
            transactionIdText = view.findViewById(R.id.tid);
            balanceText = (TextView) view.findViewById(R.id.bal);
            dateText = (TextView) view.findViewById(R.id.date);
            mobileText = (TextView) view.findViewById(R.id.mob);
            operatorText = view.findViewById(R.id.operator);
            statusText = (TextView) view.findViewById(R.id.status);
            operatorImage = view.findViewById(R.id.imageView);

        }
    }


    /**
     * Sends the dispute asynchronously, with the auth key as the "Authentication" header and, in
     * the body, the user id, the transactionId of the last tapped record, the current message text
     * and the token. The message is read when the request is built, after the dispute dialog has
     * been dismissed; dismissing does not clear the text.
     */
    private void submitDispute() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authentication", authKey);
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

        getadddispute_dto.MOBILEAPPLICATION mobileApplication = new getadddispute_dto.MOBILEAPPLICATION(userId, transactionId, DisputeDialog.messageInput.getText().toString(), tokenNumber);
        getadddispute_dto addDispute = new getadddispute_dto(mobileApplication);
        Call<getadddisputeres_dto> call = apiService.getAddDispute(headers, addDispute);
        call.enqueue(new Callback<getadddisputeres_dto>() {
            @Override
            public void onResponse(Call<getadddisputeres_dto> call, Response<getadddisputeres_dto> response) {

                getadddisputeres_dto res = response.body();
                // A null body, such as from an unsuccessful HTTP status, just closes the loading
                // dialog with no message.
                if (res == null) {
                    progressDialog.cancel();
                    return;
                }

                // On "Success" the returned balance is saved with commit, a synchronous write, and
                // the flow continues to show the server message. On "Fail" the message is shown
                // without saving. Any other response value only closes the loading dialog.
                if (res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
                    prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

                } else if (!res.getMOBILEAPPLICATION().getResponse().equals("Fail")) {
                    progressDialog.cancel();
                    return;
                }

                progressDialog.cancel();


                String msg = res.getMOBILEAPPLICATION().getMessage();
                MessageUtils.showMessage(RechargeDetailDialog.rootLayout, msg, context);


            }


            @Override
            public void onFailure(Call<getadddisputeres_dto> call, Throwable t) {
                // Network or conversion failures close the loading dialog without telling the
                // user.
                progressDialog.cancel();

            }
        });

    }

    /**
     * Builds one page exactly the size of the screenshot, page number 1, fills it white and draws
     * the bitmap at the top-left. The result is written to filePath. On an IOException the
     * document is closed, the back control restored and a toast shown before returning. On success
     * the same cleanup runs and the file is opened. The try-with-resources closes the output
     * stream on both paths.
     */
    private void createPdf() {
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(RechargeHistoryAdapter2.this.screenshot.getWidth(), RechargeHistoryAdapter2.this.screenshot.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawPaint(paint);

        // Scaling to the screenshot's own width and height yields a bitmap of the same size as the
        // source.
        Bitmap scaled = Bitmap.createScaledBitmap(RechargeHistoryAdapter2.this.screenshot, RechargeHistoryAdapter2.this.screenshot.getWidth(), RechargeHistoryAdapter2.this.screenshot.getHeight(), true);
        paint.setColor(Color.BLUE);
        canvas.drawBitmap(scaled, 0, 0, null);
        document.finishPage(page);
        File file = new File(RechargeHistoryAdapter2.this.filePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            document.close();
            RechargeDetailDialog.backLayout.setVisibility(View.VISIBLE);
            Toast.makeText(RechargeHistoryAdapter2.this.context, "Unable to save PDF", Toast.LENGTH_LONG).show();
            return;
        }
        document.close();
        RechargeDetailDialog.backLayout.setVisibility(View.VISIBLE);
        RechargeHistoryAdapter2.this.openPdf(RechargeHistoryAdapter2.this.filePath);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. A zero width or height, as for
     * a view not yet laid out, makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap captureView(View v, int width, int height) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        v.draw(canvas);
        return screenshot;
    }

    private void openPdf(String filePath) {
        File file = new File(filePath);
        // Does nothing if the file is absent. The content URI comes from the FileProvider whose
        // authority is the package name plus ".provider", and a missing viewer app is reported
        // with a toast.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(RechargeHistoryAdapter2.this.context, RechargeHistoryAdapter2.this.context.getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
            // grant the viewer read access to the content URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                RechargeHistoryAdapter2.this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(RechargeHistoryAdapter2.this.context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets filePath and screenshot before calling createPdf, which depends on both. The file goes
     * in <external storage>/<app_name>/RechargeReport/, and its name is app_name followed by the
     * current milliseconds, e.g. <app_name>12345.pdf, so repeated prints do not overwrite each
     * other.
     */
    private void exportPdf() {

        File dir = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/RechargeReport/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = dir.getAbsolutePath();
        filePath += "/" + context.getResources().getString(R.string.app_name) + System.currentTimeMillis() + ".pdf";
        screenshot = captureView(RechargeDetailDialog.pdfLayout, RechargeDetailDialog.pdfLayout.getWidth(), RechargeDetailDialog.pdfLayout.getHeight());
        createPdf();
    }
}
