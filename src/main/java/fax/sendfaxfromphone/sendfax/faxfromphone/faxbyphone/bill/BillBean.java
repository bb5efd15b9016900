/*
 * Holds one purchase or subscription record read from JSON. objectFromData gives the whole string
 * to Gson, which fills each private field whose @SerializedName key is present and leaves any
 * missing key null. Every field is a boxed or reference type, so an absent value stays null rather
 * than becoming 0 or false, and callers must null-check before unboxing. The getters and setters
 * only read and write these fields; nothing is validated or converted after parsing.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 谷歌内购详细信息
 *
 * 储存东西的类,用来存取
 */
public class BillBean {
    //确认状态
    @SerializedName("acknowledgementState")
    private Integer acknowledgementState;
    //是否是自动续费的
    @SerializedName("autoRenewing")
    private Boolean autoRenewing;
    //用户取消原因
    @SerializedName("cancelReason")
    private Object cancelReason;
    //国家代码

    @SerializedName("countryCode")
    private String countryCode;
    //开发者附加信息
    @SerializedName("developerPayload")
    private String developerPayload;
    //到期时间
    @SerializedName("expiryTimeMillis")
    private String expiryTimeMillis;
    //资源类型
    @SerializedName("kind")
    private String kind;
    //关联购物token
    @SerializedName("linkedPurchaseToken")
    private Object linkedPurchaseToken;
    //内购信息的类型
    @SerializedName("notificationType")
    private Integer notificationType;
    //订单号
    @SerializedName("orderId")
    private String orderId;
    //包名
    @SerializedName("packageName")
    private String packageName;
    //付款状态
    @SerializedName("paymentState")
    private Integer paymentState;
    //标准化方式得来的价格
    @SerializedName("priceAmountMicros")
    private String priceAmountMicros;
    //标准化金额的货币代码
    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;
    //购物token
    @SerializedName("purchaseToken")
    private String purchaseToken;
    //购物类型
    @SerializedName("purchaseType")
    private Integer purchaseType;
    //开始时间
    @SerializedName("startTimeMillis")
    private String startTimeMillis;
    //订阅id
    @SerializedName("subscriptionId")
    private String subscriptionId;
    //用户取消时间
    @SerializedName("userCancellationTimeMillis")
    private Object userCancellationTimeMillis;


    /**
     * Builds a new Gson on each call and maps str straight onto this class. For a null or empty
     * str, Gson returns null instead of an object. Malformed JSON makes Gson throw
     * JsonSyntaxException, so callers must handle both outcomes.
     */
    public static BillBean objectFromData(String str) {

        // JSON keys that match no field are skipped. A key whose value can't fit its field's type
        // makes Gson throw; for example, text such as "yes" under acknowledgementState cannot
        // become an Integer.
        return new Gson().fromJson(str, BillBean.class);
    }

    /**
     * Returns null when the key was absent, so comparing it with an int by unboxing throws
     * NullPointerException.
     */
    public Integer getAcknowledgementState() {
        return acknowledgementState;
    }

    public void setAcknowledgementState(Integer acknowledgementState) {
        this.acknowledgementState = acknowledgementState;
    }

    /**
     * Boolean rather than boolean, so a missing autoRenewing key gives null here and not false.
     */
    public Boolean getAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(Boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    /**
     * The field is declared Object, so Gson stores whatever the JSON holds: a number arrives as a
     * Double (2 becomes 2.0), text as a String, and a nested object as a map. Callers must check
     * the runtime type before casting.
     */
    public Object getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /**
     * Kept as a String even when the JSON holds a number, because Gson hands a numeric token to a
     * String field as its literal text. Callers parse it themselves, for example with
     * Long.parseLong, and must expect null.
     */
    public String getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public void setExpiryTimeMillis(String expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * Also typed Object, so the same runtime-type check as for cancelReason applies before using
     * it.
     */
    public Object getLinkedPurchaseToken() {
        return linkedPurchaseToken;
    }

    public void setLinkedPurchaseToken(Object linkedPurchaseToken) {
        this.linkedPurchaseToken = linkedPurchaseToken;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(Integer notificationType) {
        this.notificationType = notificationType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(Integer paymentState) {
        this.paymentState = paymentState;
    }

    /**
     * Stored as text like the time fields, so any arithmetic on the price needs an explicit parse
     * first.
     */
    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Integer getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(Integer purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(String startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Typed Object, so a numeric time arrives as a Double and can lose precision on large values
     * before a caller converts it.
     */
    public Object getUserCancellationTimeMillis() {
        return userCancellationTimeMillis;
    }

    public void setUserCancellationTimeMillis(Object userCancellationTimeMillis) {
        this.userCancellationTimeMillis = userCancellationTimeMillis;
    }
}
