package com.callara.displaysdk;

/**
 * Wrapper class for Android Resources
 */
public final class R {

    /**
     * Wrapper class for Android Drawables resources
     */
    public static final class drawable {
        public static int background_circle = 2131230862;
        public static int close = 2131230934;
        public static int exit_fullscreen = 2131230989;
        public static int fullscreen = 2131231069;
        public static int indeterminate_question_box = 2131231185;
        public static int native_video_player_seek_bar = 2131231263;
        public static int no_sound = 2131231265;
        public static int open = 2131231284;
        public static int play = 2131231289;
        public static int volume_up = 2131231474;

        private drawable() {
            // Default constructor
        }
    }

    /**
     * Wrapper class for Android Colors resources
     */
    public static final class color {
        public static int black = 2131099682;
        public static int white = 2131100597;
        public static int callara_yellow = 2131099784;
        public static int purple_200 = 2131100482;
        public static int purple_500 = 2131100483;
        public static int purple_700 = 2131100484;
        public static int teal_200 = 2131100577;
        public static int teal_700 = 2131100578;
        public static int callara_light_gray = 2131099783;

        private color() {
            // Default constructor
        }
    }

    /**
     * Wrapper class for Android id resources
     */
    public static final class id {
        public static int content_layout = 2131362280;
        public static int header_layout = 2131362602;
        public static int body_textview = 2131362038;
        public static int icon_container = 2131362626;
        public static int title_textview = 2131363529;
        public static int advertiser_textview = 2131361939;
        public static int rating_bar = 2131363110;
        public static int cta_button = 2131362321;
        public static int countdown_textview = 2131362294;
        public static int close_image_view = 2131362231;
        public static int cover_container = 2131362303;
        public static int clickable_area = 2131362225;
        public static int customer_feedback_container_view = 2131362325;
        public static int call_to_action_layout = 2131362172;
        public static int unmute_image_view = 2131363669;
        public static int mute_image_view = 2131362861;
        public static int fullscreen_image_view = 2131362568;
        public static int fullscreen_exit_image_view = 2131362566;
        public static int native_ad_medium_layout = 2131362872;
        public static int native_ad_small_layout = 2131362873;
        public static int replay_button_layout = 2131363141;
        public static int imageContainer = 2131362639;
        public static int elapsedTimeTextView = 2131362407;
        public static int seekBar = 2131363257;
        public static int remainingTimeTextView = 2131363140;

        private id() {
            // Default constructor
        }
    }

    /**
     * Wrapper class for Android string resources
     */
    public static final class string {
        public static int app_name = 2132017208;
        public static int sas_post_video_layout_clickthrough_button_text = 2132017866;
        public static int sas_post_video_layout_replay_button_text = 2132017867;

        private string() {
            // Default constructor
        }
    }

    /**
     * Wrapper class for Android styles
     */
    public static final class style {
        public static int CallaraRatingBar = 2132082993;
        public static int SASInterstitialActivityTheme = 2132083127;
        public static int Theme_DisplayLibrary = 2132083392;

        private style() {
            // Default constructor
        }
    }

    /**
     * Wrapper class for Android Layouts resources
     */
    public static final class layout {
        public static int close_button_layout = 2131558442;
        public static int fullscreen_button_layout = 2131558552;
        public static int mute_button_layout = 2131558685;
        public static int native_ad_medium = 2131558686;
        public static int native_ad_small = 2131558687;
        public static int native_video_player_progress_bar_layout = 2131558688;
        public static int post_video_layout = 2131558706;
        public static int sas_customer_feedback_button_layout = 2131558723;

        private layout() {
            // Default constructor
        }
    }

    private R() {
        // Default constructor
    }
}
