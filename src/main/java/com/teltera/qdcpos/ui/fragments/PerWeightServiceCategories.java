/*
 * Edits the price, weight and quantity of one laundry service and mirrors them into
 * OrdersCache.laundryDataCache under the service code. onCreateView reads the fragment arguments,
 * then builds the views in initUI and wires the buttons in onClicks. Every text edit, button
 * click, visibility change and update() call goes through updateCatchData. That method puts or
 * removes the cache entry and then calls changeValue on the PerWeightBookingScreen host. Weight
 * and quantity start at "0", so nothing is cached until the user raises the quantity, and also the
 * weight for weight-type services.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.rest.transferobjects.LaundryData;
import com.teltera.qdcpos.ui.activities.PerWeightBookingScreen;
import com.teltera.qdcpos.utils.OrdersCache;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class PerWeightServiceCategories extends Fragment implements Updateable {


    RecyclerView recyclerView;
    /**
     * Set from the "laundryService" argument and may be null; while it is null, updateCatchData
     * does nothing.
     */
    private LaundryData.LaundryService laundryService;
    TextView txtCurServiceTpe;
    EditText edtPrice,edtWeight,edtQuantity;
    Button btnPriceIncrease,btnPriceDecrease,btnWeightIncrease,btnWeightDecrease,btnQuantityIncrease,btnQuantityDecrease;
    Button btn;

    private String serviceName;
    /**
     * Only changes the layout (hiding ll_isQuantityEnable and relabelling the header); the caching
     * rule uses laundryService.isServiceWeightType() instead.
     */
    private boolean isWeighted;
    /**
     * Always uses '.' as the decimal separator so Double.parseDouble can read the text back, and
     * keeps at most two fraction digits, e.g. 2.456 becomes "2.46".
     */
    private static DecimalFormat df2 = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * When false, the price field is disabled, the price buttons are restyled and their click
     * handlers do nothing.
     */
    private boolean isPriceEditRight;

    private LinearLayout linearLayout;



    public PerWeightServiceCategories() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_per_weight_service_categories, container, false);
        // getArguments() must hold these keys before the view is created, because initUI reads
        // isWeighted, laundryService and isPriceEditRight.
        serviceName = getArguments().getString("LaundryServiceName");
        isWeighted = getArguments().getBoolean("LaundryIsWeighted");
        laundryService = (LaundryData.LaundryService) getArguments().getSerializable("laundryService");
        isPriceEditRight=getArguments().getBoolean("isPriceEditRight");

        // initUI must run before onClicks, because the click wiring uses the buttons that initUI
        // looks up.
        initUI(view);
        onClicks();
        // Only shows the current price text as a toast; it does not touch the cache.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PerWeightServiceCategories.this.getActivity(), edtPrice.getText().toString()+"", Toast.LENGTH_SHORT).show();
            }
        });
        // The text watchers are already attached, so each setText runs updateCatchData; with
        // quantity 0 this removes any stale cache entry for the service.
        edtQuantity.setText("0");
        edtWeight.setText("0");
        updateCatchData();
        return view;
    }

    /**
     * This can run before onCreateView, while laundryService is still null; the posted
     * updateCatchData is then a no-op.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // A 1 ms post on the current thread's looper defers the refresh until the current pass
            // finishes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCatchData();
                }
            }, 1);

        }
    }

    private void initUI(View v){

        recyclerView = v.findViewById(R.id.perKgTopupServices);
        btn=(Button)v.findViewById(R.id.topUpService);
        btnWeightDecrease=(Button)v.findViewById(R.id.decreaseWeight);
        btnWeightIncrease=(Button)v.findViewById(R.id.increaseWeight);
        btnPriceDecrease=(Button)v.findViewById(R.id.decreasePrice);
        btnPriceIncrease=(Button)v.findViewById(R.id.increasePrice);
        btnQuantityDecrease=(Button)v.findViewById(R.id.decreaseQty);
        btnQuantityIncrease=(Button)v.findViewById(R.id.increaseQty);
        edtWeight=(EditText)v.findViewById(R.id.edWeight);
        edtPrice=(EditText)v.findViewById(R.id.edPrice);
        edtQuantity=(EditText)v.findViewById(R.id.edQty);
        txtCurServiceTpe=(TextView)v.findViewById(R.id.txtCurServiceTpe);
        linearLayout=(LinearLayout)v.findViewById(R.id.ll_isQuantityEnable);


        // For non-weighted services the ll_isQuantityEnable layout is hidden and the header is
        // relabelled.
        if(!isWeighted) {
            linearLayout.setVisibility(View.GONE);
            txtCurServiceTpe.setText("PRICE PER QUANTITY");
        }

        // The price is filled in before the watchers below are attached, so this setText does not
        // trigger updateCatchData.
        if(laundryService != null)
        edtPrice.setText(laundryService.getServicePrice().toString());


        // Without price-edit rights the price field is locked and the two price buttons get a
        // different colour scheme.
        if(!isPriceEditRight){
            edtPrice.setEnabled(false);
            btnPriceDecrease.setTextColor(getResources().getColor(R.color.violet));
            btnPriceIncrease.setTextColor(getResources().getColor(R.color.violet));
            btnPriceDecrease.setBackgroundColor(getResources().getColor(R.color.laundryBtn));
            btnPriceIncrease.setBackgroundColor(getResources().getColor(R.color.laundryBtn));
        }



        // The three watchers only log the price text and then refresh the cache after each edit.
        // Each setText in the click handlers also fires them, so a click runs updateCatchData
        // twice.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("Before Change",edtPrice.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("On Change",edtPrice.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("After Change",edtPrice.getText().toString());
                updateCatchData();
            }
        });
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("Before Change",edtPrice.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("On Change",edtPrice.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("After Change",edtPrice.getText().toString());
                updateCatchData();
            }
        });
        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("Before Change",edtPrice.getText().toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("On Change",edtPrice.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("After Change",edtPrice.getText().toString());
                updateCatchData();
            }
        });


    }

    /**
     * Updates this fragment's service in the order cache from the current field text, then tells
     * the host activity to refresh. Does nothing when no service was passed in.
     */
    private void updateCatchData() {

        if(laundryService !=null) {
            try {


                // All three field values are stored as the raw text strings, not as parsed
                // numbers.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ServiceName", laundryService.getServiceName());
                jsonObject.put("ServiceCode", laundryService.getServiceCode());
                jsonObject.put("ServicePrice", edtPrice.getText().toString());
                jsonObject.put("Weight", edtWeight.getText().toString());
                jsonObject.put("TotalQty", edtQuantity.getText().toString());
                jsonObject.put("isServiceWeightType",laundryService.isServiceWeightType());
                // Empty or non-numeric weight or quantity text throws here. The catch below then
                // drops this service's entry.
                double weight=Double.parseDouble(edtWeight.getText().toString());
                // Integer.valueOf rejects decimals such as "1.5", so such quantities go to the
                // catch, which removes the entry.
                Integer quantity= Integer.valueOf(edtQuantity.getText().toString());
                // Weight-type services need weight > 0 and quantity > 0; other services need only
                // quantity > 0. For example, weight "2.5" with quantity "0" removes the entry.
                if(laundryService.isServiceWeightType()){

                    if((weight>0 )&&(quantity>0))
                    {
                        OrdersCache.laundryDataCache.put(laundryService.getServiceCode(), jsonObject);
                    }else {
                        OrdersCache.laundryDataCache.remove(laundryService.getServiceCode());

                    }
                }else
                {
                    if((quantity>0))
                    {
                        OrdersCache.laundryDataCache.put(laundryService.getServiceCode(), jsonObject);

                    }else {
                        OrdersCache.laundryDataCache.remove(laundryService.getServiceCode());
                    }

                }
                ((PerWeightBookingScreen) getActivity()).changeValue();
            } catch (Exception e) {
                Log.e("Json Exception",e.getMessage());
                // On any failure this service's entry is dropped, and the activity is still told
                // to refresh so the screen shows the cleared state.
                OrdersCache.laundryDataCache.remove(laundryService.getServiceCode());
                ((PerWeightBookingScreen) getActivity()).changeValue();
            }
        }

    }

    /**
     * Wires the six step buttons. Each handler changes its field and then calls updateCatchData.
     */
    private void onClicks() {

        btnQuantityIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value ;
                // Empty quantity text is not changed, only flagged with an error; the following
                // updateCatchData then fails to parse it and drops the cache entry.
                if (!TextUtils.isEmpty(edtQuantity.getText())) {

                    value = Integer.parseInt(edtQuantity.getText().toString()) ;
                    value++;
                    edtQuantity.setText(value +"");
                } else {

                    edtQuantity.setError("1");
                }
                updateCatchData();
            }
        });
        btnQuantityDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value ;
                if (!TextUtils.isEmpty(edtQuantity.getText())) {

                    value = Integer.parseInt(edtQuantity.getText().toString()) ;

                    // Decrease only acts above 1, so 3 becomes 2, while 1 and 0 stay as they are.
                    if(value>1)
                    {
                        value--;
                        edtQuantity.setText(value +"");
                    }

                } else {

                    edtQuantity.setError("1");
                }
                updateCatchData();
            }
        });
        btnPriceIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without price-edit rights both price buttons ignore clicks entirely, including
                // the cache refresh.
                if(isPriceEditRight) {
                    double value;
                    if (!TextUtils.isEmpty(edtPrice.getText())) {

                        value = Double.parseDouble(edtPrice.getText().toString());
                        value++;
                        // Adds one and reformats, e.g. "2.5" becomes 3.5 and shows as "3.5".
                        edtPrice.setText(df2.format(value) + "");
                    } else {

                        edtPrice.setError("1.0");
                    }
                    updateCatchData();
                }
            }
        });
        btnPriceDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPriceEditRight) {
                    double value;

                    if (!TextUtils.isEmpty(edtPrice.getText())) {

                        value = Double.parseDouble(edtPrice.getText().toString());

                        // Only prices above 1 are lowered by one, so 1.5 becomes 0.5, while 1 or
                        // less stays unchanged.
                        if (value > 1) {
                            value--;
                            edtPrice.setText(df2.format(value) + "");
                        }

                    } else {

                        // Unlike the increase button, which only shows an error, an empty price is
                        // reset to "1.0".
                        edtPrice.setText("1.0");
                    }
                    updateCatchData();
                }
            }
        });
        btnWeightIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value  ;
                if (!TextUtils.isEmpty(edtWeight.getText())) {

                    value = Double.parseDouble(edtWeight.getText().toString()) ;
                    value++;
                    edtWeight.setText(df2.format(value) +"");
                } else {

                    // Empty weight text is only flagged with an error; the value stays empty.
                    edtWeight.setError("0.0");
                }

                updateCatchData();
            }
        });
        btnWeightDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value;

                if (!TextUtils.isEmpty(edtWeight.getText())) {

                    value = Double.parseDouble(edtWeight.getText().toString());

                    // Subtracts one but clamps at zero, so 0.4 becomes 0 and 2.5 becomes 1.5.
                    if (value > 0) {
                        value = Math.max(0, value - 1);
                        edtWeight.setText(df2.format(value) + "");
                    }

                } else {

                    // Empty weight text is reset to "0.0".
                    edtWeight.setText("0.0");
                }

                updateCatchData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Updateable hook that lets outside code push this fragment's current field values into the
     * cache again.
     */
    @Override
    public void update() {
        updateCatchData();
    }

}
