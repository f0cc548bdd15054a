/*
 * Collects the client side of the contract with the REST backend: status values, the endpoint URLs
 * that call classes post to, and the form field names they fill in. Status values come in two
 * layers: HTTP codes from the transport (HTTP_STATUS_OK, HTTP_STATUS_NO_INTERNET) and codes
 * carried inside the JSON status object, which ApiResponse compares against STATUS_SUCCESS and
 * STATUS_SETUP_NEEDED. A call class such as AsyncAddUpdateCategories passes one endpoint constant
 * to its superclass constructor and then adds its form inputs in its own constructor. The endpoint
 * and field constants are package-private, so only classes in this package can reach them.
 */
package com.lorrolor.lorrolor.util.async.api;

import java.net.HttpURLConnection;

/*
 *  Stores any API Constants
 */
public class ApiConstants {
    /*
     *  Various HTTP status codes
     */
    public static final int HTTP_STATUS_NO_INTERNET = -1;
    /**
     * HTTP_OK is 200, and -1 above is not a real HTTP code. ApiResponse.getHttpStatusCode reports
     * a 200 with no parsed status object as HTTP_STATUS_UNKNOWN (-2), so a 200 alone does not
     * prove the JSON was read.
     */
    public static final int HTTP_STATUS_OK          = HttpURLConnection.HTTP_OK;

    /*
     *   Status Codes:
     *       These codes are returned from the REST API inside of an otherwise valid response.
     */
    //  Successful API query/command
    public static final int STATUS_SUCCESS = 0;
    //  Successful API query/command, but setup is still needed
    public static final int STATUS_SETUP_NEEDED = 4;


    /*
     *   Error Status Codes:
     *       These are returned when we have a status code that isn't 0.
     */
    public static final int STATUS_NO_RSS_FEED_CONFIGURED = -1;
    /**
     * Error codes are not unique: -1 is shared by this, STATUS_NO_RSS_FEED_CONFIGURED and
     * STATUS_USER_NOT_SIGNED_UP, and -2 and -200 repeat below. Comparing a code against one of
     * these names therefore also matches every other name with the same value, and the meaning has
     * to come from the call that got the response. Java rejects two equal constants as separate
     * case labels in one switch.
     */
    public static final int STATUS_PROMO_CODE_INVALID = -1;
    public static final int STATUS_USER_NOT_SIGNED_UP = -1;
    public static final int STATUS_BLOG_ADDED_NOT_PUSHED = -3;
    public static final int STATUS_USER_VERIFIED_EMAIL = -2;
    public static final int STATUS_PROMO_CODE_EXPIRED = -2;
    public static final int STATUS_INVALID_TOKEN = -200;
    /**
     * Same value as STATUS_INVALID_TOKEN just above, so the two can't be told apart by code alone.
     */
    public static final int STATUS_INVALID_ID = -200;
    public static final int STATUS_EXPIRED_TOKEN = -300;
    /**
     * AsyncAddPhotoToAlbumCall passes 1024 * 1024 * 5 = 5,242,880 bytes as the size limit to
     * setPictureInput. This constant is the status for an image that is reported as too large.
     */
    public static final int STATUS_IMAGE_IS_TOO_LARGE = -424;
    public static final int STATUS_SERVICE_NOT_ACTIVATED = -400;
    public static final int STATUS_INVALID_ARG = -403;
    public static final int STATUS_INVALID_VALUES = -50;
    public static final int STATUS_INVALID_CLIENT_ID = -100;
    public static final int STATUS_TAX_CLASS_REQUIRED = -60;
    public static final int STATUS_REFERRAL_OPTION_REQUIRED = -61;
    public static final int STATUS_COMMENTS_REQUIRED = -62;
    public static final int STATUS_MESSAGE_SHOW_TO_USER = -80;
    public static final int STATUS_STRIPE_ERROR = -800;

    //  Subscription type constants
    public static final String SUBSCRIPTION_TYPE_SINGLE = "0"; //  One-time payment
    /**
     * Both subscription types are strings because form inputs are added as string name/value
     * pairs. They are sent under INPUT_SUBSCRIPTION_TYPE ("subscription").
     */
    public static final String SUBSCRIPTION_TYPE_RECURRING = "1"; //  Recurring payment

  /**
   * Every endpoint below appends a path with no leading slash, so the trailing slash here must
   * stay. This is public, while the endpoints are package-private.
   */
  public static final String BV_BASE_URL = "https://www.app-platform.example/";

    /**
     * Each endpoint is the base plus a fixed path, joined once when the class initializes.
     * Changing BV_BASE_URL moves all endpoints built this way together.
     */
    static final String SIGNUP_ENDPOINT_URL = BV_BASE_URL + "api/api-signup.asp";
    static final String LOGIN_ENDPOINT_URL = BV_BASE_URL + "api/api-login.asp";
    static final String LOGOUT_ENDPOINT_URL = BV_BASE_URL + "api/api-logout.asp";
    static final String PROFILE_DETAILS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-profile.asp";
    static final String UPDATE_PROFILE_ENDPOINT_URL = BV_BASE_URL + "api/api-update-profile.asp";
  static final String BLOG_LIST_ENDPOINT_URL = BV_BASE_URL + "api/api-get-blogs.asp";
  static final String BLOG_DETAILS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-blog.asp";
  static final String DELETE_BLOG_ENDPOINT_URL = BV_BASE_URL + "api/api-delete-blog.asp";
  static final String ADD_UPDATE_BLOG_ENDPOINT_URL = BV_BASE_URL + "api/api-update-blog.asp";
  static final String ADD_UPDATE_PHOTO_ENDPOINT_URL = BV_BASE_URL + "api/api-update-photo.asp";

  static final String REFERRAL_STATS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-referral-stats.asp";
  static final String TABS_AND_CONTENT_ENDPOINT_URL = BV_BASE_URL + "api/api-get-tab-content.asp";
  static final String UPDATE_TABS_AND_CONTENT_ENDPOINT_URL = BV_BASE_URL + "api/api-update-tab-content.asp";
    static final String ADD_UPDATE_RSS_FEED_END_POINT = BV_BASE_URL + "api/api-update-rss-feed.asp";
    static final String CHECK_RSS_FEED_END_POINT = BV_BASE_URL + "api/api-check-rss-feed.asp";
    static final String DELETE_RSS_FEED_END_POINT = BV_BASE_URL + "api/api-delete-rss-feed.asp";
    static final String RETRIEVE_CATEGORIES = BV_BASE_URL + "api/api-get-categories.asp";
    static final String ADD_UPDATE_CATEGORIES = " " + BV_BASE_URL + "api/api-update-categories.asp";
    static final String SHORT_CATEGORIES = BV_BASE_URL + "api/api-sort-categories.asp";
    static final String DELETE_CATEGORIES = BV_BASE_URL + "api/api-delete-categories.asp";
    static final String RETRIEVE_FEED = BV_BASE_URL + "api/api-get-rss-feed.asp";
    static final String GET_PRICING_PLANS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-pricing-plans.asp";
    static final String GET_UPGRADES_ENDPOINT_URL = BV_BASE_URL + "api/api-get-upgrades.asp";
    static final String REFERRAL_ACCOUNT_ENDPOINT_URL = BV_BASE_URL + "api/api-get-referral-account.asp";
    static final String REFERRAL_BANNERS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-referral-banners.asp";
    static final String REFERRAL_STATUS_ENDPOINT_URL = BV_BASE_URL + "api/api-get-referral-status.asp";
    static final String REFERRAL_ADD_UPDATE_ENDPOINT_URL = BV_BASE_URL + "api/api-update-referral-account.asp";
    static final String PROMO_CODE_ENDPOINT_URL = BV_BASE_URL + "api/api-get-promo-code-details.asp";
    static final String SUBMIT_PAYMENT_ENDPOINT_URL = BV_BASE_URL + "api/api-submit-payment.asp";
    /**
     * Written out in full rather than built from BV_BASE_URL, so changing the base leaves this
     * test endpoint where it is. The caller chooses between this and SUBMIT_PAYMENT_ENDPOINT_URL.
     */
    static final String SUBMIT_PAYMENT_ENDPOINT_URL_TEST = "https://www.app-platform.example/api/api-submit-payment-test.asp"; //  FOR TESTING ONLY


    static final String SIGNUP_VERIFY_EMAIL = BV_BASE_URL + "api/api-signup-resend-verify.asp";
    /**
     * Points at a separate host and is not built from BV_BASE_URL.
     */
    static final String TOKEN_COLLECTOR_BYUSER = "https://www.token-collector.example/common/collector-regidbyuser.asp";
    static final String ADD_SUBMIT_APP_CHANGE = BV_BASE_URL + "api/api-submit-app-changes.asp";
    static final String GET_APP_CHANGE = BV_BASE_URL + "api/api-get-app-change-status.asp";
    /**
     * The only endpoint here that ends in a query string. The username is meant to be appended
     * right after "username=", for example "...check-username.asp?username=" + name. Under URL
     * rules, characters such as spaces or & in the name have to be percent-encoded first.
     */
    static final String CHECK_USERNAME_AVAILABILITY = BV_BASE_URL + "common/check-username.asp?username=";

    /*
     *  HTTP GET/POST body params
     */
    static final String PICTURE_INPUT_FIELD = "picture";
    static final String REMOVE_PICTURE_INPUT_FIELD = "RemovePicture";
    static final String USERNAME_INPUT_FIELD = "username";
    static final String PASSWORD_INPUT_FIELD = "password";
    /**
     * The call classes in this package pass the literals "userid" and "usertoken" rather than
     * these constants, so changing a value here does not change what those calls send.
     */
    static final String USER_TOKEN_INPUT_FIELD = "usertoken";
    static final String USER_ID_INPUT_FIELD = "userid";
    /**
     * "CategoryID" and CATEGORYID ("categoryid") differ only in case, and they are different Java
     * strings. AsyncAddUpdateCategories sends the lowercase form as a literal.
     */
    static final String CATEGORY_ID_INPUT_FIELD = "CategoryID";
    static final String BLOG_ID_INPUT_FIELD = "blogid";
    static final String CATEGORYIDS = "categoryids";
    static final String CATEGORYID = "categoryid";
    static final String CATEGORY = "category";
    static final String HEADLINE_INPUT_FIELD = "headline";
    static final String STORY_INPUT_FIELD = "story";
    static final String DISPLAY_DATE_INPUT_FIELD = "display_date";
    static final String KEYWORDS_INPUT_FIELD = "keywords";
    static final String CLIENT_ID_INPUT_FIELD = "clientid";
    static final String SEND_PUSH_INPUT_FIELD = "bPush";
  static final String RSS_FEED_URL = "feed_url";
  /**
   * The value sent is the field name items_per_read, whatever the constant's name suggests.
   */
  static final String TIME_UPDATE_RSS_FEED = "items_per_read";
  static final String READ_FREQ_UPDATE = "read_freq";
  static final String AUTO_PUSH = "auto_push";
  static final String INPUT_FULL_NAME = "name";
  static final String INPUT_EMAIL = "email";
  static final String INPUT_BIRTHDATE = "birthdate";
  static final String INPUT_GENDER = "gender";
  static final String LOCATION_INPUT_FIELD = "location";
  static final String INPUT_FIRSTNAME = "firstname";
  static final String INPUT_LASTNAME = "lastname";
  static final String INPUT_EMAIL_CONFIRM = "emailconfirm";
  static final String INPUT_PASSWORD_CONFIRM = "pwconfirm";
  static final String INPUT_REFERRAL_ID = "referral";
  static final String INPUT_SUBSCRIPTION_TYPE = "subscription";
  static final String INPUT_PROMO_CODE = "promocode";
  static final String INPUT_PERIOD = "period";
  static final String INPUT_TRIAL_MONTHS = "trial_months";
  static final String INPUT_PRICE_API_ID = "price_api_id";
  static final String INPUT_TAXCLASS_ID = "taxclass";
  static final String INPUT_PROMO_API_ID = "promo_api_id";
  static final String INPUT_REMOVE_TAB = "removetab";
  static final String INPUT_SERVICE_NAME = "service_name";
  static final String INPUT_SERVICE_ID = "serviceid";
  /**
   * The tab fields come in five numbered slots. tabN, tabnameN and tabiconN (lines further down)
   * share the same suffix from 1 to 5, for example tab3, tabname3 and tabicon3.
   */
  static final String INPUT_TAB1 = "tab1";
  static final String INPUT_TAB2 = "tab2";
  static final String INPUT_TAB3 = "tab3";
  static final String INPUT_TAB4 = "tab4";
  static final String INPUT_TAB5 = "tab5";
  static final String INPUT_TAB_NAME1 = "tabname1";
  static final String INPUT_TAB_NAME2 = "tabname2";
  static final String INPUT_TAB_NAME3 = "tabname3";
  static final String INPUT_TAB_NAME4 = "tabname4";
  static final String INPUT_TAB_NAME5 = "tabname5";
  static final String INPUT_DESIGN_BLOGS = "design_blogs";
  static final String INPUT_DESIGN_MUSIC = "design_music";
  static final String INPUT_DESIGN_MUSIC2 = "design_music2";
  static final String INPUT_DESIGN_VIDEOS = "design_videos";
  static final String INPUT_DESIGN_RADIOGRID = "design_radiogrid";
  static final String INPUT_ADD_TAB = "addtab";
  static final String INPUT_AUDIO_SOURCE = "audiosource";
  static final String INPUT_AUDIO_SOURCE2 = "audiosource2";
  static final String INPUT_AUDIO_SOURCE_TYPE = "audiosourcetype";
  static final String INPUT_AUDIO_SOURCE_TYPE2 = "audiosourcetype2";
  static final String INPUT_WEBSITE_NAME = "website_name";
  static final String INPUT_WEBSITE_DESC = "website_desc";
  static final String INPUT_WEBSITE_URL = "website_url";
  static final String INPUT_CONTACT_NAME = "contact_name";
  static final String INPUT_CONTACT_PHONE = "contact_phone";
  static final String INPUT_CONTACT_EMAIL = "contact_email";
  static final String INPUT_CONTACT_ADDRESS_1 = "contact_addr1";
  static final String INPUT_CONTACT_ADDRESS_2 = "contact_addr2";
  static final String INPUT_CONTACT_CITY = "contact_city";
  static final String INPUT_CONTACT_STATE = "contact_state";
  static final String INPUT_CONTACT_ZIP = "contact_zip";
  static final String INPUT_PAYEE_NAME = "payee_name";
  static final String INPUT_PAYEE_PHONE = "payee_phone";
  static final String INPUT_PAYEE_ADDRESS_1 = "payee_addr1";
  static final String INPUT_PAYEE_ADDRESS_2 = "payee_addr2";
  static final String INPUT_PAYEE_CITY = "payee_city";
  static final String INPUT_PAYEE_STATE = "payee_state";
  static final String INPUT_PAYEE_ZIP = "payee_zip";
  static final String INPUT_LOGO = "logo";
  static final String INPUT_HEADER = "header";
  static final String INPUT_GENERAL = "general";
  static final String INPUT_SCREENSHOT = "screenshots";
  static final String INPUT_COMMENTS = "comments";
  static final String INPUT_QUESTION = "question";
  static final String INPUT_ANSWER = "answer";
  static final String INPUT_DESCRIPTION = "description";
  static final String INPUT_REG_ID = "regId";
  static final String INPUT_TERMS_AGREE = "terms_agree";
  static final String INPUT_TAB_ICON1 = "tabicon1";
  static final String INPUT_TAB_ICON2 = "tabicon2";
  static final String INPUT_TAB_ICON3 = "tabicon3";
  static final String INPUT_TAB_ICON4 = "tabicon4";
  static final String INPUT_TAB_ICON5 = "tabicon5";
  static final String INPUT_STRIPE_TOKEN = "stripe_token";
  static final String INPUT_ZIPCODE = "zipcode";
  static final String INPUT_PAYPAL = "paypal";
  static final String INPUT_AMOUNT_TRANSACTION = "amount";
}
