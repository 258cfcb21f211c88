/*
 * Holds one list item for the app's screens: a video record, an image URL with its name, a message
 * with the isfav and ishindi flags, an emoji value, or an in-memory bitmap. Each constructor fills
 * only the fields its kind needs and leaves the rest at null, false or 0. Instances are converted
 * to and from JSON with Gson, so the field names act as the JSON keys in lists passed between
 * screens and stored as favourites.
 */
package com.ki.videostatus.Rest;

import android.graphics.Bitmap;

public class ModelClass {
    boolean iscurrentclick;
    Bitmap bitmap;
    /**
     * img holds raw image bytes alongside bitmap, and only the (pos, Bitmap, byte[]) constructor
     * sets it.
     */
    byte[] img;
    /**
     * Under Gson's default naming these capitalised fields become JSON keys with the same
     * capitals, so renaming one changes both the JSON that is written and the JSON that can be
     * read back.
     */
    String Video_id;
    String User_id;
    String Device_tocken;
    String Device_type;
    String Country;
    String Date;
    String image_url;
    String image_name;
    Integer emoji;
    String msg;
    boolean isfav;
    boolean ishindi;
    /**
     * pos is whatever position the caller passes in, and nothing here checks it against a list.
     */
    int pos;
    String title;
    String url;

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public ModelClass() {
    }

    /**
     * The third argument is stored as image_url, not in the img byte array.
     */
    public ModelClass(String title, String url, String img) {
        this.title = title;
        this.url = url;
        this.image_url = img;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public ModelClass(int pos ,String msg, boolean isfav, boolean ishindi) {
        this.msg = msg;
        this.pos = pos;
        this.isfav = isfav;
        this.ishindi = ishindi;
    }


    public ModelClass(Integer emoji) {
        this.emoji = emoji;
    }

    public Integer getEmoji() {
        return emoji;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    /**
     * ImgPagerActivity builds its favourite entries with this constructor, passing the image URL
     * first and then the image name.
     */
    public ModelClass(
            int pos,
            String image_url,
            String image_name
    ) {
        this.pos = pos;
        this.image_url = image_url;
        this.image_name = image_name;
    }

    public ModelClass(int pos,String msg) {
        this.msg = msg;
        this.pos = pos;
    }

    public String getImage_name() {
        return image_name;
    }



    public ModelClass(String image_url, String image_name) {
        this.image_url = image_url;
        this.image_name = image_name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ModelClass(int pos,Bitmap bitmap, byte[] img) {
        this.pos = pos;
        this.bitmap = bitmap;
        this.img = img;
    }

    public byte[] getImg() {
        return img;
    }

    public String getVideo_id() {
        return Video_id;
    }

    public void setVideo_id(String video_id) {
        Video_id = video_id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getDevice_tocken() {
        return Device_tocken;
    }

    public void setDevice_tocken(String device_tocken) {
        Device_tocken = device_tocken;
    }

    public String getDevice_type() {
        return Device_type;
    }

    public void setDevice_type(String device_type) {
        Device_type = device_type;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

}
