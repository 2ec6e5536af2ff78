/*
 * Builds the web-service URLs for three server areas, store, hotel and transport, by joining
 * SERVER_LINK, an area folder and a script or page name. Each field is computed once when the
 * class loads, from whatever SERVER_LINK holds then, and again whenever initializeSystemVariables
 * runs. The needed order is: assign SERVER_LINK, call initializeSystemVariables, then read the URL
 * fields. Reading them earlier returns values built from the earlier base. Every field is public,
 * static and mutable, so callers see whatever was last assigned.
 */
package ixdetro.bismapp.app.HHTP;

public class Constants {

    /**
     * Base that every root path is appended to; the joins add no separator, so it must end with
     * one. For example, a base of "X/" gives ROOT_URL_STORE "X/newBismApp/webServices/", while "X"
     * gives "XnewBismApp/webServices/". Assigning it alone updates no other field; only
     * initializeSystemVariables rebuilds them.
     */
    public static String SERVER_LINK = "";

    /**
     * Store root, the prefix of every field from here down to Update_Investo_History. Java runs
     * static initializers in textual order, and the endpoints below read this value while the
     * class initializes, so it must stay above them.
     */
    public static String ROOT_URL_STORE = SERVER_LINK + "newBismApp/webServices/";
    /**
     * Each endpoint is its root plus a fixed file name; with the base "X/" this gives
     * "X/newBismApp/webServices/getOfferProducts.php". A new endpoint added here must also be
     * added to initializeSystemVariables, or it keeps its class-load value after the base changes.
     */
    public static String GET_OFFER_PRODUCTS = ROOT_URL_STORE+"getOfferProducts.php";
    public static String GET_OFFER_FRONT_IMAGE = ROOT_URL_STORE+"getOfferFrontImage.php";
    public static String CHECK_VERSION = ROOT_URL_STORE+"checkVersion.php";
    public static String GET_CITIES = ROOT_URL_STORE+"getCities.php";
    public static String GET_AREAS = ROOT_URL_STORE+"getAreas.php";
    public static String GET_Banner = ROOT_URL_STORE+"showBanner.php";
    public static String GET_CATEGORIES_BANNER = ROOT_URL_STORE+"showCategoriesBanner.php";
    public static String GET_STORE_CATEGORIES = ROOT_URL_STORE+"getStoreCategories.php";
    public static String GET_MENUS = ROOT_URL_STORE+"getStoreMenus.php";
    public static String GET_STORE_MENU_ITEMS = ROOT_URL_STORE+"getStoreMenuItems.php";
    public static String GET_STORE_MENU_DISCOUNT_ITEMS = ROOT_URL_STORE+"getStoreMenuDiscountItems.php";
    public static String SIGN_UP = ROOT_URL_STORE+"signUpUser.php";
    public static String LOG_IN = ROOT_URL_STORE+"LogInUser.php";
    public static String CHECK_STATUS = ROOT_URL_STORE+"checkCustomerStatus.php";
    public static String GET_DELIVERY_CHARGES = ROOT_URL_STORE+"getDeliveryCharges.php";
    public static String GET_CUSTOMER_ADDRESS_AND_WALLET = ROOT_URL_STORE+"getCustomerAddressAndWallet.php";
    public static String SEND_ORDER = ROOT_URL_STORE+"sendMartOrder.php";
    public static String SEND_ORDER_AND_UPDATE_WALLET = ROOT_URL_STORE+"sendMartOrderAndUpdateWallet.php";
    public static String GET_PREVIOUS_ORDER = ROOT_URL_STORE+"getPreviousOrder.php";
    public static String GET_PREVIOUS_ORDER_DETAIL = ROOT_URL_STORE+"getPreviousOrderDetail.php";
    public static String RATE_ORDER = ROOT_URL_STORE+"rateOrder.php";
    public static String CHECK_FAVOURITE_ITEMS = ROOT_URL_STORE+"checkFavouriteItems.php";
    public static String ADD_TO_FAVOURITE = ROOT_URL_STORE+"addToFavourite.php";
    public static String REMOVE_FROM_FAVOURITE = ROOT_URL_STORE+"removeFromFavourite.php";
    public static String GET_STORE_FAVOURITE_ITEMS = ROOT_URL_STORE+"getStoreFavouriteItems.php";
    public static String GET_BRAND = ROOT_URL_STORE+"getBands.php";
    public static String GET_STORE_SEARCH_ITEMS = ROOT_URL_STORE+"GetStoreSearchItems.php";
    public static String GET_TIME_STAMPS = ROOT_URL_STORE+"getTimeStamps.php";
    public static String GET_WALLET_AMOUNT = ROOT_URL_STORE+"getWalletAmount.php";
    public static String GET_BRAND_ITEMS = ROOT_URL_STORE+"getBrandItems.php";
    public static String GET_CUSTOMER_PROFILE = ROOT_URL_STORE+"getCustomerProfile.php";
    public static String UPDATE_CUSTOMER_NAME = ROOT_URL_STORE+"updateCustomerName.php";
    public static String UPDATE_CUSTOMER_ADDRESS = ROOT_URL_STORE+"updateCustomerAdress.php";
    public static String UPDATE_CUSTOMER_EMAIL = ROOT_URL_STORE+"updateCustomerEmail.php";
    public static String SEND_FEEDBACK = ROOT_URL_STORE+"sendFeedBack.php";
    public static String CHANGE_PASSWORD = ROOT_URL_STORE+"changePassword.php";
    public static String FORGET_PASSWORD = ROOT_URL_STORE+"forgetPassword.php";
    public static String GET_WALLET_HISTORY = ROOT_URL_STORE+"getCustomerWalletHistory.php";
    public static String GET_DATE_FROM_SERVER = ROOT_URL_STORE+"getDateFromServer.php";
    public static String GET_REFERRAL_DETAIL = ROOT_URL_STORE+"getReferralDetail.php";
    /**
     * These two name HTML pages rather than scripts, but are joined to the same root in the same
     * way.
     */
    public static String TERMS_CONDITIONS = ROOT_URL_STORE+"bismTerms.html";
    public static String HELP = ROOT_URL_STORE+"bismHelp.html";
    public static String GET_MENU = ROOT_URL_STORE+"getMenu.php";

    /**
     * This group uses mixed-case names but follows the same rule, store root plus file name, and
     * is rebuilt in initializeSystemVariables too.
     */
    public static String ContactUs= ROOT_URL_STORE+"contactus.php";
    public static String GET_VideoUrl= ROOT_URL_STORE+"ShowYoutubeVideo.php";
    public static String GET_InvestoWalletAmount= ROOT_URL_STORE+"getInvestoAmount.php";
    public static String GET_CommissionWalletAmount= ROOT_URL_STORE+"getCommissionAmount.php";
    public static String UpdateWalletAmount= ROOT_URL_STORE+"updateWalletAmout.php";
    public static String UpdateInvestoAmount= ROOT_URL_STORE+"UpdateInvestoWallet.php";
    public static String UpdateCommissionAmount= ROOT_URL_STORE+"UpdateCommissionWallet.php";
    public static String Store_Commission_wallet_HISTORY = ROOT_URL_STORE+"StoreCommissionWalletHistory.php";
    public static String GET_Commission_HISTORY = ROOT_URL_STORE+"getCustomerCommissionHistory.php";
    public static String GET_Investo_HISTORY = ROOT_URL_STORE+"getCustomerInvestoHistory.php";
    public static String GET_How_TO_Use = ROOT_URL_STORE+"getHowToUseData.php";
    public static String Apply_For_Coupon = ROOT_URL_STORE+"ApplyForCoupon.php";
    public static String Check_Custoemr_Coupon = ROOT_URL_STORE+"CheckCustomerCoupon.php";
    public static String Update_Investo_History= ROOT_URL_STORE+"addInvestoWalletHistory.php";

    /**
     * Hotel root. It is private, unlike the other two roots, so only this class reads it. It must
     * stay above the hotel endpoints, which read it during class initialization.
     */
    private static String ROOT_URL_HOTEL = SERVER_LINK + "newBismApp/hotelWebServices/";
    /**
     * With the base "X/" this gives "X/newBismApp/hotelWebServices/getHotelData.php".
     */
    public static String GET_HOTELS_DATA = ROOT_URL_HOTEL+"getHotelData.php";
    public static String GET_HOTELS_MENU = ROOT_URL_HOTEL+"getHotelMenu.php";
    public static String GET_HOTEL_ITEMS = ROOT_URL_HOTEL+"getHotelItems.php";
    public static String GET_BAKERY_DATA = ROOT_URL_HOTEL+"getBakeryData.php";
    public static String GET_ATOZ_DATA = ROOT_URL_HOTEL+"getAToZData.php";
    public static String GET_FOOD_PREVIOUS_ORDERS = ROOT_URL_HOTEL+"getFoodPreviousOrders.php";
    public static String GET_FOOD_PREVIOUS_ORDERS_DETAILS = ROOT_URL_HOTEL+"getFoodOrdersDetails.php";
    public static String GET_BOTELS_FOR_FOOD = ROOT_URL_HOTEL+"getBotelsForFood.php";
    public static String SEND_FOOD_ORDER = ROOT_URL_HOTEL+"sendFoodOrder.php";
    public static String GET_TIME_SLOTS = ROOT_URL_HOTEL+"getTimeSlots.php";

    /**
     * Transport root, read by GET_COMPANIES only.
     */
    public static String ROOT_URL_TRANSPORT = SERVER_LINK + "newBismApp/TransportWebServices/";
    public static String GET_COMPANIES = ROOT_URL_TRANSPORT+"getCompanies.php";


    /**
     * Reassigns every field except SERVER_LINK, in three blocks: store, hotel, transport. Each
     * block sets its root first and then the endpoints that read it, so moving a root assignment
     * below its endpoints would leave them on the old base. Calling it again with an unchanged
     * SERVER_LINK gives the same values. Strings are immutable, so a URL a caller copied earlier
     * keeps its old text; only later reads see the new one. There is no locking, so another thread
     * reading during the call may see some fields rebuilt and others not.
     */
    public static void initializeSystemVariables() {
        // The file names below repeat the initializers above one for one. A name changed in one
        // place must be changed in the other, or the field's value will differ before and after
        // this call.
        ROOT_URL_STORE = SERVER_LINK + "newBismApp/webServices/";
        GET_OFFER_PRODUCTS = ROOT_URL_STORE + "getOfferProducts.php";
        GET_OFFER_FRONT_IMAGE = ROOT_URL_STORE + "getOfferFrontImage.php";
        CHECK_VERSION = ROOT_URL_STORE + "checkVersion.php";
        GET_CITIES = ROOT_URL_STORE + "getCities.php";
        GET_AREAS = ROOT_URL_STORE + "getAreas.php";
        GET_Banner = ROOT_URL_STORE + "showBanner.php";
        GET_CATEGORIES_BANNER = ROOT_URL_STORE + "showCategoriesBanner.php";
        GET_STORE_CATEGORIES = ROOT_URL_STORE + "getStoreCategories.php";
        GET_MENUS = ROOT_URL_STORE + "getStoreMenus.php";
        GET_STORE_MENU_ITEMS = ROOT_URL_STORE + "getStoreMenuItems.php";
        GET_STORE_MENU_DISCOUNT_ITEMS = ROOT_URL_STORE + "getStoreMenuDiscountItems.php";
        SIGN_UP = ROOT_URL_STORE + "signUpUser.php";
        LOG_IN = ROOT_URL_STORE + "LogInUser.php";
        CHECK_STATUS = ROOT_URL_STORE + "checkCustomerStatus.php";
        GET_DELIVERY_CHARGES = ROOT_URL_STORE + "getDeliveryCharges.php";
        GET_CUSTOMER_ADDRESS_AND_WALLET = ROOT_URL_STORE + "getCustomerAddressAndWallet.php";
        SEND_ORDER = ROOT_URL_STORE + "sendMartOrder.php";
        SEND_ORDER_AND_UPDATE_WALLET = ROOT_URL_STORE + "sendMartOrderAndUpdateWallet.php";
        GET_PREVIOUS_ORDER = ROOT_URL_STORE + "getPreviousOrder.php";
        GET_PREVIOUS_ORDER_DETAIL = ROOT_URL_STORE + "getPreviousOrderDetail.php";
        RATE_ORDER = ROOT_URL_STORE + "rateOrder.php";
        CHECK_FAVOURITE_ITEMS = ROOT_URL_STORE + "checkFavouriteItems.php";
        ADD_TO_FAVOURITE = ROOT_URL_STORE + "addToFavourite.php";
        REMOVE_FROM_FAVOURITE = ROOT_URL_STORE + "removeFromFavourite.php";
        GET_STORE_FAVOURITE_ITEMS = ROOT_URL_STORE + "getStoreFavouriteItems.php";
        GET_BRAND = ROOT_URL_STORE + "getBands.php";
        GET_STORE_SEARCH_ITEMS = ROOT_URL_STORE + "GetStoreSearchItems.php";
        GET_TIME_STAMPS = ROOT_URL_STORE + "getTimeStamps.php";
        GET_WALLET_AMOUNT = ROOT_URL_STORE + "getWalletAmount.php";
        GET_BRAND_ITEMS = ROOT_URL_STORE + "getBrandItems.php";
        GET_CUSTOMER_PROFILE = ROOT_URL_STORE + "getCustomerProfile.php";
        UPDATE_CUSTOMER_NAME = ROOT_URL_STORE + "updateCustomerName.php";
        UPDATE_CUSTOMER_ADDRESS = ROOT_URL_STORE + "updateCustomerAdress.php";
        UPDATE_CUSTOMER_EMAIL = ROOT_URL_STORE + "updateCustomerEmail.php";
        SEND_FEEDBACK = ROOT_URL_STORE + "sendFeedBack.php";
        CHANGE_PASSWORD = ROOT_URL_STORE + "changePassword.php";
        FORGET_PASSWORD = ROOT_URL_STORE + "forgetPassword.php";
        GET_WALLET_HISTORY = ROOT_URL_STORE + "getCustomerWalletHistory.php";
        GET_DATE_FROM_SERVER = ROOT_URL_STORE + "getDateFromServer.php";
        GET_REFERRAL_DETAIL = ROOT_URL_STORE + "getReferralDetail.php";
        TERMS_CONDITIONS = ROOT_URL_STORE + "bismTerms.html";
        HELP = ROOT_URL_STORE + "bismHelp.html";
        GET_MENU = ROOT_URL_STORE + "getMenu.php";

        // Same mixed-case group as above, placed after the store root so it picks up the new base.
        ContactUs = ROOT_URL_STORE + "contactus.php";
        GET_VideoUrl = ROOT_URL_STORE + "ShowYoutubeVideo.php";
        GET_InvestoWalletAmount = ROOT_URL_STORE + "getInvestoAmount.php";
        GET_CommissionWalletAmount = ROOT_URL_STORE + "getCommissionAmount.php";
        UpdateWalletAmount = ROOT_URL_STORE + "updateWalletAmout.php";
        UpdateInvestoAmount = ROOT_URL_STORE + "UpdateInvestoWallet.php";
        UpdateCommissionAmount = ROOT_URL_STORE + "UpdateCommissionWallet.php";
        Store_Commission_wallet_HISTORY = ROOT_URL_STORE + "StoreCommissionWalletHistory.php";
        GET_Commission_HISTORY = ROOT_URL_STORE + "getCustomerCommissionHistory.php";
        GET_Investo_HISTORY = ROOT_URL_STORE + "getCustomerInvestoHistory.php";
        GET_How_TO_Use = ROOT_URL_STORE + "getHowToUseData.php";
        Apply_For_Coupon = ROOT_URL_STORE + "ApplyForCoupon.php";
        Check_Custoemr_Coupon = ROOT_URL_STORE + "CheckCustomerCoupon.php";
        Update_Investo_History = ROOT_URL_STORE + "addInvestoWalletHistory.php";


        // Rebuilt from SERVER_LINK directly, not from ROOT_URL_STORE, so the three roots stay
        // independent of one another.
        ROOT_URL_HOTEL = SERVER_LINK + "newBismApp/hotelWebServices/";
        GET_HOTELS_DATA = ROOT_URL_HOTEL + "getHotelData.php";
        GET_HOTELS_MENU = ROOT_URL_HOTEL + "getHotelMenu.php";
        GET_HOTEL_ITEMS = ROOT_URL_HOTEL + "getHotelItems.php";
        GET_BAKERY_DATA = ROOT_URL_HOTEL + "getBakeryData.php";
        GET_ATOZ_DATA = ROOT_URL_HOTEL + "getAToZData.php";
        GET_FOOD_PREVIOUS_ORDERS = ROOT_URL_HOTEL + "getFoodPreviousOrders.php";
        GET_FOOD_PREVIOUS_ORDERS_DETAILS = ROOT_URL_HOTEL + "getFoodOrdersDetails.php";
        GET_BOTELS_FOR_FOOD = ROOT_URL_HOTEL + "getBotelsForFood.php";
        SEND_FOOD_ORDER = ROOT_URL_HOTEL + "sendFoodOrder.php";
        GET_TIME_SLOTS = ROOT_URL_HOTEL + "getTimeSlots.php";

        // Last block; GET_COMPANIES must follow this assignment for the same reason.
        ROOT_URL_TRANSPORT = SERVER_LINK + "newBismApp/TransportWebServices/";
        GET_COMPANIES = ROOT_URL_TRANSPORT + "getCompanies.php";
    }
}
