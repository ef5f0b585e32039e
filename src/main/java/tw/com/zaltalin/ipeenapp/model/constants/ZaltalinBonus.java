/*
 * Names the bonus kinds by key string and finds the constant for a given key.
 */
package tw.com.zaltalin.ipeenapp.model.constants;

public enum ZaltalinBonus {
    FLASHBUY("flashbuy"), KOKO("koko"), USEKOKO("useKoKo")
    ,USERDISCOUNT("userDiscount");

    private String keyValue;

    private ZaltalinBonus(String keyValue){
        this.keyValue = keyValue;
    }

    public static ZaltalinBonus getBonus(String s){
        // Scans values() in declaration order instead of using a map; because equals is called on
        // the constant's key, a null s returns null instead of throwing, and a key with no match
        // also returns null.
        for(ZaltalinBonus c: ZaltalinBonus.values()){
            if(c.getKeyValue().equals(s)){
                return c;
            }
        }
        return null;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
