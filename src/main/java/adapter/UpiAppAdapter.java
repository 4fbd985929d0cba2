/*
 * Shows installed UPI apps as rows with a label and an icon. A tap reads the user id, token and
 * auth key from shared preferences and the amount from Addmoney's static amount field, then posts
 * a UPI token request through Retrofit. On a success reply it passes the tapped position and the
 * reply back to Addmoney to launch that app. Addmoney's static dialog and root layout are shared
 * state: the callbacks dismiss the dialog and show messages on the layout, and they do nothing if
 * the dialog reference is null.
 */
package adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService;
import app.utils.MessageUtils;

import com.app.supermulti.Activity.Addmoney;
import com.app.supermulti.Dto.Request.getupitoken_dto;
import com.app.supermulti.Dto.Response.upitokenres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Addmoney's chooser of installed UPI apps: a tap asks the server for a UPI order (UpiTokenRequest) for the
 * amount typed, then hands it to Addmoney.launchUpiIntent for the chosen app.
 */
public class UpiAppAdapter extends RecyclerView.Adapter<UpiAppAdapter.AppViewHolder> {

    private final Context context;
    /**
     * Index i of labels and icons describes the same app, so the lists must have the same order
     * and length. The row count comes from labels alone.
     */
    private final List<String> labels;
    private final List<Drawable> icons;
    private final List<ComponentName> components;

    public UpiAppAdapter(Context context, List<String> labels, List<Drawable> icons, List<ComponentName> components) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.components = components;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.upi_app_custom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.nameText.setText(labels.get(position));
        holder.iconView.setImageDrawable(icons.get(position));
        // The position is read when the row is tapped, not captured at bind time, so a row that
        // has moved since binding sends its current index.
        holder.itemView.setOnClickListener(v -> requestOrder(holder.getAdapterPosition()));
    }

    private void requestOrder(final int position) {
        SharedPreferences prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
        HashMap<String, String> headers = new HashMap<>();
        // The stored auth key is sent in an "Authentication" header on every token request. A
        // missing preference gives null here and in the body fields below.
        headers.put("Authentication", prefs.getString("authoKey", null));
        getupitoken_dto body = new getupitoken_dto(new getupitoken_dto.MOBILEAPPLICATION(
                prefs.getString("userId", null), Addmoney.amountField.getText().toString(),
                prefs.getString("tokenNumber", null)));
        ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        apiService.getupitoken(headers, body).enqueue(new Callback<upitokenres_dto>() {
            @Override
            public void onResponse(Call<upitokenres_dto> call, Response<upitokenres_dto> response) {
                upitokenres_dto reply = response.body();
                // A reply that arrives after Addmoney cleared its dialog reference is dropped
                // without any message, because there is no screen to report on.
                if (Addmoney.upiAppsDialog == null) return;   // Addmoney was closed before the reply
                Addmoney.upiAppsDialog.dismiss();
                // Only the exact string "Success" counts as success. Any other response text shows
                // the server's own message. A null body, such as from an HTTP error, shows the
                // generic retry message.
                if (reply != null && "Success".equals(reply.getMOBILEAPPLICATION().getResponse())) {
                    ((Addmoney) context).launchUpiIntent(position, reply);
                } else if (reply != null) {
                    MessageUtils.showMessage(Addmoney.rootLayout, reply.getMOBILEAPPLICATION().getMessage(), context);
                } else {
                    MessageUtils.showMessage(Addmoney.rootLayout, "Could not start the payment. Please try again.", context);
                }
            }

            @Override
            public void onFailure(Call<upitokenres_dto> call, Throwable t) {
                // A network failure follows the same rule: it is ignored if the dialog is gone;
                // otherwise the dialog is dismissed and the generic message is shown.
                if (Addmoney.upiAppsDialog == null) return;
                Addmoney.upiAppsDialog.dismiss();
                MessageUtils.showMessage(Addmoney.rootLayout, "Could not start the payment. Please try again.", context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final ImageView iconView;

        AppViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
