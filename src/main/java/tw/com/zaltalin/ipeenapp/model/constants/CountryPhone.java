/*
 * Lists the supported countries' calling codes, each with a sample local phone number, and turns
 * them into display labels and "+code" strings for pickers. getNames and getPrefixCodes both walk
 * values() in declaration order, so index i in either array refers to the same constant, and a
 * chosen label maps back to its prefix by position.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

import java.util.ArrayList;
import java.util.List;

public enum CountryPhone {
    TWN("台灣","886","0900123456"), CHINA("中國","86","12112345678")
    ,HK("香港","852","61234567"), MACAU("澳門","853","66123456")
    ,JPN("日本","81","08012345678")
    ,KOREA("韓國","82","01023456789")

    ;

    private final String cname;
    private final String prefixCNum;
    private final String phoneExample;
    /**
     * Taken from the sample number's length at construction rather than passed in; e.g. TWN's
     * "0900123456" gives 10 and HK's "61234567" gives 8.
     */
    private final int phonelength;

    private CountryPhone(String cname, String prefixCNum, String phoneExample){
        this.cname = cname;
        this.prefixCNum = prefixCNum;
        this.phoneExample = phoneExample;
        this.phonelength = phoneExample.length();
    }

    public static String[] getNames(){
        List<String> arr = new ArrayList<>();
        for (CountryPhone c : CountryPhone.values()){
            // Each label is the local name followed by the plus-prefixed code in brackets, e.g.
            // TWN gives "台灣(+886)".
            arr.add(c.cname+"("+c.getPrefixcode()+")");
        }
        return arr.toArray(new String[0]);
    }

    public static String[] getPrefixCodes(){
        List<String> arr = new ArrayList<>();
        for (CountryPhone c : CountryPhone.values()){
            arr.add(c.getPrefixcode());
        }
        return arr.toArray(new String[0]);
    }

    public String getCname() {
        return cname;
    }

    public String getPhoneExample() {
        return phoneExample;
    }

    public int getPhonelength() {
        return phonelength;
    }

    public String getPrefixCNum() {
        return prefixCNum;
    }

    /**
     * Adds the plus sign on each call; getPrefixCNum returns the bare digits, so TWN gives "+886"
     * here and "886" there.
     */
    public String getPrefixcode() {
        return "+"+prefixCNum;
    }

}
