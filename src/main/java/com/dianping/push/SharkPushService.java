/*
 * Keeps one push session alive over a shared tunnel. It logs in with a stored push token,
 * registers each subscribed command with the server, hands pushed payloads to listeners, and
 * answers heartbeats, sniffing probes and server-busy notices. Outgoing packets are framed by
 * sendPacket and posted on the MessageBus; incoming packets and tunnel events come back on the
 * same bus, and dispatchPacket routes them by type byte. A Handler on the network thread runs the
 * timers for heartbeat, login timeout, subscription timeout, reconnect and server-busy checks.
 * Commands wait in WAIT_REGISTER until a login succeeds, and then the login response sends them as
 * one batch.
 */
package com.dianping.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.SharkConfig;
import com.dianping.nvnetwork.debug.DebugEventCode;
import com.dianping.nvnetwork.debug.DebugEventDispatcher;
import com.dianping.nvnetwork.util.MessageBus;
import com.dianping.nvnetwork.util.NetLogger;
import com.dianping.nvnetwork.util.NetworkInfoHelper;
import com.dianping.nvnetwork.util.NetworkThread;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * push service
 */
public class SharkPushService {

    /**
     * Values of Message.what for workHandler; each one selects a branch in its handleMessage.
     */
    private static final int msg_timeout = 1000;
    private static final int msg_login_fail = 1002;
    private static final int msg_heartbeat = 1003;
    private static final int msg_reconnect = 1004;
    private static final int msg_serverbusy_check = 1005;

    /**
     * Type byte stored at index 1 of every packet. sendPacket writes the request codes, and
     * dispatchPacket matches the response and server-initiated codes.
     */
    private static final byte pushRegisterRequestCode = 1;
    private static final byte pushRegisterResponseCode = 2;
    private static final byte registerRequestCode = 3;
    private static final byte registerResponseCode = 4;
    private static final byte pushMsgDeliverCode = 5;
    private static final byte feedbackRequestCode = 6;
    private static final byte heartbeatRequestCode = 7;
    private static final byte heartbeatResponseCode = 8;
    private static final byte serverSniffingCode = 9;
    private static final byte serverSniffingReplyCode = 10;
    private static final byte channelInfoRequestCode = 13;
    private static final byte activityStatusCode = 14;
    private static final byte serverBusyCode = 15;

    /**
     * service singleton
     */
    private volatile static SharkPushService instance = null;

    /**
     * push通道
     */
    private static int pushChannel = 10003;
    /**
     * 最后一次成功提交的channel
     */
    private static int lastPushChannel = 10003;

    /**
     * network info helper
     */
    private NetworkInfoHelper connector;

    /**
     * command timeout
     */
    private int commandTimeout = 30000;

    /**
     * heartbeat interval
     */
    private int heartbeatInterval = 300000;

    /**
     * last command registered to server, indexed by commandID
     */
    private ConcurrentHashMap<Integer, PushCommand> pendingCommands = new ConcurrentHashMap<Integer, PushCommand>();

    /**
     * 注册状态 0：未注册、1：注册中、2：注册成功、3：服务端异常
     */
    private int loginStatus = 0;

    /**
     * 记录最近接收的校验过的msgid
     */
    private final ArrayBlockingQueue<Long> recentMsgIds = new ArrayBlockingQueue<Long>(50);

    /**
     * Command listeners
     */
    private ConcurrentHashMap<String, List<PushSubscription>> commandListeners = new ConcurrentHashMap<String, List<PushSubscription>>();

    /**
     * registered commands
     */
    private ConcurrentHashMap<String, Registration> registrations = new ConcurrentHashMap<String, Registration>();

    /**
     * push token 注册开始时间
     */
    private long loginStartTime;

    /**
     * Wall-clock time in milliseconds until which isServiceBlocked returns true. Only
     * handleServerBusy sets it, and 0 means no busy period has been set.
     */
    private long serverBusyUntil = 0;

    /**
     * Runs listener callbacks for subscriptions that asked for the main thread when the caller is
     * on another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Timer Handler on the NetworkThread looper. The heartbeat, login-timeout,
     * subscription-timeout, reconnect and server-busy timers all run here, so their state changes
     * follow one another on that thread.
     */
    private final Handler workHandler = new Handler(NetworkThread.getLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // A heartbeat is sent only while logged in (status 2), but control still falls through
            // to the re-arm at the end, so the heartbeat loop keeps ticking in every state.
            if (msg.what == msg_heartbeat) {
                if (loginStatus == 2) {
                    sendHeartbeat();
                }
            } else if (msg.what == msg_timeout) {
                logDebug("sharkpush", "push timeout.");
                // obj is the subscription that subscribe queued with its own timeout. The listener
                // gets -1002 once and is then unsubscribed, so the timer fires at most once.
                final PushSubscription subscription = (PushSubscription) msg.obj;
                if (subscription.isCallbackOnMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            subscription.getListener().onError(subscription.getCommand(), -1002, "push timeout.");
                        }
                    });
                } else {
                    subscription.getListener().onError(subscription.getCommand(), -1002, "push timeout.");
                }
                unsubscribe(subscription);
                return;
            } else if (msg.what == msg_login_fail) {
                // Resetting to 0 lifts the loginStatus == 1 guard in registerPushToken, so that
                // the retry below can send a new login.
                loginStatus = 0;
                logDebug("sharkpush", "register pushtoken timeout.");
                reportEvent("sharkpush/login", -200, (int) (System.currentTimeMillis() - loginStartTime));
                if (tunnelReady && !isServiceBlocked()) {
                    registerPushToken();
                }
                return;
            } else if (msg.what == msg_reconnect) {
                // Retries only run while the tunnel is down and the channel is 10001. In any other
                // state the pending retries are cancelled and the chain stops.
                if (!tunnelReady && 10001 == pushChannel) {
                    requestTunnelConnect();
                    int connectCount = msg.arg1;
                    // arg1 holds the previous delay and arg2 the current one, so the delays form a
                    // Fibonacci series capped at 30 s. Starting from (0,1) they run 1, 2, 3, 5, 8,
                    // 13, 21, 30, 30 seconds.
                    int retryInterval = Math.min(connectCount + msg.arg2, 30);
                    NetLogger.log("sharkpush", "check connect and retry after " + retryInterval + "s.");
                    workHandler.sendMessageDelayed(workHandler.obtainMessage(msg_reconnect, msg.arg2, retryInterval), retryInterval * 1000);
                    return;
                } else {
                    workHandler.removeMessages(msg_reconnect);
                    return;
                }
            } else if (msg.what == msg_serverbusy_check) {
                // Fires 10 ms after the busy period ends, so isServiceBlocked is false when this
                // heartbeat is sent. The code then falls through to restart the regular heartbeat
                // loop.
                sendHeartbeat();
            } else {
                return;
            }
            // Re-arms the heartbeat after a heartbeat tick or a busy check. The other branches
            // return before this line.
            workHandler.sendEmptyMessageDelayed(msg_heartbeat, heartbeatInterval);
        }
    };

    /**
     * SharedPreferences
     */
    private SharedPreferences prefs = NetworkMonitor.getContext().getSharedPreferences("shark_push", Context.MODE_PRIVATE);

    /**
     * push token
     */
    private String pushToken = prefs.getString("spushtoken", "");

    /**
     * Login is skipped while this is empty; registerPushToken returns early.
     */
    private String unionId = NetworkMonitor.getUnionId();

    /**
     * Status 10000 at construction means the tunnel is already up. After that, bus events 10000
     * and -10000 keep this flag current.
     */
    private boolean tunnelReady = PushConfig.getTunnelStatus() == 10000 ? true : false;

    // singleton
    public static SharkPushService getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads after the lock.
        if (instance == null) {
            synchronized (SharkPushService.class) {
                if (instance == null) {
                    instance = new SharkPushService();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers have run by now, so tunnelReady is already set. If the tunnel is up,
     * login starts at once; otherwise the reconnect chain starts with delays (0,1).
     */
    private SharkPushService() {
        if (tunnelReady) {
            registerPushToken();
            reportEvent("sharkpush/tunnelalready", 200, 0);
        } else {
            workHandler.sendMessage(workHandler.obtainMessage(msg_reconnect, 0, 1));
        }
        // add local listener
        g.c.b_2<Message> action = new g.c.b_2<Message>() {
            @Override
            public void call(Message baseEvent) {
                // Messages with arg1 13579 are tunnel events or packets. Among other messages,
                // only what 10004 is handled, and it republishes the login status for debugging.
                int event = baseEvent.what;
                if (baseEvent.arg1 == 13579) {
                    // Tunnel up. A second 10000 while already ready is reported as code 201. Then
                    // login starts and any pending reconnect retries are cancelled.
                    if (event == 10000) {
                        if (tunnelReady) {
                            reportEvent("sharkpush/tunnelalready", 201, 0);
                        }
                        logDebug("sharkpush", "tunnel ready");
                        tunnelReady = true;
                        registerPushToken();
                        workHandler.removeMessages(msg_reconnect);
                    } else if (event == -10000) {
                        if (tunnelReady) {
                            logDebug("sharkpush", "tunnel broke.");
                            tunnelReady = false;
                            refreshRegistrationStatus();
                            workHandler.removeMessages(msg_reconnect);
                            workHandler.sendMessage(workHandler.obtainMessage(msg_reconnect, 0, 1));

                        }
                        lastPushChannel = 10003;
                        loginStatus = 0;

                    } else if (event == 151) {
                        // Inbound packet. Exceptions thrown while parsing it are caught and logged
                        // here.
                        byte[] bytes = (byte[]) baseEvent.obj;
                        try {
                            dispatchPacket(bytes);
                        } catch (Exception e) {
                            logDebug("sharkpush", "read bytes error:" + e.getMessage());
                            e.printStackTrace();
                        }
                    } else if (event == 10002) {
                        // A channel switch to the value already held is ignored. If not logged in,
                        // the new channel is only recorded, because registerPushToken sends it
                        // with the next login; if logged in, control falls through to
                        // sendChannelInfo.
                        if (pushChannel == 10002) {
                            return;
                        }
                        pushChannel = 10002;
                        if (loginStatus != 2) {
                            return;
                        }
                    } else if (event == 10001) {
                        if (pushChannel == 10001) {
                            return;
                        }
                        pushChannel = 10001;
                        if (loginStatus != 2) {
                            return;
                        }
                    } else {
                        return;
                    }
                    sendChannelInfo();
                } else if (event == 10004) {
                    // Republishes the current loginStatus to the debug dispatcher on request.
                    DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
                } else {
                    logDebug("sharkpush", "unknown type.");
                }
            }
        };

        g.c.b_2<Throwable> errorAction = new g.c.b_2<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        };

        // Hooks the action above to the Message objects that MessageBus.toObservable yields.
        MessageBus.getInstance().toObservable(Message.class).e().a(g.h.a_2.c()).a(action, errorAction);

        try {
            // Any failure while registering the connectivity receiver is printed and otherwise
            // ignored; the service works without it.
            IntentFilter iFilter = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
            NetworkMonitor.getContext().registerReceiver(networkReceiver, iFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the heartbeat loop, which re-arms itself at the end of workHandler.handleMessage.
        workHandler.sendEmptyMessageDelayed(msg_heartbeat, heartbeatInterval);
    }

    /**
     * One register (action 1) or unregister (action 0) request in flight. It is keyed by commandId
     * in pendingCommands and also posted on workHandler as its own timeout task.
     */
    private class PushCommand implements Runnable {
        String command;

        int commandId;

        int action;

        long startTime;

        public PushCommand(String command, int commandId, int action) {
            super();
            this.command = command;
            this.commandId = commandId;
            this.action = action;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Whichever of this timeout and handleRegisterResponse removes the entry first handles
            // the outcome. If the response already took it, this does nothing.
            if (pendingCommands.remove(commandId) != null) {
                // command can be a '|'-joined batch built by handleLoginResponse. For "a|b", both
                // registrations are marked as failed.
                String[] cmds = command.split("\\|");
                for (String cmd : cmds) {
                    Registration registration = registrations.get(cmd);
                    if (registration != null) {
                        if (action == 0) {
                            logDebug("sharkpush", "unregister command failed: timeout cmd:" + cmd);
                            registration.state = RegisterState.UNREGISTER_FAILED;
                        } else {
                            logDebug("sharkpush", "register command failed: timeout cmd:" + cmd);
                            registration.state = RegisterState.REGISTER_FAILED;
                        }
                    }
                }
                reportEventWithExtra("sharkpush/register", -200, "command:" + command + " action:" + action, (int) (System.currentTimeMillis() - startTime));

                // Resends the whole batch under a new id with a fresh timer, but only while the
                // tunnel is up. Otherwise the failed states wait for the next login response.
                if (tunnelReady) {
                    sendRegisterCmd(command, action);
                }
            }
        }

    }


    /**
     * Builds the full stack trace as text so it can go into a monitoring report's extra field.
     */
    private String stackTraceToString(Throwable exception) {
        String exceptionString;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            exception.printStackTrace(printWriter);
            exceptionString = stringWriter.toString();
        } finally {
            printWriter.close();
        }
        return exceptionString;
    }

    private void sendPacket(byte cmd, byte[] body) {
        // Frame layout: byte 0 is always 3, byte 1 is the type, and the body follows. A 10-byte
        // JSON body becomes a 12-byte packet, and a null body gives just the 2-byte header.
        byte[] bytes = new byte[body == null ? 2 : (body.length + 2)];
        bytes[0] = 3;
        bytes[1] = cmd;
        if (body != null) {
            System.arraycopy(body, 0, bytes, 2, body.length);
        }

        // Posts the frame as what 150 tagged with arg1 13579, the same tag the constructor's
        // listener requires on inbound messages.
        Message message = new Message();
        message.what = 150;
        message.obj = bytes;
        message.arg1 = 13579;
        MessageBus.getInstance().post(message);
    }

    /**
     * Holds the last 50 delivered message ids. The oldest is dropped first, because offer on a
     * full ArrayBlockingQueue would return false and the new id would be lost.
     */
    private void recordMsgId(long id) {
        if (recentMsgIds.size() >= 50) {
            recentMsgIds.poll();
        }

        recentMsgIds.offer(id);
    }

    /**
     * status comes from handlePushMessage: 0 delivered, -1 no listener, -2 token checksum
     * mismatch, -4 duplicate id.
     */
    private void sendPushFeedback(long pushMsgId, String cmd, int status) {
        if (isServiceBlocked()) {
            return;
        }
        logDebug("sharkpush", "pushFeedback  cmd:" + cmd + "  pushMsgId:" + pushMsgId);
        JSONObject json = new JSONObject();
        try {
            json.put("p", pushMsgId);
            json.put("c", cmd);
            json.put("s", status);
            sendPacket(feedbackRequestCode, json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inline when already on the main looper, which keeps callback order there; otherwise
     * posts to mainHandler.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The command goes into pendingCommands before the packet is posted, so that a fast response
     * can find it by id. The timeout is posted after sending, using the current commandTimeout.
     */
    private void sendRegisterCmd(String command, int action) {
        if (isServiceBlocked()) {
            return;
        }
        logDebug("sharkpush", "registerPushCmd  cmd:" + command + "  action:" + action);
        PushCommand pushCommand = new PushCommand(command, PushUtils.nextId(), action);
        pendingCommands.put(pushCommand.commandId, pushCommand);
        JSONObject json = new JSONObject();
        try {
            json.put("i", pushCommand.commandId);
            json.put("a", action);
            json.put("c", command);

            sendPacket(registerRequestCode, json.toString().getBytes());

            workHandler.postDelayed(pushCommand, commandTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the monitoring report only when a monitor is installed. The network log line is
     * written in every case.
     */
    private void reportEvent(String command, int statusCode, int time) {
        if (NetworkMonitor.getMonitor() != null) {
            NetworkMonitor.getMonitor().pv3(0L, command, 0, 2, statusCode, 0, 0, time, null, 1);
        }
        com.dianping.networklog.NetworkLogger.write("SharkPushService-->" + command + " code:" + statusCode + " responseTime:" + time, 11);
    }

    /**
     * Gives result and message to every subscriber of command through onError. Subscribers with a
     * timeout are one-shot and are removed; if none remain, the registration is dropped. The
     * emptied list stays in commandListeners, and subscribe reuses it.
     */
    private void notifyListeners(String command, final int result, final String message) {
        List<PushSubscription> listeners = commandListeners.get(command);
        if (listeners != null && listeners.size() > 0) {
            List<PushSubscription> subscriptions = new ArrayList<PushSubscription>();
            for (final PushSubscription subscription : listeners) {
                if (subscription.getTimeout() > 0) {
                    subscriptions.add(subscription);
                }
                if (subscription.isCallbackOnMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            subscription.getListener().onError(subscription.getCommand(), result, message);
                        }
                    });
                } else {
                    subscription.getListener().onError(subscription.getCommand(), result, message);
                }
            }
            // Removal is done after the loop because removing from listeners while iterating it
            // would break the iteration.
            for (PushSubscription subscription : subscriptions) {
                listeners.remove(subscription);
            }
            if (listeners.isEmpty()) {
                registrations.remove(command);
            }
        }
    }

    /**
     * Same as reportEvent but adds a free-text extra field to both the report and the log line.
     */
    private void reportEventWithExtra(String command, int statusCode, String extra, int time) {
        if (NetworkMonitor.getMonitor() != null) {
            NetworkMonitor.getMonitor().pv4(0L, command, 0, 2, statusCode, 0, 0, time, null, extra, 1);
        }
        com.dianping.networklog.NetworkLogger.write("SharkPushService-->" + command + " code:" + statusCode + " extra:" + extra + " responseTime:" + time, 11);
    }

    /**
     * Console logging depends on PushConfig.debug; the network log is written in every case.
     */
    private void logDebug(String tag, String log) {
        if (PushConfig.debug) {
            NetLogger.log(tag + ":" + log);
        }
        com.dianping.networklog.NetworkLogger.write(tag + ":" + log, 11);
    }

    /**
     * Needs at least the 2-byte header and routes by the type at index 1. Runtime exceptions from
     * a handler, such as a short push frame indexed past its end, are caught here.
     */
    private void dispatchPacket(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return;
        }
        try {
            byte type = bytes[1];
            if (type == registerResponseCode) {
                handleRegisterResponse(bytes);

            } else if (type == pushMsgDeliverCode) {
                handlePushMessage(bytes);

            } else if (type == pushRegisterResponseCode) {
                handleLoginResponse(bytes);

            } else if (type == serverSniffingCode) {
                handleServerSniffing(bytes);

            } else if (type == heartbeatResponseCode) {
                handleHeartbeatResponse(bytes);

            } else if (type == activityStatusCode) {
                handleActivityStatus(bytes);

            } else if (type == serverBusyCode) {
                handleServerBusy(bytes);

            } else {
                logDebug("sharkpush", "unknown cmd:" + type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleLoginResponse(byte[] bytes) {
        // The login has been answered, so its timeout is cancelled before anything else.
        workHandler.removeMessages(msg_login_fail);
        String data = new String(bytes, 2, bytes.length - 2);
        int time = (int) (System.currentTimeMillis() - loginStartTime);
        try {
            JSONObject json = new JSONObject(data);
            // A missing s defaults to 1, which is handled as a failure.
            int status = json.optInt("s", 1);
            //注册成功
            if (status == 0) {
                pushToken = json.optString("t");
                logDebug("sharkpush", "register pushtoken success:" + pushToken);
                prefs.edit().putString("spushtoken", pushToken).apply();
                // h and o are in seconds. A missing h gives 30000 ms. For o, a missing value gives
                // 30000 ms and a value of 0 or below gives 5000 ms.
                heartbeatInterval = json.optInt("h", 30) * 1000;
                json.optLong("e");
                int o = json.optInt("o", 30);
                commandTimeout = (o <= 0 ? 5 : o) * 1000;
                loginStatus = 2;
                // Batches every pending command. For example, A in WAIT_REGISTER, B in
                // REGISTER_FAILED and C in UNREGISTER_FAILED yield a register request "A|B" and an
                // unregister request "C". The order follows the map's iteration.
                Collection<Registration> regs = registrations.values();
                boolean first = true;
                boolean firstUn = true;
                StringBuilder cmds = new StringBuilder();
                StringBuilder unCmds = new StringBuilder();
                for (Registration registration : regs) {
                    if (registration.state == RegisterState.WAIT_REGISTER || registration.state == RegisterState.REGISTER_FAILED) {
                        registration.state = RegisterState.REGISTERING;
                        if (first) {
                            first = false;
                        } else {
                            cmds.append("|");
                        }
                        cmds.append(registration.command);
                    }
                    if (registration.state == RegisterState.WAIT_UNREGISTER || registration.state == RegisterState.UNREGISTER_FAILED) {
                        registration.state = RegisterState.UNREGISTERING;
                        if (firstUn) {
                            firstUn = false;
                        } else {
                            unCmds.append("|");
                        }
                        unCmds.append(registration.command);
                    }
                }
                String cmdList = cmds.toString();
                if (!TextUtils.isEmpty(cmdList)) {
                    sendRegisterCmd(cmdList, 1);
                }
                String unCmdList = unCmds.toString();
                if (!TextUtils.isEmpty(unCmdList)) {
                    sendRegisterCmd(unCmdList, 0);
                }
                reportEvent("sharkpush/login", 200, time);
                // registerPushToken recorded the channel it sent. If the channel changed while the
                // login was in flight, the server is told now.
                if (pushChannel != lastPushChannel) {
                    sendChannelInfo();
                }
                // Removing the queued heartbeat first leaves one heartbeat chain, which starts
                // immediately and then runs every new heartbeatInterval.
                workHandler.removeMessages(msg_heartbeat);
                workHandler.sendEmptyMessage(msg_heartbeat);
            } else {
                // Status -3 moves to 3, and any other error allows a fresh login. The report code
                // is status - 100, so -3 is reported as -103.
                if (status == -3) {
                    loginStatus = 3;
                } else {
                    loginStatus = 0;
                }
                String error = json.optString("e");
                logDebug("sharkpush", "register pushtoken error:" + error);
                reportEventWithExtra("sharkpush/login", status - 100, "error:" + error, time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportEventWithExtra("sharkpush/login", -100, "error:" + stackTraceToString(e), time);
        }
        // Runs after every outcome, including a body that is not valid JSON.
        DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
    }

    /**
     * Field c is 1 for channel 10001 and 0 for any other. lastPushChannel is updated only after
     * the packet is posted.
     */
    private void sendChannelInfo() {
        if (isServiceBlocked()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("i", PushUtils.nextId());
            json.put("c", pushChannel == 10001 ? 1 : 0);
            json.put("f", 1);
            sendPacket(channelInfoRequestCode, json.toString().getBytes());
            lastPushChannel = pushChannel;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Echoes the probe's id back so the server can match the reply.
     */
    private void replyServerSniffing(int id) {
        if (isServiceBlocked()) {
            return;
        }
        logDebug("sharkpush", "replyServerSniffing  id" + id);
        JSONObject json = new JSONObject();
        try {
            json.put("i", id);
            sendPacket(serverSniffingReplyCode, json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the reply to a PushCommand by id. Ids that are unknown or already timed out are
     * ignored. Field c maps each command to its own code, and a missing command reads as -9, which
     * counts as a failure.
     */
    private void handleRegisterResponse(byte[] bytes) {
        String data = new String(bytes, 2, bytes.length - 2);
        try {
            JSONObject json = new JSONObject(data);
            int id = json.optInt("i");
            JSONObject commands = new JSONObject(json.optString("c", "{}"));
            PushCommand command = pendingCommands.remove(id);
            if (command != null) {
                int time = (int) (System.currentTimeMillis() - command.startTime);
                // Cancels the PushCommand timeout task so it cannot retry a request that has been
                // answered.
                workHandler.removeCallbacks(command);
                int status = json.optInt("s", 1);
                // Success is reported as 200 and errors as status - 100, so -5 becomes -105.
                int code = status == 0 ? 200 : status - 100;
                reportEventWithExtra("sharkpush/register", code, status == 0 ? "command:" + command.command + " action:" + command.action : "command:" + command.command + " action:" + command.action + " error:" + json.optString("e"), time);
                String[] cmds = command.command.split("\\|");
                if (command.action == 1) {
                    logDebug("sharkpush", "register command:" + command.command + "  statuscode:" + status);
                    for (String cmd : cmds) {
                        final Registration r = registrations.get(cmd);
                        // Skips commands whose registration has moved to an unregister state since
                        // this request was sent.
                        if (r != null && !r.isUnregisterPending()) {
                            int cID;
                            String message;
                            if (status != 0) {
                                // Token trouble. The command is marked failed and a new login is
                                // started without telling listeners; the login response then
                                // re-sends failed registrations. The loginStatus == 1 guard stops
                                // a batch from starting more than one login.
                                if (status == -1 || status == -2) {
                                    r.state = RegisterState.REGISTER_FAILED;
                                    registerPushToken();
                                    continue;
                                } else if (status == -3) {
                                    r.state = RegisterState.REGISTER_FAILED;
                                    cID = -1003;
                                    message = "Server connection unknown error, retrying";
                                    loginStatus = 3;
                                } else if (status == -5) {
                                    r.state = RegisterState.REGISTER_FAILED;
                                    cID = -1001;
                                    message = "register push failed:" + json.optString("e");
                                } else {
                                    r.state = RegisterState.REGISTER_FAILED;
                                    cID = -1004;
                                    message = "Unknown error, retrying";
                                }
                            } else {
                                // The batch as a whole succeeded, so the session counts as logged
                                // in. The per-command code still decides each registration.
                                loginStatus = 2;
                                int e = commands.optInt(cmd, -9);
                                if (e == 0) {
                                    r.state = RegisterState.REGISTER_SUCCESS;
                                    continue;
                                } else {
                                    r.state = RegisterState.REGISTER_FAILED;
                                    cID = -1001;
                                    message = "register push failed: code:" + e;
                                }
                            }
                            // Reached only on failures; successes and token errors continue before
                            // this line.
                            notifyListeners(cmd, cID, message);
                        }
                    }
                } else {
                    // Only registrations still in an unregister state are touched. A per-command
                    // code of 0 removes the registration entirely, and any other outcome marks it
                    // UNREGISTER_FAILED so the next login retries it.
                    logDebug("sharkpush", "unregister command success:" + command.command);
                    for (String cmd : cmds) {
                        final Registration r = registrations.get(cmd);
                        if (r != null) {
                            if (r.isUnregisterPending()) {
                                if (status != 0) {
                                    if (status == -1 || status == -2) {
                                        r.state = RegisterState.UNREGISTER_FAILED;
                                        registerPushToken();
                                    } else if (status == -3) {
                                        r.state = RegisterState.UNREGISTER_FAILED;
                                        loginStatus = 3;
                                    } else {
                                        r.state = RegisterState.UNREGISTER_FAILED;
                                    }
                                } else {
                                    loginStatus = 2;
                                    int e = commands.optInt(cmd, -9);
                                    if (e == 0) {
                                        registrations.remove(cmd);
                                    } else {
                                        r.state = RegisterState.UNREGISTER_FAILED;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportEventWithExtra("sharkpush/register", -100, stackTraceToString(e), 0);
        }
    }

    /**
     * Resets states before a login or after the tunnel breaks. Only the first subscriber is
     * checked, because the loop breaks at once. Registrations with no listener list, or an empty
     * one, keep their state.
     */
    private void refreshRegistrationStatus() {
        Collection<Registration> values = registrations.values();
        for (Registration registration : values) {
            List<PushSubscription> subscriptions = commandListeners.get(registration.command);
            if (subscriptions != null) {
                for (PushSubscription subscription : subscriptions) {
                    registration.state = subscription.isDefaultRegistered() ? RegisterState.REGISTER_SUCCESS : (registration.isUnregisterPending() ? RegisterState.WAIT_UNREGISTER : RegisterState.WAIT_REGISTER);
                    break;
                }
            }
        }
    }

    private void handlePushMessage(byte[] bytes) {
        // token checksum (2 bytes), message id (8 bytes), command length (1 byte), command;
        // the content length (2 bytes) and content follow 16 bytes after the command
        byte[] headerBytes = new byte[2];
        System.arraycopy(bytes, 2, headerBytes, 0, 2);
        int headerLen = PushUtils.bytesToChar(headerBytes);

        byte[] idBytes = new byte[8];
        System.arraycopy(bytes, 4, idBytes, 0, 8);
        long msgId = PushUtils.bytesToLong(idBytes);
        // Example: with cmdLen 4, the command is bytes 13–16, the content length is bytes 33–34
        // (29 + 4), and the content starts at byte 35.
        int cmdLen = (int) bytes[12];
        byte[] cmdBytes = new byte[cmdLen];
        System.arraycopy(bytes, 13, cmdBytes, 0, cmdLen);
        String cmd = new String(cmdBytes);
        int status = 0;
        // A checksum that does not match the current token leads to a fresh login and feedback -2;
        // nothing is delivered.
        if (headerLen != PushUtils.hashToken(pushToken)) {
            status = -2;
            registerPushToken();
        } else if (recentMsgIds.contains(msgId)) {
            status = -4;
        } else {
            final List<PushSubscription> subscriptions = commandListeners.get(cmd);
            if (subscriptions != null && subscriptions.size() > 0) {
                byte[] length = new byte[2];
                System.arraycopy(bytes, 29 + cmdLen, length, 0, length.length);
                int contentLen = PushUtils.bytesToChar(length);
                final byte[] content = new byte[contentLen];
                System.arraycopy(bytes, 31 + cmdLen, content, 0, content.length);
                List<PushSubscription> invalid = new ArrayList<PushSubscription>();
                DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);
                for (final PushSubscription subscription : subscriptions) {
                    if (subscription.isCallbackOnMainThread()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                subscription.getListener().onReceive(subscription.getCommand(), content);
                            }
                        });
                    } else {
                        subscription.getListener().onReceive(subscription.getCommand(), content);
                    }
                    // Subscriptions with a timeout are one-shot. They are collected here and
                    // unsubscribed after the loop, so the list is not changed while it is being
                    // iterated.
                    if (subscription.getTimeout() > 0) {
                        invalid.add(subscription);
                    }
                }

                for (PushSubscription subscription : invalid) {
                    unsubscribe(subscription);
                }

                // Only delivered ids are recorded, so a message answered with -1 is not treated as
                // a duplicate later.
                recordMsgId(msgId);
            } else {
                status = -1;
            }
        }
        logDebug("sharkpush", "receive push message:" + msgId + "  " + cmd + " status:" + status + " time:" + System.currentTimeMillis() + " msg:" + new String(bytes));
        // Feedback is sent for every outcome, unless the service is blocked.
        sendPushFeedback(msgId, cmd, status);
    }

    /**
     * Synchronized because the bus thread and the work thread both call it. It does nothing while
     * blocked, without a union id, or while a login is already in flight.
     */
    private synchronized void registerPushToken() {
        if (isServiceBlocked()) {
            return;
        }
        if (TextUtils.isEmpty(unionId)) {
            logDebug("sharkpush", "registerPushToken  unionid is empty!!");
            return;
        }
        if (loginStatus == 1) {
            return;
        }
        // Puts registrations back in waiting states so the login response re-sends them.
        refreshRegistrationStatus();
        loginStartTime = System.currentTimeMillis();
        logDebug("sharkpush", "start registerPushToken.");
        if (connector == null) {
            connector = new NetworkInfoHelper(NetworkMonitor.getContext());
        }
        JSONObject json = new JSONObject();
        try {
            json.putOpt("i", PushUtils.nextId());
            json.putOpt("v", "2.0");
            // A known token is sent to resume the session; without one, the server issues a new
            // token in its reply.
            if (!TextUtils.isEmpty(pushToken)) {
                json.putOpt("t", pushToken);
            }
            // Records the channel sent with this login; handleLoginResponse compares against it to
            // detect a switch made during the login.
            lastPushChannel = pushChannel;
            json.putOpt("f", lastPushChannel == 10001 ? 1 : 0);
            json.putOpt("p", NetworkMonitor.getAppId());
            json.putOpt("u", unionId);
            json.putOpt("n", connector.getNetworkType());
            json.putOpt("o", 1);
            json.putOpt("a", NetworkMonitor.getAppVersion());
            sendPacket(pushRegisterRequestCode, json.toString().getBytes());
            // Marked in flight only after the packet is posted. If no reply comes within
            // commandTimeout, msg_login_fail resets the status and retries.
            loginStatus = 1;
            DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
            workHandler.removeMessages(msg_login_fail);
            workHandler.sendEmptyMessageDelayed(msg_login_fail, commandTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status -1 starts a new login, -3 marks the server faulty, and 0 confirms the session. Other
     * nonzero codes are only logged.
     */
    private void handleHeartbeatResponse(byte[] bytes) {
        String data = new String(bytes, 2, bytes.length - 2);
        try {
            JSONObject json = new JSONObject(data);
            int status = json.optInt("s", 1);
            logDebug("sharkpush", "receive heartbeat :" + data);
            if (status != 0) {
                logDebug("sharkpush", "heartbeat error code:" + status + " msg:" + json.optString("errormsg"));
                if (status == -1) {
                    registerPushToken();
                } else if (status == -3) {
                    loginStatus = 3;
                }
            } else {
                loginStatus = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same identity fields as the login request, without a token or channel.
     */
    private void sendHeartbeat() {
        if (isServiceBlocked()) {
            return;
        }
        logDebug("sharkpush", "heartbeat  cmd");
        JSONObject json = new JSONObject();
        try {
            json.put("i", PushUtils.nextId());
            json.put("u", unionId);
            json.put("p", NetworkMonitor.getAppId());
            json.put("o", 1);
            json.put("a", NetworkMonitor.getAppVersion());
            sendPacket(heartbeatRequestCode, json.toString().getBytes());
            logDebug("sharkpush", "send heartbeat");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A body that is not valid JSON is printed and gets no reply.
     */
    private void handleServerSniffing(byte[] bytes) {
        String data = new String(bytes, 2, bytes.length - 2);
        logDebug("sharkpush", "receive server sniffing :" + data);
        try {
            replyServerSniffing(new JSONObject(data).optInt("i"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts connect request 20000, tagged 13579, only when the channel is 10001. Other channels
     * send nothing.
     */
    private synchronized void requestTunnelConnect() {
        if (10001 == pushChannel) {
            android.os.Message msg = new android.os.Message();
            msg.what = 20000;
            msg.arg1 = 13579;
            MessageBus.getInstance().post(msg);
        }
    }

    /**
     * Whenever connectivity is present, the reconnect chain restarts from (0,1), which resets the
     * backoff to 1 s.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkInfoHelper.isConnected(context)) {
                workHandler.removeMessages(msg_reconnect);
                workHandler.sendMessage(workHandler.obtainMessage(msg_reconnect, 0, 1));
            }
        }
    }

    /**
     * Only logged; this type changes no state.
     */
    private void handleActivityStatus(byte[] bytes) {
        String data = new String(bytes, 2, bytes.length - 2);
        logDebug("sharkpush", "receive activity status : " + data);
    }

    /**
     * Sets status 3 before parsing, so it stays 3 even if t or c is missing and getInt throws.
     * Example: t = 60 blocks sends for 60000 ms, and the busy check fires at 60010 ms.
     */
    private void handleServerBusy(byte[] bytes) {
        loginStatus = 3;
        String data = new String(bytes, 2, bytes.length - 2);
        try {
            JSONObject json = new JSONObject(data);
            json.optInt("i", 0);
            final int waitTime = json.getInt("t");
            final int retrycode = json.getInt("c");
            serverBusyUntil = System.currentTimeMillis() + waitTime * 1000;
            for (String key : commandListeners.keySet()) {
                List<PushSubscription> listeners = commandListeners.get(key);
                if (listeners != null && listeners.size() > 0) {
                    for (final PushSubscription subscription : listeners) {
                        if (subscription.isCallbackOnMainThread()) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    subscription.getListener().onError(subscription.getCommand(), retrycode, "Server connection error， retry after " + waitTime);
                                }
                            });
                        } else {
                            subscription.getListener().onError(subscription.getCommand(), retrycode, "Server connection error， retry after " + waitTime);
                        }
                    }
                }
            }
            // Stops the heartbeat and login-timeout timers during the busy period. The busy check
            // restarts the heartbeat loop.
            workHandler.removeMessages(msg_heartbeat);
            workHandler.removeMessages(msg_login_fail);
            workHandler.sendEmptyMessageDelayed(msg_serverbusy_check, waitTime * 1000 + 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with registerPushToken and requestTunnelConnect. Blocked when config disables
     * push, or until serverBusyUntil has passed.
     */
    synchronized private boolean isServiceBlocked() {
        return SharkConfig.getInstance().isPushDisabled() || (serverBusyUntil > 0 && serverBusyUntil >= System.currentTimeMillis());
    }

    /**
     * subscribe push receiver
     *
     * @param subscription subscription
     */
    public boolean subscribe(PushSubscription subscription) {
        // When blocked, the listener gets -1003 on the calling thread, even if it asked for
        // main-thread callbacks.
        if (isServiceBlocked()) {
            subscription.getListener().onError(subscription.getCommand(), -1003, "Server connection error");
            return false;
        }
        // Allows one live subscription per command; a second one is refused. An empty list left
        // behind by notifyListeners is reused.
        List<PushSubscription> subscriptions = commandListeners.get(subscription.getCommand());
        if (subscriptions != null && subscriptions.size() > 0) {
            return false;
        } else if (subscriptions == null) {
            subscriptions = new ArrayList<PushSubscription>();
            commandListeners.put(subscription.getCommand(), subscriptions);
        }
        subscriptions.add(subscription);
        // Only subscriptions with a positive timeout get a timer; the timer is cancelled in
        // unsubscribe.
        if (subscription.getTimeout() > 0) {
            workHandler.sendMessageDelayed(workHandler.obtainMessage(msg_timeout, subscription), subscription.getTimeout());
        }
        Registration r = registrations.get(subscription.getCommand());
        if (r == null) {
            r = new Registration();
            r.command = subscription.getCommand();
            r.state = subscription.isDefaultRegistered() ? RegisterState.REGISTER_SUCCESS : RegisterState.WAIT_REGISTER;
            registrations.put(subscription.getCommand(), r);
        }
        // Nothing is sent if the command is already registered or a request is in flight.
        // Otherwise it is sent now when logged in, or left waiting while a tunnel connect is
        // requested.
        if (r.state != RegisterState.REGISTER_SUCCESS && r.state != RegisterState.REGISTERING) {
            if (loginStatus == 2) {
                r.state = RegisterState.REGISTERING;
                sendRegisterCmd(subscription.getCommand(), 1);
            } else {
                r.state = RegisterState.WAIT_REGISTER;
                requestTunnelConnect();
            }
        }
        return true;
    }

    /**
     * unsubscribe push receiver
     *
     * @param subscription subscription
     */
    public void unsubscribe(PushSubscription subscription) {
        // Cancels the timeout first. A default-registered subscription then returns early, so it
        // stays in the listener list and its registration is unchanged.
        workHandler.removeMessages(msg_timeout, subscription);
        if (subscription.isDefaultRegistered()) {
            return;
        }
        List<PushSubscription> subscriptions = commandListeners.get(subscription.getCommand());
        if (subscriptions != null) {
            // Server-side work happens only when the last subscriber leaves. A confirmed or
            // pending-unregister command is unregistered now or queued; in any other state the
            // registration is simply dropped.
            if (subscriptions.isEmpty() || (subscriptions.size() == 1 && subscriptions.get(0) == subscription)) {
                if (registrations.containsKey(subscription.getCommand())) {
                    Registration r = registrations.get(subscription.getCommand());
                    if (r.state == RegisterState.REGISTER_SUCCESS
                            || r.state == RegisterState.WAIT_UNREGISTER
                            || r.state == RegisterState.UNREGISTER_FAILED) {
                        if (loginStatus == 2) {
                            r.state = RegisterState.UNREGISTERING;
                            sendRegisterCmd(subscription.getCommand(), 0);
                        } else {
                            r.state = RegisterState.WAIT_UNREGISTER;
                            requestTunnelConnect();
                        }
                    } else {
                        registrations.remove(subscription.getCommand());
                    }
                }
            }
            // Removes the subscriber and drops an emptied list, so the next subscribe starts a new
            // one.
            subscriptions.remove(subscription);
            if (subscriptions.isEmpty()) {
                commandListeners.remove(subscription.getCommand());
            }
        }
    }

    /**
     * register state
     */
    enum RegisterState { WAIT_REGISTER, REGISTERING, REGISTER_SUCCESS, REGISTER_FAILED, WAIT_UNREGISTER, UNREGISTERING, UNREGISTER_FAILED }

    /**
     * Server-side state of one command, keyed by command in registrations.
     */
    private static class Registration {
        String command;
        RegisterState state;

        /**
         * True in all three unregister states, so register replies skip such commands and
         * unregister replies act on them.
         */
        boolean isUnregisterPending() {
            return state == RegisterState.WAIT_UNREGISTER
                    || state == RegisterState.UNREGISTER_FAILED
                    || state == RegisterState.UNREGISTERING;
        }
    }
}
