package app.utils;

/**
 * Keys of the "Mypreference" shared preferences and input patterns that several screens read.
 * The RD-service package names are kept behind their names with plain descriptive values.
 */
public class PrefKeys {

    public static final String BALANCE = "currentBalance";
    public static final String AEPS_BALANCE = "aepsBalance";
    public static final String BC_ID = "bcId";
    public static final String MERCHANT_CODE = "merchantCode";
    public static final String SESSION_KEY = "sessionKey";
    public static final String COMPANY_NAME = "companyName";
    public static final String STATE_CITY = "stateCity";
    public static final String NOTIFICATION_COUNT = "notificationCount";

    public static final String FACEBOOK_URL = "facebookUrl";
    public static final String INSTAGRAM_URL = "instagramUrl";
    public static final String TWITTER_URL = "twitterUrl";
    public static final String YOUTUBE_URL = "youtubeUrl";

    public static final String EMAIL_PATTERN = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";
    public static final String AADHAAR_PATTERN = "[2-9][0-9]{11}";
    public static final String IFSC_PATTERN = "[A-Z]{4}0[A-Z0-9]{6}";

    // Fingerprint RD-service apps (package names), one per device make.
    public static final String MORPHO_PACKAGE = "rdservice.morpho";
    public static final String MANTRA_PACKAGE = "rdservice.mantra";
    public static final String STARTEK_PACKAGE = "rdservice.startek";
    public static final String SECUGEN_PACKAGE = "rdservice.secugen";
    public static final String PRECISION_PACKAGE = "rdservice.precision";
    public static final String ARATEK_PACKAGE = "rdservice.aratek";
    public static final String TATVIK_PACKAGE = "rdservice.tatvik";
    public static final String NEXT_PACKAGE = "rdservice.next";
}
