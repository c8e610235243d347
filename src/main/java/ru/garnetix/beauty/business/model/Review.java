/*
 * Holds one review of the business, built from a server JSON object and passed between Android
 * components as a Parcelable. The JSON constructor fills every field once, including the optional
 * owner answer and the optional photo gallery. After that, getters read the fields and a few
 * setters let callers change the date, answer, rating, images and visibility. Parcel writing and
 * reading must list the fields in the same order, because a Parcel holds only the values in
 * sequence and no field names.
 */
package ru.garnetix.beauty.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.image.Image;

public class Review implements Parcelable {

    private String reviewerName;
    private String reviewText;
    private String answerText;
    private String answerDate;
    private String date;
    private int id;
    private String clientID;
    private float rating;
    private ArrayList<Image> images;
    private String isPublic;

    /**
     * Reads the "answer" block only when the key is present, so a review with no answer keeps null
     * answer text and date.
     */
    public Review(JSON json) {


        reviewerName = json.getString("username");
        clientID = json.getString("client_id");
        // The rating arrives as a string and is parsed here, so a value such as "4.5" becomes
        // 4.5f, and a non-numeric string throws NumberFormatException from the constructor.
        rating = Float.parseFloat(json.getString("rating"));
        reviewText = json.getString("text");
        if(json.contains("answer")){
            answerText = json.getJSONObject("answer").getString("text");
            answerDate = json.getJSONObject("answer").getString("answer_date");
        }
        id = json.getInt("id");
        date = json.getString("date");
        isPublic = json.getString("public");
        // Every scalar field is already set before this point, so an early return when "gallery"
        // is missing only leaves images null, not an empty list; callers of getImages must handle
        // null.
        JSONArray jsonArray = json.getArray("gallery");
        if (jsonArray == null) {
            return;
        }
        images = new ArrayList<>();
        // Each gallery element becomes one Image, in array order.
        for (int i = 0; i < jsonArray.size(); i++) {
            images.add(new Image(jsonArray.getJSONObject(i)));
        }

    }

    public String getReviewerName() {
        return reviewerName;
    }

    public float getRating() {

        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public String getAnswerText() {
        return answerText;
    }

    public int getId() {
        return id;
    }

    /**
     * The client id is stored as a string and parsed on each call: null gives 0, "123" gives 123L,
     * and text that is not a whole number throws NumberFormatException.
     */
    public long getClientId() {
        if(clientID != null){
            return Long.parseLong(clientID);
        }else {
            return 0;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getAnswerDate() {
        return answerDate;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Reads in exactly the order writeToParcel writes, starting with clientID; reordering either
     * side shifts every later value into the wrong field.
     */
    protected Review(Parcel in) {
        clientID = in.readString();
        answerText = in.readString();
        reviewerName = in.readString();
        rating = in.readFloat();
        reviewText = in.readString();
        // The image list goes through Java serialization rather than Parcelable, so it comes back
        // as a new list object and needs this unchecked cast.
        images = (ArrayList<Image>) in.readSerializable();
        id = in.readInt();
        date = in.readString();
        answerDate = in.readString();
        isPublic = in.readString();
    }



    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor above; a field added on one
     * side must be added at the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientID);
        dest.writeString(answerText);
        dest.writeString(reviewerName);
        dest.writeFloat(rating);
        dest.writeString(reviewText);
        dest.writeSerializable(images);
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeString(answerDate);
        dest.writeString(isPublic);
    }
}
