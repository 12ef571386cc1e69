/*
 * Builds every web-service endpoint address as a static string, each one common_url with a server
 * method name appended, so callers such as MyFavourite pass a field straight to a request.
 */
package com.bralario.tribaldating.network;

/**
 * All Web Services Url
 */

public class URL {


    /**
     * Each endpoint is this base plus a method name, so the base must end with "/". For example,
     * base + "login" gives ".../Webservice/login". The system property common_url points it at
     * another service, such as one on this machine.
     */
    static String common_url = System.getProperty("common_url", "https://app-backend.example/ws/Webservice/");

    /**
     * All these fields are computed once, when the class initializes. The common_url system
     * property must therefore be set before URL is first used, and changing common_url afterwards
     * leaves them unchanged. They are public and not final, so any code can reassign one.
     */
    public static String matcheProfiles = common_url + "matcheProfiles";

    /**
     * The appended method name is not always the field name: this field calls getpopularProfiles,
     * and matcheProfiles keeps its spelling as written.
     */
    public static String popularProfiles = common_url + "getpopularProfiles";
    public static String url_logout = common_url + "logout";

    public static String url_login = common_url + "login";

    public static String url_myChatTriblelist = common_url + "myChatTriblelist";
    public static String url_myChatConversation = common_url + "myChatConversation";
    /**
     * Builds the same address as url_userSendMail, so both send to one server method.
     */
    public static String url_userSendMsgForChat = common_url + "userSendMail";
    public static String url_tribalProfileInfo = common_url + "tribalProfileInfo";
    public static String url_sentsmiley = common_url + "sentsmiley";
    public static String url_userSendMail = common_url + "userSendMail";
    /**
     * MyFavourite requests this with a POST carrying device_id and userid.
     */
    public static String url_myFavourite = common_url + "myFavourite";

    public static String url_addFavourite = common_url + "addFavourite";

    public static String url_questionaries = common_url + "questionaries";
    public static String url_getState = common_url + "getState";
    public static String url_getCity = common_url + "getCity";

    public static String url_getTribals = common_url + "getTribals";

    /**
     * Method names are appended exactly as written, including this capital R.
     */
    public static String url_Register = common_url + "Register";
    public static String url_submitAnswers = common_url + "submitAnswers";

    public static String url_addTribalPic = common_url + "addTribalPic";

    public static String url_subscriptionPlans = common_url + "subscriptionPlans";
    public static String url_userBlockList = common_url + "userBlockList";
    public static String url_unBlockUser = common_url + "unBlockUser";
    public static String url_blockUser = common_url + "blockUser";
    public static String url_getPageContent = common_url + "getPageContent";
    public static String url_updateProfilePic = common_url + "updateProfilePic";

    public static String url_changePassword = common_url + "changePassword";
    public static String url_contactUs = common_url + "contactUs";
    public static String url_forgotPassword = common_url + "forgotPassword";
    public static String url_updateProfile = common_url + "updateProfile";
    public static String url_boostProfile = common_url + "boostProfile";

    /**
     * Each name below is appended verbatim, so spellings such as getTVprefence must match the
     * server's method names.
     */
    public static String url_getLanguages = common_url + "getLanguages";
    public static String url_getProfession = common_url + "getProfession";
    public static String url_getNational = common_url + "getNational";
    public static String url_getSpeciality = common_url + "getSpeciality";
    public static String url_getEducation = common_url + "getEducation";
    public static String url_getTVprefence = common_url + "getTVprefence";
    public static String url_getMovieType = common_url + "getMovieType";
    public static String url_getMusicType = common_url + "getMusicType";
    public static String url_getReadingSection = common_url + "getReadingSection";
    public static String url_getHobby = common_url + "getHobby";
    public static String url_getReligion = common_url + "getReligion";
    public static String url_getFactor = common_url + "getFactor";
    public static String url_mySubscriptionDetails = common_url + "mySubscriptionDetails";
    public static String url_getUpdateProfile = common_url + "getUpdateProfile";

    public static String url_editPic = common_url + "editPic";
    public static String url_uploaduserpic = common_url + "uploaduserpic";
    public static String url_getuserpic = common_url + "getuserpic";
    public static String url_getUnreadCount = common_url + "getUnreadCount";
    public static String url_changeReadStatusByPartnerId = common_url + "changeReadStatusByPartnerId";
    public static String url_deletepic = common_url + "deletepic";
}
