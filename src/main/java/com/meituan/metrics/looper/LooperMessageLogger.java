/*
 * Multiplexes a Looper's single message-logging Printer among any number of listeners. The first
 * addPrinter for a looper creates a PrinterDispatcher, installs it with setMessageLogging and
 * records it in the map. Each line the looper logs is then forwarded to every registered Printer.
 * When removePrinter drops the last one, the looper's logging is cleared and the map entry
 * deleted. The main-looper variants pass Looper.getMainLooper() to the same methods.
 */
package com.meituan.metrics.looper;

import android.os.Looper;
import android.util.Printer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 接收Looper消息的Logger管理类, 这个Logger只用来接收Looper消息
 */
public class LooperMessageLogger {
    /**
     * volatile so the unlocked first null check in getInstance sees a fully constructed object.
     */
    private static volatile LooperMessageLogger instance;
    /**
     * Holds an entry for a looper only while its dispatcher is installed as that looper's logger.
     */
    private Map<Looper, PrinterDispatcher> dispatchers;

    private LooperMessageLogger() {
        dispatchers = new HashMap<>();
    }

    public static LooperMessageLogger getInstance() {
        if (instance == null) {
            synchronized (LooperMessageLogger.class) {
                // Checked again under the lock so two threads racing past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new LooperMessageLogger();
                }
            }
        }
        return instance;
    }

    public void addPrinter(Looper looper, Printer printer) {
        if (looper == null || printer == null) {
            return;
        }
        PrinterDispatcher dispatcher = dispatchers.get(looper);
        if (dispatcher == null) {
            dispatcher = new PrinterDispatcher();
            // Replaces whatever Printer the looper had before, so other code's logger on this
            // looper stops receiving lines.
            looper.setMessageLogging(dispatcher);
            dispatchers.put(looper, dispatcher);
        }
        // Backed by a set, so adding the same printer twice stores it once and a single
        // removePrinter drops it.
        dispatcher.addPrinter(printer);
    }

    public void addMainPrinter(Printer printer) {
        addPrinter(Looper.getMainLooper(), printer);
    }

    public void removePrinter(Looper looper, Printer printer) {
        if (looper == null || printer == null) {
            return;
        }
        PrinterDispatcher dispatcher = dispatchers.get(looper);
        if (dispatcher == null) {
            return;
        }
        dispatcher.removePrinter(printer);
        // Removing a printer that was never added leaves the count unchanged, so the dispatcher
        // stays installed.
        if (dispatcher.count() <= 0) {
            // Detaching and forgetting the dispatcher lets a later addPrinter start again with a
            // fresh one.
            looper.setMessageLogging(null);
            dispatchers.remove(looper);
        }
    }

    public void removeMainPrinter(Printer printer) {
        removePrinter(Looper.getMainLooper(), printer);
    }

    private static class PrinterDispatcher implements Printer {
        // CopyOnWriteArraySet 是一个写时复制的Set, 遍历时修改不需要加锁
        private Set<Printer> printers = new CopyOnWriteArraySet<>();

        int count() {
            return printers.size();
        }

        void addPrinter(Printer printer) {
            printers.add(printer);
        }

        void removePrinter(Printer printer) {
            printers.remove(printer);
        }

        @Override
        public void println(String x) {
            // The iterator walks a snapshot, so printers added or removed during println take
            // effect from the next message.
            for (Printer printer : printers) {
                if (printer != null) {
                    printer.println(x);
                }
            }
        }
    }
}
