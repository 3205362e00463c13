/*
 * Holds app-wide constants: the broadcast action used by the download service, regional display
 * values, and server URLs. SERVER_URL is read once from the "meldadex.server" system property,
 * falling back to its default, and every image folder and API endpoint is built by appending a
 * path to it when the class initializes. Because those strings are computed once, assigning
 * SERVER_URL later does not change any of them.
 */
package com.meldadex.WS;

public class Services {

    /**
     * The only final member; BackgroundNotificationService uses it as the action of its local
     * broadcast, and receivers must register for the same string.
     */
    public final static String PROGRESS_UPDATE = "progress_update";
    public static String ACCESSKEY="YOUR_ACCESS_KEY";
    public static String COUNTRY_CODE="+91";
    public static String CURRENCY="₹";
    public static String MAIN_SERVER_URL="https://mainsite.example/";
    public static String SERVER_URL=System.getProperty("meldadex.server", "http://web.backend.example/server/");
    /**
     * A format pattern whose %s is filled with a video id via String.format.
     */
    public static String YOUTUBE_IMAGE="https://img.youtube.com/vi/%s/hqdefault.jpg";

    public static String USER_IMAGE_URL = SERVER_URL +"Images/User_Images/";
    public static String STORE_IMAGE_URL = SERVER_URL +"Images/Store_Images/";
    public static String OFFER_IMAGE_URL = SERVER_URL +"Images/Offer_Images/";
    public static String POINTS_ICON_URL = SERVER_URL +"Images/Points_Icons/";
    public static String BANNER_IMAGE_URL = SERVER_URL +"Images/Banner_Images/";
    public static String QR_IMAGE_URL = SERVER_URL +"Images/QR_Images/";
    public static String QR_STORE_IMAGE_URL = SERVER_URL +"Images/Store_QR_Images/";
    public static String POST_FILE_URL = SERVER_URL +"Images/Post_Files/";
    public static String BRANDS_IMAGE_URL = SERVER_URL +"Images/Brand_Images/";
    public static String PRODUCTS_IMAGE_URL = SERVER_URL +"Images/Product_Images/";
    public static String TABLE_QR_IMAGE_URL = SERVER_URL +"Images/Table_QR_Images/";

    /**
     * Static initializers run in source order, so this must stay above the endpoint lines that
     * read it.
     */
    private static String API_URL =  SERVER_URL +"API/";

    public static String LOGIN = API_URL +"Login.php";
    public static String KIDS_LOGIN = API_URL +"Kids_Login.php";
    public static String KIDS_LIST = API_URL +"Kids_List.php";
    public static String PROFILE=API_URL +"Profile.php";
    public static String UPDATE_PROFILE=API_URL +"Update_Profile.php";
    public static String POINTS=API_URL +"Points.php";
    public static String ADD_WALLET=API_URL +"Add_Wallet.php";
    public static String WALLET=API_URL +"Wallet.php";
    public static String STORES=API_URL +"Stores.php";
    public static String OFFERS=API_URL +"Offers.php";
    public static String ALREADY_PURCHASE=API_URL +"Already_Offer_Purchase.php";
    public static String ADD_POINTS=API_URL +"Add_Points.php";
    public static String POINTS_PRICE=API_URL +"Points_Price.php";
    public static String USER_SEARCH=API_URL +"User_Search.php";
    public static String NOTIFICATION=API_URL +"Notification.php";
    public static String UPDATES =API_URL +"Get_Updates.php";
    public static String PRODUCTS =API_URL +"Get_Products.php";
    public static String GIFT_RECENT=API_URL +"Gift_Recent.php";
    public static String BANNER=API_URL +"Banner.php";
    public static String ADD_STORE_OFFERS=API_URL +"Add_Store_Offer.php";
    public static String CREATE_UPI=API_URL +"Create_UPI.php";
    public static String PAYMENT_GATEWAY=API_URL +"Payment_Gateway.php";
    public static String BUSINESS_CATEGORY=API_URL +"Business_Category.php";
    public static String ADD_POST=API_URL +"Add_Post.php";
    public static String GET_POST=API_URL +"Get_Post.php";
    public static String BRANDS=API_URL +"Brands.php";
    public static String SEND_INVITE=API_URL +"Send_Invite.php";
    public static String DEVICE_UPDATE=API_URL +"Device_Update.php";
    public static String LOGOUT=API_URL +"Logout.php";
    public static String ADD_UPDATES=API_URL +"Add_Updates.php";
    public static String SUGGESTIONS=API_URL +"Suggestions.php";
    public static String ADD_CUSTOMER=API_URL +"Add_Customer.php";
    public static String ORDERS=API_URL +"Orders.php";
    public static String ORDER_UPDATE=API_URL +"Order_Update.php";
    public static String STORE_CONFIG=API_URL +"Store_Config.php";
    public static String UPDATE_STORE_CONFIG=API_URL +"Update_Store_Config.php";
    public static String CITY_STATE=API_URL +"City_State.php";
    public static String STORE_WALLET_CUST=API_URL +"Store_Wallet_Cust.php";
    public static String SUBSCRIPTION=API_URL +"Subscription.php";
    public static String ADD_STORE_WALLET=API_URL +"Add_Store_Wallet.php";
    public static String PRODUCT_CATEGORY=API_URL +"Product_Category.php";
    public static String ADD_PRODUCT_CATEGORY=API_URL +"Add_Product_Category.php";
    public static String ADD_PRODUCT=API_URL +"Add_Product.php";
    public static String PRODUCT_DETAILS=API_URL +"Product_Details.php";
    public static String ADD_TABLE_QR=API_URL +"Add_Table_QR.php";
    public static String TABLE_QR=API_URL +"Table_QR.php";
    public static String TABLE_INNER_QR=API_URL +"Table_Inner_QR.php";
    public static String ADD_TABLE_INNER_QR=API_URL +"Add_Table_Inner_QR.php";
    public static String COUNTRY=API_URL +"Country.php";



}
