/*
 * Immutable name/value pair whose name must not be null while the value may be null. equals and
 * hashCode both go through the d_2 helpers, so a null value compares and hashes the same way in
 * each. toString prints either the bare name or name=value.
 */
package org.apache.http.message;

import java.io.Serializable;

import org.apache.http.NameValuePair;
import org.apache.http.c.d_2;
import org.apache.http.util.CharArrayBuffer;

/**
 * NameValuePair 的标准实现
 */
public class BasicNameValuePair implements Serializable, Cloneable, NameValuePair {

    private static final long serialVersionUID = -6437800749411518984L;
    
    private final String name;
    private final String value;
    
    /**
     * 使用给定的 name 和 value 创建 NameValuePair.
     * @param name the name.
     * @param value the value.
     */
    public BasicNameValuePair(final String name, final String value) {
        super();
        // Only the name is checked; a null value is allowed, and toString then prints just the
        // name.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }
    
    @Override
    public String getName() {
        return this.name;
    }

    /**
     * @return 返回value
     */
    @Override
    public String getValue() {
        return this.value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
	public boolean equals(final Object object) {
    	if(object == null)
    		return false;
    	if(this == object)
    		return true;
        
    	// Only a BasicNameValuePair can be equal to this one.
    	if(object instanceof BasicNameValuePair){
    		BasicNameValuePair nvp = (BasicNameValuePair)object;
    		// The name is known to be non-null, so it is compared directly; the value goes through
    		// d_2.a, which treats two nulls as equal.
    		return this.name.equals(nvp.name) && d_2.a(this.value, nvp.value);
    	}
        
        return false;
    }

    
    @Override
    public int hashCode() {
         // Starts at 17 and folds in the name, then the value, with multiplier 37; a null value
         // counts as 0. For example, name "a" (hash 97) with a null value gives 37*(37*17+97)+0 =
         // 37*726 = 26862.
         return d_2.a(d_2.a(17, this.name), this.value);
    }

    @Override
    public String toString() {
        if (this.value == null) {
            return this.name;
        } 
        // The buffer is sized exactly: name length, one '=' and value length. For example, "k" and
        // "v1" give 4.
        int len = this.name.length() + 1 + this.value.length();
        CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        buffer.append("=");
        buffer.append(this.value);
        return buffer.toString();
    }

}
