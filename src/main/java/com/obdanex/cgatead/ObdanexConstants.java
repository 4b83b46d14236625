/*
 * Constants shared by the ad classes: the encoding and MIME type for loading ad HTML, the ad
 * server origin, network timeouts, alignment codes and ad sizes.
 */
package com.obdanex.cgatead;

public interface ObdanexConstants {
    public static final String ENCODING = "utf-8";
    public static final String MIME_TYPE = "text/html";
    /**
     * Used both as the WebView base URL and as the origin that ObdanexAdType.getUrl replaces.
     */
    public static final String BASE_URL = "https://api.adserver.example";
    /**
     * Both timeouts are 10000 ms; GetAdDataTask applies them to connecting and to reading.
     */
    public static final int CONNECTION_TIME_OUT = 10 * 1000;
    public static final int SO_TIME_OUT = 10 * 1000;

    /**
     * Alignment codes 1 to 3 for each axis.
     */
    static class HORIZONTAL {
        public static int LEFT = 1;
        public static int CENTER_HORIZONTAL = 2;
        public static int RIGHT = 3;
    }

    static class VERTICAL {
        public static int TOP = 1;
        public static int CENTER_VERTICAL = 2;
        public static int BOTTOM = 3;
    }

    /**
     * Width and height are in dp. ObdanexUtil.dpToPx converts them to pixels for layout.
     */
    public enum Size {
        /**
         * BANNER_300X346 sizes interstitials, both the ad view and the dialog window around it.
         */
        BANNER_320X50(320, 50), BANNER_300X250(300, 250), BANNER_300X346(300, 346), ICON_57X57(57, 57), ICON_320X57(320, 57), BANNER_160X50(160, 50);

        private final int width;
        private final int height;

        private Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

    }
}
