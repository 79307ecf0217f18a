package com.q1.mender.patch.entity;

/**
 * What a patch step hands the reporter: the step's result code (see MenderPatch for the codes).
 */
public class ReportParams {
    public int code;

    public ReportParams(int code) {
        this.code = code;
    }
}
