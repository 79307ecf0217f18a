/*
 * Runs shell commands by starting sh or su through Runtime.exec, writing each command as a line to
 * its stdin followed by exit, and then waiting for the shell to end. Every CommandResult overload
 * turns its input into a String array, defaults to collecting output, and calls the three-argument
 * array version. That version returns the exit code and, optionally, the joined stdout and stderr
 * text. Failures are printed, and the result stays -1 with null messages unless the shell had
 * already exited.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.CloseUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class ShellUtils {

    /**
     * Appended after every command and between joined output lines.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * Private, so no instances are made from outside the class; the constructor also reports to
     * Q1SDKExceptionManager.
     */
    private ShellUtils() {
        Q1SDKExceptionManager.getInstance().onException("u can't instantiate me...", Q1Tag.Q1_OTHER);
    }

    /**
     * 获取Command的执行结果
     *
     * @param command 命令
     * @param isRoot  是否以Root执行
     */
    public static CommandResult execCmd(String command, boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * 获取Command的执行结果
     *
     * @param command 命令
     * @param isRoot  是否以Root执行
     */
    public static CommandResult execCmd(List<String> command, boolean isRoot) {
        // A null list is passed on as a null array, which yields result -1.
        return execCmd(command == null ? null : command.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 获取Command的执行结果
     *
     * @param commands 命令
     * @param isRoot   是否以Root执行
     */
    public static CommandResult execCmd(String[] commands, boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }


    /**
     * 获取Command的执行结果
     *
     * @param command         命令
     * @param isRoot          是否以Root执行
     * @param isNeedResultMsg 是否需要返回结果集合
     */
    public static CommandResult execCmd(String command,
                                        boolean isRoot,
                                        boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }


    /**
     * 获取Command的执行结果
     *
     * @param command         命令
     * @param isRoot          是否以Root执行
     * @param isNeedResultMsg 是否需要返回结果集合
     */
    public static CommandResult execCmd(List<String> command,
                                        boolean isRoot,
                                        boolean isNeedResultMsg) {
        return execCmd(command == null ? null : command.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }


    /**
     * 获取Command的执行结果
     *
     * @param commands    命令数组
     * @param isRoot      是否以Root执行
     * @param isResultMsg 是否需要返回结果集合
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static CommandResult execCmd(final String[] commands,
                                        boolean isRoot,
                                        final boolean isResultMsg) {
        // -1 stays the result unless waitFor returns, so every early exit reports -1.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader errorReader = null;
        BufferedReader successReader = null;
        StringBuilder errorMsg = null;
        StringBuilder successMsg = null;
        DataOutputStream os = null;
        try {
            // su needs a rooted device; if starting the shell fails, execCmd(String) gives null
            // and -1 is returned.
            process = execCmd(isRoot ? "su" : "sh");
            if (process == null) {
                return new CommandResult(result, null, null);
            }
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array holding only nulls still runs a shell that
                // just exits.
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset.
                os.write(command.getBytes());
                os.writeBytes(LINE_SEP);
                os.flush();
            }
            // Without exit the shell would keep waiting on stdin and waitFor would not return.
            os.writeBytes("exit" + LINE_SEP);
            os.flush();

            result = process.waitFor();
            // get command result
            if (isResultMsg) {
                // Both streams are read only after the process has ended, and only when output was
                // requested; otherwise both messages stay null.
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
                String lineStr;
                // The outer loop appends the first line bare and the inner loop prefixes each
                // later line with LINE_SEP, so lines a and b become a, LINE_SEP, b with no
                // trailing separator.
                while ((lineStr = successReader.readLine()) != null) {
                    successMsg.append(lineStr);
                    while ((lineStr = successReader.readLine()) != null) {
                        successMsg.append(LINE_SEP).append(lineStr);
                    }
                }
                while ((lineStr = errorReader.readLine()) != null) {
                    errorMsg.append(lineStr);
                    while ((lineStr = errorReader.readLine()) != null) {
                        errorMsg.append(LINE_SEP).append(lineStr);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including interruption of waitFor, is printed, and the method still
            // returns whatever result and partial messages it has.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return when no process was started.
            CloseUtils.closeIO(os, successReader, errorReader);
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    /**
     * 执行Command
     *
     * @param command 命令
     */
    public static Process execCmd(String command) throws Exception {
        // Looks up Runtime.getRuntime and exec(String) by reflection; any reflective or exec
        // failure is printed and gives null instead of an exception.
        try {
            Class<?> runtimeClass = Class.forName("java.lang.Runtime");
            Object runtime = runtimeClass.getMethod("getRuntime").invoke(null);
            Object process = runtimeClass.getMethod("exec", String.class).invoke(runtime, command);
            if (process instanceof Process) {
                return (Process) process;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 命令执行结果
     */
    public static class CommandResult {
        /**
         * result of command
         **/
        public int result;
        /**
         * success message of command result
         **/
        public String successMsg;
        /**
         * error message of command result
         **/
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

}
