/*
 * Displays received payment requests as rows with request and reference ids, date and time,
 * outlet, mobile number, rupee amount, a proof image and a colour-coded status. onCreateViewHolder
 * inflates a row and builds a fresh yes, no and image dialog, storing them in adapter fields.
 * onBindViewHolder fills the row and wires its yes and no areas and its image to show those
 * dialogs. Each dialog's back and action buttons only dismiss it. The dialogs expose their views
 * through static fields that every constructor overwrites, so those views and the adapter fields
 * both refer to the dialogs built by the latest onCreateViewHolder call.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;

import com.app.supermulti.Dto.Response.getrcvpaymentreqres_dto;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.PaymentViewHolder> {

    Context c;
    /**
     * Static, so a new adapter replaces the list that all instances bind and count from.
     */
    public static List<getrcvpaymentreqres_dto.Record> records;

    YesPaymentDialog yesPaymentDialog;
    NoPaymentDialog noPaymentDialog;
    ImageDialog imageDialog;

    public PaymentRequestAdapter(Context context, List<getrcvpaymentreqres_dto.Record> recordList) {
        c = context;
        records = recordList;

    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcvd_payment_customlist_, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        // A new set of three dialogs is built per created holder; the fields keep only the latest
        // set, and taps from every row show those.
        yesPaymentDialog = new YesPaymentDialog(parent.getContext(), R.style.ThemeDialogCustom);
        noPaymentDialog=new NoPaymentDialog(parent.getContext(),R.style.ThemeDialogCustom);
        imageDialog=new ImageDialog(parent.getContext(),R.style.ThemeDialogCustom);


        return new PaymentViewHolder(v);
    }

    // The timestamp is given in seconds
    public String formateDate(CharSequence dateTimeCs) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // The cast needs the value to be a String, and nothing is caught: a non-numeric value such
        // as "abc" throws NumberFormatException out of the bind. Example: "90" becomes 90000
        // milliseconds.
        cal.setTimeInMillis(Long.parseLong((String) dateTimeCs) * 1000);
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formateTime(CharSequence dateTimeCs) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong((String) dateTimeCs) * 1000);
        // Twelve-hour time with an AM/PM marker and a trailing space.
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }


    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {

        holder.transactionId.setText("Trans ID : "+records.get(position).getRequestId());
        // Date and time are both parsed from the same addDate and joined by " | ".
        holder.date.setText(formateDate(records.get(position).getAddDate()) + " | " + formateTime(records.get(position).getAddDate()));
        holder.outletName.setText(records.get(position).getOutletName());
        holder.mobileNumber.setText(records.get(position).getMobileNumber());

        // The amount is shown as received, after a rupee sign and a space, with no rounding or
        // grouping.
        holder.amount.setText("₹ " + records.get(position).getAmount());
        holder.referenceId.setText("Ref ID : " + records.get(position).getReferenceId());

        // An empty URL becomes null, which makes Picasso set only the placeholder without starting
        // a request; fit() scales a loaded image to the view's measured size.
        Picasso.get().load(records.get(position).getImgUrl().isEmpty() ? null : records.get(position).getImgUrl())
                .placeholder(R.drawable.ic_picture)
                .fit()
                .into(holder.image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

        // Only these three exact, case-sensitive values are coloured. Any other status is written
        // in the layout's original status colour.
        if (records.get(position).getStatus().contentEquals("Approved")){
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(c.getResources().getColor(R.color.dgreen));
        }
        else if (records.get(position).getStatus().contentEquals("Pending")){
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(c.getResources().getColor(R.color.yellow));
        }
        else if (records.get(position).getStatus().contentEquals("Failed")){
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(c.getResources().getColor(R.color.red));
        }
        else {
            holder.status.setText(records.get(position).getStatus());
            holder.status.setTextColor(holder.statusColors);
        }

        // Each bind gives the row's yes area a listener that shows the shared yes dialog.
        holder.yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesPaymentDialog.show();
            }
        });

        // These listeners go on the static views of the latest yes dialog and are set again on
        // every bind, each call replacing the previous listener.
        YesPaymentDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesPaymentDialog.dismiss();
            }
        });

        // Yes, No and the back area all just dismiss the dialog.
        YesPaymentDialog.yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesPaymentDialog.dismiss();
            }
        });

        YesPaymentDialog.noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                yesPaymentDialog.dismiss();

            }
        });


        holder.noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPaymentDialog.show();
            }
        });



        NoPaymentDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPaymentDialog.dismiss();
            }
        });

        // Like the back area, the transfer button only dismisses the dialog.
        NoPaymentDialog.transferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPaymentDialog.dismiss();
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty URL opens the enlarged view, so tapping a row that shows the
                // placeholder does nothing.
                if (records.get(position).getImgUrl().length()>0){
                    imageDialog.show();
                    // fit() waits until the dialog's image view has a measured size before loading
                    // into it.
                    Picasso.get().load(records.get(position).getImgUrl())
                            .placeholder(R.drawable.ic_picture)
                            .fit()
                            .into(imageDialog.image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                }

            }
        });

        // backLayout is static, so this reaches the back area of the most recently constructed
        // image dialog.
        imageDialog.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the static list.
        return records.size();
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout yesLayout, noLayout;

        TextView transactionId, date, amount, outletName, mobileNumber, status, referenceId;

        ImageView image;

        ColorStateList statusColors;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);

            yesLayout = itemView.findViewById(R.id.yes);
            noLayout = itemView.findViewById(R.id.no);

            transactionId = itemView.findViewById(R.id.tid);
            date = itemView.findViewById(R.id.date);
            amount = itemView.findViewById(R.id.amt);
            outletName = itemView.findViewById(R.id.oname);
            mobileNumber = itemView.findViewById(R.id.mob);
            status = itemView.findViewById(R.id.status);
            // Captured before any bind recolours the view, so a recycled row whose status matches
            // none of the three values gets the layout colour back instead of a previous row's
            // colour.
            statusColors = status.getTextColors();
            referenceId = itemView.findViewById(R.id.rid);

            image = itemView.findViewById(R.id.img);

        }
    }

    public static class YesPaymentDialog extends Dialog {

        /**
         * Static: each YesPaymentDialog constructor overwrites these with its own views, so they
         * belong to the most recently constructed dialog.
         */
        public static RelativeLayout backLayout;
        public static Button yesBtn, noBtn;

        public YesPaymentDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_rcv_paymnt_yes);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            yesBtn = findViewById(R.id.yes);
            noBtn = findViewById(R.id.no);

        }
    }

    public static class NoPaymentDialog extends Dialog {

        /**
         * Same overwrite rule as YesPaymentDialog's static views.
         */
        public static RelativeLayout backLayout;
        public static Button transferBtn;

        public NoPaymentDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_rcv_pymnt_no);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            transferBtn = findViewById(R.id.transferBtn);



        }
    }

    public static class ImageDialog extends Dialog {

        public static RelativeLayout backLayout;
        /**
         * Static like the other dialogs' views; the adapter loads the enlarged proof image into
         * it.
         */
        public static ImageView image;

        public ImageDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_img);

            FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

            backLayout = findViewById(R.id.back);

            image = findViewById(R.id.img);

        }
    }



}
