package systems.oblazo.flashlight;

public final class R {
    private R() {
    }

    public static final class color {
        public static int cream = 2131034159;
        public static int gold = 2131034206;
        public static int gold_deep = 2131034207;
        public static int gold_light = 2131034208;
        public static int ic_launcher_background = 2131034211;
        public static int ink = 2131034212;
        public static int ink_2 = 2131034213;
        public static int muted_lav = 2131034838;
        public static int text_lav = 2131034861;

        private color() {
        }
    }

    public static final class drawable {
        public static int brand_tile = 2131165307;
        public static int ic_flashlight = 2131165330;
        public static int ic_launcher_bg = 2131165332;
        public static int ic_launcher_foreground = 2131165333;
        public static int icon_backdrop = 2131165342;

        private drawable() {
        }
    }

    public static final class id {
        public static int dial = 2131230869;
        public static int frequencyKnob = 2131230917;
        public static int frequencyValue = 2131230918;
        public static int intensityKnob = 2131230945;
        public static int intensityValue = 2131230946;
        public static int readout = 2131231080;
        public static int sheen = 2131231115;
        public static int subtitle = 2131231151;
        public static int title = 2131231184;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int brand_dot = 2131689508;
        public static int brand_mark = 2131689509;
        public static int brand_name = 2131689510;
        public static int instrument_subtitle = 2131689529;
        public static int instrument_title = 2131689530;
        public static int label_frequency = 2131689532;
        public static int label_intensity = 2131689533;
        public static int readout_off = 2131689639;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Flashlight = 2131755559;

        private style() {
        }
    }
}
