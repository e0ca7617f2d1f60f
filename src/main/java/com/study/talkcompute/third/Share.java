package com.study.talkcompute.third;

/**
 * One share of an image: where it goes (type 1 WeChat friends, 2 WeChat moments, 3 QQ, 4 Qzone),
 * the local image file (url) and the resource used as thumbnail (pic). Posted on EventBus when a
 * share has gone through, so the screen can report it.
 */
public class Share {
    /**
     * imageShare sends any type other than 2 to a WeChat chat.
     */
    private int type;
    /**
     * A drawable resource id. If it does not decode, the share goes without a thumbnail.
     */
    private int pic;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
