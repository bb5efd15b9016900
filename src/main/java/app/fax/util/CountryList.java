/*
 * Keeps a lazily built, name-sorted list of CountryBean entries, each made from a mipmap resource,
 * a letter, a name and a code string, and filters it for search. getCountries fills the static
 * countryCodeList on its first call and returns that same list afterwards. searchCountries builds
 * the list on demand and returns either the shared list or a new filtered list. Several entries
 * share a code, such as +1, +7, +39 and +44, so a code does not identify a single country.
 */
package app.fax.util;

import android.text.TextUtils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.CountryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryList {

    /**
     * Shared cache that callers receive as this very instance, so any change they make to it
     * changes what every later call returns.
     */
    public static List<CountryBean> countryCodeList;

    /**
     * Returns the cached list when present, so the entries are built and sorted only once unless
     * countryCodeList is reassigned.
     */
    public static List<CountryBean> getCountries() {
        if (countryCodeList != null) {
            return countryCodeList;
        }
        List<CountryBean> countryBeanList = new ArrayList<>();
        countryBeanList.add(new CountryBean(R.mipmap.argentina,"A","Argentina","+54"));
        countryBeanList.add(new CountryBean(R.mipmap.australia,"A","Australia","+61"));
        countryBeanList.add(new CountryBean(R.mipmap.austria,"A","Austria","+43"));
        countryBeanList.add(new CountryBean(R.mipmap.belgium,"B","Belgium","+32"));
        countryBeanList.add(new CountryBean(R.mipmap.brazil,"B","Brazil","+55"));
        countryBeanList.add(new CountryBean(R.mipmap.child,"C","Chile","+56"));
        countryBeanList.add(new CountryBean(R.mipmap.canada,"C","Canada","+1"));
        countryBeanList.add(new CountryBean(R.mipmap.china,"C","China mainland","+86"));
        countryBeanList.add(new CountryBean(R.mipmap.costa,"C","Costa Rica","+506"));
        countryBeanList.add(new CountryBean(R.mipmap.cyprus,"C","Cyprus","+357"));
        countryBeanList.add(new CountryBean(R.mipmap.czechia,"C","Czechia","+420"));
        countryBeanList.add(new CountryBean(R.mipmap.denmark,"D","Denmark","+45"));
        countryBeanList.add(new CountryBean(R.mipmap.estonia,"E","Estonia","+372"));
        countryBeanList.add(new CountryBean(R.mipmap.france,"F","France","+33"));
        countryBeanList.add(new CountryBean(R.mipmap.finland,"F","Finland","+358"));
        countryBeanList.add(new CountryBean(R.mipmap.germany,"G","Germany","+49"));
        countryBeanList.add(new CountryBean(R.mipmap.greece,"G","Greece","+30"));
        countryBeanList.add(new CountryBean(R.mipmap.hong_kong,"H","Hong Kong","+852"));
        countryBeanList.add(new CountryBean(R.mipmap.hungary,"H","Hungary","+36"));
        countryBeanList.add(new CountryBean(R.mipmap.iceland,"I","Iceland","+354"));
        countryBeanList.add(new CountryBean(R.mipmap.india,"I","India","+91"));
        countryBeanList.add(new CountryBean(R.mipmap.ireland,"I","Ireland","+353"));
        countryBeanList.add(new CountryBean(R.mipmap.israel,"I","Israel","+972"));
        countryBeanList.add(new CountryBean(R.mipmap.italy,"I","Italy","+39"));
        countryBeanList.add(new CountryBean(R.mipmap.japan,"J","Japan","+81"));
        countryBeanList.add(new CountryBean(R.mipmap.jersey,"J","Jersey","+44"));
        countryBeanList.add(new CountryBean(R.mipmap.kazakhstan,"K","Kazakhstan","+7"));
        countryBeanList.add(new CountryBean(R.mipmap.korea,"K","Korea","+82"));
        countryBeanList.add(new CountryBean(R.mipmap.latvia,"L","Latvia","+371"));
        countryBeanList.add(new CountryBean(R.mipmap.luxembourg,"L","Luxembourg","+352"));
        countryBeanList.add(new CountryBean(R.mipmap.malaysia,"M","Malaysia","+60"));
        countryBeanList.add(new CountryBean(R.mipmap.malta,"M","Malta","+356"));
        countryBeanList.add(new CountryBean(R.mipmap.martinique,"M","Martinique","+596"));
        countryBeanList.add(new CountryBean(R.mipmap.mexico,"M","Mexico","+52"));
        countryBeanList.add(new CountryBean(R.mipmap.morocco,"M","Morocco","+212"));
        countryBeanList.add(new CountryBean(R.mipmap.netherlands,"N","Netherlands","+31"));
        countryBeanList.add(new CountryBean(R.mipmap.new_zealand,"N","New Zealand","+64"));
        countryBeanList.add(new CountryBean(R.mipmap.norway,"N","Norway","+47"));
        countryBeanList.add(new CountryBean(R.mipmap.panama,"P","Panama","+507"));
        countryBeanList.add(new CountryBean(R.mipmap.poland,"P","Poland","+48"));
        countryBeanList.add(new CountryBean(R.mipmap.portugal,"P","Portugal","+351"));
        countryBeanList.add(new CountryBean(R.mipmap.puert_rrico,"P","Puerto Rico","+1"));
        countryBeanList.add(new CountryBean(R.mipmap.romania,"R","Romania","+40"));
        countryBeanList.add(new CountryBean(R.mipmap.russia,"R","Russia","+7"));
        countryBeanList.add(new CountryBean(R.mipmap.singapore,"S","Singapore","+65"));
        countryBeanList.add(new CountryBean(R.mipmap.slovakia,"S","Slovakia","+421"));
        countryBeanList.add(new CountryBean(R.mipmap.south_africa,"S","South Africa","+27"));
        countryBeanList.add(new CountryBean(R.mipmap.sweden,"S","Sweden","+46"));
        countryBeanList.add(new CountryBean(R.mipmap.switzerland,"S","Switzerland","+41"));
        countryBeanList.add(new CountryBean(R.mipmap.saudi,"S","Saudi","+966"));
        countryBeanList.add(new CountryBean(R.mipmap.spain,"S","Spain","+34"));
        countryBeanList.add(new CountryBean(R.mipmap.taiwan,"T","Taiwan","+886"));
        countryBeanList.add(new CountryBean(R.mipmap.thailand,"T","Thailand","+66"));
        countryBeanList.add(new CountryBean(R.mipmap.us,"U","U.S. Virgin Islands","+1"));
        countryBeanList.add(new CountryBean(R.mipmap.united_kingdom,"U","United Kingdom","+44"));
        countryBeanList.add(new CountryBean(R.mipmap.united_states,"U","United States","+1"));
        countryBeanList.add(new CountryBean(R.mipmap.vativan,"V","Vativan","+39"));

        // Sorting uses String.compareTo on the name, so it is case-sensitive and ignores the
        // letter field. "Chile" comes before "China mainland" because 'l' < 'n'. "U.S. Virgin
        // Islands" precedes "United Kingdom" because '.' sorts below 'n'.
        Collections.sort(countryBeanList,(country1, country2)->{
            return country1.getCountryName().compareTo(country2.getCountryName());
        });
        // The sorted entries are copied into a fresh list, which becomes the cache.
        countryCodeList = new ArrayList<>();

        countryCodeList.addAll(countryBeanList);
        return countryCodeList;
    }

    /**
     * Builds the cache first if needed, so filtering always has data.
     */
    public static List<CountryBean> searchCountries(String str) {
        if (countryCodeList == null) {
            getCountries();
        }

        // Null or empty input returns the cached list itself, not a copy.
        if (str == null || TextUtils.isEmpty(str)) {
            return countryCodeList;
        }

        List<CountryBean> result = new ArrayList<>();
        for (CountryBean countryBean : countryCodeList) {
            // Names match case-insensitively anywhere in the string, while codes match as a plain
            // substring. "an" finds Japan and Canada among others. "+1" finds Canada, Puerto Rico,
            // U.S. Virgin Islands and United States. "4" matches every code containing that digit,
            // such as +54 and +44.
            if (countryBean.getCountryName().toLowerCase().contains(str.toLowerCase())
                    || countryBean.getCode().contains(str)) {
                result.add(countryBean);
            }
        }
        return result;
    }

}
