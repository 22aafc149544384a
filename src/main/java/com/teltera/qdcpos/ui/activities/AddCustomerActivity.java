/*
 * Collects a customer's details in a form with three sections and sends them to the server as a
 * new customer or, when the launching intent sets edit_customer, as an update. onCreate binds the
 * views and calls initUI, which wires the listeners, checks location permission and loads master
 * data. Only after that data arrives does checkForEditState fetch the existing customer, because
 * populateCustomerDetails needs the ID-to-name maps that loadMasterData fills. The location icon
 * takes the last known fix and passes it to FetchAddressIntentService, whose result comes back
 * through AddressResultReceiver into the address fields. The SUBMIT menu item runs validate, which
 * builds the request from the fields and maps, posts it with Retrofit and opens
 * CustomerDetailsActivity on success.
 */
package com.teltera.qdcpos.ui.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.teltera.qdcpos.R;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.models.CustomerInfo;
import com.teltera.qdcpos.rest.RestBuilder;
import com.teltera.qdcpos.rest.interfaces.CustomersRestClient;
import com.teltera.qdcpos.rest.transferobjects.customers.CreateCustomerRequest;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerDetailsResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.CustomerMasterDataResponse;
import com.teltera.qdcpos.rest.transferobjects.customers.PreferenceDetail;
import com.teltera.qdcpos.rest.transferobjects.customers.QdcCustomer;
import com.teltera.qdcpos.rest.transferobjects.customers.RateList;
import com.teltera.qdcpos.rest.transferobjects.customers.StateList;
import com.teltera.qdcpos.rest.transferobjects.customers.UpdateCustomerRequest;
import com.teltera.qdcpos.services.CustomersService;
import com.teltera.qdcpos.services.FetchAddressIntentService;
import com.teltera.qdcpos.services.impl.CustomersSerivceImpl;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.GenericCallback;
import com.teltera.qdcpos.utils.QDCConstants;
import com.teltera.qdcpos.utils.QdcUtils;

import commons.validator.routines.EmailValidator;

import im.delight.android.location.SimpleLocation;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCustomerActivity extends BaseActivity {

    @BindView(R.id.commInfoIV)
    ImageView commInfoIV;
    @BindView(R.id.otherInfoIV)
    ImageView otherInfoIV;
    @BindView(R.id.persInfoIV)
    ImageView persInfoIV;
    /**
     * The header, layout and arrow lists are matched by position: the header at index i toggles
     * the layout and arrow at the same index, so the order of ids in these three annotations must
     * stay aligned.
     */
    @BindViews({ R.id.persInfoHeader, R.id.commInfoHeader, R.id.addInfoHeader })
    List<LinearLayout> headers;
    @BindViews({ R.id.personalInfoLayout, R.id.commLayout, R.id.otherInfoLayout })
    List<LinearLayout> layouts;
    @BindViews({ R.id.persInfoArrow, R.id.commInfoArrow, R.id.addInfoArrow })
    List<ImageView> arrows;
    /**
     * The three field groups drive the completion bar, and a group counts as complete only when
     * every field in it is non-empty. The pincode, referrer fields, switches and spinners belong
     * to no group, so they never move the bar.
     */
    @BindViews({ R.id.fullName, R.id.address, R.id.location, R.id.birthday, R.id.anniversary })
    List<EditText> personalEts;
    @BindViews({ R.id.mobile, R.id.phone, R.id.email })
    List<EditText> commEts;
    @BindViews({ R.id.remark, R.id.discount, R.id.memebershipId })
    List<EditText> otherEts;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.fullName)
    @NotEmpty
    EditText fullName;
    @BindView(R.id.address)
    @NotEmpty
    EditText address;
    @BindView(R.id.location)
    EditText location;
    @BindView(R.id.editPincode)
    @NotEmpty
    EditText editPincode;
    @BindView(R.id.birthday)
    EditText birthday;
    @BindView(R.id.anniversary)
    EditText anniversary;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.remark)
    EditText remarks;
    @BindView(R.id.discount)
    EditText discount;
    @BindView(R.id.memebershipId)
    EditText membershipId;
    @BindView(R.id.completionBar)
    CircularProgressBar completionBar;
    @BindView(R.id.salutation)
    Spinner salutation;
    @BindView(R.id.stateSpinner)
    Spinner stateSpinner;
    @BindView(R.id.rateListSpinner)
    Spinner rateListSpinner;
    @BindView(R.id.preferenceSpinner)
    Spinner prefSpinner;
    @BindView(R.id.homeDeliverySwitch)
    Switch homeDelivery;
    @BindView(R.id.referSwitch)
    Switch referSwitch;
    @BindView(R.id.referLayout)
    LinearLayout referLayout;
    @BindView(R.id.refererName)
    EditText refererName;
    @BindView(R.id.refererContact)
    EditText refererContact;
    @BindView(R.id.communication)
    RadioGroup communicationRg;
    @BindView(R.id.stateTv)
    TextView stateTv;
    @BindView(R.id.noneOption)
    RadioButton noneOption;
    @BindView(R.id.emailOption)
    RadioButton emailOption;
    @BindView(R.id.smsOption)
    RadioButton smsOption;
    @BindView(R.id.bothOption)
    RadioButton bothOption;

    private List<RateList> rateList;
    /**
     * Format for picked birthday and anniversary dates: two-digit day, three-letter month,
     * four-digit year. Locale.ENGLISH keeps the month names the same whatever the device language
     * is.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    /**
     * Rate list name to ID and ID to name. The spinner shows names, the request sends IDs, and
     * edit mode maps the stored ID back to a name. A repeated name keeps the last ID seen for it.
     */
    private Map<String, String> rateMap = new HashMap<>();
    private Map<String, String> rateIdNameMap = new HashMap<>();
    private CustomersService customersService ;
    private List<PreferenceDetail> preferenceList;
    /**
     * The names in these TreeMaps are sorted, but loadMasterData re-sorts the spinner entries by
     * ID, so the TreeMap's name order is not the order the user sees.
     */
    private TreeMap<String, String> preferenceMap = new TreeMap<>();
    private TreeMap<String, String> preferenceIdNameMap = new TreeMap<>();
    /**
     * The state maps stay empty when master data hides states. populateCustomerDetails and
     * validate test the size of stateIdNameMap to tell whether the state spinner is in use.
     */
    private Map<String, String> stateMap = new LinkedHashMap<>();
    /**
     * Sent as CommunicationMeans. It is Both for a new customer, one of SMS, Both, Email or NA
     * once a radio button is clicked, or the server's value when editing.
     */
    private String communicationOption = "Both";
    private Map<String, String> stateIdNameMap = new HashMap<>();;

    private boolean editCustomer;
    /**
     * These cannot be edited here. In edit mode they are filled from the server and sent back
     * unchanged; for a new customer they stay empty.
     */
    private String GSTin = "";
    private String fbId = "";
    /**
     * Code of the customer being edited, taken from the customer_id extra. It goes into the update
     * request and the details screen, and into the success toast.
     */
    private String custCode = "";
    /**
     * State ID loaded for the edited customer. validate falls back to it when no state spinner
     * item is available.
     */
    private String previousUserState;

    //constants
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
    protected Location lastLocation;
    private FusedLocationProviderClient fusedLocationClient;
    private AddressResultReceiver resultReceiver;
    private SimpleLocation simpleLocation;
    private ImageView fetchLocation;
    private boolean areaLocationMandatory;
    private boolean emailMandatory;
    private boolean mobileMandatory;
    private boolean stateMandatory;
    /**
     * Whether fine location was granted at the last check. A click on fetchLocation does nothing
     * while this is false.
     */
    private boolean fn_permission;
    /**
     * Mobile length bounds. loadMasterData replaces them with server values when they parse, and
     * the maximum also becomes a LengthFilter on the mobile field.
     */
    private int minMobileLen=1;
    private int maxMobileLen=20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_customer_activity);
        ButterKnife.bind(this);
        customersService = new CustomersSerivceImpl(this);
        // A Handler created here binds to the main thread's looper, so address results arrive on
        // the UI thread, where the EditTexts may be changed.
        resultReceiver = new AddressResultReceiver(new Handler());
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        simpleLocation = new SimpleLocation(this);
        fetchLocation = (ImageView)findViewById(R.id.fetchLocation);
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("addCustomerActivityTitle");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editCustomer = getIntent().getBooleanExtra("edit_customer",false);
        initUI();
    }

    private void initUI() {
        addValidatorsAndListeners();
        // The result reflects the permission state only at this moment. The fetchLocation listener
        // below checks fn_permission on each click, so a later grant also enables it.
        fn_permission = startLocationUpdates();
        fetchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fn_permission) {
                    fetchAddressButtonHander(v);
                }
            }
        });
        showLoader();
        customersService.getCustomerMasterData(new GenericCallback<CustomerMasterDataResponse>() {
            @Override
            public void onSuccess(CustomerMasterDataResponse masterDataResponse) {
                loadMasterData(masterDataResponse);
                // This runs inside the master-data callback because populating the form looks up
                // names in the rate, preference and state maps. Run earlier, it would find those
                // maps empty.
                checkForEditState();
            }
        });
    }

    private void loadMasterData(CustomerMasterDataResponse response) {
        Log.i("CustomerMasterResponse",response.toString());
        // Only a case-insensitive "true" turns a check on, so a null or any other text leaves it
        // off.
        areaLocationMandatory = "true".equalsIgnoreCase(response.getIsAreaLocationMandatory());
        emailMandatory = "true".equalsIgnoreCase(response.getIsEmailIdMandatory());
        mobileMandatory = "true".equalsIgnoreCase(response.getIsMobileNoMandatory());
        // If either bound is missing or not a number, the defaults stay. If only the maximum
        // fails, the minimum that already parsed is kept. For example, "10" and "abc" give a
        // minimum of 10 and a maximum of 20.
        try {
            minMobileLen = Integer.parseInt(response.getMinMobileDigit());
            maxMobileLen = Integer.parseInt(response.getMaxMobileDigit());
        } catch (NumberFormatException | NullPointerException ex){
            Log.e("AddCustomerActivity","Exception while parsing min/max mobile len."+ex.getMessage());
        }
        mobile.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxMobileLen)});
        rateList = response.getRateList();

        //rate list mapping
        for (RateList rateList : rateList) {
            rateMap.put(rateList.getRateName(),rateList.getRateID());
            rateIdNameMap.put(rateList.getRateID(),rateList.getRateName());
        }
        preferenceList = response.getPreferenceDetails();
        for (PreferenceDetail preferenceDetail : preferenceList) {
            preferenceMap.put(preferenceDetail.getPriorityName(), preferenceDetail.getPriorityID());
            preferenceIdNameMap.put(preferenceDetail.getPriorityID(), preferenceDetail.getPriorityName());
        }
        List<String> preferenceNames = new ArrayList<>(preferenceMap.keySet());
        // Orders the names by their priority IDs compared as text. For example, IDs "1", "2" and
        // "10" give the order 1, 10, 2.
        Collections.sort(preferenceNames, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return preferenceMap.get(o1).compareTo(preferenceMap.get(o2));
            }
        });

        ArrayAdapter<String> adapterRL = new ArrayAdapter<String>
                (this,android.R.layout.simple_dropdown_item_1line, new ArrayList<String>(rateMap.keySet()));
        rateListSpinner.setAdapter(adapterRL);
        ArrayAdapter<String> adapterPref = new ArrayAdapter<String>
                (this,android.R.layout.simple_dropdown_item_1line, preferenceNames);
        prefSpinner.setAdapter(adapterPref);

        //show state Spinner based on result
        if("true".equalsIgnoreCase(response.getIsShowState())) {
            stateMandatory = "true".equalsIgnoreCase(response.getIsStateMandatory());
            List<StateList> states = response.getStateList();
            // Orders states by numeric ID, so each StateID must parse as an int.
            Collections.sort(states, new Comparator<StateList>() {
                @Override
                public int compare(StateList o1, StateList o2) {
                    return Integer.parseInt(o1.getStateID()) - Integer.parseInt(o2.getStateID());
                }
            });
            List<String> stateNames = new ArrayList<>();
            int idxCounter=0;
            int selectedIndex = 0;
            for(StateList stateList : states) {
                stateMap.put(stateList.getState(), stateList.getStateID());
                stateIdNameMap.put(stateList.getStateID(), stateList.getState());
                stateNames.add(stateList.getState());
                // The server's default state is preselected only when a state is mandatory.
                // Otherwise index 0 stays selected, which is the lowest state ID.
                if(stateMandatory && stateList.getState().equalsIgnoreCase(response.getDefaultStateName()))
                    selectedIndex = idxCounter;
                idxCounter++;
            }
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>
                    (this,android.R.layout.simple_dropdown_item_1line, stateNames);
            stateSpinner.setAdapter(stateAdapter);
            stateSpinner.setSelection(selectedIndex);
        } else {
            // With states hidden, stateMandatory keeps its false default and the state maps stay
            // empty, so validate neither checks nor sends a selected state.
            stateSpinner.setVisibility(View.GONE);
            stateTv.setVisibility(View.GONE);
        }
    }

    private void addValidatorsAndListeners() {
        ButterKnife.apply(headers, new ButterKnife.Action<LinearLayout>() {
            @Override
            public void apply(@NonNull final LinearLayout view, final int index) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click flips the section's visibility and swaps its arrow to match:
                        // down when collapsed, up when expanded.
                        if (layouts.get(index).getVisibility() == View.VISIBLE) {
                            layouts.get(index).setVisibility(View.GONE);
                            arrows.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.arrow_down_drop));
                        } else {
                            layouts.get(index).setVisibility(View.VISIBLE);
                            arrows.get(index).setImageDrawable(getResources().getDrawable(R.mipmap.arrow_up_drop));
                        }
                    }
                });
            }

        });
        ButterKnife.Action<EditText> textWatcherAction = new ButterKnife.Action<EditText>() {
            @Override
            public void apply(@NonNull EditText view, int index) {
                // One watcher per field recomputes all three groups on every change, so the bar
                // reflects the whole form and not only the field being edited.
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The weights 33, 33 and 34 sum to 100, so a full form gives a full bar.
                        // With personal and communication filled but other incomplete, the bar
                        // shows 66.
                        int completeness = 0;
                        if(allCompleted(personalEts)){
                            persInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_pers_complete));
                            completeness += 33;
                        } else {
                            persInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_pers));
                            completeness += 0;
                        }
                        if(allCompleted(commEts)){
                            completeness += 33;
                            commInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_com_complete));
                        } else {
                            commInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_com));
                        }
                        if(allCompleted(otherEts)){
                            completeness += 34;
                            otherInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_other_complete));
                        } else {
                            otherInfoIV.setImageDrawable(getResources().getDrawable(R.mipmap.add_cust_other));
                        }
                        completionBar.setProgressWithAnimation(completeness, 500);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    // Only an empty string fails this check, so a field holding just spaces counts
                    // as filled.
                    public boolean allCompleted(List<EditText> ets){
                        for(EditText et : ets){
                            if(TextUtils.isEmpty(et.getText().toString()))
                                return false;
                        }
                        return true;
                    }
                });
            }
        };
        ButterKnife.apply(personalEts, textWatcherAction);
        ButterKnife.apply(commEts, textWatcherAction);
        ButterKnife.apply(otherEts, textWatcherAction);
        // Each date field gets both listeners. The focus listener opens the picker when the field
        // gains focus, and the click listener opens it on taps while the field already has focus.
        birthday.setOnClickListener(getDatePickerListener(birthday));
        anniversary.setOnClickListener(getDatePickerListener(anniversary));
        birthday.setOnFocusChangeListener(getDatePickerListerOnFocus(birthday));
        anniversary.setOnFocusChangeListener(getDatePickerListerOnFocus(anniversary));
        referSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This only shows or hides the referrer section. validate sends the referrer name
                // whether or not the section is visible.
                if(isChecked)
                    referLayout.setVisibility(View.VISIBLE);
                else
                    referLayout.setVisibility(View.GONE);
            }
        });

    }

    private void checkForEditState() {
        // Does nothing for a new customer. In edit mode the form is filled from a fresh details
        // call keyed by customer_id.
        if(editCustomer) {
            CustomerInfo custInfoFromList = (CustomerInfo)getIntent().getSerializableExtra("customer_details");
            QdcCustomer customerList = (QdcCustomer)getIntent().getSerializableExtra("customer_list_details");
            custCode = getIntent().getStringExtra("customer_id");

            //get Customer details for populating
            showLoader();
            customersService.getCustomerDetails(custCode, new GenericCallback<CustomerDetailsResponse>() {
                @Override
                public void onSuccess(CustomerDetailsResponse custDetailsResp) {
                    hideLoader();
                    populateCustomerDetails(custDetailsResp);
                }
            });
        }
    }

    private void populateCustomerDetails(CustomerDetailsResponse cdr) {
        // Fills the fields straight from the response. The text watchers fire on these setText
        // calls, so the completion bar and section icons update as the form loads.
        fullName.setText(cdr.getName());
        address.setText(cdr.getAddress());
        location.setText(cdr.getAreaLocation());
        birthday.setText(cdr.getBirthDate());
        anniversary.setText(cdr.getAnniversaryDate());
        mobile.setText(cdr.getMobile());
        phone.setText(cdr.getPhone());
        email.setText(cdr.getEmailId());
        remarks.setText(cdr.getRemarks());
        discount.setText(cdr.getDefaultDiscountRate());
        membershipId.setText(cdr.getMemberShipId());
        // The state is selected only when master data showed states. previousUserState is recorded
        // either way, so a hidden state is still sent back on submit.
        if(stateIdNameMap.size() > 0)
            QdcUtils.selectSpinnerItemByValue(stateSpinner, stateIdNameMap.get(cdr.getStateID()));
        previousUserState = cdr.getStateID();
        // Stored IDs are turned back into display names through the reverse maps, because the
        // spinners are selected by their text.
        QdcUtils.selectSpinnerItemByValue(rateListSpinner, rateIdNameMap.get(cdr.getRateListId()));
        QdcUtils.selectSpinnerItemByValue(prefSpinner, preferenceIdNameMap.get(cdr.getCustomerPriority()));
        QdcUtils.selectSpinnerItemByValue(salutation, cdr.getCustomerSalutation());
        // Only "Yes" turns home delivery on. This code never turns the switch off, so any other
        // value leaves the layout's default.
        if("Yes".equalsIgnoreCase(cdr.getHomeDelivery()))
            homeDelivery.setChecked(true);
        if(StringUtils.isNotEmpty(cdr.getCustomerRefferedBy())) {
            // Checking the switch fires its change listener, which shows the referrer section.
            referSwitch.setChecked(true);
            refererName.setText(cdr.getCustomerRefferedBy());
        }
        // The pincode is not taken from the response; the field receives a single space.
        editPincode.setText(" ");
        GSTin = cdr.getGSTIN();
        fbId = cdr.getFacebookID();
        // A value outside the four cases checks no radio button, yet it is still stored in
        // communicationOption and sent back on submit.
        switch(cdr.getCommunicationMeans()){
            case "Email":
                emailOption.setChecked(true);
                break;
            case "SMS":
                smsOption.setChecked(true);
                break;
            case "Both":
                bothOption.setChecked(true);
                break;
            case "NA":
                noneOption.setChecked(true);
                break;
        }
        communicationOption = cdr.getCommunicationMeans();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // beginUpdates is attempted on every resume. An exception here is shown as a
            // permission prompt instead of ending the activity.
            simpleLocation.beginUpdates();
        } catch (Exception e) {
            Toast.makeText(AddCustomerActivity.this, "Please allow location permission", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the updates begun in onResume, so they run only while this screen is in the
        // foreground.
        simpleLocation.endUpdates();
    }
    /**
     * Return the current state of the permissions needed.
     */
    private boolean startLocationUpdates() {
        // Starts no updates itself. It checks the permission, requests it if missing, and records
        // the result in fn_permission. The request is asynchronous, so a first call returns false
        // and any grant arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                Toast.makeText(AddCustomerActivity.this, "Location permission is needed", Toast.LENGTH_SHORT).show();

            }

            // Request the permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE );

            fn_permission = false;
        } else {
            fn_permission = true;
        }
        return fn_permission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                } else {
                    Toast.makeText(AddCustomerActivity.this, "Location permission not granted, restart the app if you want the feature", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


    private void fetchAddressButtonHander(View view) {
        // With location services off, the user is sent to settings, and the click fetches nothing
        // until tried again.
        if(!simpleLocation.hasLocationEnabled()) {
            // ask user to enable location
            SimpleLocation.openSettings(this);
        } else {
            Toast.makeText(AddCustomerActivity.this, "Fetching location...", Toast.LENGTH_SHORT).show();
            // Uses the last cached fix rather than asking for a new one. When none is cached, the
            // click ends with only the fetching toast.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. This can be null.
                            lastLocation = location;
                            if (lastLocation == null) {
                                return;
                            }
                            // Determine whether a Geocoder is available.
                            if (!Geocoder.isPresent()) {
                                Toast.makeText(AddCustomerActivity.this, "Geo coder is not available", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // lastLocation is non-null here, and startIntentService puts it in the
                            // intent as the location to geocode.
                            startIntentService();
                        }
                    });
        }

    }


    /**
     * Creates an intent, adds location data to it as an extra, and starts the intent service for
     * fetching an address.
     */
    protected void startIntentService() {
        // Create an intent for passing to the intent service responsible for fetching the address.
        Intent intent = new Intent(AddCustomerActivity.this, FetchAddressIntentService.class);
        // Pass the result receiver as an extra to the service.
        intent.putExtra(QDCConstants.RECEIVER, resultReceiver);
        // Pass the location data as an extra to the service.
        intent.putExtra(QDCConstants.LOCATION_DATA_EXTRA, lastLocation);
        // Start the service.
        startService(intent);
    }


    /**
     * Runs on the main-thread Handler given in onCreate, so it can write to the address fields
     * directly.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }
        /**
         *  Receives data sent from FetchAddressIntentService and fills in the address fields.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            if (resultData == null) {
                return;
            }

            String mAddresOutputLine = resultData.getString("customer_address_line");
            String mAddresOutputPostalCode = resultData.getString("customer_postal_code");
            String mAddresOutputLocality = resultData.getString("customer_locality");
            // Missing keys become empty strings. Without this, the concatenations below would
            // write the text "null" into the fields.
            if(mAddresOutputLine == null)
                mAddresOutputLine = "";
            if(mAddresOutputPostalCode== null)
                mAddresOutputPostalCode = "";
            if(mAddresOutputLocality == null)
                mAddresOutputLocality = "";
            // Result code 0 means the address was found.
            if (resultCode == 0) {
                // A found address replaces whatever the user typed in address, location and
                // pincode. Any other result code leaves those fields untouched.
                address.setText(mAddresOutputLine + "");
                location.setText(mAddresOutputLocality + "");
                editPincode.setText(mAddresOutputPostalCode + "");
            }
        }
    }

    private View.OnFocusChangeListener getDatePickerListerOnFocus(final EditText et){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The picker opens only when the field gains focus, not when it loses it, and it
                // starts at today's date.
                if(b) {
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // cal keeps the current time of day and today is taken just after it,
                            // so picking today makes cal slightly earlier and the date is
                            // accepted. Any later day is rejected with a toast, and the field
                            // keeps its previous text.
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            Calendar today = Calendar.getInstance();
                            if(today.getTime().before(cal.getTime())){
                                Toast.makeText(AddCustomerActivity.this, "Please select valid date", Toast.LENGTH_SHORT).show();
                            }else{
                                et.setText(dateFormatter.format(cal.getTime()));
                            }

                        }
                    };
                    Calendar myCalendar = Calendar.getInstance();
                    new DatePickerDialog(AddCustomerActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        };
    }

    private View.OnClickListener getDatePickerListener(final EditText et){
        // Applies the same starting date and future-date rule as the focus listener, but opens on
        // every click.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        Calendar today = Calendar.getInstance();
                        if(today.getTime().before(cal.getTime())){
                            Toast.makeText(AddCustomerActivity.this, "Please select valid date", Toast.LENGTH_SHORT).show();
                        }else{
                            et.setText(dateFormatter.format(cal.getTime()));
                        }
                    }
                };

                Calendar myCalendar = Calendar.getInstance();
                new DatePickerDialog(AddCustomerActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();


            }
        };
    }

    /**
     * Each handler records the exact string the server uses. These strings must match the cases
     * read in populateCustomerDetails, or an edited customer's option will not be shown.
     */
    @OnClick(R.id.smsOption)
    public void selectedSms(View v){
        communicationOption = "SMS";
    }
    @OnClick(R.id.bothOption)
    public void selectedBoth(View v) {
        communicationOption = "Both";
    }
    @OnClick(R.id.emailOption)
    public void selectedEmail(View v) {
        communicationOption = "Email";
    }
    @OnClick(R.id.noneOption)
    public void selectedNone(View v){
        communicationOption = "NA";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a SUBMIT action that is always shown in the action bar, rather than in the overflow
        // menu.
        MenuItem item = menu.add("SUBMIT");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Every section is expanded first, so any error that validate sets is on a field
                // the user can see.
                ButterKnife.apply(layouts, new ButterKnife.Action<LinearLayout>() {
                    @Override
                    public void apply(@NonNull LinearLayout view, int index) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
                validate();
                // Returning false leaves the click unconsumed, so the normal options-item handling
                // still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void validate() {
        // All checks run without stopping at the first failure, so every invalid field is flagged
        // in one pass. The request is built and sent only when none of them failed.
        boolean areFieldsValid = true;
        if(stateMandatory && (stateSpinner.getSelectedItem() == null ||
                stateSpinner.getSelectedItem().toString().equalsIgnoreCase(""))) {
            showToast("Please select a state");
            areFieldsValid = false;
        }
        if(mobileMandatory && (mobile.getText() == null || StringUtils.isEmpty(mobile.getText().toString()))) {
            mobile.setError("Please enter a mobile number");
            areFieldsValid = false;
        }
        else if(mobileMandatory && (mobile.getText().length() < minMobileLen
                || mobile.getText().length() > maxMobileLen)) {
            mobile.setError("Please enter a mobile number between "+
                    minMobileLen+" and "+maxMobileLen+" digits");
            areFieldsValid = false;
        }
        if(areaLocationMandatory && (location.getText() == null || StringUtils.isEmpty(location.getText().toString()))) {
            location.setError("Please enter a location");
            areFieldsValid = false;
        }
        // The email format is checked only when email is mandatory; otherwise the address is sent
        // exactly as typed.
        if(emailMandatory && (email.getText() == null || StringUtils.isEmpty(email.getText().toString()) ||
                !EmailValidator.getInstance().isValid(email.getText().toString()))) {
            email.setError("Please enter a valid email");
            areFieldsValid = false;
        }
        if(areFieldsValid) {
            CreateCustomerRequest custReq= new CreateCustomerRequest();
            // UpdateCustomerRequest stands in for the create request so the shared setters below
            // serve both modes, and it adds the customer code.
            if(editCustomer) {
                custReq = new UpdateCustomerRequest();
                ((UpdateCustomerRequest)custReq).setCustomerCode(custCode);
            }
            custReq.setAddress(address.getText().toString());
            custReq.setAnniversaryDate(anniversary.getText().toString());
            custReq.setAreaLocation(location.getText().toString());
            custReq.setBirthDate(birthday.getText().toString());
            custReq.setBranchID(QdcSessionManager.getInstance(this).getBranchId());
            custReq.setClientID(QdcSessionManager.getInstance(this).getClientId());
            custReq.setCommunicationMeans(communicationOption);
            // The preference, salutation and rate spinners must each have a selected item here, or
            // toString throws. Names are mapped back to IDs through the maps filled by
            // loadMasterData.
            custReq.setCustomerPriority(preferenceMap.get(prefSpinner.getSelectedItem().toString()));
            custReq.setCustomerRefferedBy(refererName.getText().toString());
            custReq.setCustomerSalutation((salutation.getSelectedItem().toString()));
            custReq.setDefaultDiscountRate(discount.getText().toString());
            custReq.setDeviceToken("");
            custReq.setEmailId(email.getText().toString());
            custReq.setFacebookID(fbId);
            custReq.setGSTIN(GSTin);
            custReq.setGCMKey("");
            // Home delivery is sent as "1" or "0", while loaded details are read as "Yes".
            custReq.setHomeDelivery(homeDelivery.isChecked() ? "1" : "0");
            custReq.setMemberShipId(membershipId.getText().toString());
            custReq.setMobile(mobile.getText().toString());
            custReq.setName(fullName.getText().toString());
            custReq.setPhone(phone.getText().toString());
            custReq.setRemarks(remarks.getText().toString());
            custReq.setDialNumber(AppSharedPrefrences.getAppSharedPrefrencesInstace().getDialNumber());
            custReq.setMobileCountryCode(AppSharedPrefrences.getAppSharedPrefrencesInstace().getMobileCountryCode());
            custReq.setRateListId(rateMap.get(rateListSpinner.getSelectedItem().toString()));
            // With states shown and one selected, the selected name's ID is sent. With states
            // hidden in edit mode, the ID loaded earlier is sent. With states hidden for a new
            // customer, "0" is sent.
            if(stateIdNameMap.size() > 0 && stateSpinner.getSelectedItem() != null)
                custReq.setStateID(stateMap.get(stateSpinner.getSelectedItem().toString()));
            else if(previousUserState != null)
                custReq.setStateID(previousUserState);
            else
                custReq.setStateID("0");
            custReq.setPincode(editPincode.getText().toString());

            Call<HashMap<String,String>> custResponse;
            // Both calls share one callback, and editCustomer decides how that callback reads the
            // response.
            if(editCustomer) {
                showLoader("Updating Customer...");
                custResponse = RestBuilder.getClient(CustomersRestClient.class,this).
                        updateCustomer((UpdateCustomerRequest)custReq);
            } else {
                showLoader("Creating Customer...");
                custResponse = RestBuilder.getClient(CustomersRestClient.class,this).
                        createCustomer(custReq);
            }
            custResponse.enqueue(new Callback<HashMap<String, String>>() {
                @Override
                public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                    hideLoader();
                    // A create succeeds only when the CustomerCode header is non-empty. An update
                    // succeeds when the status is successful and there is a body, and its code
                    // comes from the field rather than the header.
                    String custCode = response.headers().get("CustomerCode");
                    if(editCustomer){
                        if(response.isSuccessful() && response.body() != null) {
                            showToast("Customer updated: "+ AddCustomerActivity.this.custCode);
                            startNewCustomerActivity(response.body(), AddCustomerActivity.this.custCode);
                            finish();
                        } else {
                            showToast("Failed to update customer. Please try again");
                        }
                    }else if(!TextUtils.isEmpty(custCode)){
                        showToast("Customer Created: "+ custCode);
                        startNewCustomerActivity(response.body(), custCode);
                        finish();
                    }else{
                        // The failure message comes from the body's Message entry or, without a
                        // body, from the error body parsed as JSON. Any read or parse failure
                        // leaves it empty.
                        String message = "";
                        if (response.body() != null) {
                            message = response.body().get("Message");
                        } else {
                            try {
                                message = (String) new Gson().fromJson(response.errorBody().string(), HashMap.class).get("Message");
                            } catch (IOException | JsonSyntaxException | NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast("Failed to create customer. "+ message);
                    }
                }

                // Passes the customer code and the name, address and phone from the response body
                // to the details screen. It also stores the entered name, mobile and address in
                // shared preferences. The caller then finishes this activity, so Back does not
                // return to the form.
                private void startNewCustomerActivity(HashMap<String, String> body, String custCode) {
                    Intent newCustIntent = new Intent(AddCustomerActivity.this, CustomerDetailsActivity.class);
                    newCustIntent.putExtra("customer_id", custCode);
                    newCustIntent.putExtra("customer_name", body.get("Name"));
                    newCustIntent.putExtra("customer_address", body.get("Address"));
                    newCustIntent.putExtra("customer_phone", body.get("Phone"));
                    newCustIntent.putExtra("last_visit", "");
                    AppSharedPrefrences.getAppSharedPrefrencesInstace().
                            setCustomerName(fullName.getText().toString(),mobile.getText().toString()
                                    ,address.getText().toString());
                    startActivity(newCustIntent);
                }

                @Override
                public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                    // Called on a network or conversion failure, for both create and update, so it
                    // shows the create message in either mode.
                    hideLoader();
                    showToast("Failed to create customer. Please try again");
                }
            });
        }
    }

}
