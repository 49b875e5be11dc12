package com.dorrevik.graphicsver.data;

/**
 * Response of the captcha image request: the code (200 = ok) and the image as Base64.
 */
public class GetCodeTO {
    private int code;
    private ContentTO content;

    public int getCode() {
        return code;
    }

    public ContentTO getContent() {
        return content;
    }

    public static class ContentTO {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
