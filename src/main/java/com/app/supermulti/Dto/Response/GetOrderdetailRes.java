/*
 * Gson maps the MobileApplication key to a status holder whose ResultArray key becomes a list of
 * line objects. Each line carries product name, paid amount, quantity, size, color and image as
 * text. Callers read the status first, then walk the list.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetOrderdetailRes {

    @SerializedName("MobileApplication")
    private MobileApplication mobileApplication;

    public MobileApplication getMobileApplication() {
        return mobileApplication;
    }

    public static class MobileApplication {

        @SerializedName("Response")
        private String response;
        @SerializedName("Message")
        private String message;
        /**
         * Null if the key is absent and empty if the JSON sends [], so a caller iterating it
         * checks both cases.
         */
        @SerializedName("ResultArray")
        private List<ResultArray> resultArray;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public List<ResultArray> getResultArray() {
            return resultArray;
        }
    }

    /**
     * One element of ResultArray; every value is a String, so PaidAmount and Quantity must be
     * parsed before any sum, e.g. "2" and "150" give a line total only after conversion.
     */
    public static class ResultArray {

        @SerializedName("ProductName")
        private String productName;
        @SerializedName("PaidAmount")
        private String paidAmount;
        @SerializedName("Quantity")
        private String quantity;
        @SerializedName("Size")
        private String size;
        @SerializedName("Color")
        private String color;
        /**
         * A single string here, unlike the list of image objects in GetProductDetailRes.
         */
        @SerializedName("Images")
        private String images;

        public String getProductName() {
            return productName;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getImages() {
            return images;
        }
    }
}
