/*
 * Shows a paged list of slabs fetched from the server and lets the user add a slab through a
 * dialog. onCreateView reads the stored credentials, resets paging and requests page zero. Each
 * successful list response appends its entries to userList, rebuilds the adapter and advances
 * page. Scrolling down near the end asks for the next page, with canLoadMore allowing one request
 * at a time. A successful add clears the list and reloads from page zero, and both calls save the
 * returned current balance in the shared preferences.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.supermulti.Activity.Dashboard;
import com.app.supermulti.Dto.Request.getaddslab_dto;
import com.app.supermulti.Dto.Request.getslablist_dto;
import com.app.supermulti.Dto.Response.getaddslabres_dto;
import com.app.supermulti.Dto.Response.getslablistres_dto;
import com.app.supermulti.Network.RetrofitClientInstance;
import com.app.supermulti.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.adapter.SlabAdapter;
import app.network.ApiService;
import app.utils.FontUtils;
import app.utils.LoadingDialog;
import app.utils.MessageUtils;
import app.utils.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlabListFragment extends Fragment
{

	RelativeLayout parentLayout,loadingLayout,backLayout;
	RecyclerView recyclerView;
	/**
	 * Only one page request at a time: cleared when the scroll listener asks for a page, set back
	 * to true when a list request completes.
	 */
	private  boolean canLoadMore = true;

	LoadingDialog progressDialog;
	/**
	 * Set to the host activity in each onCreateView; the cast there requires the host to be a
	 * Dashboard.
	 */
	public static Dashboard dashboard;


	View rootView;
	FloatingActionButton addFab;
	LinearLayoutManager layoutManager;
	/**
	 * Refreshed on each downward scroll for the load-more test.
	 */
	int visibleItemCount,totalItemCount, lastVisibleItem;

	/**
	 * Next page number to request, starting at 0; being static, all instances of this fragment
	 * share it.
	 */
	static int page;
	/**
	 * Saved on every scroll and restored after each adapter rebuild, so appending a page keeps the
	 * user's position.
	 */
	Parcelable recyclerState;

	/**
	 * Read from the "Mypreference" preferences in onCreateView; each is null if never stored and
	 * is sent as is in every request.
	 */
	String authKey,userId,tokenNumber,userType;

	/**
	 * Holds entries from all pages loaded so far; emptied whenever paging restarts from page 0.
	 */
	List<getslablistres_dto.UserList> userList = new ArrayList<>();
	SharedPreferences preferences;

	AddSlabDialog addSlabDialog;



	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// By this point getView() returns the root inflated in onCreateView.
		ViewGroup viewGroup = (ViewGroup) getView();
		FontUtils.applyFont(viewGroup);
	}

	@Override
	@SuppressLint("RestrictedApi")
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.slab_list, container, false);

		FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

		parentLayout = rootView.findViewById(R.id.rlparent);
		recyclerView = rootView.findViewById(R.id.rv);
		backLayout = rootView.findViewById(R.id.back);
		addFab = rootView.findViewById(R.id.fab);

		// One dialog is built per view creation and reused for every add; its handlers are
		// attached below.
		addSlabDialog = new AddSlabDialog(getContext(), R.style.ThemeDialogCustom);

		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadItemsLayout_recyclerView);
		// Restarts paging so the first request asks for page 0.
		page =0;

		dashboard = (Dashboard) getActivity();
		progressDialog = new LoadingDialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

		preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
		authKey = preferences.getString("authoKey", null);
		userId = preferences.getString("userId", null);
		tokenNumber = preferences.getString("tokenNumber", null);
		userType = preferences.getString("userType", null);


		// Drops entries held from an earlier view of this instance, so page 0 is not appended
		// after old data.
		if(userList!=null)
			userList.clear();


		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);

		if(NetworkUtils.isNetworkAvailable(getContext())==true)
		{
			// Shown before the first request; showUserList or a loadSlabList failure path cancels
			// it.
			progressDialog.show();

			loadSlabList();

		}
		else
		{
			MessageUtils.showMessage(parentLayout,"No Internet Connection",getActivity());
		}



		backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().onBackPressed();
			}
		});

		addFab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// The dialog instance is reused, so its fields are cleared on each open.
				addSlabDialog.descInput.setText("");
				addSlabDialog.nameInput.setText("");
				addSlabDialog.show();
			}
		});

		addSlabDialog.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{

				// Name is checked before description, so with both empty only the name message
				// appears.
				if(addSlabDialog.nameInput.getText().toString().isEmpty())
				{
					MessageUtils.showMessage(parentLayout,"Enter slab name",getActivity());
				}
				else if(addSlabDialog.descInput.getText().toString().isEmpty())
				{
					MessageUtils.showMessage(parentLayout,"Enter slab description",getActivity());
				}
				else
				{
					if (NetworkUtils.isNetworkAvailable(getContext()) == true)
					{

						progressDialog.show();

						addSlab();
					}
					else
					{
						MessageUtils.showMessage(parentLayout, "No Internet Connection", getActivity());
					}
				}
				// Runs in every branch; addSlab reads the inputs synchronously before this, so the
				// request still carries them.
				addSlabDialog.dismiss();
			}
		});

		addSlabDialog.backLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				addSlabDialog.dismiss();
			}
		});

		addScrollListener();

		return rootView;
	}

	/**
	 * Sends the dialog's name and description with the stored user id and token, passing the auth
	 * key in a header map. The reply is handled on the callback.
	 */
	private void addSlab()
	{
		HashMap<String, String> appKeyHashmap = new HashMap<String, String>();

		appKeyHashmap.put("Authentication", authKey);

		ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

		getaddslab_dto.MOBILEAPPLICATION requestDtoContent = new getaddslab_dto.MOBILEAPPLICATION(userId,addSlabDialog.nameInput.getText().toString(),addSlabDialog.descInput.getText().toString(),tokenNumber);

		getaddslab_dto requestDto = new getaddslab_dto(requestDtoContent);


		Call<getaddslabres_dto> call = api.addSlab(appKeyHashmap,requestDto);

		call.enqueue(new Callback<getaddslabres_dto>() {
			@Override
			public void onResponse(Call<getaddslabres_dto> call, Response<getaddslabres_dto> response)
			{
				getaddslabres_dto addSlabResponse = response.body();

				// Retrofit gives a null body for an unsuccessful HTTP status; the loading dialog
				// is cancelled and no message is shown.
				if (addSlabResponse == null)
				{
					progressDialog.cancel();
					return;
				}

				// Only the exact strings "Success" and "Fail" are handled; any other value cancels
				// the dialog and returns with no message.
				if (addSlabResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
				{
					preferences.edit().putString("currentBalance", addSlabResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

					// Restarts from page 0 so the new slab appears in a fresh list; the loading
					// dialog stays up until loadSlabList's callback ends.
					page = 0;

					if (userList != null)
						userList.clear();

					loadSlabList();
				}
				else if (addSlabResponse.getMOBILEAPPLICATION().getResponse().equals("Fail"))
				{

					progressDialog.cancel();

				}
				else {
					progressDialog.cancel();
					return;
				}

				// Reached only for "Success" or "Fail".
				String msg = addSlabResponse.getMOBILEAPPLICATION().getMessage();
				MessageUtils.showMessage(parentLayout,msg,getActivity());
			}

			@Override
			public void onFailure(Call<getaddslabres_dto> call, Throwable t)
			{
				// On network failure both loading indicators are cleared with no message.
				progressDialog.cancel();

				loadingLayout.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Requests the page held in page, sent as a decimal string; on success it appends the returned
	 * entries and advances page by one. Every callback path sets canLoadMore back to true, which
	 * lets the scroll listener ask again.
	 */
	private void loadSlabList()
	{
		String pageNumber = Integer.toString(page);

		HashMap<String, String> appKeyHashmap = new HashMap<String, String>();

		appKeyHashmap.put("Authentication", authKey);

		ApiService api = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);

		getslablist_dto.MOBILEAPPLICATION requestDtoContent = new getslablist_dto.MOBILEAPPLICATION(userId, pageNumber,tokenNumber);

		getslablist_dto requestDto = new getslablist_dto(requestDtoContent);


		Call<getslablistres_dto> call = api.getSlabList(appKeyHashmap,requestDto);

		call.enqueue(new Callback<getslablistres_dto>() {
			@Override
			public void onResponse(Call<getslablistres_dto> call, Response<getslablistres_dto> response)
			{
				getslablistres_dto slabListResponse = response.body();

				if (slabListResponse == null)
				{
					progressDialog.cancel();
					loadingLayout.setVisibility(View.GONE);
					canLoadMore = true;
					return;
				}

				// On success the loading dialog and footer are cleared inside showUserList.
				if (slabListResponse.getMOBILEAPPLICATION().getResponse().equals("Success"))
				{
					preferences.edit().putString("currentBalance", slabListResponse.getMOBILEAPPLICATION().getCurrentBalance().toString()).commit();

					// Example: with 10 entries held after page 0 and 10 more returned for page 1,
					// userList grows to 20 and page goes from 1 to 2.
					for (int i = 0; i < slabListResponse.getMOBILEAPPLICATION().getUserList().size(); i++) {

						userList.add(slabListResponse.getMOBILEAPPLICATION().getUserList().get(i));
					}

					showUserList(userList);

					page += 1;
				}
				else if(slabListResponse.getMOBILEAPPLICATION().getResponse().equals("Fail"))
				{
					progressDialog.cancel();

					loadingLayout.setVisibility(View.GONE);

					String msg = slabListResponse.getMOBILEAPPLICATION().getMessage();

					// A setting of "off" in a Fail response hides the add button, so no slab can
					// be added from this screen.
					if(slabListResponse.getMOBILEAPPLICATION().getSetting().contentEquals("off")){
						addFab.setVisibility(View.GONE);
					}
					MessageUtils.showMessage(parentLayout,msg,getActivity());
				}

				// Reached after "Success", "Fail" or any other response value.
				canLoadMore = true;
			}

			@Override
			public void onFailure(Call<getslablistres_dto> call, Throwable t)
			{
				progressDialog.cancel();

				canLoadMore = true;

				loadingLayout.setVisibility(View.GONE);

			}
		});
	}

	private void addScrollListener()
	{

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, final int dx, final int dy)
			{
				// Saved before any check, so showUserList restores the latest position.
				recyclerState=recyclerView.getLayoutManager().onSaveInstanceState();

				if(NetworkUtils.isNetworkAvailable(getContext())==true)
				{
					// Only downward scrolls (positive dy) can start a load.
					if (dy > 0) //check for scroll down
					{
						visibleItemCount = layoutManager.getChildCount();
						totalItemCount = layoutManager.getItemCount();
						lastVisibleItem = layoutManager.findLastVisibleItemPosition();



						// Example: 5 visible children, last visible position 7 and 12 items give 5
						// + 7 >= 12, so the next page is requested.
						if(canLoadMore)
						{

							// The next page is requested once visibleItemCount + lastVisibleItem
							// reaches totalItemCount.
							if ((visibleItemCount + lastVisibleItem) >= totalItemCount)
							{

								// Cleared before the request so later scroll events do not start a
								// second one.
								canLoadMore = false;

								// Footer spinner; loadSlabList's callbacks hide it again.
								loadingLayout.setVisibility(View.VISIBLE);

								if (NetworkUtils.isNetworkAvailable(getContext()) == true)
								{
									loadSlabList();
								}
								else {
									MessageUtils.showMessage(parentLayout, "No Internet Connection", getActivity());
								}

							}
						}

					}
				}
			}
		});
	}

	/**
	 * Builds a new SlabAdapter over the whole list each time, cancels the loading dialog and hides
	 * the footer. It then reapplies the saved scroll state, so the list stays where the user had
	 * scrolled instead of jumping to the top.
	 */
	public void showUserList(List<getslablistres_dto.UserList> userList)
	{
		SlabAdapter adapter = new SlabAdapter(getContext(), userList);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		progressDialog.cancel();

		loadingLayout.setVisibility(View.GONE);

		recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);

	}


	/**
	 * Inflates the add-slab form and keeps its inputs, submit button and back area in static
	 * fields, so they point at the views of the most recently built dialog.
	 */
	public static class AddSlabDialog extends Dialog
	{

		public static TextInputEditText nameInput,descInput;
		public static Button submitButton;
		public static RelativeLayout backLayout;


		public AddSlabDialog(Context context, int themeResId) {
			super(context, themeResId);

			setContentView(R.layout.dialog_slab_add);


			FontUtils.setDefaultFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");


			backLayout = findViewById(R.id.back);
			nameInput = findViewById(R.id.amountRangeTv);
			descInput = (TextInputEditText) findViewById(R.id.desc);
			submitButton = findViewById(R.id.transferBtn);
		}
	}
}
