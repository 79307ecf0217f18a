package com.q1.sdk.common.utils.emulator;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs shell commands and reads system properties for the emulator checks.
 */
public class CommandUtil {

    private static volatile CommandUtil sInstance;

    private CommandUtil() {
    }

    public static CommandUtil getSingleInstance() {
        if (sInstance == null) {
            synchronized (CommandUtil.class) {
                if (sInstance == null) {
                    sInstance = new CommandUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The value of a system property (getprop), or null when it is empty or cannot be read.
     */
    public String getProperty(String propName) {
        String value = exec("getprop " + propName);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    /**
     * The command's standard output, lines joined with "\n", or null when it cannot run.
     */
    public String exec(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            StringBuilder out = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (out.length() > 0) {
                        out.append('\n');
                    }
                    out.append(line);
                }
            }
            process.waitFor();
            return out.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
