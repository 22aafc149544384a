/*
 * Builds a labelled drop-down by inflating a layout into this vertical LinearLayout and taking its
 * first three children, in order, as the label TextView, the Spinner and a divider view, so the
 * layout must keep that order. Construction reads the labelText, spinnerItems and
 * defaultErrorEnabled attributes and applies dp-based padding and margins. The view listens to its
 * own Spinner and forwards selections to an OnItemChosenListener. The divider colour shows the
 * error state set by setErrorEnabled or by choosing position 0.
 */
package com.zoho.deskportalsdk.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;

import java.util.List;

/**
 * A drop-down spinner with label. This is a combination of a TextView to represent a label and Spinner.
 *
 */

public class DeskLabelTextSpinner extends LinearLayout implements  AdapterView.OnItemSelectedListener {
  private TextView label;  // label for this spinner
  private Spinner spinner;  // Spinner item
  private View divider; // Spinner divider
  /**
   * mDefaultErrorEnabled comes from the defaultErrorEnabled attribute and makes a choice of
   * position 0 paint the divider in the error colour; isError holds the last value given to
   * setErrorEnabled.
   */
  private boolean mDefaultErrorEnabled, isError;

  // Listener for item event
  public interface OnItemChosenListener {
    /**
     * labelSpinner is this compound view, so one listener can tell several instances apart.
     */
    void onItemChosen(View labelSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

    void onNothingChosen(View labelSpinner, AdapterView<?> adapterView);
  }

  private OnItemChosenListener mOnItemChosenListener;

  public DeskLabelTextSpinner(Context context) {
    this(context, null);
  }

  /**
   * The two shorter constructors chain to the three-argument one, so initialisation runs once per
   * instance.
   */
  public DeskLabelTextSpinner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DeskLabelTextSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initializeLayout(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DeskLabelTextSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initializeLayout(context, attrs);
  }

  private void initializeLayout(Context context, AttributeSet attrs) {
    // Must run first, because the children read by index below exist only after inflation.
    prepareLayout(context);

    this.label = (TextView) getChildAt(0);
    this.spinner = (Spinner) getChildAt(1);
    this.divider = getChildAt(2);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeskLabelTextSpinner, 0, 0);

    final String labelText = typedArray.getString(R.styleable.DeskLabelTextSpinner_labelText);
    label.setText(labelText);
    // The label gets 16dp of top padding and the spinner gets 8dp on its top, right and bottom;
    // left edges get no padding and are aligned by margins instead.
    label.setPadding(0, dpToPixels(16), 0, 0);
    spinner.setPadding(0, dpToPixels(8), dpToPixels(8), dpToPixels(8));
    spinner.setOnItemSelectedListener(this);

    //Spinner bottom border color.
    TypedValue typedValue = new TypedValue();
    // Reads the theme's textColorHint and tints the spinner background with it; getColor falls
    // back to 0 when the attribute is not resolved.
    TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { android.R.attr.textColorHint });
    spinner.getBackground().setColorFilter(a.getColor(0, 0), PorterDuff.Mode.SRC_ATOP);
    a.recycle();

    final MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) divider.getLayoutParams();
    // Only the right and bottom margins are set here; the left margin comes from
    // alignLabelWithSpinnerItem.
    dividerLayoutParams.rightMargin = dpToPixels(4);
    dividerLayoutParams.bottomMargin = dpToPixels(8);
    divider.setLayoutParams(dividerLayoutParams);

    // Align the label with the spinner text.
    alignLabelWithSpinnerItem(4);

    final CharSequence[] spinnerItems = typedArray.getTextArray(R.styleable.DeskLabelTextSpinner_spinnerItems);
    // Without the spinnerItems attribute, no adapter is set until setItemsArray is called.
    if (spinnerItems != null) {
      setItemsArray(spinnerItems);
    }

    mDefaultErrorEnabled = typedArray.getBoolean(R.styleable.DeskLabelTextSpinner_defaultErrorEnabled,false);

    typedArray.recycle();
  }

  private void prepareLayout(Context context) {
    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the inflated views become children of this layout rather than being
    // returned separately.
    inflater.inflate(R.layout.desk_widget_label_text_spinner, this, true);

    // Configure this view.
    setOrientation(LinearLayout.VERTICAL);
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  // Get the spinner item
  public Spinner getSpinner() {
    return spinner;
  }

  // Get the spinner divider view
  public View getDivider() {
    return divider;
  }

  /**
   * Set spinner selection index
   * @param index spinner index
   */
  public void setSelection(int index) {
    spinner.setSelection(index);
  }

  /**
   * Set label color.
   * @param color int color
   */
  public void setLabelColor(int color) {
    label.setTextColor(color);
  }

  /**
   * Set divider color.
   * @param color int color
   */
  public void setDividerColor(int color) {
    divider.setBackgroundColor(color);
  }

  /**
   * Set label text.
   * @param text for label
   */
  public void setLabelText(CharSequence text) {
    label.setText(text);
  }

  /**
   * @param spinnerItems     list of items to show.
   */
  public void setItemsArray(CharSequence[] spinnerItems) {
      setItemsArray(spinnerItems, R.layout.desk_spinner_item, R.layout.desk_spinner_dropdown_item);
  }
  /**
   * @param spinnerItems     list of items to show.
   * @param layoutID         the default layout
   * @param dropdownViewID   the dropdown view layout
   */
  public void setItemsArray(CharSequence[] spinnerItems, @LayoutRes int layoutID, @LayoutRes int dropdownViewID) {
    // Each call builds a new ArrayAdapter and replaces the spinner's current one.
    final ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(getContext(), layoutID, spinnerItems);
      arrayAdapter.setDropDownViewResource(dropdownViewID);
    spinner.setAdapter(arrayAdapter);
  }


    /**
     * @param spinnerItems     list of items to show.
     */
  public void setItemsArray(List<?> spinnerItems) {
      setItemsArray(spinnerItems, R.layout.desk_spinner_item, R.layout.desk_spinner_dropdown_item);
  }


    /**
     * @param spinnerItems     list of items to show.
     * @param layoutID         the default layout
     * @param dropdownViewID   the dropdown view layout
     */
  public void setItemsArray(List<?> spinnerItems, @LayoutRes int layoutID, @LayoutRes int dropdownViewID) {
    final ArrayAdapter<?> arrayAdapter = new ArrayAdapter<>(getContext(), layoutID, spinnerItems);
    arrayAdapter.setDropDownViewResource(dropdownViewID);
    spinner.setAdapter(arrayAdapter);
  }

  /**
   * Get Spinner item selection listener
   * @return listener
   */
  public OnItemChosenListener getOnItemChosenListener() {
    return mOnItemChosenListener;
  }

  /**
   * Set the listener for the spinner
   * @param mOnItemChosenListener Item selection listener
   */
  public void setOnItemChosenListener(OnItemChosenListener mOnItemChosenListener) {
    this.mOnItemChosenListener = mOnItemChosenListener;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // With no listener set, nothing changes, not even the divider colour. Otherwise the error
    // colour is cleared first, then re-applied for position 0 when mDefaultErrorEnabled is on, and
    // only then is the listener told.
    if (mOnItemChosenListener != null) {
      setErrorEnabled(false);
      if(mDefaultErrorEnabled && position==0){
          divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.desk_widget_labelled_spinner_error));
      }
      mOnItemChosenListener.onItemChosen(this, adapterView, view, position, id);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    if (mOnItemChosenListener != null) {
      mOnItemChosenListener.onNothingChosen(this, adapterView);
    }
  }

  private void alignLabelWithSpinnerItem(int leftMarginInDp) {
    // Gives the label and the divider the same left margin so both line up with the spinner's item
    // text.
    final MarginLayoutParams labelLayoutParams = (MarginLayoutParams) label.getLayoutParams();
    labelLayoutParams.leftMargin = dpToPixels(leftMarginInDp);
    label.setLayoutParams(labelLayoutParams);

    final MarginLayoutParams dividerLayoutParams = (MarginLayoutParams) divider.getLayoutParams();
    dividerLayoutParams.leftMargin = dpToPixels(leftMarginInDp);
    divider.setLayoutParams(dividerLayoutParams);
  }

  private int dpToPixels(int dp) {
    // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5, plus 0.5 gives 11.0, which is
    // cast to 11. A zero input returns 0 without reading the display metrics.
    if (dp == 0) {
      return 0;
    } else {
      final float scale = getResources().getDisplayMetrics().density;
      return (int) (dp * scale + 0.5f);
    }
  }

  public String getLabelText(){
    // Returns null only when the label or its text is null; otherwise returns the text as a
    // String.
    String labelText = null;
    if(label!=null && label.getText()!=null){
      labelText = String.valueOf(label.getText());
    }
    return labelText;
  }

  public void setErrorEnabled(boolean isError){
    // Returns without recording the state while divider is null.
    if(divider==null){
      return;
    }
    this.isError = isError;
    // The colour comes from DeskUtil.getThemeColor, given a theme attribute and a colour resource:
    // colorError when in error, colorControlNormal otherwise.
    if(this.isError){
      divider.setBackgroundColor(DeskUtil.getThemeColor(getContext(),R.attr.colorError, R.color.desk_widget_labelled_spinner_error));
    }else{
      divider.setBackgroundColor(DeskUtil.getThemeColor(getContext(),R.attr.colorControlNormal, R.color.desk_light_theme_colorControlNormal));
    }
  }
}
