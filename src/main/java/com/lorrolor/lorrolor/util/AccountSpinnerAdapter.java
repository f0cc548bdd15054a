/*
 * Feeds a spinner the stored logins plus one extra row at the end for adding an account. getView
 * and getDropDownView inflate different layouts but fill them through the same viewBuilder, so
 * both layouts must hold the account_name and ivProfile views. Each login row shows a name and a
 * profile picture that Glide loads from a URL built from the user id and username.
 */
package com.lorrolor.lorrolor.util;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrolor.R;
import com.lorrolor.lorrolor.data.login.LoginEntity;
import com.google.android.gms.common.util.Strings;

import java.util.List;

public class AccountSpinnerAdapter implements SpinnerAdapter{
    private final List<LoginEntity> logins;

    public AccountSpinnerAdapter(List<LoginEntity> logins){
        this.logins = logins;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.login_dropdown_item, null);
        }
        viewBuilder(position, convertView);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public boolean isEmpty() {
        // The add-account row is always present, so the spinner never counts as empty, even with
        // no logins.
        return false;
    }

    @Override
    public int getCount() {
        // One row more than there are logins, for the trailing add-account entry; two logins give
        // three rows, with position 2 as the add row.
        return logins.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return logins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The add-account row gets id 0; each login row uses its entity's hashCode as the id.
        if (position == logins.size()) {
            return 0;
        }
        else {
            return logins.get(position).hashCode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.login_dropdown_selected, null);
        }
        viewBuilder(position, convertView);
        return convertView;
    }

    private void viewBuilder(int position, View dropView){
        TextView accountName = dropView.findViewById(R.id.account_name);
        ImageView profilePic = dropView.findViewById(R.id.ivProfile);

        Object object = R.drawable.ic_add_circle_outline_black; //drawable for add user

        if (position == logins.size()) {
            accountName.setText(R.string.addaccount);
            Glide.with(profilePic)
                    .load(object)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .into(profilePic);
        }
        else {
            LoginEntity account = logins.get(position);
            // Falls back to the first name when the username is null, empty or only whitespace.
            accountName.setText(Strings.isEmptyOrWhitespace(account.getUsername()) ? account.getFirstname() : account.getUsername());

            // In this branch position is below logins.size(), which equals getCount() - 1, so the
            // picture URL replaces the add-account drawable.
            if (position != getCount() - 1) {
                //profile pic address is built from user id and username
                object = String.format(NetUtils.PROFILE_PIC_URL_FORMAT_STRING, account.getUserId(), account.getUsername());
            }
            Glide.with(profilePic)
                    .load(object)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .into(profilePic);
        }
    }
}
