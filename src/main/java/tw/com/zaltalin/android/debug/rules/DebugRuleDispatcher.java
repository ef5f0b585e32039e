/*
 * Collects debug rules and, on flush, sends each one to a metric reporter and to the debug log.
 * addRule replaces the pending rules and flush walks them. Each rule then passes through dispatch,
 * sendRule and reportRule in that order. The reporter, the app version and the params and headers
 * maps are static state shared by every send. params is rebuilt on each send, and headers is
 * copied from it.
 */
package tw.com.zaltalin.android.debug.rules;

import com.dianping.f.UtilTools;
import com.dianping.monitor.report.MetricReporter;
import com.dianping.monitor.report.MetricMonitor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.debug.tag.DebugLog;

public final class DebugRuleDispatcher {
   /**
    * Created lazily on the first dispatch with that rule's context, and reused by later rules.
    */
   private static MetricReporter reporter;
   public static final DebugRuleDispatcher INSTANCE;
   private static final ArrayList<DebugRule<?>> rules;
   private static String appVersion;
   private static ConcurrentHashMap<String, String> params;
   private static ConcurrentHashMap<String, String> headers;
   private static boolean debugMode;

   /**
    * Refreshes appVersion before sendRule, so the params built there carry the current version
    * name.
    */
   private final void dispatch(boolean suppressed, DebugRule<?> debugRule) {
      if(reporter == null) {
         reporter = (MetricReporter)new MetricMonitor(183, debugRule.getContext());
      }
      appVersion = UtilTools.getVersionName(debugRule.getContext());
      this.sendRule(suppressed, debugRule);
   }

   /**
    * Appends each header as a "key : value" line; for example, message "m" with only platform set
    * gives "m\nplatform : android". The map's iteration order is unspecified.
    */
   private final String buildMessage(DebugRule<?> debugRule) {
      String message = debugRule.getMessage();
      Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> header = iterator.next();
         message = message + "\n" + header.getKey() + " : " + header.getValue();
      }

      return message;
   }

   /**
    * Clears and refills both maps, so headers ends up as a copy of params. ConcurrentHashMap
    * rejects null values, so a null version, channel or system version throws here.
    */
   private final void buildParams() {
      String appVersionKey = "appVersion";
      String networkEnvKey = "networkEnv";
      String appChannelKey = "appChannel";
      String sysVersionKey = "sysVersion";
      params.clear();
      headers.clear();
      String platform = "android";
      params.put("platform", platform);
      params.put(appVersionKey, appVersion);
      params.put(networkEnvKey, String.valueOf(AppInfo.INSTANCE.isDebugMode()));
      params.put(appChannelKey, AppInfo.INSTANCE.getChannel());
      params.put(sysVersionKey, UtilTools.b());
      Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> param = iterator.next();
         headers.put(param.getKey(), param.getValue());
      }

   }

   /**
    * Records 1.0 for a suppressed rule and 0.0 otherwise under the rule's tag value, attaches
    * params as tags, submits, then logs. reporter is set by dispatch, the only caller, so the null
    * checks do not fire on that path.
    */
   private final void sendRule(boolean suppressed, DebugRule<?> debugRule) {
      float value;
      if(suppressed) {
         value = 1.0F;
      } else {
         value = 0.0F;
      }

      List<Float> values = Arrays.asList(new Float[]{value});
      MetricReporter valueReporter = reporter;
      if(valueReporter == null) {
         Intrinsics.throwNpe();
      }

      valueReporter.addValue(debugRule.getTag().getValue(), values);
      this.buildParams();
      Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> param = iterator.next();
         MetricReporter tagReporter = reporter;
         if(tagReporter == null) {
            Intrinsics.throwNpe();
         }

         tagReporter.addTag(param.getKey(), param.getValue());
      }

      MetricReporter submitReporter = reporter;
      if(submitReporter == null) {
         Intrinsics.throwNpe();
      }

      submitReporter.submit();
      this.reportRule(debugRule);
   }

   private final void reportRule(DebugRule<?> debugRule) {
      String message = this.buildMessage(debugRule);
      DebugLog.log(debugRule.getTag().getValue(), message);
   }

   /**
    * Clears pending rules first, so the next flush dispatches only the last rule added. Returns
    * this for chaining, as in addRule(r).flush().
    */
   public final DebugRuleDispatcher addRule(DebugRule<?> rule) {
      Intrinsics.checkParameterIsNotNull(rule, "rule");
      rules.clear();
      rules.add(rule);
      return this;
   }

   public final void flush() {
      Iterator<DebugRule<?>> iterator = rules.iterator();

      while(iterator.hasNext()) {
         DebugRule<?> rule = iterator.next();
         boolean suppressed = rule.isSuppressed();
         // suppressed rules are only sent in debug mode
         if(!suppressed || debugMode) {
            INSTANCE.dispatch(suppressed, rule);
         }
      }

      // Emptied after the loop, so a second flush without another addRule sends nothing.
      rules.clear();
   }

   private DebugRuleDispatcher() {
   }

   static {
      DebugRuleDispatcher dispatcher = new DebugRuleDispatcher();
      INSTANCE = dispatcher;
      rules = new ArrayList<DebugRule<?>>();
      appVersion = "";
      params = new ConcurrentHashMap<String, String>();
      headers = new ConcurrentHashMap<String, String>();
   }
}
