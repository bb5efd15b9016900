/*
 * Plain data holder with a getter and setter per field and no logic. Fields typed Object accept
 * any value, so readers must check and cast them; the String fields are typed directly.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

public class FaxCancelBean {

    /**
     * The runtime type of each Object field depends on whatever fills it, and null is allowed.
     */
    private Object callDurationSecs;
    private Object connectionId;
    /**
     * Kept as raw strings; no parsing or format check happens here.
     */
    private String creatTime;
    private Object direction;
    private Object failMsg;
    private Object failureReason;
    /**
     * faxId and id are separate String fields, and neither is derived from the other.
     */
    private String faxId;
    private Object from;
    private String id;
    private String occurredAt;
    private Object originalMediaUrl;
    private Object pageCount;
    /**
     * A String here, unlike FaxBean's int status, so the two cannot be compared directly.
     */
    private String status;
    private Object to;
    /**
     * Has the same name as FaxBean.unique, but nothing in this class links the two.
     */
    private String unique;
    private Object userId;
    private Object userPackage;

    public Object getCallDurationSecs() {
        return callDurationSecs;
    }

    public Object getConnectionId() {
        return connectionId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public Object getDirection() {
        return direction;
    }

    public Object getFailMsg() {
        return failMsg;
    }

    public Object getFailureReason() {
        return failureReason;
    }

    public String getFaxId() {
        return faxId;
    }

    public Object getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getOccurredAt() {
        return occurredAt;
    }

    public Object getOriginalMediaUrl() {
        return originalMediaUrl;
    }

    /**
     * Returned as Object, so a caller that needs a number must check its runtime type before
     * converting it.
     */
    public Object getPageCount() {
        return pageCount;
    }

    public String getStatus() {
        return status;
    }

    public Object getTo() {
        return to;
    }

    public String getUnique() {
        return unique;
    }

    public Object getUserId() {
        return userId;
    }

    public Object getUserPackage() {
        return userPackage;
    }

    /**
     * Each setter stores the value exactly as given, with no checks.
     */
    public void setCallDurationSecs(Object callDurationSecs) {
        this.callDurationSecs = callDurationSecs;
    }

    public void setConnectionId(Object connectionId) {
        this.connectionId = connectionId;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public void setFailMsg(Object failMsg) {
        this.failMsg = failMsg;
    }

    public void setFailureReason(Object failureReason) {
        this.failureReason = failureReason;
    }

    public void setFaxId(String faxId) {
        this.faxId = faxId;
    }

    public void setFrom(Object from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOccurredAt(String occurredAt) {
        this.occurredAt = occurredAt;
    }

    public void setOriginalMediaUrl(Object originalMediaUrl) {
        this.originalMediaUrl = originalMediaUrl;
    }

    public void setPageCount(Object pageCount) {
        this.pageCount = pageCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo(Object to) {
        this.to = to;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public void setUserPackage(Object userPackage) {
        this.userPackage = userPackage;
    }
}
