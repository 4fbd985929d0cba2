/*
 * Gson turns the MobileApplication key into a status holder that carries one ProductDetails object
 * rather than a list. That object nests three lists: Images objects, plain Size strings and Color
 * objects. Text fields cover name, price, return and cancellation terms, discount and shipping.
 * Callers go from the outer getter, to the inner one, to getProductDetails, checking for null at
 * each step because missing keys stay null.
 */
package com.app.supermulti.Dto.Response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetProductDetailRes {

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
         * A single object, so Gson expects a JSON object here; a JSON array under this key would
         * make parsing fail.
         */
        @SerializedName("ProductDetails")
        private ProductDetails productDetails;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }
    }

    /**
     * All scalar values are Strings, so prices and charges reach callers as text and must be
     * converted before any arithmetic.
     */
    public static class ProductDetails {

        @SerializedName("ProductName")
        private String productName;
        @SerializedName("ProductPrice")
        private String productPrice;
        @SerializedName("ReturnDay")
        private String returnDay;
        @SerializedName("Cancellation")
        private String cancellation;
        /**
         * DiscountType and DiscountPrice are only read as text here; how the two combine with
         * ProductPrice is left to the caller.
         */
        @SerializedName("DiscountType")
        private String discountType;
        @SerializedName("DiscountPrice")
        private String discountPrice;
        @SerializedName("ShippingCharge")
        private String shippingCharge;
        /**
         * The serialized name must equal the server's key letter for letter, so keep this spelling
         * as it stands.
         */
        @SerializedName("ProductDiscription")
        private String productDiscription;
        /**
         * Each element is an Images object whose ImageLink is the link text; in GetProductRes the
         * same key is a plain string.
         */
        @SerializedName("Images")
        private List<Images> images;
        /**
         * Plain strings, so a JSON entry here must be a bare value, not an object.
         */
        @SerializedName("Size")
        private List<String> size;
        /**
         * Each element pairs a ColorName with its own ImageLink.
         */
        @SerializedName("Color")
        private List<Color> color;

        public String getProductName() {
            return productName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getReturnDay() {
            return returnDay;
        }

        public String getCancellation() {
            return cancellation;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getShippingCharge() {
            return shippingCharge;
        }

        public String getProductDiscription() {
            return productDiscription;
        }

        public List<Images> getImages() {
            return images;
        }

        public List<String> getSize() {
            return size;
        }

        public List<Color> getColor() {
            return color;
        }
    }

    /**
     * Holds the single ImageLink key of one entry in the Images list.
     */
    public static class Images {

        @SerializedName("ImageLink")
        private String imageLink;

        public String getImageLink() {
            return imageLink;
        }
    }

    /**
     * Gives one color choice, with the name and the image link read from the same JSON object.
     */
    public static class Color {

        @SerializedName("ColorName")
        private String colorName;
        @SerializedName("ImageLink")
        private String imageLink;

        public String getColorName() {
            return colorName;
        }

        public String getImageLink() {
            return imageLink;
        }
    }
}
