package com.lorrolor.lorrolor.data.login;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in account: Gson reads it from the "response" of api-login.asp, Room keeps it as a row
 * of the Login table, and screens pass it to each other as an intent extra. loginId is the app's
 * own key (a number kept as text), not sent by the server; the username is set by the client, not
 * read from the response.
 */
@Entity(tableName = "Login")
public class LoginEntity implements Serializable {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String loginId = "";

    @SerializedName("userid")
    @ColumnInfo(name = "userId")
    private String userId;

    @SerializedName("token")
    @ColumnInfo(name = "token")
    private String token;

    @ColumnInfo(name = "userName")
    private String username;

    @SerializedName("firstname")
    @ColumnInfo(name = "firstname")
    private String firstname;

    @SerializedName("fullname")
    @ColumnInfo(name = "fullName")
    private String fullName;

    @SerializedName("setup_token")
    @ColumnInfo(name = "setupToken")
    private String setupToken;

    @ColumnInfo(name = "default_categoryid")
    private String defaultCategoryId;

    /**
     * Service ids owned by the account; stored in the services table, not in this row.
     */
    @Ignore
    @SerializedName("services")
    private List<String> services = new ArrayList<>();

    public LoginEntity() {
    }

    @NonNull
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(@NonNull String loginId) {
        this.loginId = loginId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSetupToken() {
        return setupToken;
    }

    public void setSetupToken(String setupToken) {
        this.setupToken = setupToken;
    }

    public String getDefaultCategoryId() {
        return defaultCategoryId;
    }

    public void setDefaultCategoryId(String defaultCategoryId) {
        this.defaultCategoryId = defaultCategoryId;
    }

    public List<String> getServices() {
        return services == null ? new ArrayList<>() : services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }
}
