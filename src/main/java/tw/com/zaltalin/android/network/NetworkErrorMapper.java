/*
 * Turns a network exception into a negative integer error code. mapErrorCode first runs three
 * checks, each matching an exact exception class together with a fixed message compared ignoring
 * case, and returns the first negative result. Otherwise it looks up the exception's exact class
 * name in ExceptionCodeMap, which the static initializer builds once from the code fields, and
 * falls back to -599. Codes from -500 to -513 cover java.io and java.net exceptions, -551 to -555
 * the SSL ones, -595 to -599 the special cases, and -701 and -702 two classes of this package.
 */
package tw.com.zaltalin.android.network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import kotlin.text.StringsKt;

/**
 * 网络错误映射器
 * */
public final class NetworkErrorMapper {

    /**
     * The only instance, since the constructor is private; mapErrorCode and the check methods are
     * called on it.
     */
    public static final NetworkErrorMapper instance;
    private static int ioErrorCode;
    private static int socketErrorCode;
    private static int bindErrorCode;
    private static int connectErrorCode;
    private static int retryErrorCode;
    private static int malformedUrlErrorCode;
    private static int noRouteErrorCode;
    private static int portUnreachableErrorCode;
    private static int protocolErrorCode;
    private static int socketTimeoutErrorCode;
    private static int unknownHostErrorCode;
    private static int unknownServiceErrorCode;
    private static int uriSyntaxErrorCode;
    private static int interruptedIoErrorCode;
    private static int sslErrorCode;
    private static int sslHandshakeErrorCode;
    private static int sslKeyErrorCode;
    private static int sslPeerUnverifiedErrorCode;
    private static int sslProtocolErrorCode;
    private static int socketClosedErrorCode;
    private static int canceledErrorCode;
    private static int threadInterruptedErrorCode;
    private static final int reservedErrorCode = -598;
    private static int unknownErrorCode;

    /**
     * 取消错误消息
     * */
    private static String canceledMessage = "Canceled";

    /**
     * 线程被中断错误信息
     * */
    private static String threadInterruptedMessage = "thread interrupted";

    /**
     * 套接字关闭错误信息
     * */
    private static String socketClosedMessage = "Socket Closed";

    /**
     * Keyed by fully qualified exception class name; each value is the code read when the map was
     * built.
     */
    private static final ExceptionCodeMap exceptionCodes;

    static {
        socketClosedErrorCode = -595;
        canceledErrorCode = -596;
        threadInterruptedErrorCode = -597;
        unknownErrorCode = -599;

        // The instance exists before the map is built because the map's constructor passes it to
        // the getters.
        instance = new NetworkErrorMapper();
        // 错误码枚举
        ioErrorCode = 			                -500;       //IO异常
        socketErrorCode = 			            -501;       //网络地址出错
        bindErrorCode = 			            -502;       //TCP端口无法打开
        connectErrorCode = 			            -503;       //服务器拒绝连接
        retryErrorCode = 			            -504;       //HttpRetry出错
        malformedUrlErrorCode =                 -505;       //错误的url
        noRouteErrorCode =                      -506;       //服务器无法连接(路由失败)
        portUnreachableErrorCode =              -507;       //无法达到端口
        protocolErrorCode =                     -508;       //协议错误
        socketTimeoutErrorCode =                -509;       //请求超时
        unknownHostErrorCode =                  -510;       //无法判断服务器IP
        unknownServiceErrorCode =               -511;       //未知服务(服务器无HTTP服务)
        uriSyntaxErrorCode =                    -512;       //URL写法错误
        interruptedIoErrorCode =                -513;       //请求被打断
        sslErrorCode =                          -551;       //SSL错误
        sslHandshakeErrorCode =                 -552;       //SSL HandShake异常
        sslKeyErrorCode =                       -553;       //SSL证书错误
        sslPeerUnverifiedErrorCode =            -554;       //SSL验证失败
        sslProtocolErrorCode =                  -555;       //SSL协议错误
        socketClosedErrorCode =                 -595;       //Socket被关闭
        canceledErrorCode =                     -596;       //请求被取消
        threadInterruptedErrorCode =            -597;       //线程被中断
        unknownErrorCode =                      -599;       //未知错误
        canceledMessage =                       "Canceled"; //错误提示消息
        threadInterruptedMessage =              "thread interrupted";
        socketClosedMessage =                   "Socket Closed";
        // Must run after every code field above is assigned, because the map copies the current
        // values at construction. Built earlier, entries such as IOException would hold 0.
        exceptionCodes = new ExceptionCodeMap(instance);
    }

    private NetworkErrorMapper() {
    }

    /**
     * The mapper argument is ignored here and in every getter below. Each one returns its static
     * field, and ExceptionCodeMap fills itself through them.
     */
    public static final int getUnknownErrorCode(NetworkErrorMapper mapper) {
        return unknownErrorCode;
    }

    public static final int getIoErrorCode(NetworkErrorMapper mapper) {
        return ioErrorCode;
    }

    public static final int getSocketErrorCode(NetworkErrorMapper mapper) {
        return socketErrorCode;
    }

    public static final int getBindErrorCode(NetworkErrorMapper mapper) {
        return bindErrorCode;
    }

    public static final int getConnectErrorCode(NetworkErrorMapper mapper) {
        return connectErrorCode;
    }

    public static final int getRetryErrorCode(NetworkErrorMapper mapper) {
        return retryErrorCode;
    }

    public static final int getMalformedUrlErrorCode(NetworkErrorMapper mapper) {
        return malformedUrlErrorCode;
    }

    public static final int getNoRouteErrorCode(NetworkErrorMapper mapper) {
        return noRouteErrorCode;
    }

    public static final int getPortUnreachableErrorCode(NetworkErrorMapper mapper) {
        return portUnreachableErrorCode;
    }

    public static final int getProtocolErrorCode(NetworkErrorMapper mapper) {
        return protocolErrorCode;
    }

    public static final int getSocketTimeoutErrorCode(NetworkErrorMapper mapper) {
        return socketTimeoutErrorCode;
    }

    public static final int getUnknownHostErrorCode(NetworkErrorMapper mapper) {
        return unknownHostErrorCode;
    }

    public static final int getUnknownServiceErrorCode(NetworkErrorMapper mapper) {
        return unknownServiceErrorCode;
    }

    public static final int getUriSyntaxErrorCode(NetworkErrorMapper mapper) {
        return uriSyntaxErrorCode;
    }

    public static final int getInterruptedIoErrorCode(NetworkErrorMapper mapper) {
        return interruptedIoErrorCode;
    }

    public static final int getSslErrorCode(NetworkErrorMapper mapper) {
        return sslErrorCode;
    }

    public static final int getSslHandshakeErrorCode(NetworkErrorMapper mapper) {
        return sslHandshakeErrorCode;
    }

    public static final int getSslKeyErrorCode(NetworkErrorMapper mapper) {
        return sslKeyErrorCode;
    }

    public static final int getSslPeerUnverifiedErrorCode(NetworkErrorMapper mapper) {
        return sslPeerUnverifiedErrorCode;
    }

    public static final int getSslProtocolErrorCode(NetworkErrorMapper mapper) {
        return sslProtocolErrorCode;
    }

    /**
     * 函数描述：映射一个错误码
     * @param e 异常
     * @return 错误码
     * */
    public final int mapErrorCode(Exception e) {
        // A null exception maps straight to -599 before any check calls e.getClass().
        if (e == null) {
            return unknownErrorCode;
        }


        // The special checks run before the map lookup because the map would otherwise give these
        // classes generic codes. For example, a plain IOException("canceled") would get -500
        // instead of -596. Each check returns 0 for no match, so any code below 0 is a hit; this
        // relies on every code being negative.
        int code = checkCanceled(e);
        if (code < 0) {
            return code;
        }
        code = checkThreadInterrupted(e);
        if (code < 0) {
            return code;
        }
        // If none of the three checks match, the lookup compares exact class names, so a subclass
        // does not inherit its parent's entry. A SocketTimeoutException gets -509 from its own
        // entry, while java.io.EOFException, which has none, gets -599 rather than the IOException
        // code -500.
        code = checkSocketClosed(e);
        if (code < 0) {
            return code;
        }
        // 查找Exception对应的错误码
        Integer errorCode = (Integer)exceptionCodes.get(e.getClass().getName());
        // 找不到对应的错误码，则认为是未知错误
        return (errorCode == null) ? unknownErrorCode : errorCode;
    }

    /**
     * Matches only when the class is exactly IOException, not a subclass, and the message equals
     * "Canceled"; a null message gives 0.
     */
    public final int checkCanceled(final Exception e) {
        if (!IOException.class.getName().equals(e.getClass().getName())) {
            return 0;
        }
        // With ignoreCase set to true, "CANCELED" and "canceled" both match.
        return StringsKt.equals(canceledMessage, e.getMessage(), true) ?
                canceledErrorCode : 0;
    }

    /**
     * Follows the same pattern for an exact InterruptedIOException with the message "thread
     * interrupted". A SocketTimeoutException, though a subclass, never matches here and reaches
     * the map instead.
     */
    public final int checkThreadInterrupted(final Exception e) {
        if (!InterruptedIOException.class.getName().equals(e.getClass().getName())) {
            return 0;
        }
        return StringsKt.equals(threadInterruptedMessage, e.getMessage(), true) ?
                threadInterruptedErrorCode : 0;
    }

    /**
     * An exact SocketException with the message "Socket Closed" gives -595. Other SocketException
     * messages return 0 and get -501 through the lookup.
     */
    public final int checkSocketClosed(Exception e) {
        if (!SocketException.class.getName().equals(e.getClass().getName())) {
            return 0;
        }
        return StringsKt.equals(socketClosedMessage, e.getMessage(), true) ?
                socketClosedErrorCode : 0;
    }

    /**
     * A HashMap from exception class name to code whose overridden read and remove methods accept
     * only String keys and Integer values, returning false, null or the default for anything else.
     * Each override delegates to a typed helper that calls the super method directly; a helper
     * calling the override instead would recurse without end.
     */
    public static final class ExceptionCodeMap extends HashMap {
        final NetworkErrorMapper owner;


        ExceptionCodeMap(NetworkErrorMapper owner) {
            this.owner = owner;
            // Values come from the getters, so they are whatever the static fields held when the
            // map was built. A plain Exception maps to -599, the same as an unknown class.
            this.put(Exception.class.getName(), getUnknownErrorCode(instance));
            this.put(IOException.class.getName(), getIoErrorCode(instance));
            this.put(SocketException.class.getName(), getSocketErrorCode(instance));
            this.put(BindException.class.getName(), getBindErrorCode(instance));
            this.put(ConnectException.class.getName(), getConnectErrorCode(instance));
            this.put(HttpRetryException.class.getName(), getRetryErrorCode(instance));
            this.put(MalformedURLException.class.getName(), getMalformedUrlErrorCode(instance));
            this.put(NoRouteToHostException.class.getName(),getNoRouteErrorCode(instance) );
            this.put(PortUnreachableException.class.getName(), NetworkErrorMapper.getPortUnreachableErrorCode(instance));
            this.put(ProtocolException.class.getName(), NetworkErrorMapper.getProtocolErrorCode(instance));
            this.put(SocketTimeoutException.class.getName(), NetworkErrorMapper.getSocketTimeoutErrorCode(instance));
            this.put(UnknownHostException.class.getName(), NetworkErrorMapper.getUnknownHostErrorCode(instance));
            this.put(UnknownServiceException.class.getName(), NetworkErrorMapper.getUnknownServiceErrorCode(instance));
            this.put(URISyntaxException.class.getName(), NetworkErrorMapper.getUriSyntaxErrorCode(instance));
            this.put(InterruptedIOException.class.getName(), NetworkErrorMapper.getInterruptedIoErrorCode(instance));
            this.put(SSLException.class.getName(), NetworkErrorMapper.getSslErrorCode(instance));
            this.put(SSLHandshakeException.class.getName(), NetworkErrorMapper.getSslHandshakeErrorCode(instance));
            this.put(SSLKeyException.class.getName(), NetworkErrorMapper.getSslKeyErrorCode(instance));
            this.put(SSLPeerUnverifiedException.class.getName(), NetworkErrorMapper.getSslPeerUnverifiedErrorCode(instance));
            this.put(SSLProtocolException.class.getName(), NetworkErrorMapper.getSslProtocolErrorCode(instance));
            // These two codes are literals, with no field or getter behind them.
            this.put(RequestAbortedException.class.getName(), -701);
            this.put(NetworkException.class.getName(), -702);
        }

        /**
         * defaultValue must be an Integer or null, since getOrDefault casts it before calling
         * here; any other type throws ClassCastException.
         */
        public Integer getCodeOrDefault(String key, Integer defaultValue){
            return (Integer) super.getOrDefault(key, defaultValue);
        }

        public Set<Map.Entry<String, Integer>> getEntries(){
            return super.entrySet();
        }

        public boolean containsCode(Integer value){
            return super.containsValue(value);
        }

        public boolean containsExceptionName(String key){
            return super.containsKey(key);
        }

        public Integer getCode(String key){
            return (Integer) super.get(key);
        }

        public Set<String> getExceptionNames(){
            return super.keySet();
        }

        /**
         * Removes the entry only when the key is currently mapped to an equal code.
         */
        public boolean removeEntry(String key, Integer value){
            return super.remove(key, value);
        }

        public Integer removeCode(String key){
            return (Integer) super.remove(key);
        }

        public Collection<Integer> getCodes(){
            return super.values();
        }

        @Override
        public final boolean containsKey(Object key){
            // A non-String key returns false, since the constructor stores only class-name
            // strings.
            if(key instanceof String){
                return containsExceptionName((String) key);
            }
            return false;
        }

        @Override
        public final boolean containsValue(Object value){
            if(value instanceof Integer){
                return containsCode((Integer) value);
            }
            return false;
        }

        public int countEntries(){
            return super.size();
        }

        @Override
        public final Set<Map.Entry<String, Integer>> entrySet(){
            // The sets and collections come straight from HashMap, so they are live views of this
            // map.
            return getEntries();
        }

        @Override
        public final Object get(Object key){
            if(key instanceof String){
                return getCode((String) key);
            }
            return null;
        }

        @Override
        public final Object getOrDefault(Object key, Object defaultValue){
            if(key instanceof String){
                return getCodeOrDefault(((String)key), ((Integer) defaultValue));
            }
            return defaultValue;
        }

        @Override
        public final Set<String> keySet(){
            return getExceptionNames();
        }

        @Override
        public final Object remove(Object key){
            if(key instanceof String){
                return removeCode((String)key);
            }
            return null;
        }

        @Override
        public final boolean remove(Object key, Object value){
            // Both the key and the value must have the right type; a mismatch returns false and
            // leaves the map unchanged.
            if(key instanceof String && value instanceof Integer){
                return removeEntry((String)key, (Integer)value);
            }
            return false;
        }

        @Override
        public final int size(){
            return countEntries();
        }

        @Override
        public final Collection<Integer> values(){
            return getCodes();
        }
    }
}
