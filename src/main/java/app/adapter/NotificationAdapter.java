/*
 * Shows a list of notification records as rows of message text plus a date and time taken from
 * each record's add timestamp. The constructor stores the record list in a static field. The
 * RecyclerView calls onCreateViewHolder to inflate a row and read stored preference values. It
 * then calls onBindViewHolder for each position, which fills the row through the two formatting
 * helpers.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.LoadingDialog;

import com.app.supermulti.Dto.Response.getnotificationres_dto;
import com.app.supermulti.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    Context context;
    /**
     * Static, so constructing another adapter replaces the list that every existing instance binds
     * and counts from.
     */
    public static List<getnotificationres_dto.Record> notifications;

    LoadingDialog dialog;

    SharedPreferences preferences;
    String authKey, userId,tokenNumber;

    public NotificationAdapter(Context c, List<getnotificationres_dto.Record> list) {
        context = c;
        notifications = list;

    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.noti_custom, parent, false);

        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        dialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        // Read again each time a row holder is created; each key yields null when nothing was
        // stored under it.
        preferences = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        authKey = preferences.getString("authoKey", null);
        userId = preferences.getString("userId", null);
        tokenNumber = preferences.getString("tokenNumber", null);


        return new NotificationViewHolder(v);
    }

    // The timestamp is given in seconds; an unparsable value leaves the current time
    public String formateDate(String dateTime) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong(dateTime) * 1000);
        } catch (final NumberFormatException e) {
            // Do nothing
        }
        // Example: a value of "60" is 60 seconds, so 60000 milliseconds are set before formatting
        // as a two-digit day, full month name and four-digit year joined by dashes.
        String date = DateFormat.format("dd-MMMM-yyyy", cal).toString();
        return date;
    }

    public String formateTime(String dateTime) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        try {
            cal.setTimeInMillis(Long.parseLong(dateTime) * 1000);
        } catch (final NumberFormatException e) {
            // Do nothing
        }
        // Twelve-hour clock with an AM/PM marker; the pattern's trailing space ends up at the very
        // end of the row's date text.
        String time = DateFormat.format("hh:mm a ", cal).toString();
        return time;
    }


    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {

        holder.messageText.setText(notifications.get(position).getNotificationText());

        // Both halves parse the same addDate and are joined by " | ", date first.
        holder.dateText.setText(formateDate(notifications.get(position).getAddDate()) + " | " + formateTime(notifications.get(position).getAddDate()));


    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout row;

        TextView dateText, messageText;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.rl);

            dateText = itemView.findViewById(R.id.date);
            messageText = itemView.findViewById(R.id.msg);


        }
    }
}
