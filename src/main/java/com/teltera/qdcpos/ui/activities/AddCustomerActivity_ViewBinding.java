/*
 * Connects AddCustomerActivity's fields to the views of its layout. The constructor looks up each
 * id under a root view, casts it and assigns it to the target's field. It gives four radio buttons
 * click listeners that call the matching target method, and groups related views into per-section
 * lists. unbind() clears every field and listener and marks the binding as spent, so it can run
 * only once per binding.
 */
package com.teltera.qdcpos.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.teltera.qdcpos.R;

/**
 * Binds AddCustomerActivity's form fields, its section lists and the four communication options
 * with their click handlers, in the shape butterknife-compiler generates; unbind() releases them.
 */
public class AddCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as the mark that the bindings
   * are already cleared.
   */
  private AddCustomerActivity target;

  /**
   * The four option views are kept apart from the target's RadioButton fields so unbind() can
   * still remove their listeners after those fields have been nulled.
   */
  private View noneOptionView;

  private View emailOptionView;

  private View smsOptionView;

  private View bothOptionView;

  @UiThread
  public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the activity must have set its content view first, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
    this.target = target;

    // Holds each clickable option as a plain View, which is needed for the listener and the saved
    // reference, while the target gets the cast RadioButton.
    View view;
    // Every lookup is required: a missing id or a view of another type makes binding fail, and the
    // quoted text names the field in that error.
    target.commInfoIV = Utils.findRequiredViewAsType(source, R.id.commInfoIV, "field 'commInfoIV'", ImageView.class);
    target.otherInfoIV = Utils.findRequiredViewAsType(source, R.id.otherInfoIV, "field 'otherInfoIV'", ImageView.class);
    target.persInfoIV = Utils.findRequiredViewAsType(source, R.id.persInfoIV, "field 'persInfoIV'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", EditText.class);
    target.editPincode = Utils.findRequiredViewAsType(source, R.id.editPincode, "field 'editPincode'", EditText.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", EditText.class);
    target.anniversary = Utils.findRequiredViewAsType(source, R.id.anniversary, "field 'anniversary'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    // The field remarks binds the id remark and membershipId binds memebershipId; field and id
    // names need not match, but each id must exist in the layout.
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarks'", EditText.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", EditText.class);
    target.membershipId = Utils.findRequiredViewAsType(source, R.id.memebershipId, "field 'membershipId'", EditText.class);
    target.completionBar = Utils.findRequiredViewAsType(source, R.id.completionBar, "field 'completionBar'", CircularProgressBar.class);
    target.salutation = Utils.findRequiredViewAsType(source, R.id.salutation, "field 'salutation'", Spinner.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.stateSpinner, "field 'stateSpinner'", Spinner.class);
    target.rateListSpinner = Utils.findRequiredViewAsType(source, R.id.rateListSpinner, "field 'rateListSpinner'", Spinner.class);
    target.prefSpinner = Utils.findRequiredViewAsType(source, R.id.preferenceSpinner, "field 'prefSpinner'", Spinner.class);
    target.homeDelivery = Utils.findRequiredViewAsType(source, R.id.homeDeliverySwitch, "field 'homeDelivery'", Switch.class);
    target.referSwitch = Utils.findRequiredViewAsType(source, R.id.referSwitch, "field 'referSwitch'", Switch.class);
    target.referLayout = Utils.findRequiredViewAsType(source, R.id.referLayout, "field 'referLayout'", LinearLayout.class);
    target.refererName = Utils.findRequiredViewAsType(source, R.id.refererName, "field 'refererName'", EditText.class);
    target.refererContact = Utils.findRequiredViewAsType(source, R.id.refererContact, "field 'refererContact'", EditText.class);
    target.communicationRg = Utils.findRequiredViewAsType(source, R.id.communication, "field 'communicationRg'", RadioGroup.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
    // The description names both the field and the handler, because this one view serves as both.
    view = Utils.findRequiredView(source, R.id.noneOption, "field 'noneOption' and method 'selectedNone'");
    target.noneOption = Utils.castView(view, R.id.noneOption, "field 'noneOption'", RadioButton.class);
    noneOptionView = view;
    // A DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap runs selectedNone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed unchanged to the activity's handler.
        target.selectedNone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailOption, "field 'emailOption' and method 'selectedEmail'");
    target.emailOption = Utils.castView(view, R.id.emailOption, "field 'emailOption'", RadioButton.class);
    emailOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedEmail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smsOption, "field 'smsOption' and method 'selectedSms'");
    target.smsOption = Utils.castView(view, R.id.smsOption, "field 'smsOption'", RadioButton.class);
    smsOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedSms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bothOption, "field 'bothOption' and method 'selectedBoth'");
    target.bothOption = Utils.castView(view, R.id.bothOption, "field 'bothOption'", RadioButton.class);
    bothOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedBoth(p0);
      }
    });
    // Built in section order personal, communication, additional, so index i of headers, layouts
    // and arrows belongs to the same section; keep the three lists in step when adding a section.
    target.headers = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.persInfoHeader, "field 'headers'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.commInfoHeader, "field 'headers'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.addInfoHeader, "field 'headers'", LinearLayout.class));
    target.layouts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.personalInfoLayout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.commLayout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.otherInfoLayout, "field 'layouts'", LinearLayout.class));
    target.arrows = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.persInfoArrow, "field 'arrows'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.commInfoArrow, "field 'arrows'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.addInfoArrow, "field 'arrows'", ImageView.class));
    // Looks up the same ids as the single fields above, so fullName and personalEts.get(0) are one
    // EditText; editPincode is not in this list, so a pass over personalEts skips it.
    target.personalEts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fullName, "field 'personalEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.address, "field 'personalEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.location, "field 'personalEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.birthday, "field 'personalEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.anniversary, "field 'personalEts'", EditText.class));
    target.commEts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mobile, "field 'commEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.phone, "field 'commEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.email, "field 'commEts'", EditText.class));
    // Holds the remark, discount and memebershipId inputs in that order, the same views as
    // remarks, discount and membershipId.
    target.otherEts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.remark, "field 'otherEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.discount, "field 'otherEts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.memebershipId, "field 'otherEts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomerActivity target = this.target;
    // A second call throws here, before the listener removal below can touch views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer reaches the activity even if the steps below fail.
    this.target = null;

    // Nulling each field lets the views be collected with the layout; any access to them in the
    // activity after this throws NullPointerException.
    target.commInfoIV = null;
    target.otherInfoIV = null;
    target.persInfoIV = null;
    target.scrollView = null;
    target.fullName = null;
    target.address = null;
    target.location = null;
    target.editPincode = null;
    target.birthday = null;
    target.anniversary = null;
    target.mobile = null;
    target.phone = null;
    target.email = null;
    target.remarks = null;
    target.discount = null;
    target.membershipId = null;
    target.completionBar = null;
    target.salutation = null;
    target.stateSpinner = null;
    target.rateListSpinner = null;
    target.prefSpinner = null;
    target.homeDelivery = null;
    target.referSwitch = null;
    target.referLayout = null;
    target.refererName = null;
    target.refererContact = null;
    target.communicationRg = null;
    target.stateTv = null;
    target.noneOption = null;
    target.emailOption = null;
    target.smsOption = null;
    target.bothOption = null;
    target.headers = null;
    target.layouts = null;
    target.arrows = null;
    target.personalEts = null;
    target.commEts = null;
    target.otherEts = null;

    // Listeners are removed through the saved views, because the target's option fields are
    // already null at this point.
    noneOptionView.setOnClickListener(null);
    noneOptionView = null;
    emailOptionView.setOnClickListener(null);
    emailOptionView = null;
    smsOptionView.setOnClickListener(null);
    smsOptionView = null;
    bothOptionView.setOnClickListener(null);
    bothOptionView = null;
  }
}
