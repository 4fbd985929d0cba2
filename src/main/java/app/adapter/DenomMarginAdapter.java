/*
 * Shows one row per denomination margin entry, labelled with its operator and amount range,
 * pre-filled with the stored commission amount and styled to mark the received commission type and
 * amount type. Each row's save button checks the typed amount, then posts it with the operator,
 * denomination and selected slab id to the margin update endpoint. The click handler stores
 * operatorId, denomId and amount in adapter fields just before calling updateSlabMargin, which
 * reads them at once to build the request. Session values (auth key, user id, token) are read from
 * preferences when a view holder is created and are reused by every request.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getupdate_denom_slabmargin_dto;
import com.app.supermulti.Dto.Response.get_denomupdateslabmarginres_dto;
import com.app.supermulti.Dto.Response.getdenommarginlistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DenomMarginAdapter extends RecyclerView.Adapter<DenomMarginAdapter.DenomViewHolder>
{
   /**
    * operatorId, denomId and amount are written by the save click handler just before
    * updateSlabMargin reads them, and amount holds the raw typed text, sent unchanged; authKey,
    * userId and tokenNumber are filled from preferences in onCreateViewHolder and are null when
    * those keys are absent.
    */
   String operatorId,denomId,amount="",tokenNumber,authKey,userId;

  Context context;

  SharedPreferences prefs;
  /**
   * Static, so each constructor call replaces the list that every instance of this adapter reads,
   * and other classes can reach the current rows through the class itself.
   */
  public static List<getdenommarginlistres_dto.dMarginLis> denomMarginList;
  LoadingDialog dialog;
  /**
   * Passed as the two remark values of every update request and never reassigned in this class.
   */
  String remarkOne="",remarkTwo="";

  /**
   * Caches a row's views once per inflated layout so binding only sets text, colours and
   * listeners; the image and the loader swap visibility while a save request is pending.
   */
  public  class DenomViewHolder extends RecyclerView.ViewHolder
  {
    LinearLayout row;
    TextView percentText,fixedText,commissionTitle,surchargeText,amountRange,receivedText;
    EditText amountEdit;
    RelativeLayout commissionButton,surchargeButton,percentButton,fixButton,saveButton;
    ProgressBar loader;
    ImageView image;

    public DenomViewHolder (View view)
    {
      super(view);
      row=view.findViewById(R.id.rl);
      amountEdit=view.findViewById(R.id.et);
      commissionTitle=view.findViewById(R.id.ctv);
      amountRange=view.findViewById(R.id.amountRangeTv);
      surchargeText=view.findViewById(R.id.stv);
      fixedText=view.findViewById(R.id.ftv);
      image=view.findViewById(R.id.img);
      loader=view.findViewById(R.id.loaderSmall);
      percentText=view.findViewById(R.id.ptv);
      receivedText=view.findViewById(R.id.rcvcom);
      commissionButton=view.findViewById(R.id.commission);
      surchargeButton=view.findViewById(R.id.surcharge);
      percentButton=view.findViewById(R.id.percent);
      fixButton=view.findViewById(R.id.fix);
      saveButton=view.findViewById(R.id.save);

    }
  }

  public DenomMarginAdapter(Context context, List<getdenommarginlistres_dto.dMarginLis> denomMarginList)
  {
    this.context  = context;
    this.denomMarginList= denomMarginList;

  }

  @Override
  public DenomViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Inflated with attachToRoot set to false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slabsetting_customlist_, parent, false);
    FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
    // The dialog, preferences and session values are refreshed each time a holder is created;
    // updateSlabMargin depends on them, and they are set before any click because a save click
    // needs a bound holder.
    dialog = new LoadingDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    prefs = context.getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
    authKey = prefs.getString("authoKey", null);
    userId= prefs.getString("userId", null);
    tokenNumber= prefs.getString("tokenNumber", null);

    return new DenomMarginAdapter.DenomViewHolder(view);
  }
  @Override
  public void onBindViewHolder(final DenomViewHolder holder, final int position)
  {
    // Equal bounds show a single value, e.g. from 10 to 10 gives "Operator [₹ 10 ]"; otherwise
    // both ends show, e.g. 10 and 50 give "Operator [₹ 10-50 ]".
    if(denomMarginList.get(position).getDenFromAmount().contentEquals(denomMarginList.get(position).getDenToAmount())) {
      holder.amountRange.setText(denomMarginList.get(position).getOperatorName()+" [\u20B9 " + denomMarginList.get(position).getDenFromAmount() + " ]");
    }else {
      holder.amountRange.setText(denomMarginList.get(position).getOperatorName()+" [\u20B9 " + denomMarginList.get(position).getDenFromAmount() + "-" + denomMarginList.get(position).getDenToAmount() + " ]");
    }
    // Clears any recycled text when no commission is stored, so a reused row does not show another
    // row's amount.
    if(denomMarginList.get(position).getCommissionAmount()==null){
      holder.amountEdit.setText("");
    }else{
      holder.amountEdit.setText(denomMarginList.get(position).getCommissionAmount());
    }
    // Commission type "1" means commission and "2" surcharge; amount type "1" means percent and
    // "2" fixed. For example, commission type "2", amount type "1" and a received amount of 1.5
    // give "Received: 1.5 | Surcharge | Percent". If either type is null, the label is cleared.
    if(denomMarginList.get(position).getReceivedAmountType()!=null && denomMarginList.get(position).getReceivedCommissionType()!=null) {

      if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("1") && denomMarginList.get(position).getReceivedAmountType().contentEquals("1")){
        holder.receivedText.setText("Received: "+ denomMarginList.get(position).getReceivedCommissionAmount()+" | Commission | Percent");
      } else if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("2") && denomMarginList.get(position).getReceivedAmountType().contentEquals("1")){
        holder.receivedText.setText("Received: "+ denomMarginList.get(position).getReceivedCommissionAmount()+" | Surcharge | Percent");
      }else if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("1") && denomMarginList.get(position).getReceivedAmountType().contentEquals("2")){
        holder.receivedText.setText("Received: "+ denomMarginList.get(position).getReceivedCommissionAmount()+" | Commission | Fixed");
      }else if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("2") && denomMarginList.get(position).getReceivedAmountType().contentEquals("2")){
        holder.receivedText.setText("Received: "+ denomMarginList.get(position).getReceivedCommissionAmount()+" | Surcharge | Fixed");
      }
    } else {
      holder.receivedText.setText("");
    }
    //commission button selection logic
    if(denomMarginList.get(position).getReceivedCommissionType()==null){
      // With no commission type, neither button is highlighted: both get default backgrounds and
      // hint-coloured text.
      holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
      holder.commissionTitle.setTextColor(context.getResources().getColor(R.color.colorhint));
      holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
      holder.surchargeText.setTextColor(context.getResources().getColor(R.color.colorhint));
    }
    else {
      // Exactly one of the two buttons is highlighted with white text and the other is reset to
      // its default, so recycled rows do not keep a stale highlight.
      if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("1")){
        holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
        holder.commissionTitle.setTextColor(context.getResources().getColor(R.color.white));
        holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
        holder.surchargeText.setTextColor(context.getResources().getColor(R.color.colorhint));
      }
      else if(denomMarginList.get(position).getReceivedCommissionType().contentEquals("2")){
        holder.surchargeButton.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
        holder.surchargeText.setTextColor(context.getResources().getColor(R.color.white));
        holder.commissionButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
        holder.commissionTitle.setTextColor(context.getResources().getColor(R.color.colorhint));
      }
    }
    //fixed button selection logic
    if(denomMarginList.get(position).getReceivedAmountType()==null){
      // The percent/fixed pair follows the same pattern, keyed on the received amount type: null
      // resets both, "1" highlights percent and "2" highlights fixed.
      holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
      holder.fixedText.setTextColor(context.getResources().getColor(R.color.colorhint));
      holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
      holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
    }
    else {
      if(denomMarginList.get(position).getReceivedAmountType().contentEquals("1")){
        holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.grey_ll));
        holder.percentText.setTextColor(context.getResources().getColor(R.color.white));
        holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.defaultd_ll));
        holder.fixedText.setTextColor(context.getResources().getColor(R.color.colorhint));
      }
      else if(denomMarginList.get(position).getReceivedAmountType().contentEquals("2")){
        holder.fixButton.setBackground(context.getResources().getDrawable(R.drawable.grey2_ll));
        holder.fixedText.setTextColor(context.getResources().getColor(R.color.white));
        holder.percentButton.setBackground(context.getResources().getDrawable(R.drawable.defaultc_ll));
        holder.percentText.setTextColor(context.getResources().getColor(R.color.colorhint));
      }
    }
    // The listener keeps this bind's position and holder, and reads the row data and the typed
    // text only when the button is clicked.
    holder.saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stored in adapter fields because updateSlabMargin receives only the holder and builds
        // its request from these fields.
        operatorId=denomMarginList.get(position).getOperatorId();
        denomId=denomMarginList.get(position).getDenomId();
        amount= holder.amountEdit.getText().toString();
        // Checks run in order: empty text, then unparseable text, then the 200 limit; each failure
        // sets an error on the field and sends nothing. For example, "150" passes, "250" fails the
        // limit and "abc" fails the parse.
        if(amount.length()>0){
          float value;
          try {
            value=Float.parseFloat(amount);
          } catch (NumberFormatException e) {
            holder.amountEdit.setError("Enter a valid amount");
            return;
          }
          if(value<=200){
            // Without a connection, only a message is shown and the row keeps its image, so there
            // is no loader to restore.
            if(NetworkUtils.isNetworkAvailable(context)) {
              // The image stays hidden and the loader visible until one of the request callbacks
              // swaps them back.
              holder.image.setVisibility(View.GONE);
              holder.loader.setVisibility(View.VISIBLE);
              // Hides the keyboard using the clicked button's window token before the request
              // starts.
              InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              updateSlabMargin(holder);
            }
            else {
              MessageUtils.showMessage(Dashboard.rootLayout, "No Internet Connection", context);
            }

          }
          else {
            holder.amountEdit.setError("Amount should be less than 200.");
          }
        }
        else {
          holder.amountEdit.setError("Enter some amount");
        }
      }
    });
  }
  /**
   * Builds the update body from the session fields, the slab id in SlabAdapter.selectedSlabId and
   * the row fields set by the click handler, then sends it asynchronously. On Android, Retrofit
   * delivers the callbacks on the main thread, so they can update the holder's views directly.
   */
  private void updateSlabMargin(DenomViewHolder holder) {

    HashMap<String,String> headerMap=new HashMap<>();
    // The auth key goes in a request header, while the user id and token travel inside the body.
    headerMap.put("Authentication",authKey);
    ApiService apiService = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

    getupdate_denom_slabmargin_dto.MOBILEAPPLICATION body= new getupdate_denom_slabmargin_dto.MOBILEAPPLICATION(userId, SlabAdapter.selectedSlabId,operatorId,remarkOne,remarkTwo,amount,denomId,tokenNumber);
        Call<get_denomupdateslabmarginres_dto> call = apiService.UpdateDenominationMargin(headerMap, new getupdate_denom_slabmargin_dto(body));
        call.enqueue(new Callback<get_denomupdateslabmarginres_dto>() {
          @Override
          @SuppressLint("RestrictedApi")
          public void onResponse(Call<get_denomupdateslabmarginres_dto> call, Response<get_denomupdateslabmarginres_dto> response) {

            // Retrofit returns a null body for non-success HTTP codes, and that case is handled
            // like a failed save.
            get_denomupdateslabmarginres_dto res = response.body();
            if(res==null) {
              holder.loader.setVisibility(View.GONE);
              holder.image.setVisibility(View.VISIBLE);
              MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save margin. Please try again.", context);
              return;
            }
            // Only the exact string "Success" counts as saved; "Fail" and any other value are shown
            // as a failure.
            if(res.getMOBILEAPPLICATION().getResponse().equals("Success")) {
              // commit writes the new balance to preferences synchronously, so the stored value is
              // updated before the success message appears.
              prefs.edit().putString("currentBalance", res.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();
              String message=res.getMOBILEAPPLICATION().getMessage();
              MessageUtils.showMessage(Dashboard.rootLayout,message,context);
              holder.loader.setVisibility(View.GONE);
              holder.image.setVisibility(View.VISIBLE);
            }else {
              // After the row is restored, the server's own message is shown for the unsuccessful
              // save.
              holder.loader.setVisibility(View.GONE);
              holder.image.setVisibility(View.VISIBLE);
              String message=res.getMOBILEAPPLICATION().getMessage();
              MessageUtils.showMessage(Dashboard.rootLayout,message,context);
            }
          }

          @Override
          public void onFailure(Call<get_denomupdateslabmarginres_dto> call, Throwable t) {
            // On a transport failure the row is restored and a message is shown.
            holder.loader.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            MessageUtils.showMessage(Dashboard.rootLayout, "Unable to save margin. Please try again.", context);
          }
        });
  }
  @Override
  public int getItemCount() {
    // Reads the static list, so the count follows whichever list the most recent constructor
    // stored.
    return denomMarginList.size();
  }
}
