/*
 * Hosts CustomerPackagesDetailFragment for the customer id and name passed in the intent, tagging
 * it with the package type "customer_avaialable_package", and relays a successful child result
 * back to its own caller.
 */
package com.teltera.qdcpos.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.ui.fragments.CustomerPackagesDetailFragment;

public class CustomerPackagesDetailsActivity extends BaseActivity {
    String custID,customerName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_packages_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        custID=getIntent().getStringExtra("customer_id");
        customerName=getIntent().getStringExtra("customer_name");
        CustomerPackagesDetailFragment fragment=new CustomerPackagesDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putString("customer_id", custID);
        bundle.putString("customer_name", customerName);
        bundle.putString("package_type","customer_avaialable_package");
        fragment.setArguments(bundle);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_package,fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, copies the child's "continue" flag (false when
        // absent) into this activity's result and closes it.
        if (resultCode == RESULT_OK) {
            Intent intent=new Intent();
            intent.putExtra("continue",data.getBooleanExtra("continue",false));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
