/*
 * Lists bill-payment operators as cards showing each operator's icon and name, and turns a card
 * tap into a selection for the recharge screen. onBindViewHolder loads the icon with Picasso and
 * attaches a click listener. The listener first records the operator id in
 * Mobile_Recharge.operatorCode. It then branches on the static Dynamic_operator.operatorType to
 * copy the chosen record's name, id, icon, parameters or service amount into static fields of
 * Dynamic_operator. Each branch then starts Mobile_Recharge with a "from_" extra naming the
 * category and finishes the hosting Dynamic_operator activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.FontUtils;
import app.utils.MessageUtils;

import com.app.supermulti.Activity.Dynamic_operator;
import com.app.supermulti.Activity.Mobile_Recharge;
import com.app.supermulti.Dto.Response.billPayment_res;
import com.app.supermulti.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder> {

    Context context;
    Dynamic_operator activity;
    /**
     * The empty list only serves until the constructor runs; each new adapter replaces it for
     * every instance.
     */
    public static List<billPayment_res.Record> operators = new ArrayList<>();


    /**
     * dynamic is the screen finished after a selection, so it should be the activity hosting this
     * list.
     */
    public OperatorAdapter(Context c, List<billPayment_res.Record> list, Dynamic_operator dynamic) {

        context = c;
        operators = list;
        activity = dynamic;


    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_custom, parent, false);

        // Runs once per created holder, not once per bind.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


        return new OperatorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {

        // fit() defers loading until the image view has been measured and then scales the icon to
        // its bounds.
        Picasso.get().load(operators.get(position).getOperatorIcon())
                .fit()
                .into(holder.image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Only success hides the row's spinner; on error the spinner stays
                        // visible.
                        holder.loader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });

        // Despite the field name, this shows the operator name. The click handler copies
        // billerName back from this text.
        holder.amountRange.setText(operators.get(position).getOperatorName());

        // position is captured at bind time, so the listener reads the record that sat at that
        // index when the row was bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i;

                // Written before the status check, so a tap on a DOWN operator, or on a category
                // matched by no branch below, still leaves this id set.
                Mobile_Recharge.operatorCode = operators.get(position).getOperatorId();

                // The selected operator is handed to the recharge screen through static fields
                if (operators.get(position).getStatus().contentEquals("DOWN")) {
                    // For a DOWN operator only this message appears; no other selection field
                    // changes and no screen starts.
                    MessageUtils.showMessage(Dynamic_operator.rootLayout, "Currently this operator is down.", context);
                } else if (Dynamic_operator.operatorType.contentEquals("Electricity")) {

                    // operatorType is compared exactly and case-sensitively, so a value such as
                    // "electricity" matches no branch and the tap does nothing beyond setting
                    // operatorCode.
                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    // The number of parameters the biller asks for; a record carrying two params
                    // gives 2.
                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    // Stored as the id's string form, whereas operatorCode above keeps the raw
                    // value.
                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();

                    Dynamic_operator.billerPosition = position;

                    // billerPosition was just set to position, so this reads the same record.
                    // Keep that assignment before this line.
                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "Electricity");
                    // Only the Electricity, Insurance, GAS, FASTag and Landline branches send this
                    // flag; Water, both DTH branches and LoanRepayment omit it.
                    i.putExtra("manual", operators.get(position).getIsManualAmount());
                    // The context given to the adapter need not be an activity, and starting an
                    // activity from a non-activity context requires this flag.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // Closes the operator list so it does not stay behind the recharge screen.
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("Insurance")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();

                    Dynamic_operator.billerPosition = position;

                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "Insurance");
                    i.putExtra("manual", operators.get(position).getIsManualAmount());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("GAS")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();

                    Dynamic_operator.billerPosition = position;

                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "GAS");
                    i.putExtra("manual", operators.get(position).getIsManualAmount());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("Water")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();

                    Dynamic_operator.billerPosition = position;

                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    // Sets the same fields as the Electricity branch but sends no "manual" extra.
                    i.putExtra("from_", "Water");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("DTHService")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    // The DTH branches set serviceAmount but not billerIcon, paramCount,
                    // billerPosition or operatorParams. Those keep whatever an earlier selection
                    // left in them.
                    Dynamic_operator.serviceAmount = operators.get(position).getServiceAmount();
                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();


                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "DTHService");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("DTHConnection")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    // Same three fields as the DTHService branch; only the "from_" value differs.
                    Dynamic_operator.serviceAmount = operators.get(position).getServiceAmount();
                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();


                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "DTHConnection");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("FASTag")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();
                    // Fills the same fields as the Electricity branch and, like it, sends the
                    // manual flag.
                    Dynamic_operator.billerPosition = position;

                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "FASTag");
                    i.putExtra("manual", operators.get(position).getIsManualAmount());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("Landline")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerId = operators.get(position).getOperatorId().toString();

                    Dynamic_operator.billerPosition = position;

                    Dynamic_operator.operatorParams = operators.get(Dynamic_operator.billerPosition).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    i.putExtra("from_", "Landline");
                    i.putExtra("manual", operators.get(position).getIsManualAmount());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                } else if (Dynamic_operator.operatorType.contentEquals("LoanRepayment")) {

                    Dynamic_operator.billerName = holder.amountRange.getText().toString();
                    Dynamic_operator.billerIcon = operators.get(position).getOperatorIcon();

                    Dynamic_operator.paramCount = operators.get(position).getOperatorParams().size();

                    Dynamic_operator.billerPosition = position;
                    // Here billerId reads through billerPosition, so it must stay after the
                    // assignment above.
                    Dynamic_operator.billerId = operators.get(Dynamic_operator.billerPosition).getOperatorId().toString();


                    // Reads by position directly, which is the same record billerPosition points
                    // at.
                    Dynamic_operator.operatorParams = operators.get(position).getOperatorParams();

                    i = new Intent(context, Mobile_Recharge.class);
                    // Like Water, loan repayment sends no "manual" extra.
                    i.putExtra("from_", "LoanRepayment");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    activity.finish();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it reflects whichever adapter was constructed last.
        return operators.size();
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder {

        LinearLayout row;
        /**
         * The card found under id recyclerview is the tap target for the whole row.
         */
        androidx.cardview.widget.CardView card;
        TextView amountRange;
        ImageView image;
        /**
         * Stays visible until the icon loads successfully.
         */
        ProgressBar loader;

        public OperatorViewHolder(@NonNull View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.rl);

            card = itemView.findViewById(R.id.recyclerview);
            amountRange = itemView.findViewById(R.id.amountRangeTv);

            image = itemView.findViewById(R.id.image);

            loader = itemView.findViewById(R.id.loaderSmall);

        }
    }
}
