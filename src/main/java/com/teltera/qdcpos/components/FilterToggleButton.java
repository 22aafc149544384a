/*
 * A toggle chip built from an inflated layout that holds a label, an icon and an optional check
 * mark. Every constructor funnels into init, which reads styled attributes, fills the views and
 * installs a click handler on the container. Text and icon handed to the code constructor win over
 * XML attributes. The checked flag lives in this view: a click redraws, flips the flag, then
 * reports the new value to the bound FilterChangedListener, while setChecked redraws without
 * notifying anyone. Unchecked is shown by dimming the label and icon to half opacity.
 */
package com.teltera.qdcpos.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltera.qdcpos.R;

public class FilterToggleButton extends LinearLayout {
    private boolean checked = false;
    private boolean showCheck = false;
    private String text;
    private Drawable icon;

    /**
     * Optional; when unset, clicks still toggle the button but no one is told.
     */
    private FilterChangedListener mListener;

    public interface FilterChangedListener{
        void changed(boolean nowChecked);
    }

    public FilterToggleButton(Context context) {
        super(context);
        init(null, 0);
    }

    public FilterToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public FilterToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public FilterToggleButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    public FilterToggleButton(Context context, String text, Drawable icon) {
        super(context);
        this.text = text;
        this.icon = icon;
        init(null, 0);
    }

    /**
     * Replaces any earlier listener, since only one is kept, and it hears clicks but not
     * setChecked calls.
     */
    public void bindListener(FilterChangedListener lsn){
        this.mListener = lsn;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes (styleable indices: 0 icon, 1 show check, 2 text)
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.FilterToggleButton, defStyle, 0);

        // Inflation has to come before the findViewById calls below, which would otherwise return
        // null.
        inflate(getContext(), R.layout.filter_toggle_button_layout, this);

        // The XML text is used only when the code constructor supplied none, and the same holds
        // for the icon.
        if (text == null) {
            text = a.getString(2);
        }
        if (icon == null) {
            icon = a.getDrawable(0);
        }
        // The check mark is shown unless the attribute turns it off, so a button built in code
        // with null attrs gets true.
        showCheck = a.getBoolean(1, true);
        a.recycle();
        TextView textView = (TextView) findViewById(R.id.button_text);
        final ImageView imageView = (ImageView) findViewById(R.id.button_image);
        final ImageView checkView = (ImageView)findViewById(R.id.check_icon);
        textView.setText(text);
        imageView.setImageDrawable(icon);
        if (!showCheck) {
            checkView.setVisibility(GONE);
        }
        LinearLayout toggleContainer = (LinearLayout) findViewById(R.id.filterToggleContainer);
        final TextView finalTextView = textView;
        final ImageView finalImageView = imageView;
        toggleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checked) {
                    uncheck(checkView, finalTextView, finalImageView);
                } else {
                    check(checkView, finalTextView, finalImageView);
                }
                checked = !checked;
                if (mListener != null){
                    mListener.changed(checked);//listener call back
                }
            }
        });

        // Starts in the unchecked look to match checked being false.
        uncheck(checkView, finalTextView, finalImageView);


    }

    private void check(ImageView checkView, TextView finalTextView, ImageView finalImageView) {
        if (showCheck) {
            checkView.setVisibility(VISIBLE);
        }
        finalTextView.setAlpha(1.0f);
        finalImageView.setAlpha(1.0f);
    }

    private void uncheck(ImageView checkView, TextView finalTextView, ImageView finalImageView) {
        if (showCheck) {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift
            // when toggled; when showCheck is false the mark stays GONE from init.
            checkView.setVisibility(INVISIBLE);
        }
        finalTextView.setAlpha(0.5f);
        finalImageView.setAlpha(0.5f);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state and redraws from fresh view lookups but, unlike a click, does not call the
     * listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        TextView textView = (TextView) findViewById(R.id.button_text);
        final ImageView imageView = (ImageView) findViewById(R.id.button_image);
        final ImageView checkView = (ImageView)findViewById(R.id.check_icon);
        if (!checked) {
            uncheck(checkView, textView, imageView);
        } else {
            check(checkView, textView, imageView);
        }
    }
}
