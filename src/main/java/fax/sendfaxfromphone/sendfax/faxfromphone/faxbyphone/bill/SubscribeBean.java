/*
 * Describes one subscription record kept through LitePal: its start and expiry times in
 * milliseconds, the subscription id, the purchase token and the auto-renew flag. Extending
 * LitePalSupport gives it save and the other row operations. The Column annotations make LitePal
 * declare the unique and non-null constraints on the table.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Fields map to columns by name, and the setters store values without checks. subscriptionId and
 * purchaseToken start as null while their columns are declared non-null, so both need setting
 * before a save.
 */
public class SubscribeBean extends LitePalSupport {

    /**
     * Declared unique and non-null. save() replaces whatever setId was given with the row id the
     * database assigns.
     */
    @Column(unique = true, nullable = false)
    private long id;

    /**订阅开始时间*/
    @Column(nullable = false)
    private long startTimeMillis;

    /**
     * 到期时间
     */
    @Column(nullable = false)
    private long expiryTimeMillis;

    /**
     * subId
     */
    @Column(nullable = false)
    private String subscriptionId;

    /**
     * 购买token
     */
    @Column(nullable = false)
    private String purchaseToken;

    /**
     * true自动续订
     * false禁用续订
     */
    private boolean autoRenewing;

    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }

    public long getId() {
        return id;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setExpiryTimeMillis(long expiryTimeMillis) {
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * The text includes the purchase token, so logging a record writes that token to the log.
     */
    @Override
    public String toString() {
        return "SubscribeBean{" +
                "id=" + id +
                ", startTimeMillis=" + startTimeMillis +
                ", expiryTimeMillis=" + expiryTimeMillis +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                "} ";
    }
}
