/*
 * A profile row view that shows one field either as text or as an on/off switch. Construction
 * reads the row's XML attributes, inflates profile_item_row into itself and sets up the child
 * views for the item type. Callers then load a value with setText, switch between display and edit
 * mode with setEditMode, and read it back with getValue or isValueEdited. In display mode the
 * static text holds the committed value; in edit mode the edit field or switch holds the pending
 * one, and setEditMode copies between them when the mode changes.
 */
package com.lorrolor.lorrolor.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.lorrolor.R;
import com.lorrolor.lorrolor.util.ViewUtils;
import com.lorrolor.lorrolor.util.validator.HexInputFilter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileItemRowView extends LinearLayout {
    /**
     * Item type codes compared against the itemType attribute; an absent attribute reads as 0, the
     * single-line text row.
     */
    private static final int SINGLE_LINE_TEXT_ITEM = 0;
    private static final int MULTI_LINE_TEXT_ITEM = 1;
    private static final int PHONE_NUMBER_ITEM = 2;
    private static final int HEX_COLOR_ITEM = 3;
    private static final int EMAIL_ADDRESS_ITEM = 4;
    private static final int WEBSITE_ITEM = 5;
    private static final int CAP_FIRST_LETTER_ITEM = 6;
    private static final int ON_OFF_SWITCH = 7;

    private Drawable mIconDrawable;
    private String mName;
    private TextView mLabelText;
    private TextView mStaticText;
    private TextView mSwtichLabel;
    private ImageView mIcon;
    private TextInputLayout mEditTextWrapper;
    private TextInputEditText mEditText;
    private SwitchCompat mSwitch;
    private String mJsonKey;
    /**
     * Starts false; isValueEdited and getValue check it to choose between the pending and the
     * committed value.
     */
    private boolean mIsEditing;
    private View mTopDivider;
    private View mBottomDivider;
    private boolean mShowTopDivider;
    private boolean mShowBottomDivider;
    /**
     * Read from rowMaxTextLength, defaulting to 20 characters, and enforced by a length filter on
     * the edit field.
     */
    private int mMaxTextLength;
    /**
     * Keeps the filters built in applyAttributes so setEnabled can put them back after clearing
     * them on disable.
     */
    private List<InputFilter> mInputFilterList;
    private int mItemType;

    public ProfileItemRowView(Context context) {
        super(context);
        init(context, null);
    }

    public ProfileItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProfileItemRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mIsEditing = false;

        // Attributes must be parsed before inflating, because inflateView ends by applying the
        // parsed fields to the child views.
        parseAttributes(context, attrs);

        inflateView(context);
    }

    private void parseAttributes(Context context, @Nullable AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every lookup below falls back to
        // its default.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileItemRowView, 0, 0);

        try {
            mIconDrawable = styledAttributes.getDrawable(R.styleable.ProfileItemRowView_rowIcon);
            mName = styledAttributes.getString(R.styleable.ProfileItemRowView_rowName);
            mJsonKey = styledAttributes.getString(R.styleable.ProfileItemRowView_jsonKey);
            mMaxTextLength = styledAttributes.getInt(R.styleable.ProfileItemRowView_rowMaxTextLength, 20);
            mItemType = styledAttributes.getInt(R.styleable.ProfileItemRowView_itemType, 0);

            mShowTopDivider = styledAttributes.getBoolean(R.styleable.ProfileItemRowView_showTopDivider, true);
            mShowBottomDivider = styledAttributes.getBoolean(R.styleable.ProfileItemRowView_showBottomDivider, true);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            if (styledAttributes != null) styledAttributes.recycle();
        }
    }

    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this row, so the findViewById
        // calls below search them.
        inflater.inflate(R.layout.profile_item_row, this);

        mTopDivider = findViewById(R.id.divUpper);
        mBottomDivider = findViewById(R.id.divLower);
        mIcon = findViewById(R.id.ivProfileItemRowImage);
        mStaticText = findViewById(R.id.tvProfileItemRowStaticText);
        mLabelText = findViewById(R.id.tvProfileItemRowLabel);
        mEditTextWrapper = findViewById(R.id.tvProfileItemRowEditTextWrapper);
        mEditText = findViewById(R.id.tvProfileItemRowEditText);
        mSwitch = findViewById(R.id.swOnOffSwitch);
        mSwtichLabel = findViewById(R.id.tvSwitchLabel);

        applyAttributes();
    }

    private void applyAttributes() {
        mIcon.setImageDrawable(mIconDrawable);

        // A switch row labels the switch with the name; other rows show the name as the hint of
        // the text input.
        if (mItemType == ON_OFF_SWITCH) {
            mSwtichLabel.setText(mName);
        } else {
            mEditTextWrapper.setHint(mName);
        }

        mInputFilterList = new ArrayList<>();
        // The length filter goes first; applyType may append a hex filter, so the filter array is
        // set only after it runs.
        mInputFilterList.add(new InputFilter.LengthFilter(mMaxTextLength));

        applyType();

        mEditText.setFilters(mInputFilterList.toArray(new InputFilter[0]));

        mTopDivider.setVisibility(mShowTopDivider ? VISIBLE : GONE);
        mBottomDivider.setVisibility(mShowBottomDivider ? VISIBLE : GONE);
    }

    private void applyType() {
        switch (mItemType) {
            // Multi-line rows let both the static and the edit text wrap up to 6 lines.
            case MULTI_LINE_TEXT_ITEM:
                mStaticText.setSingleLine(false);
                mStaticText.setMaxLines(6);
                ViewUtils.FixMultiLineTextViewInScrollView(mStaticText);

                mEditText.setSingleLine(false);
                mEditText.setMaxLines(6);
                ViewUtils.FixMultiLineTextViewInScrollView(mEditText);
                break;
            case PHONE_NUMBER_ITEM:
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case HEX_COLOR_ITEM:
                // Hex rows combine the length filter with HexInputFilter and ask for upper-case
                // letters without suggestions.
                mInputFilterList.add(new HexInputFilter());
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case EMAIL_ADDRESS_ITEM:
                mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case WEBSITE_ITEM:
                mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
                break;
            case CAP_FIRST_LETTER_ITEM:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            // Switch rows show the switch and its label and hide the static text and the text
            // input.
            case ON_OFF_SWITCH:
                mSwitch.setVisibility(VISIBLE);
                mSwtichLabel.setVisibility(VISIBLE);
                mStaticText.setVisibility(GONE);
                mEditTextWrapper.setVisibility(GONE);
                break;
            case SINGLE_LINE_TEXT_ITEM:
            default:
                //Don't do anything - it is already set to a single line of text
                break;
        }
    }

    public void setEditMode(boolean isGoingIntoEditMode, boolean cancellingChanges) {
        // Does nothing when already in the requested mode, so the copy steps run once per real
        // change.
        if (mIsEditing != isGoingIntoEditMode) {
            mIsEditing = isGoingIntoEditMode;

            if (mItemType == ON_OFF_SWITCH) {
                // Cancelling resets the switch from the committed text, where only "True" in any
                // case counts as on; otherwise the switch state is committed as "True" or "False",
                // which also happens on entering edit mode.
                if (cancellingChanges) {
                    mSwitch.setChecked(mStaticText.getText().toString().equalsIgnoreCase("True"));
                } else {
                    mStaticText.setText(mSwitch.isChecked() ? "True" : "False");
                }

                mStaticText.setVisibility(GONE);
                mLabelText.setVisibility(GONE);
                mEditTextWrapper.setVisibility(GONE);
                // The switch stays visible but accepts input only while editing.
                mSwitch.setEnabled(isGoingIntoEditMode);
            } else {
                // Entering without cancelling loads the committed value into the edit field;
                // leaving without cancelling commits the edit field. Cancelling copies nothing, so
                // leaving that way keeps the old static text.
                if (isGoingIntoEditMode && !cancellingChanges) {
                    mEditText.setText(mStaticText.getText());
                } else if (!cancellingChanges) {
                    mStaticText.setText(mEditText.getText().toString());
                }

                // Display mode shows the static text and label; edit mode shows only the text
                // input.
                mStaticText.setVisibility(mIsEditing ? GONE : VISIBLE);
                mLabelText.setVisibility(mIsEditing ? GONE : VISIBLE);
                mEditTextWrapper.setVisibility(mIsEditing ? VISIBLE : GONE);
            }
        }
    }

    public void setText(String value) {
        // Null is treated as an empty value.
        if (value == null) {
            value = "";
        }

        if (mItemType == ON_OFF_SWITCH) {
            // Only "True" in any case checks the switch, so "1" or "yes" leave it off; the raw
            // value is still kept as the committed text.
            mSwitch.setChecked(value.equalsIgnoreCase("True"));
            mStaticText.setText(value);
        } else {
            mStaticText.setText(value);
            // Both views get the value so display and edit mode agree until the next edit.
            mEditText.setText(value);

            // The label shows the field name only for an empty value, except on the row whose name
            // equals the profile_google_analytics_id string, which never shows it.
            if (value.equalsIgnoreCase("") && !mName.equalsIgnoreCase(getResources().getString(R.string.profile_google_analytics_id))) {
                mLabelText.setText(mName);
            } else {
                mLabelText.setText("");
            }
        }
    }

    /**
     * Sets both views from a string resource; unlike setText(String) it leaves the label and the
     * switch untouched.
     */
    public void setText(int textId) {
        mStaticText.setText(textId);
        mEditText.setText(textId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A switch row stays disabled outside edit mode even when the row itself is enabled.
        if (mItemType == ON_OFF_SWITCH) {
            mSwitch.setEnabled(enabled && mIsEditing);
        } else {
            mStaticText.setEnabled(enabled);
            mEditText.setEnabled(enabled);

            // Disabling removes all input filters; enabling restores the saved list, including the
            // length filter and any hex filter.
            if (enabled) {
                mEditText.setFilters(mInputFilterList.toArray(new InputFilter[0]));
            } else {
                mEditText.setFilters(new InputFilter[0]);
            }
        }
    }

    public boolean isValueEdited() {
        // A switch row counts as edited only in edit mode and when the switch differs from the
        // committed text, e.g. committed "true" with the switch off.
        if (mItemType == ON_OFF_SWITCH) {
            return mIsEditing &&
                    ((!mStaticText.getText().toString().equalsIgnoreCase("True") && mSwitch.isChecked()) ||
                            (mStaticText.getText().toString().equalsIgnoreCase("True") && !mSwitch.isChecked()));
        }

        // A change of letter case alone is an edit too.
        return mIsEditing && !mStaticText.getText().toString().equals(mEditText.getText().toString());
    }

    public String getValue() {
        if (mItemType == ON_OFF_SWITCH) {
            // Switch rows report "1" or "0": from the switch while editing, otherwise from the
            // committed text, so "TRUE" gives "1" and "False" or empty gives "0".
            return mIsEditing ? mSwitch.isChecked() ? "1" : "0" :
                    mStaticText.getText().toString().equalsIgnoreCase("True") ?
                            "1" : "0";
        }

        // Text rows return the pending edit while editing and the committed text otherwise.
        return mIsEditing ? mEditText.getText().toString() : mStaticText.getText().toString();
    }

    public String getName() {
        return mName;
    }

    public String getJsonKey() {
        // Falls back to the lower-cased name when no jsonKey attribute was set, so a row named
        // "Email" uses the key "email".
        return mJsonKey == null ? mName.toLowerCase() : mJsonKey;
    }

    public void setTextColor(int color) {
        // Only the static text is recolored; the edit field keeps its own color.
        mStaticText.setTextColor(color);
    }
}
