package com.lorrolor.lorrolor.data.services;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = ServiceEntity.TABLE_NAME)
public class ServiceEntity {

    public static final String TABLE_NAME = "services";

    public static final String RSS_FEED_SERVICE_ID = "33";
    public static final String BLOG_CATEGORY_SERVICE_ID = "41";

    public static final String LOGIN_ID_COLUMN = "loginId";
    public static final String SERVICE_ID_COLUMN = "serviceId";
    public static final String ID_COLUMN = "id";

    /**
     * The constructor leaves this at 0, and the insert query maps 0 to NULL so SQLite assigns the
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID_COLUMN)
    private int id;

    @ColumnInfo(name = LOGIN_ID_COLUMN)
    private String loginId;

    @ColumnInfo(name = SERVICE_ID_COLUMN)
    private String serviceId;

    public ServiceEntity(String loginId, String serviceId) {
        this.loginId = loginId;
        this.serviceId = serviceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
