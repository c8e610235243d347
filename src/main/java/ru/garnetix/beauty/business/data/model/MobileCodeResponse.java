/*
 * Wraps the mobile code list reply for Gson, which expects the shape {"data": {"list": [...]}}.
 * Data maps the inner list key onto a list of MobileCode. A missing data or list key leaves the
 * matching field null.
 */
package ru.garnetix.beauty.business.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobileCodeResponse {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public MobileCodeResponse(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("list")
        private List<MobileCode> mobileCodes;

        public Data(List<MobileCode> mobileCodes) {
            this.mobileCodes = mobileCodes;
        }

        public List<MobileCode> getMobileCodes() {
            return mobileCodes;
        }

        public void setMobileCodes(List<MobileCode> mobileCodes) {
            this.mobileCodes = mobileCodes;
        }
    }
}
