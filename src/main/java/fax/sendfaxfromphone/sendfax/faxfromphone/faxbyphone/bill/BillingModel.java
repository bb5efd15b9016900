/*
 * Holds three SkuBean slots for the billing screens, each pairing a fixed id and title with
 * SkuDetails fetched at run time. BillingManager builds one shared instance, and its query
 * callbacks fill each slot's SkuDetails, so a bean's details stay null until its query succeeds.
 * The beans are mutable and handed out by reference, so a change made through a getter is seen by
 * every other reader of the same model.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import com.android.billingclient.api.SkuDetails;

public class BillingModel {
    private SkuBean month;
    private SkuBean year;

    private SkuBean member;

    /**
     * Stores the beans as given with no null check, so a getter returns null if null was passed
     * here.
     */
    public BillingModel(SkuBean month, SkuBean year, SkuBean member) {
        this.month = month;
        this.year = year;
        this.member = member;
    }

    public SkuBean getMember() {
        return member;
    }

    public void setMember(SkuBean member) {
        this.member = member;
    }

    public SkuBean getMonth() {
        return month;
    }

    public SkuBean getYear() {
        return year;
    }

    public void setMonth(SkuBean month) {
        this.month = month;
    }

    public void setYear(SkuBean year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "BillingModel{" +
                "month=" + month +
                ", year=" + year +
                ", member=" + member +
                '}';
    }

    /**
     * id and title come from the constructor. price, discountPrice, the two activity flags and
     * skuDetails stay null or false until a setter runs. isActivity and activity are two separate
     * fields, each with its own getter and setter, so setting one leaves the other unchanged.
     */
    public static class SkuBean {
        private String id;

        private String title;

        private boolean isActivity;

        private String price;

        private String discountPrice;

        private boolean activity;

        private SkuDetails skuDetails;

        public SkuBean(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        public String getTitle() {
            return title;
        }

        public boolean isActivity() {
            return activity;
        }

        public boolean isIsActivity() {
            return isActivity;
        }

        public void setActivity(boolean activity) {
            this.activity = activity;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsActivity(boolean isActivity) {
            this.isActivity = isActivity;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * skuDetails is left out, so logging a bean never prints the fetched details.
         */
        @Override
        public String toString() {
            return "SkuBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", isActivity=" + isActivity +
                    ", price='" + price + '\'' +
                    ", discountPrice='" + discountPrice + '\'' +
                    ", activity=" + activity +
                    '}';
        }
    }
}
