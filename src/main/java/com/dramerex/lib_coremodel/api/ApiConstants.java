/*
 * Holds only constants: full addresses made by appending a path to SERVER, paging defaults, the
 * signing key, and relative request paths with no leading slash that callers join to BASE_URL.
 * SERVER is read from the system property once, when the class initialises, so everything derived
 * from it is fixed from then on. A property set later is not seen. The literal paths are
 * compile-time constants that Java copies into each class using them, so changing one means
 * rebuilding the callers too.
 */
package com.dramerex.lib_coremodel.api;

/**
 * Server addresses and request paths. Every address derives from one setting, {@link #SERVER}
 * (system property {@code dramerex.server}); request paths are relative to it.
 */
public class ApiConstants {

	/** The one setting: the content server's root, e.g. http://127.0.0.1:18080 */
	public static final String SERVER = System.getProperty("dramerex.server", "http://127.0.0.1:18080");

	/**
	 * The trailing slash lets the relative paths below join without one of their own: BASE_URL +
	 * ACTIVITY_LIST_PATH gives SERVER followed by /api/activity/list.
	 */
	public static final String BASE_URL = SERVER + "/";
	/**
	 * Same root as BASE_URL without the trailing slash, so a path joined to it must begin with a
	 * slash.
	 */
	public static final String baseUrl = SERVER;
	/**
	 * The web and H5 addresses here are complete and used as they are, not joined to BASE_URL.
	 */
	public static final String WEB_BASE_URL = SERVER + "/web";
	public static final String H5_HOST = SERVER + "/h5";
	public static final String INSTALL_URL = SERVER + "/app/install";
	public static final String FORM_URL = SERVER + "/h5/form";
	public static final String USER_AGREEMENT_URL = SERVER + "/h5/agreement/user";
	public static final String PRIVACY_POLICY_URL = SERVER + "/h5/agreement/privacy";
	public static final String PROBLEM_URL = SERVER + "/h5/problem";
	public static final String feedbackUrl = SERVER + "/h5/feedback";
	public static final String faqUrl = SERVER + "/h5/faq";
	/** key of the request signature (HashUtil over the signed fields) */
	public static final String SIGN_KEY = "dramerex-app-sign";

	/**
	 * Paging starts at 1, not 0.
	 */
	public static final int START_PAGE = 1;
	/**
	 * Number of items requested per page.
	 */
	public static final int PAGE_SIZE = 10;

	// activities and themes
	public static final String ACTIVITY_BASE_PATH = "api/activity/";
	/**
	 * ACTIVITY_BASE_PATH without its trailing slash; the slash-ended form is the one that takes an
	 * appended segment.
	 */
	public static final String ACTIVITY_PATH = "api/activity";
	public static final String ACTIVITY_FILTER_PATH = "api/activity/filter";
	public static final String ACTIVITY_LIST_PATH = "api/activity/list";
	public static final String ACTIVITY_CITY_LIST_PATH = "api/activity/cities";
	public static final String ACTIVITY_CONFIG_PATH = "api/activity/config";
	public static final String ACTIVITY_TAGS_PATH = "api/activity/tags";
	/**
	 * Named as a URL but relative like the others, so it is joined to BASE_URL as well.
	 */
	public static final String ACTIVITY_INDEX_CALENDAR_URL = "api/activity/calendar/index";
	public static final String APP_ACTIVITY_NEW = "api/activity/new";
	public static final String AREA_LIST_PATH = "api/activity/areas";
	public static final String HOT_THEME_LIST_PATH = "api/theme/hot";
	public static final String THEME_PATH = "api/theme";
	public static final String THEME_CLASSIFY_PATH = "api/theme/classify";
	/**
	 * Paths ending in a slash take a segment appended by the caller: THEME_DETAILS_TAB_PATH + "7"
	 * gives "api/theme/tabs/7".
	 */
	public static final String THEME_DETAILS_TAB_PATH = "api/theme/tabs/";
	public static final String THEME_LIST_PATH = "api/theme/list/";
	public static final String QIWEI_ACCOUNT_PATH = "api/wework/account";
	public static final String USER_JOIN_ACTIVITY_PATH = "api/activity/joined";
	public static final String HOME_RECOMMEND_THEME_PATH = "api/article/theme/recommend";
	public static final String ARTICLE_THEME_PATH = "api/article/theme/";

	// boss member
	public static final String BOSS_AUTH_CARD = "api/boss/auth/card";
	public static final String BOSS_IND_COMPANY_INFO = "api/boss/company";
	public static final String BOSS_IND_USER_INFO = "api/boss/user";
	public static final String BOSS_INDEX_LIST = "api/boss/index/list";
	public static final String BOSS_INDEX = "api/boss/index";
	public static final String BOSS_INTERVIEW_ARTICLE = "api/boss/interview";
	public static final String BOSS_REPORT_TAB = "api/boss/report/tabs";
	public static final String BOSS_USE_INVITE = "api/boss/invite";
	/**
	 * Slash-ended like the report paths below, so an id is appended to make the full path.
	 */
	public static final String INTELLIGENCE_DETAILS = "api/intelligence/";
	public static final String REPORT_DETAIL_PREVIEW = "api/report/";
	public static final String REPORT_DETAIL = "api/report/";

	// messages and chat
	public static final String messageUrl = "api/message";
	/**
	 * The four chat paths share the api/chat prefix.
	 */
	public static final String CHAT_MES_STATUS = "api/chat/status";
	public static final String CHAT_CONVERSATION = "api/chat/conversation";
	public static final String CHAT_UNREADCOUNT = "api/chat/unread";
	public static final String CHAT_CONVERSATIONLIST = "api/chat/conversations";

	// home, overseas guide, topics, coupons
	public static final String HONG_BAO = "api/redpacket";
	public static final String HOME_TAB_INFO = "api/home/tabs";
	public static final String SERVICE_INDEX = "api/service/index";
	public static final String INDEX_INFORMATION = "api/index/information";
	public static final String MESSAGE_CONFIG = "api/message/config";
	public static final String OUT_SEA_CONFIG = "api/outsea/config";
	public static final String OUT_SEA_GUIDE = "api/outsea/guide";
	public static final String OUT_SEA_GUIDE_LOCK = "api/outsea/guide/lock";
	public static final String OUT_SEA_NAVIGATION = "api/outsea/navigation";
	public static final String POST_TOPIC_POINT = "api/topic/point";
	public static final String TOPIC_DETAIL = "api/topic";
	public static final String TOPIC_RECOMMEND_LIST = "api/topic/recommend";
	public static final String COUPON_EXCHANGE = "api/coupon/exchange";

	// core: ads, follows, user state, page modules, system configuration, statistics
	public static final String SYSTEM_ADVERT = "api/advert/system";
	/**
	 * Check, add and cancel form the follow requests; FOCUS_MINE further down lists the user's
	 * follows under the same api/focus prefix.
	 */
	public static final String FOCUS_CHECK = "api/focus/check";
	public static final String FOCUS_ADD = "api/focus/add";
	public static final String FOCUS_CANCEL = "api/focus/cancel";
	public static final String MESSAGE_UNREAD_COUNT = "api/message/unread";
	public static final String USER_STATUS = "api/user/status";
	/**
	 * A separate path that extends USER_STATUS by one segment.
	 */
	public static final String USER_STATUS_UPLOAD = "api/user/status/upload";
	public static final String USER_CONFIG = "api/user/config";
	public static final String USER_INFORMATION = "api/user/information";
	public static final String FORM_COMPLETE = "api/form/complete";
	public static final String PAGE_MODULES = "api/page/modules";
	public static final String CHANNEL_MINE = "api/channel/mine";
	public static final String INTELLIGENCE_LIST = "api/intelligence/list";
	public static final String PUSH_TOKEN = "api/push/token";
	public static final String SYSTEM_CONFIG = "api/system/config";
	/**
	 * Sits under api/passport, unlike the account paths further down, which sit under api/account.
	 */
	public static final String PHONE_CODE = "api/passport/code";
	public static final String DOWNLOAD_REPORT = "api/download/report";
	public static final String EVENT_CLICK = "api/statistics/click";

	// account
	public static final String LOGIN_PHONE_CODE = "api/account/login";
	public static final String COUNTRY_CODES = "api/account/country/codes";
	public static final String PHONE_VERIFY = "api/account/phone/verify";
	public static final String PHONE_CHANGE = "api/account/phone/change";
	public static final String PROFESSIONS = "api/account/professions";

	// personal: the user's database (downloaded documents, guides)
	public static final String PERSONAL_DATABASE = "api/personal/database";

	// home tabs: subjects, videos, hot lists, columns and the user's follows of them
	public static final String SUBJECT_LIST = "api/subject/list";
	public static final String VIDEO_LIST = "api/video/list";
	public static final String RANKING_LIST = "api/ranking/list";
	public static final String COLUMN_LIST = "api/column/list";
	public static final String COLUMN_MENU = "api/column/menu";
	public static final String FOCUS_MINE = "api/focus/mine";

	// home tab host: the nav tabs, the hot search words, the items of a nav tab of its own kind
	public static final String HOME_NAV_LIST = "api/home/nav";
	public static final String SEARCH_WORDS = "api/search/words";
	/**
	 * Extends HOME_NAV_LIST by one segment.
	 */
	public static final String HOME_NAV_ITEMS = "api/home/nav/items";

	// mine tab: the user's profile and company verification; my messages (replies and comments)
	public static final String PERSONAL_USER_INFO = "api/personal/userinfo";
	public static final String VERIFY_STATE = "api/personal/verify/state";
	public static final String MY_COMMENTS = "api/message/comments";
	/**
	 * Extends MY_COMMENTS by one segment.
	 */
	public static final String MY_COMMENT_DELETE = "api/message/comments/delete";
}
