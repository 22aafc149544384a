/*
 * Turns a TextView into a multi-choice picker: setAdapter supplies the items, sets every selection
 * flag to the given allSelected value and makes the view clickable. A click opens an AlertDialog
 * whose checkboxes write straight into mSelected through onClick. A snapshot taken into
 * mOldSelection as the dialog opens lets Cancel undo the changes, while OK rebuilds the text and
 * reports the flags to MultiSpinnerListener. A DataSetObserver on the adapter resets both arrays
 * whenever the data changes. setAdapter must run with a non-null adapter before setSelected or a
 * click, since the arrays stay null until then.
 */
package com.zoho.deskportalsdk.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zoho.deskportalsdk.R;

public class DeskMultiSelectSpinner extends TextView implements DialogInterface.OnMultiChoiceClickListener {
  private SpinnerAdapter mAdapter;
  /**
   * One flag per adapter position; mOldSelection is the copy restored when the dialog is
   * cancelled.
   */
  private boolean[] mSelected;
  private boolean[] mOldSelection;
  private String mDefaultText;
  private String mAllText;
  private MultiSpinnerListener mListener;
  private boolean mAllSelected;
  private String title;
  private Activity activity;

  public DeskMultiSelectSpinner(Context context) {
    super(context);
  }

  public DeskMultiSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public DeskMultiSelectSpinner(Context context, AttributeSet attrs, String title) {
    this(context, attrs, R.attr.spinnerStyle);
    this.title=title;
    // The cast throws ClassCastException unless the context is an Activity; title is set only
    // here, so the other constructors leave it null.
    activity = (Activity)context;
  }

  /* (non-Javadoc)
   * @see android.content.DialogInterface.OnMultiChoiceClickListener#onClick(android.content.DialogInterface, int, boolean)
   */
  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // which is the row index in the dialog list, which is built in adapter order, so it indexes
    // mSelected directly.
    mSelected[which] = isChecked;
  }

  public SpinnerAdapter getAdapter() {
    return mAdapter;
  }

  public void setAdapter(SpinnerAdapter adapter,boolean allSelected, MultiSpinnerListener listener) {
    SpinnerAdapter oldAdapter = mAdapter;
    // Cleared first so that a null adapter leaves the view unclickable; the listener is
    // reinstalled only once the arrays exist.
    this.setOnClickListener(null);
    this.mAdapter=adapter;
    this.mListener=listener;

    this.mAllSelected=allSelected;
    if(null != oldAdapter){
      oldAdapter.unregisterDataSetObserver(dataSetObserver);
    }

    if(null != mAdapter){
      mAdapter.registerDataSetObserver(dataSetObserver);
      mOldSelection = new boolean[mAdapter.getCount()];
      mSelected = new boolean[mAdapter.getCount()];
      for (int i=0;i<mSelected.length;i++){
        mOldSelection[i] = false;
        mSelected[i] = allSelected;
      }

      this.setOnClickListener(onClickListener);
    }

    TypedValue typedValue = new TypedValue();
    TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[] { android.R.attr.textColorHint });
    this.getBackground().setColorFilter(a.getColor(0, 0), PorterDuff.Mode.SRC_ATOP);
    a.recycle();
    // The text starts as mAllText whatever allSelected is, so setAllText must come first for
    // anything to show; the text reflects the actual choice only after refreshSpinner runs.
    this.setText(mAllText);
  }

  public void setOnItemsSelectedListener(MultiSpinnerListener listener){
    this.mListener=listener;
  }

  public boolean[] getSelected() {
    return mSelected;
  }

  public void setSelected(boolean[] selected) {
    // An array of a different length is ignored without notice. An accepted one is kept by
    // reference, so later dialog clicks write into the caller's array, and no listener call is
    // made.
    if(mSelected.length!=selected.length)
      return;
    this.mSelected = selected;
    refreshSpinner();
  }

  /**
   * When every item is selected and mAllText is not empty, mAllText is shown. Otherwise the selected
   * names are joined and the trailing ", " is cut, so "A, B, " becomes "A, B". With nothing
   * selected, mDefaultText is shown.
   */
  private void refreshSpinner(){
    StringBuffer spinnerBuffer = new StringBuffer();
    boolean nothingSelected = true;
    boolean allSelected = true;
    // With no items, allSelected stays true but nothingSelected also stays true, so mDefaultText
    // is shown.
    for (int i = 0; i < mAdapter.getCount(); i++) {
      allSelected &= mSelected[i];
      if(mSelected[i]) {
        spinnerBuffer.append(mAdapter.getItem(i).toString());
        spinnerBuffer.append(", ");
        nothingSelected = false;
      }
    }
    String spinnerText;
    if(!nothingSelected) {
      if(allSelected && mAllText != null&&mAllText.length() > 0) {
        spinnerText = mAllText;
      } else {
        spinnerText = spinnerBuffer.toString();
        if(spinnerText.length() > 2) {
          spinnerText = spinnerText.substring(0, spinnerText.length() - 2);
        }
      }
    } else {
      spinnerText = mDefaultText;
    }
    setText(spinnerText);
  }

  public String getDefaultText() {
    return mDefaultText;
  }

  public void setDefaultText(String defaultText) {
    this.mDefaultText = defaultText;
  }

  public String getAllText() {
    return mAllText;
  }

  public void setAllText(String allText) {
    this.mAllText = allText;
  }

  public static interface MultiSpinnerListener {
    /**
     * Receives the live mSelected array itself, not a copy.
     */
    public void onItemsSelected(boolean[] selected);
  }


  DataSetObserver dataSetObserver =
      new DataSetObserver() {
        @Override
        public void onChanged() {
          // Earlier choices are dropped and every flag is reset to the allSelected value given to
          // setAdapter; the displayed text is left as it was.
          mOldSelection = new boolean[mAdapter.getCount()];
          mSelected = new boolean[mAdapter.getCount()];
          for (int i=0;i<mSelected.length;i++){
            mOldSelection[i] = false;
            mSelected[i] = mAllSelected;
          }
        }
      };

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TypedValue typedValue = new TypedValue();
      TypedArray a = getContext().obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.windowBackground});
      int colour = a.getColor(0, 0);
      a.recycle();
      int red = Color.red(colour);
      int blue = Color.blue(colour);
      int green = Color.green(colour);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if(DeskUtil.isDarkTheme(getContext())) {
          builder = new AlertDialog.Builder(getContext(), R.style.desk_AlertDialog_Dark);
        }
        builder.setTitle(title);
        String[] data = new String[mAdapter.getCount()];
        for (int i = 0; i < data.length; i++) {
          data[i] = mAdapter.getItem(i).toString();
        }
        // The snapshot is taken just before showing, so Cancel returns to the state at open time.
        for (int i = 0; i < mSelected.length; i++) {
          mOldSelection[i] = mSelected[i];
        }
        // The dialog is handed mSelected itself, so each tick updates it at once through this
        // view's onClick.
        builder.setMultiChoiceItems(data, mSelected, DeskMultiSelectSpinner.this);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Restores the snapshot; the text was not changed while the dialog was open, so
            // nothing needs refreshing.
            for (int i = 0; i < mSelected.length; i++) {
              mSelected[i] = mOldSelection[i];
            }
            dialog.dismiss();
          }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // mListener must be non-null here, since it is called without a check; refreshSpinner
            // runs first so the text is current when the listener runs.
            refreshSpinner();
            mListener.onItemsSelected(mSelected);
            dialog.dismiss();
          }
        });
        Dialog dialog = builder.show();
        // On API levels below 21, the dialog window background is made transparent.
        if (Build.VERSION.SDK_INT <21) {
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
      }
  };

}
