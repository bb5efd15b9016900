/*
 * Immutable holder for a resource id, a country title, a country name and a code, all set once in
 * the constructor.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean;

public class CountryBean {
    private final int resourceId;
    private final String countryName;
    private final String countryTitle;
    private final String code;

    /**
     * The argument order is title then name, unlike the field order. For example, new
     * CountryBean(id, "T", "N", "C") gives getCountryTitle "T" and getCountryName "N".
     */
    public CountryBean(int mResourceId, String mCountryTitle, String mCountryName, String mCode) {
        this.resourceId = mResourceId;
        this.countryName = mCountryName;
        this.countryTitle = mCountryTitle;
        this.code = mCode;
    }

    public String getCode() {
        return code;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryTitle() {
        return countryTitle;
    }

    public int getResourceId() {
        return resourceId;
    }
}
