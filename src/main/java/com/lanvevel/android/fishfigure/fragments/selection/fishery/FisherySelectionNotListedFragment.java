/*
 * Lets the user request a fishery that is missing from the lists. The form is prefilled with the
 * logged-in user's email and name, and the country is chosen in a location picker started for a
 * result. Send checks five mandatory fields, then builds a NotListedFishery and passes a
 * NotListedFisheryRequest to the host activity's runWhenBound; a failed check shows a long toast
 * instead. The host context must be a FisherySelectionActivity.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.NotListedFisheryRequest;
import com.lanvevel.android.fishfigure.models.fishery.NotListedFishery;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class FisherySelectionNotListedFragment extends FisherySelectionBaseFragment {

  /**
   * Matched in onActivityResult to recognise the picker's result.
   */
  private final static int REQUEST_CODE_PICK_LOCATION = 2;

  private FisherySelectionActivity activity;
  /**
   * A new UserProfile made here, not the logged-in user's profile; its region preselects the
   * picker.
   */
  private final UserProfile userProfile = new UserProfile();
  /**
   * Stays 0 until a region is picked; send is guarded only by the country label no longer showing
   * its placeholder text.
   */
  private long countryId;

  @Bind(R.id.ff_fishery_type)
  protected Spinner fisheryType;
  @Bind(R.id.ff_fisheries_not_listed_name)
  protected EditText name;
  @Bind(R.id.ff_fisheries_not_listed_email)
  protected EditText email;
  @Bind(R.id.ff_fisheries_not_listed_fishery_name)
  protected EditText fisheryName;
  @Bind(R.id.ff_fisheries_not_listed_country)
  protected TextView fisheryCountry;
  @Bind(R.id.ff_fisheries_not_listed_county)
  protected EditText fisheryCounty;
  @Bind(R.id.ff_fisheries_not_listed_river)
  protected EditText river;
  @Bind(R.id.ff_fisheries_not_listed_postcode)
  protected EditText postCode;
  @Bind(R.id.ff_fisheries_not_listed_location_description)
  protected EditText description;

  @Override
  protected int getLayout() {
    return R.layout.ff_fragment_fishery_not_listed;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (FisherySelectionActivity) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final String[] fisheryTypeItems = getResources().getStringArray(R.array.ff_fishery_types);
    final List<String> allItems = new ArrayList<>();
    // The placeholder takes position 0, so spinner position n is fisheryTypeItems[n - 1]; choosing
    // the second type gives position 2.
    allItems.add(getString(R.string.ff_please_select));
    for (String item : fisheryTypeItems) {
      allItems.add(item);
    }

    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.ff_item_fishery_types, allItems);
    fisheryType.setAdapter(adapter);

    // Prefills from the logged-in user; both fields stay editable and are read back at send.
    email.setText(User.getLoggedInUser(getContext()).getEmail());
    name.setText(User.getLoggedInUser(getContext()).getUserProfile().getName());
  }

  @OnClick(R.id.ff_fishery_country_container)
  protected void onLocationClicked() {
    final LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(getContext());
    builder.selectedItem = userProfile.getRegion();
    startActivityForResult(builder.build(), REQUEST_CODE_PICK_LOCATION);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled or failed pick leaves the label and countryId as they were.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_PICK_LOCATION:
          Region region = LocationSelectionActivity.extractRegion(data);

          // A meta region shows its country's name and any other region shows its own name;
          // countryId is the country's remote id in both cases.
          fisheryCountry.setText(region.isMeta() ? region.getCountry().getName() : region.getName());
          countryId = region.getCountry().getRemoteId();
          break;
      }
    }
  }

  @OnClick(R.id.ff_fishery_not_listed_send)
  protected void onSendClicked() {
    if (checkMandatoryFields()) {

      NotListedFishery notListedFishery = new NotListedFishery();
      notListedFishery.setYourName(name.getText().toString());
      notListedFishery.setYourEmail(email.getText().toString());
      notListedFishery.setFisheryCountry(countryId);
      notListedFishery.setFisheryCounty(fisheryCounty.getText().toString());
      notListedFishery.setYourFisheryName(fisheryName.getText().toString());
      // Position 0, the placeholder, is sent as -1; position 2 is sent as 2, not as an index into
      // fisheryTypeItems.
      notListedFishery.setFisheryType(fisheryType.getSelectedItemPosition() == 0 ? -1 : fisheryType.getSelectedItemPosition());
      notListedFishery.setFisheryRiver(river.getText().toString());
      notListedFishery.setFisheryPostcode(postCode.getText().toString());
      notListedFishery.setFisheryDescription(description.getText().toString());

      activity.runWhenBound(new NotListedFisheryRequest(activity, notListedFishery));

    } else {
      Toast.makeText(getContext(), getString(R.string.ff_check_mandatory_fields), Toast.LENGTH_LONG).show();
    }
  }

  private boolean checkMandatoryFields() {
    // Every check runs, and any failure makes the result false; river, postcode, description and
    // fishery type are optional.
    boolean valid = true;

    // TextUtils.isEmpty only tests for null or zero length, so whitespace counts as filled.
    if (TextUtils.isEmpty(name.getText().toString()))
      valid = false;

    if (TextUtils.isEmpty(email.getText().toString()))
      valid = false;

    // The country counts as missing while the label still equals the placeholder string.
    if (fisheryCountry.getText().toString().equals(getString(R.string.ff_not_listed_form_fragment_fishery_country)))
      valid = false;

    if (TextUtils.isEmpty(fisheryCounty.getText().toString()))
      valid = false;

    if (TextUtils.isEmpty(fisheryName.getText().toString()))
      valid = false;

    return valid;
  }

}
