/*
 * Groups the origins of unexpected errors into four nested enums, one per module family. Each
 * implements UnknownEnum, so onSdkUnknownException accepts a constant from any of them.
 */
package com.q1.sdk.common.exception;

/**
 * Where an unexpected error came from, grouped by module.
 */
public interface UnknownEnum extends IErrorEnum {

    enum BaseModule implements UnknownEnum {
        UI,
        RESPONSE,
        SERVER
    }

    enum AdModule implements UnknownEnum {
        Baidu,
        Kuaishou,
        Tencent,
        Toutiao,
        UC
    }

    enum OtherModule implements UnknownEnum {
        AppCheck,
        Image,
        JwtDecoder,
        Network
    }

    enum ReportModule implements UnknownEnum {
        Thinking
    }
}
