package xyz.doikki.videoplayer.ijk;

public final class R {
    private R() {
    }

      public static final class id {
        public static final int type_16_9 = 0x7f0a054f;
        public static final int type_4_3 = 0x7f0a0550;
        public static final int type_center_crop = 0x7f0a0551;
        public static final int type_default = 0x7f0a0552;
        public static final int type_match_parent = 0x7f0a0553;
        public static final int type_original = 0x7f0a0554;

        private id() {
        }
    }

    public static final class attr {
        public static final int enableAudioFocus = 0x7f040170;
        public static final int looping = 0x7f0402c9;
        public static final int playerBackgroundColor = 0x7f040369;
        public static final int screenScaleType = 0x7f0403b9;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int BaseVideoView_enableAudioFocus = 0;
        public static final int BaseVideoView_looping = 1;
        public static final int BaseVideoView_playerBackgroundColor = 2;
        public static final int BaseVideoView_screenScaleType = 3;
        public static final int[] BaseVideoView = {0x7f040170, 0x7f0402c9,0x7f040369, 0x7f0403b9};

        private styleable() {
        }
    }
}
